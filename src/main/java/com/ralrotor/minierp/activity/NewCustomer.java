/*
 * Collects a nickname, agent flag and memo for a new customer, refuses a name that already exists,
 * saves the record, and hands the saved fields back to the caller. After saving it broadcasts the
 * newcustomer action, the same one MoveData sends after an import.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.PinyinUtils;
import com.ralrotor.minierp.util.SlideSwitchView;
import com.umeng.analytics.MobclickAgent;

public class NewCustomer extends BaseSwipeActivity {
    private ClearEditText txtNickname;
    private SlideSwitchView switchAgent;
    private ClearEditText txtMemo;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer);

        txtNickname =findViewById(R.id.nickName);
        switchAgent = findViewById(R.id.switchAgent);
        // The agent flag is cleared before the user touches the switch; saveCustomer reads
        // mSwitchOn directly.
        switchAgent.mSwitchOn = false;
        txtMemo = findViewById(R.id.txtMemo);
        btnSave =findViewById(R.id.btnSave);

        // Callers may pass "textonbutton" to relabel the save button; without it, the layout's
        // label stays.
        String text = getIntent().getStringExtra("textonbutton");
        if(text!=null)
            btnSave.setText(text);

    }

    public void goBack(View view){
        finish();
    }

    public void saveCustomer(View view) {
        String strNickname = txtNickname.getText().toString();
        // The nickname is checked before any record is built, so a duplicate name leaves the
        // database untouched.
        boolean existed = DBManager.getInstance().checkCustomerExists(strNickname,this);
        if (existed) {
            Toast.makeText(this, "同名客户已经存在", Toast.LENGTH_LONG).show();
            return;
        }

        Customer customer = new Customer();
        customer.nickName = strNickname;
        // nickPy holds the result of PinyinUtils.getFirstSpell on the nickname and is stored with
        // the customer.
        customer.nickPy = PinyinUtils.getFirstSpell(customer.nickName);

        customer.memo = txtMemo.getText().toString();

        if (switchAgent.mSwitchOn)
            customer.isAgent = true;
        else
            customer.isAgent = false;

        //保存客户
        int customerId = DBManager.getInstance().saveCustomer(customer,this);

        // Sent after the save so receivers registered for this action can pick up the new record.
        Intent intent_customer = new Intent();
        intent_customer.setAction("com.ralrotor.minierp.newcustomer");
        sendBroadcast(intent_customer);

        // The result carries the new id and every saved field under fixed keys, so the caller can
        // use the customer without reading it back.
        Bundle bundle = new Bundle();
        bundle.putInt("customerid",customerId);
        bundle.putString("nickname",customer.nickName);
        bundle.putString("nickpy",customer.nickPy);
        bundle.putString("memo",customer.memo);
        bundle.putBoolean("isagent",customer.isAgent);

        Intent intent1 = new Intent();
        intent1.putExtras(bundle);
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
