/*
 * Shows the orders placed between two times passed in the launching intent, optionally limited to
 * one product, and opens the tapped order in ViewOrder. onCreate sets up the list and adapter
 * first. It then starts a background thread that fills loadingOrders through DBManager. That
 * thread posts message 101 to orderListHandler, which runs on the UI thread and hands the filled
 * list to the adapter.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrotor.minierp.databinding.ActivityChartorderlistBinding;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.listview.ChartOrderListViewAdapter;
import com.ralrotor.minierp.model.Order;

import java.util.ArrayList;

public class ChartOrderListActivity extends BaseSwipeActivity {
    ListView mOrderListView;
    /**
     * Created in onCreate on the UI thread, so handleMessage runs on that thread and may touch the
     * adapter.
     */
    Handler orderListHandler;
    private ArrayList<Order> loadingOrders;    // 订单数据正在加载的列表
    private ChartOrderListViewAdapter mOrderListAdapter;  // 订单的ListviewAdapter

    private ActivityChartorderlistBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChartorderlistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 加载列表
        loadingOrders=new ArrayList<Order>();

        orderListHandler = new Handler( ) {
            public void handleMessage (Message msg)
            {
                // 处理消息
                if (msg.what==101)
                {
                    mOrderListAdapter.setData(loadingOrders);

                }
                else
                {
                    Toast.makeText(ChartOrderListActivity.this,"数据载入错误",Toast.LENGTH_SHORT).show();
                }
            }
        };

        // 设定订单列表
        mOrderListView = binding.orderlist;
        // 设定数据适配器
        // It starts on an empty list of its own, since loadingOrders is filled off the UI thread.
        mOrderListAdapter = new ChartOrderListViewAdapter(new ArrayList<Order>(), this);
        mOrderListView.setAdapter(mOrderListAdapter);

        // 获得调用的Bundle
        Bundle bundle = this.getIntent().getExtras();
        final long beginTime = bundle.getLong("begintime");
        final long endTime = bundle.getLong("endtime");
        // A missing productname becomes the empty string, which selects the unfiltered query
        // below; Bundle.getLong gives 0 for a missing time.
        final String productname =  bundle.containsKey("productname")? bundle.getString("productname"): "";

        // 数据库载入线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (productname.equals("")) {
                    DBManager.getInstance().getAllOrdersFrom(loadingOrders, beginTime, endTime, ChartOrderListActivity.this);
                }
                else
                {
                    DBManager.getInstance().getAllOrdersFromProduct(loadingOrders, beginTime, endTime, productname, ChartOrderListActivity.this);
                }
                Message msg = orderListHandler.obtainMessage();
                msg.what = 101;
                orderListHandler.sendMessage(msg);
            }
        }).start();

        // Positions come from the adapter, so until message 101 arrives the list is empty and
        // nothing can be tapped.
        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                // 查找选择的项目
                Order order = (Order)mOrderListAdapter.getItem(pos);

                // 查看该订单
                viewOrder(order);
            }
        });
    }

    // 查看订单
    private void viewOrder(Order order)
    {
        Intent intent = new Intent(this,ViewOrder.class);
        Bundle bundle = new Bundle();
        // The whole Order travels as a Serializable extra under the key "order".
        bundle.putSerializable("order", order);

        intent.putExtras(bundle);
        this.startActivity(intent);
    }
    // 返回
    public void goBack(View view)
    {
        finish();
    }
}
