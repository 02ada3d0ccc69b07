/*
 * Keeps app settings in two stores. SQLite tables hold the membership expiry in seconds
 * (systemconfig), per-currency rates (rateconfig) and the selected currency (currentcurrency),
 * each call opening its own DatabaseHelper. The "MiniERP" SharedPreferences hold the point balance
 * and an init flag, each value passed through AESEncryptor with the device UUID string as key. The
 * static currency field caches the selected currency: the constructor and reloadData fill it from
 * the database, and updateCurrency writes both. Changes to points and expiry are announced by
 * broadcasts with the PointChange and ExpireChange actions.
 */
package com.ralrotor.minierp.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralrotor.minierp.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ConfigData {
    //系统配置表

    //store current currency name
    static public String currency = "人民币";

    public ConfigData(Context context) {
        //reload data from db
        reloadData(context);
    }

    //从指定货币换算到人民币
    public static float calculateRMBFromCurrency(String currency,float data,Context context){
        // Multiplies by the rate. With rate 0.5, 10 becomes 5. An unknown currency gets rate 1, so
        // the amount passes through unchanged.
        float rate = getRateByCurrency(currency,context);
        return data*rate;
    }
    public static float calculateRMB(float data,String currency,Context context){
        float rate = getRateByCurrency(currency,context);
        // Divides by the rate, the inverse of calculateRMBFromCurrency. With rate 0.5, 10 becomes
        // 20. A stored rate of 0 gives Infinity or NaN in float division rather than an exception.
        return data/rate;
    }

    //获取会员到期时间
    public static Date getExpireDate(Context context){
        // With no rows, the epoch is returned, which is always in the past. Otherwise the last row
        // read wins, and its seconds are scaled to milliseconds.
        Date expire = new Date(0); //未开通即早已过期
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cur = db.query(false, "systemconfig", new String[]{"config"},
                null, null, null, null, null, null);
        while (cur.moveToNext()) {
            expire = new Date(cur.getLong(0) * 1000L);
        }
        cur.close();
        helper.close();
        return expire;
    }

    //增加指定天数的会员时间
    public static void addMemberExpire(int days,Context context){
        Date now = getExpireDate(context);
        Calendar c = Calendar.getInstance();
        // With an expiry 5 days ahead, adding 30 days gives 35 days from now. An expiry in the
        // past is ignored, and counting starts from the current time.
        if (now.after(c.getTime())) c.setTime(now); //已过期则从今天算起
        c.add(Calendar.DAY_OF_MONTH,days);

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cur = db.query(false, "systemconfig", new String[]{"config"},
                null, null, null, null, null, null);
        // The UPDATE has no WHERE clause, so every row gets the new value. The INSERT fills data
        // with an empty string.
        if (cur.moveToNext()){
            //存在日期
            db.execSQL(String.format("UPDATE systemconfig SET config=%d",c.getTime().getTime()/1000L));
        }else{
            db.execSQL(String.format("INSERT INTO systemconfig (config,data) values (%d,'')",
                    c.getTime().getTime()/1000L));
        }
        db.close();
        helper.close();
        // The broadcast is sent after the database is closed, so receivers that call getExpireDate
        // see the new value.
        Intent intent=new Intent();
        intent.setAction("com.ralrotor.minierp.ExpireChange");
        context.sendBroadcast(intent);
    }

    //根据货币名称找到利率
    public static float getRateByCurrency(String s,Context context){
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cur = db.query(false, "rateconfig", new String[]{"rate"},
                "currency=?", new String[]{s}, null, null, null, null);
        // 1.0 is kept when the currency has no row. If rows are duplicated, the last one read
        // wins.
        float rate = 1.0f;
        while (cur.moveToNext()) {
            rate = cur.getFloat(0);
        }
        cur.close();
        helper.close();
        return rate;
    }

    //从数据库中更新当前货币
    public static void reloadData(Context context){
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cur = db.query(false, "currentcurrency", new String[]{"currency"},
                null, null, null, null, null, null);
        while (cur.moveToNext()) {
            currency = cur.getString(0);
        }
        cur.close();
        helper.close();
    }

    //获取货币列表
    public static void getCurrencyList(ArrayList<String> datalist,Context context){
        // The base currency is added first and is not read from rateconfig, so the list always
        // starts with it, even when the table is empty.
        datalist.add("人民币");
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cur = db.query(false, "rateconfig", new String[]{"currency"},
                null, null, null, null, null, null);
        while (cur.moveToNext()) {
            datalist.add(cur.getString(0));
        }
        cur.close();
        helper.close();
    }

    //更新当前指定货币
    public static void updateCurrency(String currency,Context context){
        // The cache changes first. The UPDATE has no WHERE clause, so it changes every row, and
        // with no row the choice lives only in this field.
        ConfigData.currency = currency;
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE currentcurrency SET currency=?", new Object[]{currency});
        db.close();
        helper.close();
    }

    //更新特定货币利率
    public static void updateRate(String currency,float rate,Context context){
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE rateconfig SET rate=? WHERE currency=?", new Object[]{rate, currency});
        db.close();
        helper.close();
        // Only the selected currency is cached. Rates are queried afresh on each getRateByCurrency
        // call.
        reloadData(context);
    }


    //系统奖励积分

    //初始化玩家积分，仅用于第一次进入
    public static void initPoint(int point,Context context){
        // The haveinit flag makes this run only once. Later calls leave the balance alone and send
        // no broadcast.
        if (!haveInit(context)){
            setStringPrefSec(context,"gold",point+"");
            setStringPrefSec(context,"haveinit","true");
            //广播积分变化消息
            Intent intent=new Intent();
            intent.setAction("com.ralrotor.minierp.PointChange");
            context.sendBroadcast(intent);
        }
    }

    //获取玩家当前的积分
    public static int currentPoint(Context context){
        // The default "0" is passed through the same encrypt/decrypt path as stored values, so a
        // missing key yields 0. A value that fails to parse is logged and also yields 0.
        String sr = getStringPrefSec(context,"gold","0");
        int value = 0;
        try {
            value = Integer.parseInt(sr);
        } catch (Exception e){
            Log.w("MiniERP","获取文件中积分数出错。");
        }
        return value;
    }

    //积分操作
    public static void addPoint(int point,Context context){
        int current = currentPoint(context);
        // There is no overflow check: the int sum wraps past Integer.MAX_VALUE.
        setStringPrefSec(context,"gold",(current+point)+"");
        //广播积分变化消息
        Intent intent=new Intent();
        intent.setAction("com.ralrotor.minierp.PointChange");
        context.sendBroadcast(intent);
    }
    public static void usePoint(int point,Context context){
        int current = currentPoint(context);
        current = current - point;
        // Spending more than the balance never fails. It only leaves the balance at zero.
        if (current < 0)
            current = 0;
        setStringPrefSec(context,"gold",current+"");
        //广播积分变化消息
        Intent intent=new Intent();
        intent.setAction("com.ralrotor.minierp.PointChange");
        context.sendBroadcast(intent);
    }

    public static boolean haveInit(Context context) {
        // Any stored value other than "false", including one that failed to decrypt, counts as
        // initialized.
        return !getStringPrefSec(context, "haveinit", "false").equals("false");
    }

    public static void setStringPrefSec(Context context,String key, String value) {

        // The UUID string is the key, and AESEncryptor uses only its first character.
        String deviceUuidStr = new DeviceUuidFactory(context).getDeviceUuid().toString();

        SharedPreferences pref = context.getSharedPreferences(
                "MiniERP", 0);
        SharedPreferences.Editor editor = pref.edit();
        try {
            // If encryption throws, nothing is put, and commit keeps the previous value.
            editor.putString(key, AESEncryptor.encrypt(deviceUuidStr, value));
        } catch (Exception e){

        }
        editor.commit();
    }

    public static String getStringPrefSec(Context context,String key, String defaultValue) {
        String deviceUuidStr = new DeviceUuidFactory(context).getDeviceUuid().toString();

        SharedPreferences pref = context.getSharedPreferences(
                "MiniERP", 0);
        String encrypt = "";
        try {
            // The default is encrypted so that it comes back unchanged from the decrypt step
            // below.
            encrypt = pref.getString(key, AESEncryptor.encrypt(deviceUuidStr, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解密失败时返回原始存储值
        String result = encrypt;
        try {
            // Stored text that is not valid hex throws here, for example NumberFormatException,
            // and the raw stored string is returned instead.
            result = AESEncryptor.decrypt(deviceUuidStr, encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean rewardPoint(){
        // Always returns true and reads no state.
        return true;
    }

}
