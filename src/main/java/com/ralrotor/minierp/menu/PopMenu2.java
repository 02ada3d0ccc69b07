/*
 * Builds a popup window from the pop_menu2 layout, sized by the given width and height, with two
 * clickable entries that share the caller's click listener.
 */
package com.ralrotor.minierp.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralrotor.minierp.R;

public class PopMenu2 extends PopupWindow {
    private LinearLayout layoutNewProduct, layoutScan;

    private View mainView;

    public PopMenu2(Activity activity, View.OnClickListener itemsOnClick, int width, int height){
        super(activity);
        mainView = LayoutInflater.from(activity).inflate(R.layout.pop_menu2, null);
        layoutNewProduct = mainView.findViewById(R.id.menu_newproduct);
        layoutScan = mainView.findViewById(R.id.menu_scan);
        // A null listener leaves both entries without a handler. A shared listener has to branch
        // on view id.
        if(itemsOnClick != null){
            layoutNewProduct.setOnClickListener(itemsOnClick);
            layoutScan.setOnClickListener(itemsOnClick);
        }
        this.setContentView(mainView);
        this.setWidth(width);
        this.setHeight(height);
        // Sets a fully transparent color-0 background.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }
}
