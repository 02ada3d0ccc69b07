// Stands in for the SwipeBackLayout library's SwipeBackActivity (me.imid.swipebacklayout), which
// no registry here serves. A small replacement written for this project: once the screen is
// built, its content is wrapped in a SwipeBackLayout that closes the screen on an edge swipe.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.os.Bundle;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Unlike the library's class, this stub has no setSwipeBackEnable or scrollToFinishActivity
 * methods.
 */
public class SwipeBackActivity extends Activity {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
