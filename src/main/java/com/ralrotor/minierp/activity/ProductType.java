/*
 * Lists product types and lets the user add, edit or delete them. A tap or the menu's edit item
 * opens EditType, and the add button opens NewType, all with request code 1. onActivityResult then
 * reloads the list and broadcasts the newproduct action when the result is RESULT_OK. A long press
 * stores the type in currentType and opens a two-item menu whose delete item asks for confirmation
 * first. reloadTypes queries the database on the calling thread and swaps the new list into the
 * adapter.
 */
package com.ralrotor.minierp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.custom.dialog.CustomDialog;
import com.frosty.jfactionsheetmenu.JFActionSheetMenu;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.listview.ProductTypeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProductType extends BaseSwipeActivity {
	
	private ListView typeListView;
	private JFActionSheetMenu menu = null;
	private ProductTypeAdapter adapter;
	/**
	 * Set by a long press before the menu opens; both menu items and the delete dialog read it.
	 */
	private com.ralrotor.minierp.model.ProductType currentType; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_producttype);
		
		// Starts empty; reloadTypes fills the adapter at the end of onCreate.
		ArrayList<com.ralrotor.minierp.model.ProductType> typelist = new ArrayList<com.ralrotor.minierp.model.ProductType>();
		
		adapter = new ProductTypeAdapter(typelist,this);

		typeListView = findViewById(R.id.typelist);
		
		typeListView.setAdapter(adapter);
		
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				
				com.ralrotor.minierp.model.ProductType type = (com.ralrotor.minierp.model.ProductType) adapter.getItem(position);
				
				Intent mIntent =new Intent(ProductType.this, EditType.class);  
				
				Bundle mBundle = new Bundle();
				
	            mBundle.putSerializable("producttype", type);  
				
				mIntent.putExtras(mBundle);
				
		        // Request code 1 is shared with the menu's edit item and newType; onActivityResult
		        // never checks the code, only the result.
		        startActivityForResult(mIntent, 1);
			}
		});
		
		typeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> parent, View view,

                                           int position, long id) {

            	currentType = (com.ralrotor.minierp.model.ProductType) adapter.getItem(position);

            	// A style of 8 passes the style >= 0 check in showMenu, so the menu title shows
            	// currentType's type name.
            	showMenu(8, false);

                return true;

            }

        });
		
		reloadTypes();
	}

	///显示菜单
	private void showMenu(int style,boolean isCustom){
		menu = new JFActionSheetMenu(ProductType.this, style);
        //设置自定义风格
	    menu.setUseCustonStyle(isCustom);
	    //根据自己需求设置菜单各部分按钮的背景图片
	    menu.setTitleBg(R.drawable.as_other_bt_bg);
	    menu.setItemBg(R.drawable.btn_style_one_normal);
	    menu.setCancelBg(R.drawable.as_cancel_bt_bg);
	    
	    if(isCustom){
	       //设置菜单按钮文字颜色
		   menu.setItemsTextClolor(Color.WHITE);
	    }
	    if(style >=0){
			menu.setTitleButtonTextAndColor(currentType.typeName, Color.argb(255, 30, 130, 255));
		}
		menu.addItems("编辑","删除");
		menu.setItemClickListener(new JFActionSheetMenu.OnActionSheetItemClickListener() {
			
			@Override
			public void onItemClick(View view, int arg1) {
				switch(arg1){
				case 0:				
					Intent mIntent =new Intent(ProductType.this,EditType.class);  
					Bundle mBundle = new Bundle();
		            mBundle.putSerializable("producttype", currentType);  
					mIntent.putExtras(mBundle);
			        startActivityForResult(mIntent, 1);
					break;
				case 1:
					deleteType();
					break;
				}
			}
			
			@Override
			public void onCanceClick(View view) {
				
			}
		});

		menu.setCancelableOnTouchMenuOutside(true);
		menu.showMenu();
	}
	
	private void deleteType(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("删除");
		builder.setMessage("删除分类后不可恢复，确认要删除么？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Reloads right after deleting, then broadcasts so other screens listening for
				// newproduct can refresh their product data too.
				ProductDBManager.getInstance().deleteType(currentType, ProductType.this);
				reloadTypes();
				Intent intent = new Intent();
				intent.setAction("com.ralrotor.minierp.newproduct");
				sendBroadcast(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.create().show();
	}
	
	public void reloadTypes(){
		ArrayList<com.ralrotor.minierp.model.ProductType> typeList = new ArrayList<com.ralrotor.minierp.model.ProductType>();
		// Fills a fresh list on the main thread, then hands it to the adapter; an empty result
		// simply clears the list.
		ProductDBManager.getInstance().getProductTypes(typeList,this);
		adapter.setData(typeList);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);		
		// Any other result, such as the user backing out of the editor, leaves the list and the
		// other screens untouched.
		if(resultCode == RESULT_OK){			
			reloadTypes();
			Intent intent = new Intent();
			intent.setAction("com.ralrotor.minierp.newproduct");
			sendBroadcast(intent);
		}
	}
	
	public void goBack(View view){
		finish();
	}
	
	public void newType(View view){
		Intent intent = new Intent(this, NewType.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onResume(this);      
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
