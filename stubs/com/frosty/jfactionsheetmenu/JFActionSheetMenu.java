// Stands in for the JFActionSheetMenu library (com.frosty.jfactionsheetmenu), which no registry
// here serves. A small replacement written for this project: a dialog at the bottom of the
// screen with an optional title row, one button per added item and a cancel button.
package com.frosty.jfactionsheetmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JFActionSheetMenu {

    public interface OnActionSheetItemClickListener {
        void onItemClick(View view, int position);

        /** Called when the sheet is closed without an item: the cancel button, back or outside. */
        void onCanceClick(View view);
    }

    private final Activity mActivity;
    /** A negative value leaves out the title row. */
    private final int mTitleFlag;
    private final List<String> mItems = new ArrayList<String>();
    private boolean mUseCustomStyle;
    private int mTitleBg;
    private int mItemBg;
    private int mCancelBg;
    private int mItemsTextColor;
    private String mTitleText;
    private int mTitleTextColor;
    private boolean mCancelableOnTouchOutside;
    private OnActionSheetItemClickListener mListener;

    public JFActionSheetMenu(Activity activity, int titleFlag) {
        mActivity = activity;
        mTitleFlag = titleFlag;
    }

    /** With the custom style the backgrounds and item text colour set below are used. */
    public void setUseCustonStyle(boolean useCustomStyle) {
        mUseCustomStyle = useCustomStyle;
    }

    public void setTitleBg(int drawableId) {
        mTitleBg = drawableId;
    }

    public void setItemBg(int drawableId) {
        mItemBg = drawableId;
    }

    public void setCancelBg(int drawableId) {
        mCancelBg = drawableId;
    }

    public void setItemsTextClolor(int color) {
        mItemsTextColor = color;
    }

    public void setTitleButtonTextAndColor(String text, int color) {
        mTitleText = text;
        mTitleTextColor = color;
    }

    public void addItems(String... items) {
        mItems.addAll(Arrays.asList(items));
    }

    public void setItemClickListener(OnActionSheetItemClickListener listener) {
        mListener = listener;
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
    }

    public void showMenu() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mActivity.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        LinearLayout panel = new LinearLayout(mActivity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);

        if (mTitleFlag >= 0 && mTitleText != null) {
            Button title = newButton(mTitleText, mTitleBg);
            title.setTextColor(mTitleTextColor);
            panel.addView(title, rowParams(0));
        }
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            Button item = newButton(mItems.get(i), mItemBg);
            if (mUseCustomStyle) {
                item.setTextColor(mItemsTextColor);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
            panel.addView(item, rowParams(1));
        }
        final Button cancel = newButton("取消", mCancelBg);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        panel.addView(cancel, rowParams(pad));

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mListener != null) {
                    mListener.onCanceClick(cancel);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private Button newButton(String text, int customBg) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setAllCaps(false);
        if (mUseCustomStyle && customBg != 0) {
            button.setBackgroundResource(customBg);
        }
        return button;
    }

    private static LinearLayout.LayoutParams rowParams(int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        return lp;
    }
}
