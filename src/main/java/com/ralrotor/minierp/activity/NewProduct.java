/*
 * Collects a new product's name, category, bar code, icon, stock amount and prices in a chosen
 * currency, shows a live per-unit gross profit in RMB, and saves the product through
 * ProductDBManager. reCalculateProfit is the shared step: it is called by the focus watchers on
 * the four price fields, by the keyboard-hide detector set up in onCreate, and by the currency
 * picker after each changes an input. The pickers, the scan result and the image picker each store
 * their choice in a field (proType, currency, barCode, proIcon), and saveProduct copies those
 * fields into the Product. On save the activity broadcasts a new-product action, returns the
 * Product to its caller and finishes.
 */
package com.ralrotor.minierp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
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
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.Product;
import com.ralrotor.minierp.model.ProductType;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.PinyinUtils;
import com.ralrotor.minierp.util.PixelUtil;
import com.ralrotor.minierp.util.NumberText;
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

public class NewProduct extends Activity {
    private ClearEditText txtProduct;
    private TextView lbType;
    private TextView lbBarCode;
    private TextView lbCurrency;
    private TextView lbBuyPrice;
    private ClearEditText txtBuyPrice;
    private TextView lbShipCost;
    private ClearEditText txtShipCost;
    private ClearEditText txtSellPrice;
    private ClearEditText txtAgentPrice;
    private SnappingStepper txtAmount;
    private TextView txtProfit;
    private TextView lbRateTip;
    private Button btnSave;
    private File mFileTemp;
    private ImageView imgIcon;
    /**
     * File name only, with no directory, of the written icon; it stays empty until a pick has been
     * saved to disk.
     */
    private String proIcon;
    private String barCode;
    /**
     * Category id sent to the database; it stays 0 until a type is chosen in showTypePicker.
     */
    private int proType;
    /**
     * Currency of the buy price and other cost; onCreate replaces it with ConfigData.currency, and
     * the currency picker can change it later.
     */
    private String currency = "人民币";
    /**
     * Last keyboard state seen by the layout listener; only a change of state triggers work, and
     * only the change to hidden recalculates.
     */
    private boolean keyboardShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product);
        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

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
        txtProfit = findViewById(R.id.lbProfit);
        txtProfit.setText("单品毛利：￥0.00");
        lbRateTip = findViewById(R.id.lbRateTip);

        lbBarCode = findViewById(R.id.lbBarCode);
        barCode = "";

        imgIcon = findViewById(R.id.imgIcon);
        btnSave = findViewById(R.id.btnSave);
        // Initial focus goes to the button rather than to a text field.
        btnSave.requestFocus();
        // A caller can relabel the save button through the "textonbutton" extra; without it the
        // layout's text stays.
        String buttonText = this.getIntent().getStringExtra("textonbutton");
        if (buttonText != null) {
            btnSave.setText(buttonText);
        }

        // Each price field gets its own watcher bound to that field, so every focus change on a
        // price normalises it and recomputes the profit.
        txtBuyPrice.setOnFocusChangeListener(new MyWatcher(txtBuyPrice));
        txtShipCost.setOnFocusChangeListener(new MyWatcher(txtShipCost));
        txtSellPrice.setOnFocusChangeListener(new MyWatcher(txtSellPrice));
        txtAgentPrice.setOnFocusChangeListener(new MyWatcher(txtAgentPrice));

        mFileTemp = new File(Environment.getExternalStorageDirectory().getPath() + "/MiniERP/temp.png");
        new File(mFileTemp.getParent()).mkdirs();

        proIcon = "";

        currency = ConfigData.currency;
        lbCurrency.setText(currency);
        lbBuyPrice.setText("[参考]进价(" + currency + ")");
        lbShipCost.setText("[参考]其他成本(" + currency + ")");
        // The tip shows the exchange rate to RMB with two decimals, e.g. "1USD兑人民币6.50".
        lbRateTip.setText("其他成本包括预估的快递费等。1" + currency + "兑人民币" + String.format("%.2f", ConfigData.getRateByCurrency(currency, this)) + "。");

        //计算单品毛利
        reCalculateProfit();

        keyboardShow = false;
        // Keyboard detection: the keyboard is taken as shown when the root view's height exceeds
        // the visible frame's height by more than PixelUtil.dip2px(this, 100). For example, a root
        // of 1920 px and a frame 1100 px tall differ by 820, which exceeds a 300 px threshold.
        final View activityRootView = findViewById(R.id.rootview);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);

                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                boolean visible;
                if (heightDiff > PixelUtil.dip2px(NewProduct.this, 100)) {
                    visible = true;
                } else {
                    visible = false;
                }
                if (visible != keyboardShow) {
                    keyboardShow = visible;

                    // On hiding, the root view requests focus; when granted, this takes focus from
                    // the edited field, so that field's watcher also runs.
                    if (!keyboardShow) {
                        reCalculateProfit();
                        activityRootView.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Profit = sell − (buy + other cost) × rate, with the sell price in RMB and the costs in the
     * chosen currency. For example, buy 10, other 2, rate 6.5 and sell 100 give 100 − 65 − 13 =
     * 22.00. If any of the three fields fails Double.parseDouble (e.g. it is empty), the label
     * keeps its last value.
     */
    private void reCalculateProfit() {
        try {
            double buyPrice = Double.parseDouble(txtBuyPrice.getText().toString());
            double shipCost = Double.parseDouble(txtShipCost.getText().toString());
            double sellPrice = Double.parseDouble(txtSellPrice.getText().toString());
            double rate = ConfigData.getRateByCurrency(currency, this);
            double profit = sellPrice - buyPrice * rate - shipCost * rate;
            txtProfit.setText(String.format("单品毛利：￥%.2f", profit));
        } catch (Exception ex) {
            // 输入无法解析时保留原有毛利显示
        }
    }

    /**
     * On leaving a field, the value is normalised to two decimals ("3.5" becomes "3.50", blank
     * or not a number becomes "0.00"), with '.' in any locale, as the parses here read it. On
     * entering, a zero or negative value is cleared so the user types a fresh one.
     */
    class MyWatcher implements View.OnFocusChangeListener {
        private ClearEditText editText;

        public MyWatcher(ClearEditText editText) {
            this.editText = editText;
        }

        private boolean isEmpty(String value) {

            return value == null || "".equals(value.trim());

        }

        private String trim(Object value) {

            return value == null ? "" : value.toString().trim();

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean isVisible = true;
            if (!hasFocus) {
                String old = trim(editText.getText());
                if (!isEmpty(old)) {
                    double value = NumberText.parse(old);
                    editText.setText(String.format(Locale.US, "%.2f", value));
                } else {
                    editText.setText("0.00");
                }
                // An unfocused field never shows its clear icon.
                editText.setClearIconVisible(false);
            } else {
                String old = trim(editText.getText());//获取焦点的字符串
                if (!isEmpty(old)) {//输入的数不为空
                    double value = NumberText.parse(old);//转换为double
                    if (value <= 0) {
                        editText.setText("");//输入的数小于等于零,恢复为初始值即为空
                    }
                }
                // When focused, the clear icon is shown only if text remains after a non-positive
                // value was cleared.
                isVisible = editText.getText().length() > 0;
                editText.setClearIconVisible(isVisible);
            }
            // The profit is recomputed on both gaining and losing focus.
            reCalculateProfit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics session calls are paired: onResume reports the start and onPause reports the
        // end.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    public void goBack(View view) {
        this.finish();
    }

    /**
     * Requires a name; only an exactly empty name is refused, so whitespace passes. Prices go to
     * the Product as floats and the stepper value becomes the stock balance.
     */
    public void saveProduct(View view) {
        if (txtProduct.getText().toString().equals("")) {
            Toast.makeText(this, "请输入商品名称", Toast.LENGTH_LONG).show();
            return;
        }

        Product product = new Product();
        product.proName = txtProduct.getText().toString();
        product.proPy = PinyinUtils.getFirstSpell(product.proName);
        product.proType = proType;
        // Empty prices become "0.00" in the view itself; other text that is not a number is saved
        // as 0.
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
        product.currency = currency;
        product.sellPrice = (float) NumberText.parse(txtSellPrice.getText().toString());
        product.agentPrice = (float) NumberText.parse(txtAgentPrice.getText().toString());
        product.proIcon = proIcon;
        product.barCode = barCode;
        product.balance = txtAmount.getValue();

        // The id returned by the database is written back so the returned Product carries it.
        product.productId = ProductDBManager.getInstance().saveProduct(product, this);

        //发送广播
        Intent intent = new Intent();
        // Any receiver registered for this action is notified that a product was added.
        intent.setAction("com.ralrotor.minierp.newproduct");
        this.sendBroadcast(intent);

        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // The caller gets the whole Product as a Serializable under "product" with RESULT_OK.
        bundle.putSerializable("product", product);

        i.putExtras(bundle);
        setResult(RESULT_OK, i);

        this.finish();
    }

    /**
     * Lists the currencies from ConfigData and preselects the current one; if it is not in the
     * list, index 0 is preselected.
     */
    public void showCurrencyPicker(View view) {
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        final ArrayList<String> options = new ArrayList<String>();
        ArrayList<String> currencyList = new ArrayList<String>();
        ConfigData.getCurrencyList(currencyList, this);
        int strIndex = 0;
        for (int i = 0; i < currencyList.size(); i++) {
            String str = currencyList.get(i);
            if (str.equals(currency)) {
                strIndex = i;
            }
            options.add(str);
        }
        pvOptions.setPicker(options);
        pvOptions.setTitle("");
        //设置是否循环滚动
        pvOptions.setCyclic(false, true, true);
        //设置初始位置
        pvOptions.setSelectOptions(strIndex, 1, 1);
        //设置选择监听
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                currency = options.get(options1);
                // Labels, rate tip and profit are all refreshed, because the rate depends on the
                // currency.
                lbCurrency.setText(currency);
                lbBuyPrice.setText("[参考]进价(" + currency + ")");
                lbShipCost.setText("[参考]其他成本(" + currency + ")");
                lbRateTip.setText("其他成本包括预估的快递费等。1" + currency + "兑人民币" + String.format("%.2f", ConfigData.getRateByCurrency(currency, NewProduct.this)) + "。");
                reCalculateProfit();
            }
        });
        pvOptions.show();
    }

    /**
     * Lists the types from the database and preselects the one whose name equals the current
     * label, falling back to index 0.
     */
    public void showTypePicker(View view) {
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        final ArrayList<String> options = new ArrayList<String>();
        final ArrayList<ProductType> types = new ArrayList<ProductType>();
        DBManager.getInstance().getProductTypes(types, this);
        int strIndex = 0;
        for (int i = 0; i < types.size(); i++) {
            String str = types.get(i).typeName;
            if (str.equals(lbType.getText().toString())) {
                strIndex = i;
            }
            options.add(str);
        }
        pvOptions.setPicker(options);
        pvOptions.setTitle("");
        //设置是否循环滚动
        pvOptions.setCyclic(false, true, true);
        //设置初始位置
        pvOptions.setSelectOptions(strIndex, 1, 1);
        //设置选择监听
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String typeName = options.get(options1);
                // The chosen name is mapped back to its id; if names repeat, the last match wins.
                for (int i = 0; i < types.size(); i++) {
                    ProductType type = types.get(i);
                    if (type.typeName.equals(typeName)) {
                        proType = type.typeId;
                    }
                }
                lbType.setText(typeName);
            }
        });
        pvOptions.show();
    }

    public void scanBarCode(View view) {
        Intent openCameraIntent = new Intent(this, CodeScanActivity.class);
        // Request code 2 is the one onActivityResult matches for scan results.
        startActivityForResult(openCameraIntent, 2);
    }

    /**
     * Picks one image, decodes a downsampled bitmap sized to imgIcon, writes it as PNG and shows
     * it.
     */
    public void selectImage(View view) {
        AndroidImagePicker.getInstance().pickSingle(this, false, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                if (items != null && items.size() > 0) {
                    for (ImageItem imageItem : items) {
                        try {
                            // The target size is the view's laid-out size; if both sides are 0 or
                            // less, the image is decoded at full size.
                            int deviceWidth = imgIcon.getWidth();
                            int deviceHeight = imgIcon.getHeight();
                            //加载图片选项，inJustDecodeBounds设true时只读取图片尺寸
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageItem.path, options);
                            int imageWidth = options.outWidth;
                            int imageHeight = options.outHeight;
                            int scaleFactor;
                            //计算需要的缩放比例
                            if (deviceWidth <= 0 && deviceHeight <= 0)
                                scaleFactor = 1;
                            else
                                scaleFactor = Math.min(imageWidth / deviceWidth, imageHeight / deviceHeight);
                            // The second decode loads pixels, this time using the sample size.
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = scaleFactor;
                            //设置purgeable为true, android系统层面上， 当内存不足时，BitmapFactory创建的bitmap会自动释放。
                            options.inPurgeable = true;
                            //对图片进行压缩
                            Bitmap bitmap = BitmapFactory.decodeFile(imageItem.path, options);
                            // The name is a second-resolution timestamp, e.g.
                            // "20240101120000.png".
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            // Only the file name is stored, not the path. Two picks within the
                            // same second write the same file. proIcon takes it only once the file
                            // is written.
                            String name = formatter.format(curDate) + ".png";
                            //定义图片文件存储路径 MiniERP/时间戳.png，Android 10 起在应用自己的外部目录下
                            File dir = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q ? new File(Environment.getExternalStorageDirectory(), "MiniERP") : new File(getExternalFilesDir(null), "MiniERP");
                            dir.mkdirs();
                            File icon = new File(dir, name);
                            try (FileOutputStream out = new FileOutputStream(icon)) {
                                // A failed compress is turned into an exception, so proIcon is not
                                // set and the preview is not changed.
                                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                                    throw new IOException("icon not written: " + icon);
                                }
                            }
                            proIcon = name;

                            imgIcon.setImageBitmap(bitmap);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan that returns RESULT_OK changes the bar code; a cancelled scan leaves the
        // label and field as they were.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The scanner returns the code as the "result" string extra.
                String scanResult = bundle.getString("result");
                lbBarCode.setText(scanResult);
                barCode = scanResult;
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }
}
