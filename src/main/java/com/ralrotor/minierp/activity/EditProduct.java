/*
 * Edits one product passed in the launching intent's extras under "product", or a blank Product
 * when there are no extras. onCreate binds the views and calls refreshDisplay, which writes the
 * product into them. The type and currency pickers, the barcode scan and the image picker change
 * the product object at once. Name, prices and stock stay in the views until saveProduct copies
 * them back, writes through ProductDBManager, broadcasts "com.ralrotor.minierp.newproduct" and
 * finishes with RESULT_OK. The profit label is recomputed on each price-field focus change and
 * each currency pick.
 */
package com.ralrotor.minierp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.snappingstepper.SnappingStepper;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ProductType;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.PinyinUtils;
import com.ralrotor.minierp.util.NumberText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class EditProduct extends BaseSwipeActivity {

	/**
	 * The one instance every handler reads and changes; it reaches the database only in
	 * saveProduct.
	 */
	private Product product;
	private ClearEditText txtProduct, txtBuyPrice, txtShipCost, txtSellPrice, txtAgentPrice;
	private TextView lbType, lbCurrency, lbBuyPrice, lbShipCost, lbProfit, lbBarCode, lbRateTip;
	private SnappingStepper txtAmount;
	private ImageView imgIcon;
	private Button btnSave;
	private File mFileTemp;

	@SuppressLint("SdCardPath")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_product);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Used as is when the intent carries no extras; otherwise replaced by the passed product.
		product = new Product();
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			product = (Product) bundle.get("product");
		}

		txtProduct = findViewById(R.id.txtProduct);
		lbType = findViewById(R.id.lbType);
		lbCurrency = findViewById(R.id.lbCurrency);
		lbBuyPrice = findViewById(R.id.lbBuyPrice);
		txtBuyPrice = findViewById(R.id.txtBuyPrice);
		lbShipCost = findViewById(R.id.lbShipCost);
		txtShipCost = findViewById(R.id.txtShipCost);
		txtSellPrice = findViewById(R.id.txtSellPrice);
		txtAgentPrice = findViewById(R.id.txtAgentPrice);
		txtAmount = findViewById(R.id.txtAmount);
		lbProfit = findViewById(R.id.lbProfit);
		lbBarCode = findViewById(R.id.lbBarCode);
		lbRateTip = findViewById(R.id.lbRateTip);
		imgIcon = findViewById(R.id.imgIcon);
		btnSave = findViewById(R.id.btnSave);
		
		// 防止弹出键盘
		btnSave.requestFocus();

		// Each price field gets its own watcher. Gaining focus blanks a value that is not
		// positive; losing focus formats the value to two decimals. Either way the profit is
		// recomputed.
		txtBuyPrice.setOnFocusChangeListener(new MyWatcher(txtBuyPrice));

		txtShipCost.setOnFocusChangeListener(new MyWatcher(txtShipCost));
		txtSellPrice.setOnFocusChangeListener(new MyWatcher(txtSellPrice));
		txtAgentPrice.setOnFocusChangeListener(new MyWatcher(txtAgentPrice));

		// Always under the external storage root, whatever the API level, unlike the icon folder
		// chosen in displayImage and selectImage. Only the parent folder is created here.
		mFileTemp = new File(Environment.getExternalStorageDirectory().getPath() + "/MiniERP/temp.png");
		File pathfile = new File(mFileTemp.getParent());
		pathfile.mkdirs();

		refreshDisplay();
	}

	/**
	 * The type label is found by a linear scan for a matching typeId; with no match lbType keeps
	 * its layout text.
	 */
	private void refreshDisplay() {
		ArrayList<ProductType> proTypes = new ArrayList<ProductType>();
		ProductDBManager.getInstance().getProductTypes(proTypes, this);
		for (int i = 0; i < proTypes.size(); i++) {
			ProductType pt = proTypes.get(i);
			if (pt.typeId == product.proType) {
				lbType.setText(pt.typeName);
			}
		}
		txtProduct.setText(product.proName);
		lbCurrency.setText(product.currency);
		// With '.' in any locale, as the parses below read the fields.
		txtBuyPrice.setText(String.format(Locale.US, "%.2f", product.buyPrice));
		txtShipCost.setText(String.format(Locale.US, "%.2f", product.shipCost));
		txtSellPrice.setText(String.format(Locale.US, "%.2f", product.sellPrice));
		txtAgentPrice.setText(String.format(Locale.US, "%.2f", product.agentPrice));
		txtAmount.setValue(product.balance);
		lbBuyPrice.setText("[参考]进价(" + product.currency + ")");
		lbShipCost.setText("[参考]其他成本(" + product.currency + ")");
		lbRateTip.setText("其他成本包括预估的快递费等。1" + product.currency + "兑人民币" + String.format("%.2f", ConfigData.getRateByCurrency(product.currency, this)) + "。");

		// Must follow the setText calls above, because reCalculateProfit parses the text fields,
		// not the product.
		reCalculateProfit();

		lbBarCode.setText(product.barCode);

		// With no icon name, imgIcon keeps the image from the layout.
		if (product.proIcon != null && !product.proIcon.equals("")) {
			displayImage();
		}
	}

	/**
	 * Resolves proIcon as a file name inside a "MiniERP" folder. Below Android Q that folder is in
	 * shared external storage; from Q on it is in the app's own external files directory.
	 * selectImage writes to the same choice of folder, so the two must stay in step.
	 */
	private void displayImage() {

		File path;

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			path = new File(Environment.getExternalStorageDirectory(), "MiniERP");
		} else {
			path = new File(this.getExternalFilesDir(null), "MiniERP");
		}

		String imagePath = new File(path, product.proIcon).getAbsolutePath();

		ImageDownloader.Scheme scheme = ImageDownloader.Scheme.FILE;

		ImageLoader imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader with the default configuration on first use only.
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
			imageLoader.init(configuration);
		}

		// blankproduct is shown while loading, on failure and for an empty URI. EXIF orientation
		// is applied.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blankproduct).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(R.drawable.blankproduct).showImageForEmptyUri(R.drawable.blankproduct).showImageOnLoading(R.drawable.blankproduct).build();

		imageLoader.displayImage(scheme.wrap(imagePath), imgIcon, options);

	}

	/**
	 * Profit is sellPrice - (buyPrice + shipCost) * rate. The rate converts the product's currency
	 * to RMB; sellPrice is taken as already in RMB. Example: buy 10.00, ship 2.00, sell 100.00,
	 * rate 6.5 gives 100 - 65 - 13 = 22.00. If any field fails to parse, for example an empty one,
	 * the catch returns and lbProfit keeps its previous text.
	 */
	private void reCalculateProfit() {
		double buyPrice = 0, shipCost = 0, sellPrice = 0;
		try {
			buyPrice = Double.parseDouble(txtBuyPrice.getText().toString());
			shipCost = Double.parseDouble(txtShipCost.getText().toString());
			sellPrice = Double.parseDouble(txtSellPrice.getText().toString());

			float rate = ConfigData.getRateByCurrency(product.currency, this);
			double pureprofit = sellPrice - buyPrice * rate - shipCost * rate;

			lbProfit.setText(String.format("单品毛利：￥%.2f", pureprofit));
		} catch (Exception e) {
			return;
		}
	}

	public void goBack(View view) {
		finish();
	}

	/**
	 * Type, currency, barcode and icon are already on product, set by their handlers. This method
	 * copies back only the name, its spelling key, the four prices and the stock amount.
	 */
	public void saveProduct(View view) {
		product.proName = txtProduct.getText().toString();
		product.proPy = PinyinUtils.getFirstSpell(product.proName);
		// Empty fields become 0.00 first; other text that is not a number is saved as 0.
		if (txtBuyPrice.getText().toString().equals("")) {
			txtBuyPrice.setText("0.00");
		}
		if (txtShipCost.getText().toString().equals("")) {
			txtShipCost.setText("0.00");
		}
		if (txtSellPrice.getText().toString().equals("")) {
			txtSellPrice.setText("0.00");
		}
		if (txtAgentPrice.getText().toString().equals("")) {
			txtAgentPrice.setText("0.00");
		}
		product.buyPrice = (float) NumberText.parse(txtBuyPrice.getText().toString());
		product.shipCost = (float) NumberText.parse(txtShipCost.getText().toString());
		product.sellPrice = (float) NumberText.parse(txtSellPrice.getText().toString());
		product.agentPrice = (float) NumberText.parse(txtAgentPrice.getText().toString());
		product.balance = txtAmount.getValue();

		// The broadcast action must match the receivers' filter for lists to reload; the caller
		// also gets RESULT_OK.
		ProductDBManager.getInstance().updateProduct(product, this);

		Intent intent = new Intent();
		intent.setAction("com.ralrotor.minierp.newproduct");
		this.sendBroadcast(intent);

		this.setResult(RESULT_OK);
		finish();
	}

	/**
	 * Preselects the index of the product's current currency, or 0 when it is not listed; a
	 * duplicate entry selects its last occurrence. Only the first picker column is used.
	 */
	public void showCurrencyPicker(View view) {
		OptionsPickerView pvOptions = new OptionsPickerView(this);
		final ArrayList<String> options = new ArrayList<String>();

		ArrayList<String> currencyList = new ArrayList<String>();
		ConfigData.getCurrencyList(currencyList, this);
		int current = 0;
		for (int i = 0; i < currencyList.size(); i++) {
			String currency = currencyList.get(i);
			if (currency.equals(product.currency)) {
				current = i;
			}
			options.add(currency);
		}

		pvOptions.setPicker(options);
		pvOptions.setTitle("");
		// The first column does not wrap around at its ends.
		pvOptions.setCyclic(false, true, true);
		pvOptions.setSelectOptions(current, 1, 1);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// 返回的分别是三个级别的选中位置
				product.currency = options.get(options1);
				// Only what follows the currency changes: the labels, rate tip and profit. The
				// user's unsaved edits stay. Same label texts as in refreshDisplay; keep both in step.
				lbCurrency.setText(product.currency);
				lbBuyPrice.setText("[参考]进价(" + product.currency + ")");
				lbShipCost.setText("[参考]其他成本(" + product.currency + ")");
				lbRateTip.setText("其他成本包括预估的快递费等。1" + product.currency + "兑人民币" + String.format("%.2f", ConfigData.getRateByCurrency(product.currency, EditProduct.this)) + "。");
				reCalculateProfit();
			}
		});
		pvOptions.show();
	}

	/**
	 * The current type is matched by the label's text, not by typeId. A pick is mapped back to a
	 * typeId by scanning names, so with duplicate names the last match wins.
	 */
	public void showTypePicker(View view) {
		OptionsPickerView pvOptions = new OptionsPickerView(this);
		final ArrayList<String> options = new ArrayList<String>();
		final ArrayList<ProductType> types = new ArrayList<ProductType>();
		// Types come from DBManager here, while refreshDisplay reads them through
		// ProductDBManager.
		DBManager.getInstance().getProductTypes(types, this);
		int current = 0;
		for (int i = 0; i < types.size(); i++) {
			ProductType pt = types.get(i);
			if (pt.typeName.equals(lbType.getText().toString())) {
				current = i;
			}
			options.add(pt.typeName);
		}

		pvOptions.setPicker(options);
		pvOptions.setTitle("");
		pvOptions.setCyclic(false, true, true);
		pvOptions.setSelectOptions(current, 1, 1);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// 返回的分别是三个级别的选中位置
				String proTypeName = options.get(options1);
				for (int i = 0; i < types.size(); i++) {
					ProductType pt = types.get(i);
					if (pt.typeName.equals(proTypeName)) {
						product.proType = pt.typeId;
					}
				}
				lbType.setText(proTypeName);
			}
		});
		pvOptions.show();
	}

	public void scanBarCode(View view) {
		Intent intent = new Intent(this, CodeScanActivity.class);
		// Request code 2 is the case handled in onActivityResult.
		startActivityForResult(intent, 2);
	}

	/**
	 * For each picked image: read its size, pick a sample size, decode, write a PNG named by
	 * timestamp, then set proIcon and show the bitmap. Any exception is printed and that image is
	 * skipped, leaving proIcon unchanged.
	 */
	public void selectImage(View view) {
		AndroidImagePicker.getInstance().pickSingle(this, false, new AndroidImagePicker.OnImagePickCompleteListener() {
			@Override
			public void onImagePickComplete(List<ImageItem> items) {
				// 显示图片
				if (items != null && items.size() > 0) {
					for (ImageItem imageItem : items) {
						try {
							int viewWidth = imgIcon.getWidth();
							int viewHeight = imgIcon.getHeight();
							BitmapFactory.Options opts = new BitmapFactory.Options();
							// Bounds-only pass: it returns no bitmap but fills outWidth and
							// outHeight.
							opts.inJustDecodeBounds = true;
							Bitmap b = BitmapFactory.decodeFile(imageItem.path, opts);
							int imageWidth = opts.outWidth; // 获取图片的原始宽度
							int imageHeight = opts.outHeight; // 获取图片原始高度

							int scaleFactor = 1;
							if (viewWidth > 0 || viewHeight > 0) {
								// Example: a 4000x3000 image in a 200x200 view gives min(20, 15) =
								// 15. The decoder rounds that down to a power of two, so it
								// decodes at 1/8 size.
								scaleFactor = Math.min(imageWidth / viewWidth, imageHeight / viewHeight);
							}

							opts.inJustDecodeBounds = false;
							opts.inSampleSize = scaleFactor;
							opts.inPurgeable = true;

							b = BitmapFactory.decodeFile(imageItem.path, opts);

							File path;

							if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
								path = new File(Environment.getExternalStorageDirectory(), "MiniERP");
							} else {
								path = new File(getExternalFilesDir(null), "MiniERP");
							}
							path.mkdirs();

							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
							// The file name is the current time to the second. The product takes it
							// once the file is written; it reaches the database only when
							// saveProduct runs.
							String name = simpleDateFormat.format(new Date()) + ".png";
							File addPicture = new File(path, name);
							try (FileOutputStream out = new FileOutputStream(addPicture)) {
								// PNG is lossless, so the quality of 90 has no effect. A failed
								// write throws before proIcon is set, so the product never names a
								// file that was not written.
								if (!b.compress(Bitmap.CompressFormat.PNG, 90, out)) {
									throw new IOException("icon not written: " + addPicture);
								}
							}
							product.proIcon = name;

							imgIcon.setImageBitmap(b);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * The scanner returns its code under "result". It goes to the label and to product, and is
	 * saved only by saveProduct.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case (2): {
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					String code = bundle.getString("result");
					lbBarCode.setText(code);
					this.product.barCode = code;
				}
				break;
			}
		}
	}

	/**
	 * Example: on focus in, "0.00" becomes empty so the user types afresh. On focus out, "12.5"
	 * becomes "12.50" and an empty field becomes "0.00".
	 */
	class MyWatcher implements View.OnFocusChangeListener {
		private ClearEditText editText;

		public MyWatcher(ClearEditText text) {
			this.editText = text;
		}

		/**
		 * Whitespace-only input counts as empty.
		 */
		private boolean isEmpty(String input) {
			if (input == null || "".equals(input.trim())) {
				return true;
			}
			return false;
		}

		/**
		 * null becomes "", so callers never see null.
		 */
		private String trim(Object object) {
			String param = "";
			if (object != null) {
				param = object.toString().trim();
			}
			return param;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				String number = trim(editText.getText());
				if (!isEmpty(number)) {
					double price = NumberText.parse(number);
					if (price <= 0) {
						editText.setText("");
					}
				}

				// The clear icon is shown only while the focused field has text.
				if (editText.getText().length() > 0) {
					editText.setClearIconVisible(true);
				} else {
					editText.setClearIconVisible(false);
				}
			} else {
				String number = trim(editText.getText());
				if (!isEmpty(number)) {
					double price = NumberText.parse(number);
					editText.setText(String.format(Locale.US, "%.2f", price));
				} else {
					editText.setText(String.format("0.00"));
				}

				editText.setClearIconVisible(false);
			}
			reCalculateProfit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause follows super.onPause, while in onResume analytics resume comes before
		// super.onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
