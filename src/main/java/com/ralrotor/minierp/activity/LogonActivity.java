/*
 * Collects an area, a mobile number and a code, and turns them into a sign-in token handed back to
 * the caller. The area list is read from the database on creation; the picker changes the chosen
 * area, and doLogon checks that both fields are filled before signing in.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.Area;
import com.ralrotor.minierp.stub.SignIn;
import com.ralrotor.minierp.util.ClearEditText;

import java.util.ArrayList;

/**
 * Signs in with area code, mobile number and verification code, and returns the "token" extra
 * to MoveData.
 */
public class LogonActivity extends BaseSwipeActivity {
    private ArrayList<Area> areas;
    private Area area;
    private TextView txtArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);

        areas = DBManager.getInstance().getAreas();
        // The first area is the default choice, so the area list must hold at least one entry.
        area = areas.get(0);
        txtArea = findViewById(R.id.area);
        txtArea.setText(area.name);
    }

    // 选择国家和地区
    public void showAreaPicker(View view) {
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        ArrayList<String> options = new ArrayList<String>();
        for (Area a : areas) {
            options.add(a.name);
        }
        pvOptions.setPicker(options);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes areas directly, because the option names were added in the same
                // order.
                area = areas.get(options1);
                txtArea.setText(area.name);
            }
        });
        pvOptions.show();
    }

    public void doLogon(View view) {
        String mobile = ((ClearEditText) findViewById(R.id.txtMobile)).getText().toString().trim();
        String code = ((ClearEditText) findViewById(R.id.txtCode)).getText().toString().trim();
        // Both fields are checked after trimming, so input of only spaces counts as empty.
        if (mobile.equals("")) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (code.equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        // Whatever SignIn.signIn gives back is returned to the caller as is, with RESULT_OK.
        data.putExtra("token", SignIn.signIn(area.code, mobile, code));
        setResult(RESULT_OK, data);
        finish();
    }

    public void goBack(View view) {
        // Finishing without setResult leaves RESULT_CANCELED, so the caller gets no token.
        finish();
    }
}
