/*
 * Shows the settings page, the fifth entry of viewArray, with the current point balance and
 * membership status. It also opens the screens for buying points or membership, managing types and
 * rates, moving, backing up and restoring data, help, scanning and redeeming. A receiver is
 * registered in onCreate and removed in onDestroy, and it rewrites the two labels when points or
 * expiry change. The inherited permission check runs only below API Q, both at start and before
 * backup or restore.
 */
package com.ralrotor.minierp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;

import java.util.Date;

public class AbsSettingActivity extends AbsChartActivity {
    private TextView lbPoint;
    private TextView lbVip;
    private MyBroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new MyBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrotor.minierp.PointChange");
        filter.addAction("com.ralrotor.minierp.ExpireChange");
        registerReceiver(receiver, filter);
        lbPoint = viewArray.get(4).findViewById(R.id.lbPoint);
        lbPoint.setText(String.format("当前积分：%d", ConfigData.currentPoint(this)));
        lbVip = viewArray.get(4).findViewById(R.id.lbVip);
        Date exDate = ConfigData.getExpireDate(this);
        Date date = new Date();
        // Remaining days are whole days, rounded down: 36 hours left gives 129,600,000 /
        // 86,400,000 = 1 day. An expiry at or before now shows the expired text.
        if (exDate.getTime() > date.getTime()) {
            long btw = exDate.getTime() - date.getTime();
            int diffDate = (int) (btw / (24 * 60 * 60 * 1000));
            lbVip.setText(String.format("会员状态：已开通（还有%d天过期）", diffDate));
        } else {
            lbVip.setText("会员状态：已过期");
        }
        // From API Q on, no permission is requested at start.
        if ((android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) && !checkPermission()) {
            requestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void buyPoints(View v) {
        Intent intent = new Intent(this, BuyPoints.class);
        startActivity(intent);
    }

    public void buyVip(View v) {
        Intent intent = new Intent(this, BuyMember.class);
        startActivity(intent);
    }

    public void manageTypes(View v) {
        Intent intent = new Intent(this, ProductType.class);
        startActivity(intent);
    }

    public void manageRate(View v) {
        Intent intent = new Intent(this, CurrencyRate.class);
        startActivity(intent);
    }

    public void openMoveData(View v) {
        Intent intent = new Intent(this, MoveData.class);
        startActivity(intent);
    }

    public void openHelp(View v) {
        Intent intent = new Intent(this, BrowserActivity.class);
        Bundle data = new Bundle();
        data.putString("url", "http://help.example");
        data.putString("title", "使用帮助");
        intent.putExtras(data);
        startActivity(intent);
    }

    public void openScan(View v) {
        Intent openCamera = new Intent(this, CodeScanActivity.class);
        startActivityForResult(openCamera, 11);
    }

    public void openBackup(View v) {
        // Below API Q, a missing permission is requested and the screen is not opened, so the user
        // taps again after granting; from API Q on the screen opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!checkPermission()) {
                requestPermission();
                return;
            }
            Intent intent = new Intent(this, DataBackup.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DataBackup.class);
            startActivity(intent);
        }
    }

    public void openRestore(View v) {
        // Same permission gate as openBackup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!checkPermission()) {
                requestPermission();
                return;
            }
            Intent intent = new Intent(this, DataRestore.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DataRestore.class);
            startActivity(intent);
        }
    }

    public void redeemPoints(View v) {
        // The stored flag defaults to the string "false"; any other stored value is treated as
        // already redeemed.
        String haveRedeem = ConfigData.getStringPrefSec(this, "haveRedeem", "false");
        if (haveRedeem.equals("false")) {
            Intent intent = new Intent(this, RedeemActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "您已经兑换过。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An inner class, so it writes the outer activity's labels directly, while config reads go
     * through the stored activity reference.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        private AbsSettingActivity activity;

        public MyBroadcastReceiver(AbsSettingActivity act) {
            activity = act;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.ralrotor.minierp.PointChange")) {
                lbPoint.setText(String.format("当前积分：%d", ConfigData.currentPoint(activity)));
            } else if (action.equals("com.ralrotor.minierp.ExpireChange")) {
                // Same days-left calculation as onCreate, repeated so the label updates without
                // reopening the screen.
                Date exDate = ConfigData.getExpireDate(activity);
                Date date = new Date();
                if (exDate.getTime() > date.getTime()) {
                    long btw = exDate.getTime() - date.getTime();
                    int diffDate = (int) (btw / (24 * 60 * 60 * 1000));
                    lbVip.setText(String.format("会员状态：已开通（还有%d天过期）", diffDate));
                } else {
                    lbVip.setText("会员状态：已过期");
                }
            }
        }
    }
}
