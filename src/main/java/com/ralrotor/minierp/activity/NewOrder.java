/*
 * Screen for entering one sales order: the user picks a customer, a product, a shipping option, an
 * address and a memo, edits prices and quantity, and saves. Customer and product can arrive in the
 * starting intent's extras or come back from picker screens, matched by request codes 1 to 4 in
 * onActivityResult. Each price edit, stepper change or keyboard close re-runs reCalculateProfit,
 * which rewrites the total and profit labels from the current fields. Saving stores the order, may
 * spend one point, broadcasts the change and closes the screen.
 */
package com.ralrotor.minierp.activity;

import android.app.Activity;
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
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.Customer;
import com.ralrotor.minierp.model.Order;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.PixelUtil;
import com.ralrotor.minierp.util.SlideSwitchView;
import com.ralrotor.minierp.util.NumberText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NewOrder extends Activity {
	private TextView lbCustomer;
	private TextView lbProduct;
	private ImageView imgIcon;
	private TextView lbBuyPrice;
	private ClearEditText txtBuyPrice;
	private TextView lbShipCost;
	private ClearEditText txtShipCost;
	private ClearEditText txtSellPrice;
	private SnappingStepper txtAmount;
	private TextView lbShipOption;
	private boolean keyboardShow;
	private TextView lbAddress;
	private SlideSwitchView switchPay;
	private SlideSwitchView switchBuy;
	private TextView lbMemo;
	private TextView txtTotalMoney;
	private TextView txtProfit;
	private Button btnSave;
	/**
	 * -1 means no customer has been chosen yet; doSave and selectAddress both refuse to go on
	 * while it is negative.
	 */
	private int customerId = -1;
	/**
	 * Read only when a product is set, to choose between the agent price and the normal sell
	 * price.
	 */
	private boolean isAgent = false;
	/**
	 * Same -1 sentinel as customerId; doSave needs both to be zero or more.
	 */
	private int productId = -1;
	/**
	 * The product's currency and its rate to the home currency; buy price and other cost are
	 * entered in this currency, the sell price is not converted.
	 */
	private String currency = "人民币";
	private float rate = 1.0f;
	/**
	 * Icon file name inside the MiniERP folder; the empty default means there is no picture to
	 * load.
	 */
	private String proIcon = "";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		this.setContentView(R.layout.new_order);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		lbCustomer = findViewById(R.id.lbCustomer);
		lbProduct=findViewById(R.id.lbProduct);
		imgIcon=findViewById(R.id.imgIcon);
		lbBuyPrice=findViewById(R.id.lbBuyPrice);
        txtBuyPrice=findViewById(R.id.txtBuyPrice);
		lbShipCost=findViewById(R.id.lbShipCost);
		txtShipCost=findViewById(R.id.txtShipCost);
        txtSellPrice=findViewById(R.id.txtSellPrice);
		txtAmount=findViewById(R.id.txtAmount);
		// Quantity is kept between 1 and 1000, so the totals are never multiplied by zero.
		txtAmount.setValue(1);
		txtAmount.setMinValue(1);
		txtAmount.setValueSlowStep(1);
		txtAmount.setMaxValue(1000);
		lbShipOption=findViewById(R.id.lbShipOption);
		lbAddress=findViewById(R.id.lbAddress);
		switchPay=findViewById(R.id.switchPay);
		switchBuy=findViewById(R.id.switchBuy);
		switchPay.setChecked(false);
		switchBuy.setChecked(false);
		lbMemo = findViewById(R.id.lbMemo);
		txtTotalMoney=findViewById(R.id.totalmoney);
		txtProfit=findViewById(R.id.profit);
		txtTotalMoney.setText("订单总额：￥0.00");
		txtProfit.setText("预估利润：￥0.00");
		btnSave = findViewById(R.id.saveorder);

        // Price fields are checked on focus changes rather than on each keystroke, so half-typed
        // text is only formatted once the user leaves the field.
        txtBuyPrice.setOnFocusChangeListener(new MyWatcher(txtBuyPrice));
		txtShipCost.setOnFocusChangeListener(new MyWatcher(txtShipCost));
		txtSellPrice.setOnFocusChangeListener(new MyWatcher(txtSellPrice));
		txtAmount.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
			@Override
			public void onValueChange(View snappingStepper, int newValue) {
				reCalculateProfit();
			}
		});
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			Customer customer = (Customer)bundle.get("customer");
			if (customer != null) {
				customerId = customer.customerId;
				isAgent = customer.isAgent;
				lbCustomer.setText(customer.nickName);
				lbAddress.setText(customer.lastAddress);
			}
			Product product = (Product)bundle.get("product");
			if (product != null) {
				productId = product.productId;
				currency = product.currency;
				lbProduct.setText(product.proName);
				rate = ConfigData.getRateByCurrency(currency, this);
				lbBuyPrice.setText("进价("+product.currency+")");
                txtBuyPrice.setText(String.format(Locale.US, "%.2f",product.buyPrice));
				lbShipCost.setText("其他成本("+product.currency+")");
				txtShipCost.setText(String.format(Locale.US, "%.2f",product.shipCost));
				// An agent customer given with the product gets the agent price, as when picked.
				float sellPrice = isAgent ? product.agentPrice : product.sellPrice;
				txtSellPrice.setText(String.format(Locale.US, "%.2f",sellPrice));
				// The amount is still 1 here, so the total is just the unit price. Example: sell
				// 100, buy 10, other cost 2, rate 7 gives a profit of 100 - 70 - 14 = 16.
				txtTotalMoney.setText(String.format("订单总额: ￥%.2f",sellPrice));
				txtProfit.setText(String.format("毛利: ￥%.2f",sellPrice - product.buyPrice * rate - product.shipCost * rate));
				proIcon = product.proIcon;
				if ((proIcon != null) && !proIcon.equals("")) {
					displayImage();
				}
			}
		}

		// 监听键盘，用以判断有没有关闭键盘
		keyboardShow = false;
		final View activityRootView = findViewById(R.id.rootview);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						Rect r = new Rect();
						// r will be populated with the coordinates of your view
						// that area still visible.
						activityRootView
								.getWindowVisibleDisplayFrame(r);
						// The keyboard counts as shown when the window is more than 100dp taller
						// than its visible frame.
						boolean visible = (activityRootView.getRootView()
								.getHeight() - (r.bottom - r.top)) > PixelUtil.dip2px(NewOrder.this,100);
						// Acting only on a change of state keeps repeated layout passes from
						// recalculating again and again.
						if (visible != keyboardShow) {
							keyboardShow = visible;
							if(!keyboardShow) {
								reCalculateProfit();
								// Asking the root view to take focus is meant to pull focus off
								// the edited field, so its focus listener can format the number.
								activityRootView.requestFocus();
							}
						}
					}
				});
	}

	public void goBack(View view) {
		finish();
	}

	public void doSave(View view) {
		// Both sentinels must be replaced by picker results or intent extras before an order can
		// be built.
		if ((customerId < 0) || (productId < 0)) {
			Toast.makeText(this, "请先选择客户和商品", Toast.LENGTH_LONG).show();
			return;
		}
		Order order = new Order();
		order.customerId = customerId;
		order.product = lbProduct.getText().toString();
		order.buyPrice = (float) NumberText.parse(txtBuyPrice.getText().toString());
		order.shipCost = (float) NumberText.parse(txtShipCost.getText().toString());
		order.currency = currency;
		order.rate = rate;
		order.sellPrice = (float) NumberText.parse(txtSellPrice.getText().toString());
		order.proIcon = proIcon;
		order.amount = txtAmount.getValue();
		order.address = lbAddress.getText().toString();
		// Each switch becomes a 0/1 status; cancel and ship status always start at 0 and shipid at
		// -1 for a new order.
		if (switchBuy.mSwitchOn) order.buyStatus = 1;
		else
			order.buyStatus = 0;
		if (switchPay.mSwitchOn) order.payStatus = 1;
		else
			order.payStatus = 0;
		order.cancelStatus = 0;
		order.shipStatus = 0;
		order.shipOption = lbShipOption.getText().toString();
		order.memo = lbMemo.getText().toString();
		// Order time is stored as milliseconds since the epoch.
		order.orderDate = (new Date()).getTime();
		order.shipid = -1;
		DBManager.getInstance().saveOrder(order,this);

		// The order is saved first, then one point is used only when the expire date is already
		// past.
		Date expireDate = ConfigData.getExpireDate(this);
		Date nowDate = new Date();
		if (expireDate.getTime()<nowDate.getTime()){
			ConfigData.usePoint(1,this);
		}

		MobclickAgent.onEvent(this, "neworder");

		// The broadcast lets other screens listening for this action refresh before this screen
		// closes.
		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.neworder");
		sendBroadcast(intent);

		finish();
	}

	public void showShipPicker(View view){
		OptionsPickerView pvOptions = new OptionsPickerView(this);
		ArrayList<String> optionsItems = new ArrayList<>();
		optionsItems.add("直邮");
		optionsItems.add("人肉");
		optionsItems.add("拼箱");
		pvOptions.setPicker(optionsItems);
		String shipOption = lbShipOption.getText().toString();
		// Any label other than the first two options, an empty one included, preselects the third
		// entry.
		int position = 2;
		if (shipOption.equals("直邮")) position = 0;
		else if (shipOption.equals("人肉")) position = 1;
		pvOptions.setTitle("");
		pvOptions.setCyclic(false, true, true);
		pvOptions.setSelectOptions(position, 1, 1);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The list is built again here so the chosen index maps back to the same three
				// labels in the same order.
				ArrayList<String> optionsItems1 = new ArrayList<>();
				optionsItems1.add("直邮");
				optionsItems1.add("人肉");
				optionsItems1.add("拼箱");
				lbShipOption.setText(optionsItems1.get(options1));
			}
		});
		pvOptions.show();
	}

	/**
	 * Total is sell price times amount; profit converts buy price and other cost with the rate and
	 * then multiplies by amount. Example: sell 100, buy 10, other cost 2, rate 7, amount 3 gives
	 * total 300 and profit (100 - 70 - 14) * 3 = 48.
	 */
	private void reCalculateProfit() {
		try {
			double buyPrice=Double.parseDouble(txtBuyPrice.getText().toString());
			double shipCost=Double.parseDouble(txtShipCost.getText().toString());
			double sellPrice=Double.parseDouble(txtSellPrice.getText().toString());
			int amount = txtAmount.getValue();
			// The rate is looked up again from settings instead of using the field, so a rate
			// edited elsewhere is picked up.
			float rate = ConfigData.getRateByCurrency(currency, this);
			double dTotalMoney = sellPrice * amount;
			double dProfit = (sellPrice - buyPrice * rate - shipCost * rate) * amount;
			txtTotalMoney.setText(String.format("订单总额：￥%.2f", dTotalMoney));
			txtProfit.setText(String.format("预估利润：￥%.2f", dProfit));
		}
		catch(Exception e){
			// 输入无法解析时保持原有的总额和利润
		}
	}

    public void editMemo(View view) {
        Intent intent = new Intent(this,EditMemo.class);
        intent.putExtra("memo",lbMemo.getText().toString());
        startActivityForResult(intent,4);
	}

	/**
	 * Focus listener for one price field; it formats the text and then recalculates totals on
	 * every focus change.
	 */
	class MyWatcher implements View.OnFocusChangeListener{
        private ClearEditText et;
        public MyWatcher(ClearEditText et){
            this.et = et;
        }
        /**
         * Whitespace-only text counts as empty.
         */
        private boolean isEmpty(String string){
            return string == null || "".equals(string.trim());
        }
        private String trim(Object obj){
            return obj != null ? obj.toString().trim() : "";
        }

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// On leaving the field, the text is rewritten to two decimals, and empty or unreadable
			// text becomes "0.00". This keeps the later parses in doSave working on a number.
			if (!hasFocus)
			{
				String amount = trim(et.getText());
				if (!isEmpty(amount)) {
					double amountValue = NumberText.parse(amount);
					et.setText(String.format(Locale.US, "%.2f", amountValue));
				}
				else
					et.setText("0.00");
				et.setClearIconVisible(false);
			}
			else
			{
				String amount = trim(et.getText());
				if (!isEmpty(amount)) {
					double dAmount = Double.parseDouble(amount);
					// On entering a field, a zero or negative value is cleared so the user can
					// type a new one without deleting it first.
					if (dAmount <= 0) et.setText("");
				}
				// The clear icon appears only while the field has text.
				et.setClearIconVisible(et.getText().length()>0?true:false);
			}
			reCalculateProfit();
		}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match the starters below: 1 customer, 2 product, 3 address, 4 memo;
		// results without RESULT_OK are ignored.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			//选择联系人
			Bundle bundle = data.getExtras();
			Customer customer=(Customer)bundle.getSerializable("customer");
			customerId = customer.customerId;
			// A new customer does not reprice a product already chosen; the agent flag takes
			// effect the next time a product is picked.
			isAgent = customer.isAgent;
			lbCustomer.setText(customer.nickName);
			lbAddress.setText(customer.lastAddress);
		}
		else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
			// 选择商品
			Bundle bundle=data.getExtras();
			Product product=(Product)bundle.getSerializable("product");
			productId = product.productId;
			currency = product.currency;
			// Rate is read for the new currency before the totals are recalculated below.
			rate = ConfigData.getRateByCurrency(currency, this);

			proIcon = product.proIcon;
			lbProduct.setText(product.proName);
            txtBuyPrice.setText(String.format(Locale.US, "%.2f",product.buyPrice));
			txtShipCost.setText(String.format(Locale.US, "%.2f",product.shipCost));
			if (isAgent)
				txtSellPrice.setText(String.format(Locale.US, "%.2f",product.agentPrice));
			else
				txtSellPrice.setText(String.format(Locale.US, "%.2f",product.sellPrice));
			lbBuyPrice.setText("进价("+currency+")");
			lbShipCost.setText("其他成本("+currency+")");
			// Text set from code would otherwise leave clear icons that belong only to a focused
			// field.
			txtBuyPrice.setClearIconVisible(false);
			txtShipCost.setClearIconVisible(false);
			txtSellPrice.setClearIconVisible(false);
            reCalculateProfit();
			// Called even when the product has no icon, in which case the path points at the
			// folder itself.
			displayImage();
		}
		else if ((requestCode==3) && (resultCode== RESULT_OK)){
			String address=data.getStringExtra("address");
			lbAddress.setText(address);
		}
        else if ((requestCode==4) && (resultCode==RESULT_OK)) {
            String memo=data.getStringExtra("memo");
            lbMemo.setText(memo);
        }
	}

	private void displayImage()
	{
		File PathFile;
		// Before Android Q the icon folder is on shared external storage; from Q onward it is in
		// the app's own external files directory.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			PathFile = new File(Environment.getExternalStorageDirectory(), "MiniERP");
		} else {
			PathFile = new File(getExternalFilesDir(null), "MiniERP");
		}
		File file = new File(PathFile, proIcon);
		String path = file.getAbsolutePath();

		// The absolute path is wrapped with the file scheme so the loader reads it from local
		// storage.
		ImageDownloader.Scheme scheme = ImageDownloader.Scheme.FILE;
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is given a default configuration on each call before displaying.
		ImageLoaderConfiguration params = ImageLoaderConfiguration.createDefault(this);
		imageLoader.init(params);
		// The blank product picture is shown while loading, on failure and for an empty address;
		// results are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.blankproduct)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageOnFail(R.drawable.blankproduct)
				.showImageForEmptyUri(R.drawable.blankproduct)
				.showImageOnLoading(R.drawable.blankproduct)
				.build();
		imageLoader.displayImage(scheme.wrap(path), imgIcon, options);
	}

	public void selectCustomer(View view) {
		Intent intent = new Intent(this,SelectCustomer.class);
		startActivityForResult(intent,1);
	}

	public void selectProduct(View view) {
		Intent intent = new Intent(this,SelectProduct.class);
		startActivityForResult(intent,2);
	}

	public void selectAddress(View view) {
		// Addresses are listed per customer, so a customer id is needed and is passed along.
		if (customerId < 0) {
			Toast.makeText(this, "请先选择客户", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(this,CustomerAddress.class);
		intent.putExtra("customerid",customerId);
		startActivityForResult(intent,3);
	}

    @Override
    public void onPause() {
		super.onPause();
		// Analytics session tracking is paired with onResume below.
		MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
    }
}
