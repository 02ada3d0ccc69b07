/*
 * Takes a category name and stores it through ProductDBManager, refusing empty names and names
 * that checkTypeExists reports as present. On success it returns RESULT_OK with an empty intent
 * and finishes, so the caller learns only that a type was added.
 */
package com.ralrotor.minierp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.ProductDBManager;
import com.ralrotor.minierp.model.ProductType;
import com.ralrotor.minierp.util.ClearEditText;
import com.umeng.analytics.MobclickAgent;

public class NewType extends Activity {
    private Button btnSave;
    private ClearEditText txtTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_type);

        // The name field is the view with id nickName.
        txtTypeName = findViewById(R.id.nickName);
        btnSave = findViewById(R.id.btnSave);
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
     * Save handler: the empty check runs first, then the duplicate check; each shows a toast and
     * returns without saving. The name is stored exactly as typed, without trimming.
     */
    public void saveCustomer(View view) {
        String typeName = txtTypeName.getText().toString();
        if (typeName.equals("")) {
            Toast.makeText(this, "请输入分类名", Toast.LENGTH_LONG).show();
            return;
        }

        if (ProductDBManager.getInstance().checkTypeExists(typeName, this)) {
            Toast.makeText(this, "同名分类已经存在", Toast.LENGTH_LONG).show();
            return;
        }

        ProductType type = new ProductType();
        type.typeName = typeName;

        //新增商品分类
        ProductDBManager.getInstance().saveType(type, this);

        Intent i = new Intent();
        // No data is attached to the result, so the caller must reload types to see the new one.
        setResult(RESULT_OK, i);

        this.finish();
    }
}
