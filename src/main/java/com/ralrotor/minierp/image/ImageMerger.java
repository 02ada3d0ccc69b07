/*
 * Combines a picture with a mask into a new ARGB_8888 bitmap. Each pixel where the mask has any
 * opacity is cleared, and elsewhere the picture's pixel is kept with red and blue exchanged.
 */
package com.ralrotor.minierp.image;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

public class ImageMerger {

    /**
     * 合并两张bitmap为一张：遮罩不透明处置为透明，其余保留底层像素并交换红蓝通道。
     */
    public static Bitmap merge(Bitmap bitmap, Bitmap overlayBitmap) {

        int width = overlayBitmap.getWidth();
        int height = overlayBitmap.getHeight();

        // Both arrays are sized from the mask. The callers in CustomImageView pass a picture
        // already resized to the mask's dimensions.
        int[] argbSrc = new int[width * height];
        int[] argbDst = new int[width * height];

        // 遮罩层内容
        overlayBitmap.getPixels(argbSrc, 0, width, 0, 0, width, height);

        // 底层内容
        width = (width < bitmap.getWidth()) ? bitmap.getWidth() : width;
        height = (height < bitmap.getHeight()) ? bitmap.getHeight() : height;

        bitmap.getPixels(argbDst, 0, width, 0, 0, width, height);

        //读取非透明部分
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                //位置索引 x+y*W
                int index = i * width + j;
                int bg = argbSrc[index];
                int a = (bg >> 24) & 0xff;
                // Any mask alpha above 0 sets the result pixel to 0, which is fully transparent.
                if (a > 0) {
                    argbDst[index] = 0;
                } else {
                    int px = argbDst[index];
                    // For example, 0xFF112233 becomes 0xFF332211, with alpha and green left in
                    // place.
                    int r = (px & 0xff) << 16;
                    int g = (px >> 8 & 0xff) << 8;
                    int b = (px >> 16) & 0xff;
                    argbDst[index] = (((px >> 24) & 0xff) << 24) | r | g | b;
                }
            }
        }


        /**转为Bitmap*/
        IntBuffer buffer = IntBuffer.wrap(argbDst);
        // copyPixelsFromBuffer copies raw pixel memory without converting from the ARGB ints that
        // getPixels returns, which is why red and blue were exchanged above.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        resultBitmap.copyPixelsFromBuffer(buffer);
        buffer.clear();
        System.gc();
        return resultBitmap;
    }
}
