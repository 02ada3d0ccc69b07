/*
 * Moves a user's data backup from the server onto this device, replacing the local database and
 * images. doMoveData opens LogonActivity, and the token it returns drives checkData; a found
 * backup shows a confirm dialog, and confirming calls downloadFile. Network callbacks never touch
 * views. They post Messages to the handler field, which updates the button, progress bar and
 * dialogs, and calls copyFileToApp once the download ends. downloadFile and copyFileToApp must
 * agree on the MiniERP folder and on both file names, because one writes them and the other reads
 * them.
 */
package com.ralrotor.minierp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.custom.dialog.CustomDialog;
import com.ralrotor.minierp.R;
import com.ralrotor.minierp.db.DBManager;
import com.ralrotor.minierp.http.DataManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class MoveData extends BaseSwipeActivity {
    /**
     * Logon token returned by LogonActivity; checkData sends it to the server and also shows it on
     * the button while checking.
     */
    private String token;
    private ProgressBar progressBar;
    private Button btnSave;

    /**
     * The token starts as an empty string rather than null and is replaced on each successful
     * logon.
     */
    public MoveData() {
        token = "";
    }

    /**
     * Receives every callback result by msg.what: 0 is an error with "reason", 1 is a found backup
     * with "time", "datafile" and "imgfile", 2 means the download finished, and 3 is progress with
     * "progress". Built with no Looper argument, it runs handleMessage on the thread that created
     * the activity, so views are only touched there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                String error = bundle.getString("reason");
                showMessage(error);
                // A failed check or download can be tried again.
                btnSave.setEnabled(true);
                btnSave.setText("开始移植");
            }
            else if(msg.what==1) {
                Bundle bundle = msg.getData();
                String time = bundle.getString("time");
                String datafile = bundle.getString("datafile");
                String imgfile = bundle.getString("imgfile");
                CustomDialog.Builder dlg = new CustomDialog.Builder(MoveData.this);
                dlg.setTitle("移植数据");
                dlg.setMessage("您苹果版的数据备份于 " +time+"，移植数据将完全覆盖本机的数据，您真的要移植吗？");
                // Confirming starts the download; nothing local changes until copyFileToApp runs
                // after it completes.
                dlg.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                downloadFile(datafile,imgfile);
                            }
                        });
                dlg.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling only resets the label; no file is fetched, and a new attempt
                        // starts again from logon.
                        btnSave.setText("开始移植");
                    }
                });
                dlg.create().show();
            }
            else if(msg.what==2) {
                // Copy and unzip run right here inside handleMessage, so they finish before the
                // progress bar is hidden and the result label is set.
                boolean done = copyFileToApp();
                Log.e("MoveData","文件下载完毕。");
                progressBar.setVisibility(View.INVISIBLE);
                btnSave.setText(done ? "移植完成" : "移植失败");
            }
            else if(msg.what==3) {
                Bundle dataprogress = msg.getData();
                int percent = dataprogress.getInt("progress");
                // The bar stays hidden until the first progress message; with max 100, a value of
                // 45 fills 45 percent.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(percent);
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movedata);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        progressBar=findViewById(R.id.progressBar);
        // Max is 100 so the downloadProgress values can be set on the bar unchanged as
        // percentages.
        progressBar.setMax(100);

        btnSave=findViewById(R.id.btnSave);

    }

    /**
     * Replaces minierp.db with the downloaded copy, then unpacks the image archive. This reads
     * from the folder downloadFile writes to, so both places must choose the same path. Returns
     * false when either step failed (its error is shown).
     */
    private boolean copyFileToApp() {
        // Below Android 10 the folder is MiniERP at the root of shared external storage; from
        // Android 10 on it is MiniERP inside this app's own external files directory.
        File storage = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            storage = new File(Environment.getExternalStorageDirectory(), "MiniERP");
        } else {
            storage = new File(getExternalFilesDir(null), "MiniERP");
        }
        File datafromios = new File(storage,"datafromios.db");
        File imgfromios = new File(storage,"imgfromios.zip");

        //将数据库复制到APP的下面
        String targetfile = getApplicationContext().getDatabasePath("minierp.db").getAbsolutePath();
        try {
            // FileOutputStream truncates minierp.db first, so the old database is overwritten in
            // place. If datafromios.db is missing, the FileNotFoundException lands in the catch
            // below and nothing is broadcast.
            copyfile(datafromios.getAbsolutePath(), targetfile);
            // Runs only after the copy finished without an exception; anything it throws is shown
            // and makes the method return false.
            DBManager.getInstance().dealDateFromIOS(this);

            //解压图片包
            if(imgfromios.exists()) {
                // Without an image archive this step is skipped and the import still counts as
                // done; storage is recomputed here to the same folder chosen above.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    storage = new File(Environment.getExternalStorageDirectory(), "MiniERP");
                } else {
                    storage = new File(getExternalFilesDir(null), "MiniERP");
                }

                if(storage.exists()==false){
                    storage.mkdirs();
                }

                ZipFile zipFile=new ZipFile(imgfromios);
                String basePath = storage.getCanonicalPath();
                // Every entry is checked before anything is written: its path under storage is
                // made canonical, which resolves ".." and links, and it must equal the folder or
                // lie inside it. For example, "img/a.png" becomes <storage>/img/a.png and passes,
                // while "../a.png" resolves to the parent folder and throws.
                for (Object header : zipFile.getFileHeaders()) {
                    String entryName = ((FileHeader) header).getFileName();
                    String entryPath = new File(storage, entryName).getCanonicalPath();
                    // Adding the separator stops a sibling folder such as MiniERP2 from passing a
                    // bare prefix match on MiniERP.
                    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                        throw new IOException("压缩包条目路径无效: " + entryName);
                    }
                }
                // Reached only when every entry passed, so one bad entry aborts the whole
                // extraction.
                zipFile.extractAll(storage.getAbsolutePath());
            }

        } catch (Exception e) {
            showMessage(e.getMessage());
            return false;
        }

        // Broadcasts run only on success, after both steps. The customer action is the one
        // NewCustomer sends after saving, so receivers registered for these three actions hear
        // that the data changed.
        Intent intent_order = new Intent();
        intent_order.setAction("com.ralrotor.minierp.neworder");
        sendBroadcast(intent_order);

        Intent intent_customer = new Intent();
        intent_customer.setAction("com.ralrotor.minierp.newcustomer");
        sendBroadcast(intent_customer);

        Intent intent_product = new Intent();
        intent_product.setAction("com.ralrotor.minierp.newproduct");
        sendBroadcast(intent_product);

        showMessage("移植完成");
        return true;
    }

    /**
     * Streams srFile into dtFile in 1024-byte chunks until read reports end of file.
     * Try-with-resources closes both streams even when a read or write fails, and the IOException
     * goes to the caller.
     */
    private void copyfile(String srFile, String dtFile) throws IOException {
        try (InputStream inputStream = new FileInputStream(srFile);
             OutputStream outputStream = new FileOutputStream(dtFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        }
    }

    private void downloadFile(String datafile, String imgfile){
        // Disabling blocks a second download while this one runs. Only an error message (what 0)
        // enables the button again, so after a successful import it stays disabled.
        btnSave.setEnabled(false);
        btnSave.setText("下载数据...");
        File storage = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            storage = new File(Environment.getExternalStorageDirectory(), "MiniERP");
        } else {
            storage = new File(getExternalFilesDir(null), "MiniERP");
        }
        // The folder is created before the download so move can write both files into it.
        if(storage.exists()==false){
            storage.mkdirs();
        }
        File datafromios = new File(storage,"datafromios.db");
        File imgfromios = new File(storage,"imgfromios.zip");

        try {
            // Each callback only packs its data into a Message for the handler, which does the
            // view work. datafile and imgfile are the server names from checkresult; the two paths
            // are where they are saved.
            DataManager.getInstance().move(datafile,imgfile,datafromios.getAbsolutePath(),imgfromios.getAbsolutePath(), new DataManager.ApiListener() {
                @Override
                public void downloadsuccess() {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);

                }

                @Override
                public void downloadProgress(int progress) {
                    Message message = new Message();
                    message.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putInt("progress",progress);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }

                @Override
                public void queryError(String reason) {
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", reason);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("reason", e.getMessage());
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * Asks the server whether a backup exists for the current token. A found backup arrives as
     * what 1 and leads to the confirm dialog; a failure arrives as what 0.
     */
    private void checkData(){
        btnSave.setText("检查数据:"+ token+"...");
        try {
            DataManager.getInstance().check(token, new DataManager.ApiListener() {
                @Override
                public void queryError(String reason) {
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", reason);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                @Override
                public void checkresult(String time, String datafile,String imgfile) {
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("time", time);
                    bundle.putString("datafile",datafile);
                    bundle.putString("imgfile",imgfile);
                    message.setData(bundle);
                    handler.sendMessage(message);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("reason", e.getMessage());
            message.setData(bundle);
            handler.sendMessage(message);
        }

    }

    public void goBack(View view){
        finish();
    }

    /**
     * Request code 1 is the one onActivityResult waits for, so the import starts only after a
     * successful logon.
     */
    public void doMoveData(View view) {
        Intent intent_logon = new Intent(MoveData.this,LogonActivity.class);
        startActivityForResult(intent_logon,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled logon, or any other request code, leaves everything unchanged.
        if(requestCode==1&&resultCode==RESULT_OK) {
            token=data.getStringExtra("token");
            checkData();
        }
    }

    /**
     * Shows msg in a one-button dialog whose button runs no code of its own; it is used for errors
     * and for the final success notice.
     */
    private void showMessage(String msg) {
        CustomDialog.Builder dlg = new CustomDialog.Builder(MoveData.this);
        dlg.setTitle("移植数据");
        dlg.setMessage(msg);
        dlg.setPositiveButton("确定",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        dlg.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to Umeng analytics in pairs; onResume reports before
        // calling super, and onPause reports after it.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
