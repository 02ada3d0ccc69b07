/*
 * Builds a popup window whose content is the pop_menu1 layout, sized to the width and height the
 * caller passes. Its three clickable entries all share one click listener supplied by the caller.
 */
package com.ralrotor.minierp.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralrotor.minierp.R;

public class PopMenu1 extends PopupWindow {
    private LinearLayout layoutNewOrder;    //新采购单
    private LinearLayout layoutExcel;       //Excel采购
    private LinearLayout layoutScan;        //扫码采购

    private View mainView;

    public PopMenu1(Activity activity, View.OnClickListener itemsOnClick, int width, int height){
        super(activity);
        mainView = LayoutInflater.from(activity).inflate(R.layout.pop_menu1, null);
        layoutNewOrder = mainView.findViewById(R.id.menu_neworder);
        layoutExcel = mainView.findViewById(R.id.menu_excel);
        layoutScan = mainView.findViewById(R.id.menu_scan);
        // One listener serves all three entries, so it has to tell them apart by view id. With a
        // null listener the entries never get a listener.
        if(itemsOnClick != null){
            layoutNewOrder.setOnClickListener(itemsOnClick);
            layoutExcel.setOnClickListener(itemsOnClick);
            layoutScan.setOnClickListener(itemsOnClick);
        }
        this.setContentView(mainView);
        this.setWidth(width);
        this.setHeight(height);
        // Color 0 is fully transparent, so only the layout's own drawing shows.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }
}
