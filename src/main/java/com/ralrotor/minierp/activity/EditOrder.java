/*
 * Edits one order received as the "order" extra, showing its product, icon and prices and letting
 * the user change buy price, other cost, sell price and quantity. reCalculateProfit rebuilds the
 * total and gross-profit labels, and it runs when the stepper changes, when a price field gains or
 * loses focus through MyWatcher, and when the soft keyboard is seen to close. doSave copies the
 * fields into currentOrder, stores it, broadcasts a new-order action and hands the order back to
 * the caller.
 */
package com.ralrotor.minierp.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.PixelUtil;
import com.ralrotor.minierp.util.NumberText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Locale;

public class EditOrder extends BaseSwipeActivity {
 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.edit_order);
	    // 启动时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
	    lbProduct = this.findViewById(R.id.lbProduct);
	    imgIcon = this.findViewById(R.id.imgIcon);
	    lbBuyPrice = this.findViewById(R.id.lbBuyPrice);
	    txtBuyPrice = this.findViewById(R.id.txtBuyPrice);
	    lbShipCost = this.findViewById(R.id.lbShipCost);
	    txtShipCost = this.findViewById(R.id.txtShipCost);
	    txtSellPrice = this.findViewById(R.id.txtSellPrice);
	    txtAmount = this.findViewById(R.id.txtAmount);
	    // The stepper keeps the quantity between 1 and 1000 in steps of 1; the start value of 1 is
	    // replaced by the order's amount when an order is passed in.
	    txtAmount.setValue(1);
	    txtAmount.setMinValue(1);
	    txtAmount.setValueSlowStep(1);
	    txtAmount.setMaxValue(1000);
	    lbRateTip = this.findViewById(R.id.lbRateTip);
	    txtTotalMoney = this.findViewById(R.id.lbTotalMoney);
	    txtProfit = this.findViewById(R.id.lbProfit);
	    txtTotalMoney.setText("总金额：￥0.00");
	    txtProfit.setText("毛利：￥0.00");
	    
	    txtBuyPrice.setOnFocusChangeListener(new MyWatcher(txtBuyPrice));
	    txtShipCost.setOnFocusChangeListener(new MyWatcher(txtShipCost));
	    txtSellPrice.setOnFocusChangeListener(new MyWatcher(txtSellPrice));
	    
	    txtAmount.setOnValueChangeListener(new SnappingStepperValueChangeListener(){
			@Override
			public void onValueChange(View view, int value) {
				reCalculateProfit();
			}});
	    
	    Bundle b = this.getIntent().getExtras();  
	    if (b != null) {
	    	currentOrder = (Order)b.get("order");
	    	if (currentOrder != null) {
	    		lbProduct.setText(currentOrder.product);
	    		lbBuyPrice.setText("进价(" + currentOrder.currency + ")");
	    		// Locale.US keeps the decimal separator a dot, so Double.parseDouble in
	    		// reCalculateProfit can read the text back.
	    		txtBuyPrice.setText(String.format(Locale.US, "%.2f", currentOrder.buyPrice));
	    		lbShipCost.setText("其他成本(" + currentOrder.currency + ")");
	    		txtShipCost.setText(String.format(Locale.US, "%.2f", currentOrder.shipCost));
	    		txtSellPrice.setText(String.format(Locale.US, "%.2f", currentOrder.sellPrice));
	    		float totalMoney = currentOrder.sellPrice * currentOrder.amount;
	    		txtTotalMoney.setText(String.format("总金额: ￥%.2f", totalMoney));
	    		//计算毛利
	    		float rate = ConfigData.getRateByCurrency(currentOrder.currency, this);
	    		// Buy price and other cost are multiplied by the configured rate for the order's
	    		// currency, while sell price is used as it stands; e.g. amount 2, sell 100, buy
	    		// 10, other 2, rate 6.5 gives 2 × (100 − 65 − 13) = 44.
	    		float profit = currentOrder.amount * (currentOrder.sellPrice - currentOrder.buyPrice * rate - currentOrder.shipCost * rate);
	    		txtProfit.setText(String.format("毛利: ￥%.2f", profit));
	    		txtAmount.setValue(currentOrder.amount);
	    		// The exchange-rate hint is set only for orders in a currency other than 人民币;
	    		// otherwise lbRateTip keeps its layout text.
	    		if (!currentOrder.currency.equals("人民币")) {
		    		lbRateTip.setText("修改这里的价格仅影响本订单。1" + currentOrder.currency + "兑人民币" +
		    					String.format("%.2f", ConfigData.getRateByCurrency(currentOrder.currency, this)) + "。");
	    		}
	    		//显示图标
	    		if ((currentOrder.proIcon != null) && (!currentOrder.proIcon.equals(""))) {
	    			// The icon is loaded only when proIcon names a file; otherwise imgIcon keeps
	    			// its layout image.
	    			displayImage();
	    		}
	    	}
    	} 
	    
	    /**
         * 处理软键盘事件
         */
        keyboardShow = false;
        final View activityRootView = findViewById(R.id.rootview);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
        	@Override
                public void onGlobalLayout() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                activityRootView.getWindowVisibleDisplayFrame(r);
                // The gap between the root view's height and the visible window frame is taken as
                // the keyboard height; e.g. a 1920 px root with a 1100 px visible frame gives 820.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                // Only a gap above the PixelUtil.dip2px(…, 100) threshold counts as an open
                // keyboard. Only a change against keyboardShow acts, so repeated layout passes in
                // the same state do nothing.
                boolean isShow = (heightDiff > PixelUtil.dip2px(EditOrder.this, 100));
                if(isShow != keyboardShow) {
                	keyboardShow = isShow;
                	if(!keyboardShow) {
                		//软键盘消失
                		reCalculateProfit();
                		// When the keyboard closes, the totals are refreshed and the root view
                		// asks for focus. If it takes focus, the edited field loses it and runs
                		// its MyWatcher formatting.
                		activityRootView.requestFocus();
                	}
                }
        	}});
	}
	
    public void goBack(View view) {
	    this.finish();
	}
    
    //点击保存
    public void doSave(View view) {
    	// Empty fields become "0.00"; NumberText below counts any other unreadable text as 0.
    	if (txtBuyPrice.getText().toString().equals("")) {
    		txtBuyPrice.setText("0.00");
    	}
    	if (txtShipCost.getText().toString().equals("")) {
    		txtShipCost.setText("0.00");	
    	}
    	if (txtSellPrice.getText().toString().equals("")) {
    		txtSellPrice.setText("0.00");
		}
    	currentOrder.buyPrice = (float) NumberText.parse(txtBuyPrice.getText().toString());
    	currentOrder.shipCost = (float) NumberText.parse(txtShipCost.getText().toString());
    	// The rate in force at save time is copied onto the order, so the record keeps that value
    	// whatever the setting becomes later.
    	currentOrder.rate = ConfigData.getRateByCurrency(currentOrder.currency, this);
    	currentOrder.sellPrice = (float) NumberText.parse(txtSellPrice.getText().toString());
    	currentOrder.amount = txtAmount.getValue();
  
     	DBManager.getInstance().saveOrder(currentOrder, this);
    	
     	Intent mint = new Intent();
		// Receivers of this action are told an order was saved; the edited order then goes back to
		// the caller serialized under "order" with RESULT_OK.
		mint.setAction("com.ralrotor.minierp.neworder");
		sendBroadcast(mint);
		Intent i = new Intent();
		Bundle resultData = new Bundle();
		resultData.putSerializable("order", currentOrder);
		i.putExtras(resultData);
		this.setResult(RESULT_OK, i);
		this.finish();
    }
    
    
    /**
     * Rebuilds both labels from the field text rather than from currentOrder, so unsaved edits
     * show at once.
     */
    private void reCalculateProfit() {
    	try {
	    	double buyPrice, shipCost, sellPrice;
	    	int amount; 
	    	// If any field is empty or not a number, parseDouble throws and the empty catch leaves
	    	// both labels as they were.
	    	buyPrice = Double.parseDouble(txtBuyPrice.getText().toString());
	    	shipCost = Double.parseDouble(txtShipCost.getText().toString());
	    	sellPrice = Double.parseDouble(txtSellPrice.getText().toString());
	    	amount = txtAmount.getValue();
	    	float rate = ConfigData.getRateByCurrency(currentOrder.currency, this);
	    	double profit = amount * (sellPrice - buyPrice * rate - shipCost * rate);
	    	txtTotalMoney.setText(String.format("总金额：￥%.2f", sellPrice * amount));
	    	txtProfit.setText(String.format("毛利：￥%.2f", profit));
    	} catch(Exception e) {
		}
    }
    
    /**
     * On losing focus it formats the field to two decimals, or "0.00" when empty or unreadable. On
     * gaining focus it clears zero or negative values so the user can type afresh.
     */
    class MyWatcher implements View.OnFocusChangeListener {

    	public MyWatcher(ClearEditText editText) {
            this.editText = editText;
        }
    	
    	@Override
		public void onFocusChange(View view, boolean isFocus) {
            if (!isFocus) {
            	//失去焦点时格式化为两位小数
        		String value = trim(editText.getText());
        		if (!isEmpty(value)) {
                    double b = NumberText.parse(value);
                    editText.setText(String.format(Locale.US, "%.2f", b));
                } else {
                	editText.setText("0.00");
                } 
        		// The clear icon hides on focus loss and, on focus gain, shows only when the field
        		// still holds text.
        		editText.setClearIconVisible(false);
            } else {
            	//获得焦点时清空非正数
            	String old = trim(editText.getText());
                if (!isEmpty(old)) {
                    double oldValue = Double.parseDouble(old);
                    if (oldValue <= 0) {
                    	editText.setText("");
                    }
                }
                editText.setClearIconVisible(editText.getText().length() > 0);
            }
            reCalculateProfit();
        }
    	private boolean isEmpty(String str) {
            return str == null || "".equals(str.trim());
        }
        private String trim(Object object) {
            if (object != null) {
                return object.toString().trim();
            } else {
            	return "";
            }
        }
        
        private ClearEditText editText;
    }
    
    private boolean keyboardShow;
    /**
     * Set only from the "order" extra; doSave, reCalculateProfit and displayImage all read it.
     */
    private Order currentOrder;
    private TextView lbProduct, lbBuyPrice, lbShipCost, lbRateTip, txtTotalMoney, txtProfit;
    private ImageView imgIcon;
    private ClearEditText txtBuyPrice, txtShipCost, txtSellPrice;
    private SnappingStepper txtAmount;
    private Button btnSave;
    
    @SuppressWarnings("deprecation")
    private void displayImage(){
    	File storageDir; 
		// Before Android Q the icon is looked for in a MiniERP folder on shared external storage;
		// from Q onward, in a MiniERP folder under the app's own external files directory.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			storageDir = new File(Environment.getExternalStorageDirectory(), "MiniERP");
		} else {
			storageDir = new File(getExternalFilesDir(null), "MiniERP"); 
		}
		File imageFile = new File(storageDir, currentOrder.proIcon);
		String imagePath = imageFile.getAbsolutePath();
		// The absolute path is wrapped as a file URI so ImageLoader reads it from disk, with
		// blankproduct shown while loading, on failure or for an empty URI.
		String imageUri = ImageDownloader.Scheme.FILE.wrap(imagePath);
		ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    	imageLoader.displayImage(imageUri, imgIcon, new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.blankproduct)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageOnFail(R.drawable.blankproduct)
            .showImageForEmptyUri(R.drawable.blankproduct)
            .showImageOnLoading(R.drawable.blankproduct)
            .build());
    }
    
    /**
	 * 友盟统计
	 */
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
    
	/**
	 * 不显示菜单
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
