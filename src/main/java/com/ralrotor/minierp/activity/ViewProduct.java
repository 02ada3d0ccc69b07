/*
 * Shows one product handed in through the launching intent: its prices, a gross profit converted
 * with the configured exchange rate, its icon from external storage, and order statistics from
 * ProductDBManager. The product field is the shared state every button handler reads; onCreate
 * sets it, and it is replaced after a successful edit. Buttons lead to a new order (gated by
 * membership expiry and points), editing (result code 1 triggers a reload), confirmed deletion
 * with a broadcast, and the product's order list.
 */
package com.ralrotor.minierp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.dialog.CustomDialog;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;

public class ViewProduct extends BaseSwipeActivity {
	private TextView lbOrdersCount;
	private TextView lbOrdersActive;
	private TextView lbOrdersCancel;
	private TextView lbAmountTotal;
	private TextView lbMoneyTotal;
	private TextView lbProfitTotal;
	private TextView lbProduct;
	private TextView lbBuyPrice;
	private TextView txtBuyPrice;
	private TextView lbShipCost;
	private TextView txtShipCost;
	private TextView txtSellPrice;
	private TextView txtProfit;
	private TextView lbBarCode;	
	private ImageView imgIcon;
	private Product product;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_product);
		
        // The loader is a process-wide singleton, so it is torn down first so that this fresh
        // default configuration is the one that takes effect.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
      	  imageLoader.destroy();
        }        
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		lbProduct = findViewById(R.id.lbProduct);
		imgIcon = findViewById(R.id.imgIcon);
		lbBuyPrice = findViewById(R.id.lbBuyPrice);
		txtBuyPrice = findViewById(R.id.txtBuyPrice);
		lbShipCost = findViewById(R.id.lbShipCost);
		txtShipCost = findViewById(R.id.txtShipCost);
		txtSellPrice = findViewById(R.id.txtSellPrice);
		txtProfit = findViewById(R.id.lbProfit);
		lbBarCode = findViewById(R.id.lbBarCode);
		lbOrdersActive = findViewById(R.id.lbOrdersActive);
		lbOrdersCount = findViewById(R.id.lbOrdersCount);
		lbOrdersCancel = findViewById(R.id.lbOrdersCancel);
		lbAmountTotal = findViewById(R.id.lbAmountTotal);
		lbMoneyTotal = findViewById(R.id.lbMoneyTotal);
		lbProfitTotal = findViewById(R.id.lbProfitTotal);
		
		Bundle bundle = this.getIntent().getExtras();
		// The product travels as a Serializable extra under the key "product", the same key
		// newOrder and editProduct use when passing it on.
		product = (Product)bundle.get("product");
		
		if (product != null) {
			this.refreshDisplay();
			
			ProductDBManager pdm = new ProductDBManager();
			// All statistics are looked up by product name, not by id, so they are not recomputed
			// when refreshDisplay runs after an edit.
			lbOrdersActive.setText("" + pdm.getOrdersActive(product.proName, this));
			lbOrdersCount.setText("" + pdm.getOrdersCount(product.proName, this));
			lbOrdersCancel.setText("" + pdm.getOrdersCancel(product.proName, this));
			lbAmountTotal.setText("" + pdm.getAmountTotal(product.proName, this));
			double money = pdm.getMoneyTotal(product.proName, this);
			lbMoneyTotal.setText("￥" + String.format("%.2f", money));
			double profit = pdm.getProfitTotal(product.proName, this);
			lbProfitTotal.setText("￥" + String.format("%.2f", profit));
		}
	}
	
	private void refreshDisplay() {
		lbProduct.setText(product.proName);
		lbBuyPrice.setText("进价(" + product.currency + ")");
		txtBuyPrice.setText(String.format("%.2f", product.buyPrice));
		lbShipCost.setText("其他成本(" + product.currency + ")");
		txtShipCost.setText(String.format("%.2f", product.shipCost));
		txtSellPrice.setText(String.format("%.2f", product.sellPrice));
		// costs are in the product's currency, converted with the configured rate
		float rate = ConfigData.getRateByCurrency(product.currency, this);
		// The sell price is not multiplied by the rate, so it is taken as already in yuan. For
		// example, with sell 100, buy 10, ship 2 and rate 6.5, the profit is 100 - 65 - 13 =
		// 22.00.
		float profit = product.sellPrice - product.buyPrice * rate - product.shipCost * rate ;
		txtProfit.setText(String.format("毛利: ￥%.2f", profit));
		lbBarCode.setText("条形码：" + product.barCode);
		// A null or empty icon name skips loading, so imgIcon keeps whatever the layout gives it.
		if ((product.proIcon != null) && (!product.proIcon.equals(""))) {
			displayImage();
		}
	}
    
    private void displayImage() {
    	// Android 10+ uses the app-specific external directory
    	File dir = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)?
				new File(Environment.getExternalStorageDirectory(), "MiniERP"):
				new File(this.getExternalFilesDir(null), "MiniERP");
    	// The icon name is resolved relative to the MiniERP folder chosen above, so the same
    	// stored name works on both storage layouts.
    	File f = new File(dir, product.proIcon);
    	String imgUri = f.getAbsolutePath();
    	ImageLoader imageLoader = ImageLoader.getInstance();
	    // The blankproduct drawable stands in while loading, on failure and for an empty URI.
	    DisplayImageOptions options = new DisplayImageOptions.Builder()
	    	.showImageOnLoading(R.drawable.blankproduct)
	    	.cacheInMemory(true)
	    	.cacheOnDisk(true)
	    	.considerExifParams(true)
	    	.showImageOnFail(R.drawable.blankproduct)
	    	.showImageForEmptyUri(R.drawable.blankproduct)
	    	.showImageOnLoading(R.drawable.blankproduct)
	    	.build();
    	// The absolute path is wrapped in the file scheme so the loader reads the local file
    	// instead of treating it as a network URL.
    	imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(imgUri), imgIcon, options);
    }

	public void goBack(View v) {
    	finish();
    }
    
    public void newOrder(final View v) {
    	Date expire = ConfigData.getExpireDate(this);
    	Date now = new Date();
    	long cur = now.getTime();
    	// Blocked only when the expiry date has passed and the point balance is zero or below. A
    	// future expiry or any positive balance lets the order go ahead.
    	if ((expire.getTime() < cur)
    		&& (ConfigData.currentPoint(this) <= 0)) {
    		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
    		customBuilder.setTitle("新订单");
    		customBuilder.setMessage("当前积分不足，请前往设置界面购买会员或积分。");
    		customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    			// The OK handler does nothing itself, and the method returns before any intent is
    			// built.
    			public void onClick(DialogInterface dialog, int which) { }
    		});
    		CustomDialog dialog = customBuilder.create();
    		dialog.show();
    		return;
    	}
    	Bundle bundle = new Bundle();
    	bundle.putSerializable("product", product);
    	Intent intent = new Intent(this, NewOrder.class);
    	intent.putExtras(bundle);
    	startActivity(intent);
    }
    
    public void deleteProduct(final View v) {
    	CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
    	customBuilder.setTitle("删除");
    	customBuilder.setMessage("删除后不可恢复，确认要删除么？");
    	customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			// On confirmation the row is removed by id, and then the broadcast tells listeners
    			// of this action to refresh before the screen closes.
    			ProductDBManager pdm = ProductDBManager.getInstance();
    			pdm.deleteProduct(product.productId, ViewProduct.this);
        		Intent intent = new Intent();
        		intent.setAction("com.ralrotor.minierp.newproduct");
    	    	sendBroadcast(intent);
    			finish();
    		}
    	});
    	customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) { }
    	});
    	CustomDialog dialog = customBuilder.create();
    	dialog.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Request code 1 is the one editProduct uses. Results other than RESULT_OK leave the
    	// current product and display unchanged.
    	if (requestCode == 1) {
    		if (resultCode == RESULT_OK) {
    			ProductDBManager pdm = ProductDBManager.getInstance();
    			// The product is reloaded from the database by id rather than taken from the
    			// returned intent, and only the header fields are redrawn.
    			product = pdm.loadProduct(product.productId, this);
    			this.refreshDisplay();
    		}
    	}
    }
    
    public void editProduct(final View v) {
    	Intent intent = new Intent(this, EditProduct.class);
    	Bundle bundle = new Bundle();
    	bundle.putSerializable("product", product);
    	intent.putExtras(bundle);
    	startActivityForResult(intent, 1);
    }
    
	public void listOrders(View v){
		Intent intent = new Intent(this, ProductOrdersActivity.class);
		// Only the name string is passed, unlike the other screens, which receive the whole
		// serialized product.
		intent.putExtra("product", product.proName);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics session pause and resume calls are paired with onResume so time on this
		// screen is tracked.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
