/*
 * Restores data from a daigou.dgzs archive made by DataBackup. It extracts the archive to a
 * temporary folder, copies minierp.db over the app database and every other file into the pictures
 * folder, then sends refresh broadcasts. The source arrives in one of three ways: as the data URI
 * of the launching intent, from FileBrowserActivity below Q (a path in sourceFile), or from the
 * system document picker on Q and later (a URI in sourceUri). onActivityResult stores the source
 * and changes the button label. doRestore reads that label, treating "选择文件" as "nothing chosen
 * yet" and any other text as "ready to restore". Extraction and copying run on a worker thread,
 * and results come back through runOnUiThread.
 */
package com.ralrotor.minierp.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.dialog.CustomDialog;
import com.ralrotor.minierp.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class DataRestore extends BaseSwipeActivity {
    /**
     * Filesystem path of the archive, used by the extraction route below Q. It starts as an empty
     * string, not null.
     */
    private String sourceFile;
    /**
     * Content URI of the archive. The extraction route on Q and later opens it through the
     * ContentResolver.
     */
    private Uri sourceUri;
    private ProgressDialog dialog;

    private Button btnSave;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btnSave = findViewById(R.id.btnSave);
        btnSave.requestFocus();

        sourceFile = "";
        // 是否是从外部APP启动的数据恢复
        Uri fileuri = getIntent().getData();
        if (fileuri != null) {
            String fileName = fileuri.getPath();
            final TextView tv = findViewById(R.id.txtPrompt);
            File file = new File(fileName);
            // If the path is not a readable local file, lastModified returns 0, and the prompt
            // then shows the epoch in the local time zone.
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(file.lastModified());
            tv.setText("从文件 " + fileName + " 中恢复数据，数据备份时间：" + sdf.format(c.getTime()));
            btnSave.setText("开始恢复");

            sourceFile = fileName;
            sourceUri = fileuri;
        }
    }

    private void hideProgressDialog(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showProgressDialog(){
        dialog = ProgressDialog.show(this, null, "正在恢复数据，请稍候...", true, false); //后面两个参数是说ProgressDialog不显示进度和不设置可否点击取消
    }

    /**
     * Click handler for btnSave. The label decides whether a source still has to be chosen or the
     * restore should start.
     */
    public void doRestore(View view) {
        if (btnSave.getText().equals("选择文件")) {
            // btnSave是按钮的Id，这里看起来有些勉强
            browseFile(view);
        } else {
            // The button stays disabled afterwards, whether the restore succeeds or fails, so each
            // visit runs at most one restore.
            btnSave.setText("正在恢复...");
            btnSave.setEnabled(false);
            // 显示等待进度条
            showProgressDialog();

            new Thread(new Runnable() {
                public void run() {
                    try{
                        // 解压文件
                        File parentPath = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On Q and later the archive is read as a stream, because a document
                            // from the picker may have no filesystem path.
                            InputStream is = getContentResolver().openInputStream(sourceUri);
                            // Extraction goes to tmp/restore under the app-specific external files
                            // directory. Its files are deleted first so that leftovers from an
                            // earlier restore are not copied in as well.
                            parentPath = new File(getExternalFilesDir("tmp"), "restore");
                            if(! parentPath.exists()) parentPath.mkdirs();

                            for( File f:parentPath.listFiles() ){
                                f.delete();
                            }

                            try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {
                                // The trailing separator makes the prefix test exact. For example,
                                // an entry "../minierp.db" resolves to .../tmp/minierp.db, which
                                // does not start with .../tmp/restore/, so it is skipped, and
                                // neither does a sibling folder such as .../tmp/restore2.
                                String basePath = parentPath.getCanonicalPath() + File.separator;
                                ZipEntry ze;
                                while ((ze = zis.getNextEntry()) != null) {
                                    if (ze.isDirectory()) continue;

                                    // No parent folders are created here. An entry inside a
                                    // subfolder therefore makes FileOutputStream throw, and the
                                    // whole restore ends in the catch block.
                                    File outFile = new File(parentPath, ze.getName());
                                    // 跳过解压后会落到目标目录之外的条目
                                    if (!outFile.getCanonicalPath().startsWith(basePath)) continue;

                                    try (FileOutputStream out = new FileOutputStream(outFile)) {
                                        byte[] buffer = new byte[4096];
                                        int count;
                                        while ((count = zis.read(buffer)) > 0) {
                                            out.write(buffer, 0, count);
                                        }
                                    }
                                    // Closing the entry moves the stream to the end of the current
                                    // entry before getNextEntry reads the next header.
                                    zis.closeEntry();
                                }
                            }
                            // ZipInputStream reads a file that is no zip as one without entries
                            if (parentPath.list().length == 0) throw new ZipException("不是合法的备份文件");
                        } else {
                            // Below Q, zip4j opens the archive by path and reads entry names as
                            // GBK. The validity check rejects a file that is not a zip before the
                            // temporary folder is emptied.
                            ZipFile file = new ZipFile(sourceFile);
                            file.setFileNameCharset("GBK");
                            if( !file.isValidZipFile()){
                                throw new ZipException("不是合法的备份文件");
                            }
                            // Below Q, the temporary folder is MiniERP/tmp at the storage root.
                            // This is a subfolder of the pictures folder, but only its own
                            // contents are scanned later.
                            parentPath =new File(Environment.getExternalStorageDirectory().getPath()+
                                    "/MiniERP/tmp");
                            if(! parentPath.exists()) parentPath.mkdirs();

                            File[] rmFiles = parentPath.listFiles();
                            for( File f:rmFiles ){
                                f.delete();
                            }
                            // The same prefix test as in the stream route. Entries whose resolved
                            // path leaves parentPath are never extracted.
                            String legacyBasePath = parentPath.getCanonicalPath() + File.separator;
                            List<?> fileHeaders = file.getFileHeaders();
                            for (Object o : fileHeaders) {
                                FileHeader fh = (FileHeader) o;
                                File outFile = new File(parentPath, fh.getFileName());
                                // 跳过解压后会落到目标目录之外的条目
                                if (!outFile.getCanonicalPath().startsWith(legacyBasePath)) continue;
                                // zip4j rebuilds the path of the entry under parentPath, so
                                // entries in subfolders end up in directories that the copy loop
                                // skips.
                                file.extractFile(fh, parentPath.getAbsolutePath());
                            }
                        }

                        // 遍历所有文件
                        File[] fileList = parentPath.listFiles();
                        for(File f: fileList){
                            if (f.isDirectory()) continue;
                            String fileName = f.getName();
                            // The extracted database is copied byte for byte over the app's
                            // database file at the path getDatabasePath gives.
                            if (fileName.equals("minierp.db")) {
                                String dbPath = getApplicationContext().getDatabasePath("minierp.db").getAbsolutePath();
                                copyfile(f.getAbsolutePath(), dbPath);
                                continue;
                            }
                            // The pictures folder matches the one DataBackup reads from: MiniERP
                            // at the storage root below Q, and MiniERP under the app-specific
                            // external files directory from Q on. A file with the same name is
                            // overwritten.
                            File picDir = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new File(Environment.getExternalStorageDirectory(), "MiniERP") : new File(getExternalFilesDir(null), "MiniERP");
                            picDir.mkdirs();
                            File picfile = new File(picDir, fileName);
                            copyfile(f.getAbsolutePath(), picfile.getAbsolutePath());
                        }

                        hideProgressDialog();

                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                btnSave.setText("恢复完成");
                                // 发新订单的广播
                                Intent neworder = new Intent();
                                neworder.setAction("com.ralrotor.minierp.neworder");
                                DataRestore.this.sendBroadcast(neworder);
                                //发客户信息更新的广播
                                Intent newcust = new Intent();
                                newcust.setAction("com.ralrotor.minierp.newcustomer");
                                DataRestore.this.sendBroadcast(newcust);
                                //发产品更新的广播
                                Intent newpro = new Intent();
                                newpro.setAction("com.ralrotor.minierp.newproduct");
                                DataRestore.this.sendBroadcast(newpro);
                                // 发积分变化的广播
                                Intent pch = new Intent();
                                pch.setAction("com.ralrotor.minierp.PointChange");
                                DataRestore.this.sendBroadcast(pch);

                                // 弹出对话框
                                CustomDialog.Builder builder = new CustomDialog.Builder(DataRestore.this);
                                builder.setTitle("数据恢复");
                                builder.setMessage("数据恢复完成。");

                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {}});

                                builder.create().show();
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hideProgressDialog();
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                Toast.makeText(DataRestore.this, "数据恢复出错:" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                btnSave.setText("恢复失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    public void browseFile(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Intent intent= new Intent("com.ralrotor.minierp.FileBrowse.SELECT_FILE_ACTION", null, DataRestore.this,
                    FileBrowserActivity.class);
            intent.putExtra("com.ralrotor.minierp.FileBrowse.directoryPath", "/sdcard");
            intent.putExtra("com.ralrotor.minierp.FileBrowse.filterExtension", ".dgzs");//过滤文件格式
            startActivityForResult(intent, 3);
        } else {
            Intent chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            chooseFile.setType("*/*");
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"application/octet-stream"});
            startActivityForResult(chooseFile, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result from FileBrowserActivity. The chosen path and its modification time fill the
        // prompt, and the new label tells doRestore that a source exists.
        if(requestCode==3 && resultCode == RESULT_OK)
        {
            sourceFile = data.getStringExtra("com.ralrotor.minierp.FileBrowse.filePathRet");
            TextView tv = findViewById(R.id.txtPrompt);
            File file = new File(sourceFile);
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(file.lastModified());
            tv.setText("从文件 " + sourceFile + " 中恢复数据，数据备份时间：" + sdf.format(c.getTime()));
            btnSave.setText("开始恢复");
        }

        // Result from the system picker. A null URI leaves the earlier state and the label
        // unchanged.
        if(requestCode==1001 && resultCode == RESULT_OK) {
            TextView tv = findViewById(R.id.txtPrompt);
            Uri u = data.getData();
            if (u != null) {
                // A document picked through ACTION_OPEN_DOCUMENT can keep a persistable read
                // grant, and that grant is taken here so the worker thread can still open it
                // later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getContentResolver().takePersistableUriPermission(
                            u,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                sourceUri = u;

                String displayName = null;

                // The display name is queried only for the prompt. If the provider returns no
                // cursor or no row, the prompt shows "null" as the name.
                Cursor cursor = getContentResolver().query(u, null, null, null, null);
                if(cursor != null){
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if(cursor.moveToFirst()){
                        displayName =  cursor.getString(index);
                    }
                    cursor.close();
                }
                tv.setText("从文件 " + displayName + " 中恢复数据");
                btnSave.setText("开始恢复");
            }
        }
    }

    /**
     * Copies fromFile to toFile in 1 KB chunks. FileOutputStream truncates an existing target, and
     * it throws IOException if the parent folder of the target does not exist.
     */
    private void copyfile(String fromFile, String toFile) throws IOException{
        try (InputStream input = new FileInputStream(fromFile);
             OutputStream output = new FileOutputStream(toFile)) {
            int t;
            byte[] buf = new byte[1024];
            while((t=input.read(buf))>0)
            {
                output.write(buf,0,t);
            }
            output.flush();
        }
    }

    /**
     * Click handler for the back button. A restore thread that is already running keeps going
     * after the screen closes.
     */
    public void goBack(View view){ finish(); }

    /**
     * Returning false means no options menu is shown for this screen.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

}
