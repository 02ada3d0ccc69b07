/*
 * Packs the app database file "minierp.db" and the product pictures it refers to into one zip
 * archive named daigou.dgzs, then gives the archive to the user. doBackup picks the route by
 * Android version. Below Q, doLegacyBackup writes the archive to the root of external storage, and
 * finishBackupAndShare opens a share chooser for it. On Q and later, chooseBackupDir asks for a
 * folder, onActivityResult keeps its tree URI in safBackupDirUri, and doSafBackup zips into the
 * cache directory and then copies the bytes into a new document in that folder. Both routes zip on
 * a worker thread, share addProductPictures and the dialog field, and report failures through
 * showBackupError.
 */
package com.ralrotor.minierp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.model.Product;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * The save button is both the trigger and the status display: its label is rewritten to show
 * progress, success or failure.
 */
public class DataBackup extends BaseSwipeActivity {

    /**
     * Kept as a field so that hideProgressDialog can close, from the worker threads, the dialog
     * that showProgressDialog opened.
     */
    private ProgressDialog dialog;
    private Button btnSave;

    /** Android 10+ 备份目录选择请求码 */
    private static final int REQ_PICK_DIR = 2001;

    /** Android 10+ 保存选中的备份目录 URI */
    private Uri safBackupDirUri;

    /**
     * On Q and later the prompt and the button label describe picking a folder, because the backup
     * there goes to a folder the user chooses rather than to the storage root.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btnSave = findViewById(R.id.btnSave);
        // The button takes focus, and the soft keyboard stays hidden because this screen has no
        // text input.
        btnSave.requestFocus();

        TextView tv = findViewById(R.id.backuplocation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tv.setText("选择备份目录，数据将备份到该目录下名为 'daigou.dgzs' 的文件中。");
            btnSave.setText("选择备份目录");
        } else {
            tv.setText("数据将备份到手机 sdcard 根目录下名为 'daigou.dgzs' 的文件中。");
        }
    }

    private void hideProgressDialog(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showProgressDialog(){
        dialog = ProgressDialog.show(this, null, "正在打包备份，请稍候...", true, false); //后面两个参数是说ProgressDialog不显示进度和不设置可否点击取消
    }

    /**
     * Click handler for btnSave. On Q and later it only opens the folder picker and returns, and
     * the backup itself starts later from onActivityResult.
     */
    public void doBackup(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 调用系统文件选择器选择备份目录，随后在 onActivityResult 中处理
            chooseBackupDir();
        } else {
            doLegacyBackup();
        }
    }

    /**
     * Android 10+：调用 SAF 目录选择器，选择备份文件保存位置
     */
    private void chooseBackupDir(){
        // ACTION_OPEN_DOCUMENT_TREE returns a tree URI for a whole folder. The persistable flag
        // lets onActivityResult take a lasting grant on it.
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        pick.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(pick, REQ_PICK_DIR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQ_PICK_DIR goes on. A cancelled picker leaves the button
        // as it was, and no backup runs.
        if(requestCode == REQ_PICK_DIR && resultCode == RESULT_OK){
            safBackupDirUri = data.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Keeps read and write access to the chosen folder beyond this activity, so the
                // URI can still be used after the picker has closed.
                getContentResolver().takePersistableUriPermission(
                        safBackupDirUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // 选好目录后立刻执行 SAF 备份逻辑
            doSafBackup();
        }
    }

    /**
     * Android 9 及以下：直接写入 sdcard 的备份逻辑
     */
    private void doLegacyBackup(){
        // The button is disabled so that a second tap cannot start another thread writing the same
        // archive. Nothing in this class enables it again.
        btnSave.setText("正在备份...");
        btnSave.setEnabled(false);

        showProgressDialog();

        new Thread(() -> {
            try{
                ZipParameters zp = new ZipParameters();
                // 8：DEFLATE 压缩，5：普通压缩级别
                zp.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                zp.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

                // Any earlier archive is deleted first, so that ZipFile starts from an empty file
                // and holds only the entries added below.
                File file = new File(Environment.getExternalStorageDirectory(), "daigou.dgzs");
                if (file.exists()) {
                    file.delete();
                }
                ZipFile zipfile = new ZipFile(file);

                // 添加数据库文件到压缩包
                String dbPath = getApplicationContext().getDatabasePath("minierp.db").getAbsolutePath();
                File dbFile = new File(dbPath);
                // The database enters the archive under its file name, which is the name
                // DataRestore looks for when it picks out the database.
                zipfile.addFile(dbFile, zp);

                // Below Q, pictures are read from the MiniERP folder at the storage root. This is
                // the same folder DataRestore writes pictures back to on these versions.
                addProductPictures(zipfile, zp, new File(Environment.getExternalStorageDirectory(), "MiniERP"));

                // This still runs on the worker thread. finishBackupAndShare posts the label
                // change to the UI thread and starts the chooser itself.
                finishBackupAndShare(file);
            } catch (ZipException e) {
                showBackupError(e);
            }
        }).start();
    }

    /**
     * Android 10+：使用 SAF 将备份文件写入用户选中的备份目录
     */
    private void doSafBackup(){
        btnSave.setText("正在备份...");
        btnSave.setEnabled(false);

        showProgressDialog();

        new Thread(() -> {
            try{
                // 先在 app 私有缓存目录压缩备份文件
                File zipFile = new File(getCacheDir(), "daigou.dgzs");
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                ZipParameters zp = new ZipParameters();
                zp.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                zp.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
                ZipFile zf = new ZipFile(zipFile);
                String dbPath = getApplicationContext().getDatabasePath("minierp.db").getAbsolutePath();
                zf.addFile(new File(dbPath), zp);
                // On Q and later, pictures come from MiniERP under the app-specific external files
                // directory, which matches where DataRestore puts them on these versions.
                addProductPictures(zf, zp, new File(getExternalFilesDir(null), "MiniERP"));

                // 通过 SAF 在用户选择的目录中创建目标文件，并复制
                Uri docUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // createDocument needs the document URI of the folder itself as the parent, so
                    // it is built from the tree URI and the tree's document ID.
                    Uri treeDocUri = DocumentsContract.buildDocumentUriUsingTree(
                            safBackupDirUri,
                            DocumentsContract.getTreeDocumentId(safBackupDirUri));
                    docUri = DocumentsContract.createDocument(
                            getContentResolver(),
                            treeDocUri,
                            "application/octet-stream",
                            "daigou.dgzs");
                }
                // Copies in 8 KB chunks. The stream is closed before completion is shown, so all
                // bytes have been handed to the provider by then.
                try (InputStream is = new FileInputStream(zipFile);
                     OutputStream os = getContentResolver().openOutputStream(docUri)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                }

                // Unlike the legacy route, no share chooser opens here. Success shows only as the
                // new button label.
                hideProgressDialog();
                runOnUiThread(() -> btnSave.setText("备份完成"));

            } catch (Exception e) {
                showBackupError(e);
            }
        }).start();
    }

    /**
     * Loads every product through DBManager. Each proIcon that names an existing file in picDir is
     * added to the archive under its file name. A product with a null or empty proIcon, or whose
     * file is missing, is skipped without any message.
     */
    private void addProductPictures(ZipFile zipfile, ZipParameters zp, File picDir) throws ZipException {
        ArrayList<Product> plist = new ArrayList<>();
        DBManager.getInstance().getAllProducts(plist, this);
        for (Product pItem: plist) {
            if (pItem.proIcon == null || pItem.proIcon.equals("")) continue;

            File pic = new File(picDir, pItem.proIcon);
            if (pic.exists()) {
                zipfile.addFile(pic, zp);
            }
        }
    }

    private void finishBackupAndShare(File zipFile){
        hideProgressDialog();
        // 只有UI线程才能更新UI
        runOnUiThread(()->{
            btnSave.setText("备份完成");
        });

        // 启动分享选项界面
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(this, "com.ralrotor.minierp.fileprovider", zipFile);
            // 给目标应用一个临时授权
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(zipFile);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("application/x-zip-compressed");
        // The chooser lets the user pick which app receives the archive, for example to store it
        // elsewhere.
        startActivity(Intent.createChooser(shareIntent, "数据备份"));
    }

    /**
     * Logs the stack trace, closes the dialog, and on the UI thread shows the exception message
     * and the failure label. The button stays disabled, so another attempt means reopening the
     * screen.
     */
    private void showBackupError(Exception ex){
        ex.printStackTrace();

        hideProgressDialog();
        runOnUiThread(()->{
            Toast.makeText(DataBackup.this, "备份失败：" + ex.getMessage(), Toast.LENGTH_LONG).show();
            btnSave.setText("备份失败");
        });

    }

    /**
     * Click handler for the back button. It closes this screen without touching any backup that is
     * still running.
     */
    public void goBack(View view){ finish(); }

    /**
     * Returning false means no options menu is shown for this screen.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

}
