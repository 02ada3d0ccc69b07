/*
 * Lets the user view and edit the exchange rate of the currently selected currency, which is kept
 * in ConfigData, and switch currencies with a picker. refreshDisplay draws the currency code, its
 * rate and the label from ConfigData, so both onCreate and a picker selection call it. MyWatcher
 * normalises the rate field as focus moves. saveCurrency parses the field and writes the rate back
 * for the current currency before closing.
 */
package com.ralrotor.minierp.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.config.ConfigData;
import com.ralrotor.minierp.util.ClearEditText;
import com.ralrotor.minierp.util.NumberText;

import java.util.ArrayList;
import java.util.Locale;

public class CurrencyRate extends BaseSwipeActivity {
    private Button btnSave;
    private ClearEditText txtBuyPrice;
    private TextView lbBuyPrice;
    private TextView lbCurrency;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_rate);
        // 设定不自动弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        lbCurrency=findViewById(R.id.lbCurrency);
        lbBuyPrice=findViewById(R.id.lbBuyPrice);
        txtBuyPrice=findViewById(R.id.txtBuyPrice);

        btnSave=findViewById(R.id.btnSave);

        // Focus goes to the button so the rate field starts unfocused; MyWatcher is attached
        // afterwards, so this move does not trigger its handler.
        btnSave.requestFocus();
        txtBuyPrice.setOnFocusChangeListener(new MyWatcher(txtBuyPrice));

        refreshDisplay();
    }
    private void refreshDisplay()
    {
        lbCurrency.setText(ConfigData.currency);
        // Locale.US forces a '.' decimal separator whatever the device locale, e.g. a rate of 7.1
        // shows as "7.100".
        txtBuyPrice.setText(String.format(Locale.US, "%.3f",ConfigData.getRateByCurrency(ConfigData.currency, this)));

        // The label reads as one unit of the chosen currency in yuan, e.g. "1USD兑人民币".
        lbBuyPrice.setText("1"+ConfigData.currency+"兑人民币");
    }
    public void goBack(View view)
    {
        finish();
    }
    public void saveCurrency(View view)
    {
        // An empty field is saved as 0; NumberText counts any other unreadable text as 0 too.
        if (txtBuyPrice.getText().toString().equals(""))
        {
            txtBuyPrice.setText("0.00");
        }
        // The parsed value is narrowed to float before being stored as the rate of
        // ConfigData.currency.
        float rate = (float) NumberText.parse(txtBuyPrice.getText().toString());
        ConfigData.updateRate(ConfigData.currency, rate, this);
        finish();
    }

    @Override
        public boolean onCreateOptionsMenu(Menu menu) {

            // Returning false keeps the options menu from being shown.
            return false;
    }
    // 选择货币
    public void showCurrencyPicker(View view )
    {
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        final ArrayList options=new ArrayList();
        ArrayList<String> currencyList=new ArrayList<String>();

        ConfigData.getCurrencyList(currencyList, this);
        // Starts on the current currency; if it is not in the list the picker opens on the first
        // entry, and with repeated entries the last match wins.
        int selectindex=0;
        for (int i=0;i<currencyList.size();i++)
        {
            String currency = currencyList.get(i);
            if (currency.equals(ConfigData.currency))
            {
                selectindex=i;
            }
            options.add(currency);
        }
        pvOptions.setPicker(options);//一级选择器
        pvOptions.setTitle("");
        pvOptions.setCyclic(false, true, true);

        pvOptions.setSelectOptions(selectindex,1,1);

        // 设定显示
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // 保存货币

                ConfigData.updateCurrency((String)options.get(options1), CurrencyRate.this);

                // 更新显示
                refreshDisplay();
            }
        });
        pvOptions.show();
    }

    /**
     * On blur, normalizes the text to three decimals, or "0.00" when blank. On focus, clears a
     * zero, negative or unreadable value so the user types fresh.
     */
    class MyWatcher implements View.OnFocusChangeListener
    {
        private ClearEditText editText;

        public MyWatcher(ClearEditText editText){
            this.editText=editText;
        }

        private boolean isEmpty(String text) {
            return text == null || "".equals(text.trim());
        }
        private String trim(Object obj) {
            return obj == null ? "" : obj.toString()
                    .trim();
        }



        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Leaving the field, e.g. "12.5" becomes "12.500" and blank text becomes "0.00".
            if(!hasFocus){  //失去焦点
                String s = trim(editText.getText());
                if(!isEmpty(s)){
                    double num= NumberText.parse(s);
                    editText.setText(String.format(Locale.US, "%.3f",num));
                }else{
                    editText.setText("0.00");
                }
                editText.setClearIconVisible(false);
            }
            else {  //得到焦点
                String s=trim(editText.getText());
                if (!isEmpty(s))
                {
                    if (NumberText.parse(s) <=0)
                    {
                        editText.setText("");
                    }
                }
                // The clear icon is shown only while text remains, so after a cleared zero it
                // stays hidden.
                editText.setClearIconVisible(editText.getText().length() > 0);
            }
        }
    }
}
