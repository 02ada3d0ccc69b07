/*
 * Lists the saved addresses of one customer and returns the one the user picks to the calling
 * activity as the "address" extra with RESULT_OK. Picking an existing address and creating one in
 * NewAddress both record it through CustomerDBManager.setLastAddress before returning. The list is
 * loaded from CustomerDBManager for customerid, which is read from the launching intent before the
 * first load.
 */
package com.ralrotor.minierp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.CustomerDBManager;
import com.ralrotor.minierp.listview.AddressListViewAdapter;
import com.ralrotor.minierp.model.AddressItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CustomerAddress extends BaseSwipeActivity {

    private ListView addresslist;
    private AddressListViewAdapter adapter;
    private int customerid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_address);

        ArrayList<AddressItem> addressItemArrayList = new ArrayList<AddressItem>();

        adapter = new AddressListViewAdapter(addressItemArrayList,this);
        addresslist = findViewById(R.id.addresslist);
        addresslist.setAdapter(adapter);
        // Taps are only delivered after onCreate, so customerid is already set when this listener
        // runs.
        addresslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                // 查找选择的项目
                AddressItem lastItem = (AddressItem)adapter.getItem(pos);

                // 记录本地
                CustomerDBManager.getInstance().setLastAddress(customerid,lastItem.address,CustomerAddress.this);
                // 返回上一个
                Intent intent=new Intent();
                intent.putExtra("address",lastItem.address);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        // A missing extra gives -1, which is then used as-is for the address query and for
        // recording the last address.
        customerid = this.getIntent().getIntExtra("customerid",-1);

        reloadAddress();
    }
    public void reloadAddress()
    {
        ArrayList<AddressItem> addressItemArrayList = CustomerDBManager.getInstance().listAddress(customerid,this);
        adapter.setData(addressItemArrayList);
    }
    public void goBack(View view)
    {
        finish();
    }
    public void newAddress(View view)
    {
        Intent intent=new Intent(this,NewAddress.class);
        intent.putExtra("customerid",customerid);
        startActivityForResult(intent, 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address created in NewAddress is taken as the choice, so this screen closes too and
        // the caller receives it directly without seeing the list again.
        if (requestCode==1 && resultCode==Activity.RESULT_OK)
        {
            // 选中地址并返回
            String  address= data.getStringExtra("address");
            // 写入数据库
            CustomerDBManager.getInstance().setLastAddress(customerid,address,CustomerAddress.this);
            Intent backintent=new Intent();
            backintent.putExtra("address",address);
            setResult(Activity.RESULT_OK,backintent);

            finish();
            return;
        }
        // Request code 2 with OK only refreshes the list and keeps this screen open.
        if (requestCode==2 && resultCode== Activity.RESULT_OK)
        {
            reloadAddress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause and resume is reported to Umeng's MobclickAgent for page-session analytics.
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
