// Stands in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), an outside analytics
// service. A small replacement written for this project: it records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
