/*
 * Hosts a five-page tab screen. The orders, customers, products, charts and settings pages are
 * inflated into viewArray and shown in a ViewPager with swiping turned off, so pages change only
 * when a tab icon, its label or its surrounding layout is tapped. onPageSelected puts the previous
 * tab back to its normal icon and black text, highlights the new one and records currIndex.
 * Helpers also check and request camera and storage permissions, and a denial leads to a dialog
 * that opens the app's system settings page. initPager fills viewArray and mTabPager inside
 * onCreate, so subclasses must call super.onCreate before using them.
 */
package com.ralrotor.minierp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.dialog.CustomDialog;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.util.NoScrollViewPager;

import java.util.ArrayList;

public class AbsPagerActivity extends Activity {
	
	/**
	 * initPager turns swiping off, so the page changes only through setCurrentItem calls from
	 * MyOnClickListener.
	 */
	protected NoScrollViewPager mTabPager;
	private ImageView mTab1, mTab2, mTab3, mTab4, mTab5;
	private TextView tTab1, tTab2, tTab3, tTab4, tTab5;
	
	/**
	 * Starts at 0 to match the first page; hideOldOne reads it to know which tab to reset.
	 */
	protected int currIndex = 0;
	
	/**
	 * The order in which pages are added fixes indices 0 to 4, which the click listeners and
	 * onPageSelected rely on.
	 */
	protected ArrayList<View> viewArray;
	
	public static AbsPagerActivity instance = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_main);
        initPager();
	}
	public void requestPermission()
	{
		// Request code 1 is matched in onRequestPermissionsResult, where the results arrive in
		// this array's order: camera at 0, write at 1, read at 2.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
	}
	public boolean checkPermission()
	{
		// Only camera and write access are checked; read access does not affect the result.
		int cameraPermission = PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
		int writePermission = PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED)
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	@Override  
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {  
        // Results for request 1 are handled here only when non-empty; an empty result for code 1,
        // or any other request code, falls through to super.
        if (requestCode == 1 && grantResults.length > 0) {  
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle(null);
				builder.setMessage("为了正常运行，请授予本程序访问摄像头的权限");
				builder.setPositiveButton("打开设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(getAppDetailSettingIntent());
					}
				});
				// The negative button gets empty text and a null listener.
				builder.setNegativeButton("", null);
				builder.create().show();
            }
			// The length check guards index 1 before the storage result is read.
			if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED)
			{
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle(null);
				builder.setMessage("为了正常运行，请授予本程序访问存储空间的权限.");
				builder.setPositiveButton("打开设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(getAppDetailSettingIntent());
					}
				});
				builder.setNegativeButton("", null);
				builder.create().show();
			}
        }  
        else{  
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);  
        }  
    }  
    private Intent getAppDetailSettingIntent() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" URI with this app's package name opens this app's details page in system
        // settings.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        return intent;
    }
	private void initPager()
	{
		mTabPager = findViewById(R.id.tabpager);
		mTabPager.setNoScroll(true);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		mTab1 = findViewById(R.id.img_orders);
        mTab2 = findViewById(R.id.img_customer);
        mTab3 = findViewById(R.id.img_product);
        mTab4 = findViewById(R.id.img_chart);
        mTab5 = findViewById(R.id.img_setting);
        
        tTab1 = findViewById(R.id.txt_orders);
        tTab2 = findViewById(R.id.txt_customer);
        tTab3 = findViewById(R.id.txt_product);
        tTab4 = findViewById(R.id.txt_chart);
        tTab5 = findViewById(R.id.txt_setting);
        
        mTab1.setOnClickListener(new MyOnClickListener(0));
        mTab2.setOnClickListener(new MyOnClickListener(1));
        mTab3.setOnClickListener(new MyOnClickListener(2));
        mTab4.setOnClickListener(new MyOnClickListener(3));
        mTab5.setOnClickListener(new MyOnClickListener(4));
        
        tTab1.setOnClickListener(new MyOnClickListener(0));
        tTab2.setOnClickListener(new MyOnClickListener(1));
        tTab3.setOnClickListener(new MyOnClickListener(2));
        tTab4.setOnClickListener(new MyOnClickListener(3));
        tTab5.setOnClickListener(new MyOnClickListener(4));
        
        LinearLayout ll_orders = findViewById(R.id.ll_orders);
        LinearLayout ll_customer = findViewById(R.id.ll_customer);
        LinearLayout ll_product = findViewById(R.id.ll_product);
        LinearLayout ll_chart = findViewById(R.id.ll_chart);
        LinearLayout ll_setting = findViewById(R.id.ll_setting);
        // The whole layout around each tab is clickable as well, with the same index as its icon
        // and label.
        ll_orders.setOnClickListener(new MyOnClickListener(0));
        ll_customer.setOnClickListener(new MyOnClickListener(1));
        ll_product.setOnClickListener(new MyOnClickListener(2));
        ll_chart.setOnClickListener(new MyOnClickListener(3));
        ll_setting.setOnClickListener(new MyOnClickListener(4));
		
		LayoutInflater inflater = LayoutInflater.from(this);  
        View page_orders = inflater.inflate(R.layout.main_tab_orders,
                null);
        View page_customer = inflater.inflate(R.layout.main_tab_customer,
                null);
        View page_product = inflater.inflate(R.layout.main_tab_product,
                null);
        View page_chart = inflater.inflate(R.layout.main_tab_charts,
                null);
        View page_setting = inflater.inflate(R.layout.main_tab_setting,
                null);
        
        viewArray = new ArrayList<View>();
        viewArray.add(page_orders);
        viewArray.add(page_customer);
        viewArray.add(page_product);
        viewArray.add(page_chart);
        viewArray.add(page_setting);
        
        PagerAdapter mPagerAdapter = new PagerAdapter()  
        {  
  
            @Override  
            public int getCount()  
            {  
                // The page count follows viewArray, which holds five pages.
                return viewArray.size();  
            }  
  
            @Override  
            public boolean isViewFromObject(View view, Object object)  
            {  
                // Each page object is the view itself, so matching is by identity.
                return view == object;  
            }  
  
            @Override  
            public void destroyItem(View container, int position, Object object)  
            {  
                ((ViewPager) container).removeView(viewArray.get(position));  
            }  
  
            @Override  
            public Object instantiateItem(View container, int position) {  
                ((ViewPager) container).addView(viewArray.get(position));  
                return viewArray.get(position);
            } 
        };  
        mTabPager.setAdapter(mPagerAdapter);
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// The old tab is reset before the new one is highlighted, using currIndex before it is
			// updated below.
			hideOldOne(currIndex);
			switch (position) {
			case 0:
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.tab_order_pressed));
				tTab1.setTextColor(getResources().getColor(R.color.blue_overlay));
				break;
			case 1:
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.tab_customer_pressed));
				tTab2.setTextColor(getResources().getColor(R.color.blue_overlay));
				break;
			case 2:
				mTab3.setImageDrawable(getResources().getDrawable(R.drawable.tab_product_pressed));
				tTab3.setTextColor(getResources().getColor(R.color.blue_overlay));
				break;
			case 3:
				mTab4.setImageDrawable(getResources().getDrawable(R.drawable.tab_chart_pressed));
				tTab4.setTextColor(getResources().getColor(R.color.blue_overlay));
				break;
			case 4:
				mTab5.setImageDrawable(getResources().getDrawable(R.drawable.tab_setting_pressed));
				tTab5.setTextColor(getResources().getColor(R.color.blue_overlay));
				break;
			}
			// Updated last, so that the next selection resets this tab.
			currIndex = position;
		}
		
		private void hideOldOne(int oldIndex)
		{
			if (oldIndex == 0)
			{
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.tab_order_normal));
				tTab1.setTextColor(getResources().getColor(R.color.black_overlay));
			}
			else if(oldIndex == 1)
			{
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.tab_customer_normal));
				tTab2.setTextColor(getResources().getColor(R.color.black_overlay));
			}
			else if(oldIndex == 2)
			{
				mTab3.setImageDrawable(getResources().getDrawable(R.drawable.tab_product_normal));
				tTab3.setTextColor(getResources().getColor(R.color.black_overlay));
			}
			else if(oldIndex == 3)
			{
				mTab4.setImageDrawable(getResources().getDrawable(R.drawable.tab_chart_normal));
				tTab4.setTextColor(getResources().getColor(R.color.black_overlay));
			}
			else if(oldIndex == 4)
			{
				mTab5.setImageDrawable(getResources().getDrawable(R.drawable.tab_setting_normal));
				tTab5.setTextColor(getResources().getColor(R.color.black_overlay));
			}
		}
		
	}
	public class MyOnClickListener implements View.OnClickListener {
        /**
         * Fixed at construction to the page index that a tap selects.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
        	// Changing to a different page reaches onPageSelected through MyOnPageChangeListener,
        	// which updates the tab highlight.
        	mTabPager.setCurrentItem(index);
        }
    }
}
