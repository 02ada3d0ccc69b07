/*
 * Displays an image that can be blurred, masked or given rounded corners, with a translucent red
 * layer above it that flashes when the view is selected. Remote images go through
 * AsyncImageLoader. The six-argument setImage and setLocalImage build the bitmap on a new thread
 * and post it to the UI thread through the Activity, so the view's context must be an Activity.
 * The two methods share maskBitmap: a mask loaded by the six-argument setImage is reused by later
 * setLocalImage calls, which then mask instead of rounding corners.
 */
package com.ralrotor.minierp.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrotor.minierp.util.AsyncImageLoader;
import com.ralrotor.minierp.util.Blur;

import java.io.File;

public class CustomImageView extends RelativeLayout {

    // 图片加载器
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    // 承载图片的容器 ImageView
    protected ImageView imageView;
    /**
     * Full-size overlay tinted red at alpha 30 of 255, hidden until setSelected(true).
     */
    private RelativeLayout selectlayer;

    /**
     * Last processed bitmap. A worker thread writes it, and the Runnable that thread posts to the
     * UI thread reads it.
     */
    private Bitmap resultBitmap;
    /**
     * Mask from the last six-argument setImage call with a non-empty mask. It stays null until
     * such a call loads one.
     */
    private Bitmap maskBitmap;

    /**
     * 构造函数
     */
    public CustomImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        selectlayer = new RelativeLayout(context);
        int c = Color.argb(30, 255, 0, 0);
        selectlayer.setBackgroundColor(c);
        addView(selectlayer, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        selectlayer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            selectlayer.setVisibility(View.VISIBLE);
            // Fades from about 0.12 (0.3 / 2.55) to full opacity over 100 ms. With two repeats it
            // runs three times in all, and the layer's alpha-30 tint still limits how red it
            // looks.
            AlphaAnimation aa = new AlphaAnimation(0.3f / 2.55f, 1);
            aa.setDuration(100);
            aa.setRepeatCount(2);
            selectlayer.setAnimation(aa);
            aa.startNow();
        } else {
            selectlayer.setVisibility(View.INVISIBLE);
        }
    }

    public void setImage(String url, final int blur){
        // The callback and the block after this call use the same display step. If blur <= 0 the
        // drawable is shown as is; otherwise it must be a BitmapDrawable, and its bitmap is
        // blurred with radius blur. The block after the call runs only when loadDrawable returns a
        // drawable directly.
        Drawable drawable = asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            public void imageLoaded(Drawable drawable,String imageUrl) {
                if (blur <= 0) {
                    imageView.setImageDrawable(drawable);
                } else {
                    BitmapDrawable temp = (BitmapDrawable)drawable;
                    Bitmap bm = Blur.fastblur(getContext(), temp.getBitmap(), blur);
                    imageView.setImageBitmap(bm);
                }
            }
        });
        if (drawable != null) {
            if (blur <= 0) {
                imageView.setImageDrawable(drawable);
            } else {
                BitmapDrawable temp = (BitmapDrawable)drawable;
                Bitmap bm = Blur.fastblur(getContext(), temp.getBitmap(), blur);
                imageView.setImageBitmap(bm);
            }
        }
    }

    /**
     * 设置图片显示效果
     * @param scaleType
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    /**
     * 开启新线程，计算模糊效果、蒙板及圆角效果
     * @param url 云图片路径
     * @param mask 蒙板路径
     * @param width 模块宽度
     * @param height 模块高度
     * @param corner 模块边角圆角效果
     * @param blur 模糊半径
     */
    public void setImage(final String url, final String mask, final int width, final int height, final int corner, final int blur) {
        new Thread() {
            public void run() {
                Drawable drawable = asyncImageLoader.syncLoadDrawable(url);
                // The loaded drawable must be a BitmapDrawable, because each later step transforms
                // its bitmap.
                BitmapDrawable temp = (BitmapDrawable)drawable;
                Bitmap bm = temp.getBitmap();
                if (bm != null) {
                    /** 判断是否存在模糊，若有则设置图片模糊效果 */
                    if (blur > 0) {
                        // The unblurred bitmap is recycled once fastblur's result replaces it.
                        Bitmap bm1 = Blur.fastblur(getContext(), bm, blur);
                        bm.recycle();
                        bm = bm1;
                    }

                    /** 判断是否存在蒙板，若有则设置蒙板，若无则判定是否设置圆角 */
                    if (mask != null && !mask.equals("")) {
                        Drawable maskDrawable = asyncImageLoader.syncLoadDrawable(mask);
                        BitmapDrawable temp2 = (BitmapDrawable)maskDrawable;
                        maskBitmap = temp2.getBitmap();
                        if (maskBitmap != null) {
                            // Image and mask are both scaled to width × height so
                            // ImageMerger.merge gets equal sizes. When a mask is used, corner is
                            // not applied.
                            Bitmap bm2 = Picture.resize(bm,width,height);
                            maskBitmap = Picture.resize(maskBitmap,width,height);
                            bm = ImageMerger.merge(bm2,maskBitmap);
                        }
                    } else {
                        if (corner != 0) {
                            // corner is given in module units, so it is scaled by bitmap width
                            // over module width. For example, a 600-pixel-wide bitmap in a
                            // 300-wide module with corner 10 gets a radius of 20.
                            Bitmap bm3 = Picture.roundCorner(bm, (int) (bm.getWidth() / (float)width * corner));
                            // The input is recycled only when roundCorner returned a different
                            // bitmap, so the result itself is kept.
                            if (bm != bm3 && !bm.isRecycled()) {
                                bm.recycle();
                            }
                            bm = bm3;
                        }
                    }

                    /** 更新Image界面 */
                    resultBitmap = bm;
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setImageBitmap(resultBitmap);
                        }
                    });
                }
            }
        }.start();
    }


    /***
     * 加载本地裁剪照片
     * @param filePath 本地图片路径
     * @param corner 模块边角圆角效果
     * @param blur 模糊半径
     */
    public void setLocalImage(final String filePath, final int corner, final int blur) {
        new Thread() {
            public void run() {
                Bitmap bm = asyncImageLoader.decodeFile(new File(filePath));

                /** 加载失败则提示 */
                if (bm == null) {
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), "图片加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    if (blur > 0) {
                        Bitmap bm1 = Blur.fastblur(getContext(), bm, blur);
                        bm.recycle();
                        bm = bm1;
                    }

                    /**设置图片蒙板效果*/
                    if (maskBitmap != null) {
                        /** 判定图片与蒙板的尺寸是否适合 */
                        if (bm.getWidth() != maskBitmap.getWidth() || bm.getHeight() != maskBitmap.getHeight()) {
                            bm = Picture.resize(bm, maskBitmap.getWidth(), maskBitmap.getHeight());
                        }
                        bm = ImageMerger.merge(bm, maskBitmap);
                    }

                    /** 若存在边角，则设置圆角 */
                    else if (corner != 0) {
                        // Unlike the six-argument setImage, corner is used here as a pixel radius
                        // without scaling. It applies only when no mask is stored.
                        Bitmap bm3 = Picture.roundCorner(bm, corner);
                        if (bm != bm3 && !bm.isRecycled()) {
                            bm.recycle();
                        }
                        bm = bm3;
                    }
                    resultBitmap = bm;

                    /**更新UI界面*/
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setImageBitmap(resultBitmap);
                        }
                    });
                }
            }
        }.start();
    }
}
