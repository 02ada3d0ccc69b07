/*
 * Lets the user type an address for the customer whose id came in the intent, stores it, and
 * returns it to the caller.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.util.ClearEditText;
import com.umeng.analytics.MobclickAgent;

public class NewAddress extends BaseSwipeActivity {
    private int customerid;
    private ClearEditText txtAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);

        // The id is -1 when the caller passed none, and it goes to newAddress unchanged.
        customerid = getIntent().getIntExtra("customerid",-1);
        txtAddress = findViewById(R.id.txtAddress);
    }

    public void goBack(View view){
        finish();
    }
    public void saveAddress(View view){
        String address = txtAddress.getText().toString();
        //检测 不能为空
        if(address.equals("")==true) {
            // Only an exact empty string is refused; text made only of spaces is saved.
            Toast.makeText(this, "请输入收件地址", Toast.LENGTH_LONG).show();
            return;
        }


        CustomerDBManager.getInstance().newAddress(customerid,address,this);
        // The caller receives the new address as the "address" extra with RESULT_OK.
        Intent intent1 = new Intent();
        intent1.putExtra("address", address);
        setResult(RESULT_OK,intent1);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
