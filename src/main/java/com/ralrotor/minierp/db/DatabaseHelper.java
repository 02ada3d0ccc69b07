/*
 * Creates and migrates the app's local SQLite schema through Android's SQLiteOpenHelper. Building
 * the helper with schema version 4 makes the framework call onCreate for a new file, and onUpgrade
 * when an existing file carries a lower version. onCreate builds every table and index in their
 * version 4 shape and seeds lookup rows for exchange rates, the current currency and product
 * types. onUpgrade brings version 1, 2 and 3 files to that same shape by adding the columns and
 * tables those versions lacked. The two methods must stay in step: a table or column added to
 * onCreate needs a matching step in onUpgrade, or existing installs will not get it.
 */
package com.ralrotor.minierp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * File name given to the framework. Every DatabaseHelper, including each one OrderDBManager
	 * builds per call, opens this same file.
	 */
	private static String DB_NAME = "minierp.db";

	public DatabaseHelper(Context context) {
		// The 4 is the schema version stored in the file. Raising it makes the framework call
		// onUpgrade with the stored version and the new one, so each raise needs branches there
		// for every older version.
		super(context, DB_NAME, null, 4);
	}

	/**
	 * Runs only when the database file does not yet exist. All statements share one try, so an
	 * exception stops the statements after it, and the catch lets creation finish without them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Table of purchase-source names. The 3 to 4 upgrade creates the same table for older
			// files.
			db.execSQL("CREATE TABLE buysource (id integer primary key autoincrement,buysource nvarchar(50))");

			// nickpy is stored beside nickname and both are indexed below. isagent and memo are
			// the columns the 3 to 4 upgrade adds to older files.
			String sql_create_customer = "CREATE TABLE IF NOT EXISTS customer (id integer primary key autoincrement, "
					+ "nickname nvarchar(100),nickpy nvarchar(100),lastaddress nvarchar(400),isagent integer,memo nvarchar(100))";
			db.execSQL(sql_create_customer);
			//客户地址管理
			String sql_create_customeraddress = "CREATE TABLE IF NOT EXISTS customeraddress (id integer primary key autoincrement, "
					+ "customerid integer,address nvarchar(400))";
			db.execSQL(sql_create_customeraddress);
			// barcode came in version 2, and agentprice and balance in version 4. Keep these
			// column types equal to the ALTER TABLE statements in onUpgrade.
			String sql_create_pro = "CREATE TABLE IF NOT EXISTS product (id integer primary key autoincrement, "
					+ "proname nvarchar(100),propy nvarchar(100),barcode nvarchar(50),buyprice float,shipcost float,"
					+ "currency nvarchar(20),sellprice double,agentprice double,protype integer,icon nvarchar(400),balance integer)";
			db.execSQL(sql_create_pro);
			String sql_create_producttype = "CREATE TABLE IF NOT EXISTS producttype (id integer primary key autoincrement, "
					+ "typename nvarchar(50))";
			db.execSQL(sql_create_producttype);
			String sql_create_logontoken = "CREATE TABLE IF NOT EXISTS logontoken (id integer primary key autoincrement,"
					+ "token nvarchar(50))";
			db.execSQL(sql_create_logontoken);
			// The table is named orders because ORDER is an SQL keyword. shipid and shipnumber
			// link an order to a shipment row and are set by OrderDBManager.updateOrder. province
			// is the column added by the 3 to 4 upgrade.
			String sql_create_order = "CREATE TABLE IF NOT EXISTS orders (id integer primary key autoincrement, "
					+ "customerid integer,address nvarchar(400),province nvarchar(100),product nvarchar(100),buyprice float,shipcost float,currency nvarchar(20),rate float,sellprice float,"
					+ "icon nvarchar(400),amount integer,paystatus integer,buystatus integer,shipstatus integer,shipnumber nvarchar(50),shipid integer"
					+ ",shipoption nvarchar(50),cancelstatus integer,orderdate integer,memo nvarchar(100))";
			db.execSQL(sql_create_order);
			String sql_create_payments = "CREATE TABLE IF NOT EXISTS payments (id integer primary key autoincrement,"
					+"payment float,currency nvarchar(20),rate float,paymentime integer,memo nvarchar(100))";
			db.execSQL(sql_create_payments);
			db.execSQL("CREATE TABLE IF NOT EXISTS printconfig (id integer primary key autoincrement,title nvarchar(100),footer nvarchar(100),wechat nvarchar(200))");
			String sql_create_shipment = "CREATE TABLE IF NOT EXISTS shipment (id integer primary key autoincrement, "
					+ "shipnumber nvarchar(50),shipcost float,currency nvarchar(20),rate float,shipdate float,memo nvarchar(100))";
			db.execSQL(sql_create_shipment);

			db.execSQL("CREATE TABLE IF NOT EXISTS lastuse(id integer primary key autoincrement,productid integer,seed integer)");
			String sql_create_currencyrate = "CREATE TABLE IF NOT EXISTS rateconfig (id integer primary key autoincrement, "
					+ "currency nvarchar(50), rate float)";
			db.execSQL(sql_create_currencyrate);

			db.execSQL("CREATE TABLE IF NOT EXISTS currentcurrency (id integer primary key autoincrement, currency nvarchar(50))");

			db.execSQL("CREATE TABLE IF NOT EXISTS smstemplate (id integer primary key autoincrement,template nvarchar(4000))");

			db.execSQL("CREATE TABLE IF NOT EXISTS stockentry (id integer primary key autoincrement,productid integer,"
					+ "amount integer,buydate integer,buyfrom nvarchar(50),buyprice float,rate float,memo nvarchar(100))");

			// Has no id column and no unique key, so rows are told apart only by the config value,
			// and nothing stops two rows with the same value.
			db.execSQL("CREATE TABLE IF NOT EXISTS systemconfig (config integer,data nvarchar(4000))");

			String sql_create_userinfo = "CREATE TABLE IF NOT EXISTS userinfo (id integer primary key autoincrement,"
					+ "info nvarchar(50))";
			db.execSQL(sql_create_userinfo);

			// These indexes follow the columns that queries filter, join and sort on, such as
			// customer names, the order status flags, orderdate descending and ship numbers.
			String sql_create_index_customer = "CREATE INDEX IF NOT EXISTS ix_customer ON customer (nickname ASC,nickpy ASC,lastaddress ASC)";
			db.execSQL(sql_create_index_customer);
			db.execSQL("CREATE INDEX IF NOT EXISTS ix_customeraddress ON customeraddress (customerid ASC)");
			db.execSQL("CREATE INDEX IF NOT EXISTS ix_product ON product (protype ASC,proname ASC,propy ASC)");
			String sql_create_index_order = "CREATE INDEX IF NOT EXISTS ix_order ON orders (customerid ASC)";
			db.execSQL(sql_create_index_order);
			sql_create_index_order = "CREATE INDEX IF NOT EXISTS ix_order_2 ON orders (paystatus ASC,shipstatus ASC)";
			db.execSQL(sql_create_index_order);
			sql_create_index_order = "CREATE INDEX IF NOT EXISTS ix_order_3 ON orders (cancelstatus ASC,buystatus ASC)";
			db.execSQL(sql_create_index_order);
			sql_create_index_order = "CREATE INDEX IF NOT EXISTS ix_order_4 ON orders (product ASC)";
			db.execSQL(sql_create_index_order);
			sql_create_index_order = "CREATE INDEX IF NOT EXISTS ix_order_5 ON orders (orderdate DESC)";
			db.execSQL(sql_create_index_order);
			sql_create_index_order = "CREATE INDEX IF NOT EXISTS ix_order_6 ON orders (shipnumber ASC)";
			db.execSQL(sql_create_index_order);
			sql_create_index_order = "CREATE INDEX IF NOT EXISTS ix_shipment ON shipment (shipnumber)";
			db.execSQL(sql_create_index_order);
			sql_create_index_order = "CREATE INDEX IF NOT EXISTS ix_lastuse ON lastuse (seed,productid)";
			db.execSQL(sql_create_index_order);
			db.execSQL("CREATE INDEX IF NOT EXISTS ix_stockentry ON stockentry (productid)");
			db.execSQL("CREATE INDEX IF NOT EXISTS ix_payments ON payments (paymentime ASC)");
			// Seeds nine rate rows, one current-currency row and eight product types. The last
			// rate row is the same one the 2 to 3 upgrade inserts, so new and upgraded files end
			// with the same rate list.
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('美元',6.9)");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('加元',5.2)");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('澳元',5.2)");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('欧元',7.4)");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('韩元',0.0059)");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('日元',0.064)");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('英镑',8.8)");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('港元',0.9)");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('马来西亚令吉',1.6408)");
			db.execSQL("INSERT INTO currentcurrency (currency) VALUES ('人民币')");
			db.execSQL("INSERT INTO producttype(typename) values ('母婴')");
			db.execSQL("INSERT INTO producttype(typename) values ('个护美妆')");
			db.execSQL("INSERT INTO producttype(typename) values ('营养保健')");
			db.execSQL("INSERT INTO producttype(typename) values ('钟表')");
			db.execSQL("INSERT INTO producttype(typename) values ('服装')");
			db.execSQL("INSERT INTO producttype(typename) values ('轻奢')");
			db.execSQL("INSERT INTO producttype(typename) values ('食品')");
			db.execSQL("INSERT INTO producttype(typename) values ('家居')");
		} catch (Exception erp) {
		}
	}

	/**
	 * Each branch matches one exact pair of old and new versions, and a pair with no branch runs
	 * nothing. With the constructor fixed at 4, the framework passes old version 1, 2 or 3. Old
	 * version 1 takes the third branch, which recurses into the 3 to 4 branch. Old version 2 takes
	 * the last branch, and old version 3 takes the fourth.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("DatabaseHelper", "oldversion=" + oldVersion + ",newversion="
				+ newVersion);

		// Version 1 files lack barcode. The UPDATE gives every existing product a value in the new
		// column instead of null.
		if (oldVersion == 1 && newVersion == 2) {
			Log.e("DatabaseHelper", "升级数据库从版本1到2");
			db.execSQL("ALTER TABLE product ADD COLUMN barcode nvarchar(50)");
			db.execSQL("UPDATE product SET barcode=''");
		} else if (oldVersion == 2 && newVersion == 3) {
			Log.e("DatabaseHelper", "升级数据库从版本2到3");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('马来西亚令吉',1.6408)");
		} else if (oldVersion == 1 && newVersion >= 3) {
			Log.e("DatabaseHelper", "升级数据库从版本1到3");
			db.execSQL("ALTER TABLE product ADD COLUMN barcode nvarchar(50)");
			db.execSQL("UPDATE product SET barcode=''");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('马来西亚令吉',1.6408)");
			// A version 1 file opened at version 4 goes on with the 3 to 4 steps.
			if (newVersion == 4) onUpgrade(db, 3, 4);
		}else if (oldVersion == 3 && newVersion == 4) {
			// The CREATE TABLE IF NOT EXISTS steps do nothing if the table exists. SQLite's ADD
			// COLUMN has no such guard and fails on a column that is already there, so this branch
			// must run only once per file.
			Log.e("DatabaseHelper", "升级数据库从版本3到4");
			db.execSQL("CREATE TABLE IF NOT EXISTS buysource (id integer primary key autoincrement,buysource nvarchar(50))");
			db.execSQL("ALTER TABLE customer ADD COLUMN isagent integer");
			db.execSQL("UPDATE customer SET isagent=0");
			db.execSQL("ALTER TABLE customer ADD COLUMN memo nvarchar(100)");
			db.execSQL("UPDATE customer SET memo=''");
			db.execSQL("CREATE TABLE IF NOT EXISTS logontoken (id integer primary key autoincrement,token nvarchar(50))");
			db.execSQL("ALTER TABLE orders ADD COLUMN province nvarchar(100)");
			db.execSQL("UPDATE orders SET province=''");
			db.execSQL("CREATE TABLE IF NOT EXISTS payments (id integer primary key autoincrement,payment float,currency nvarchar(20),rate float,paymentime integer,memo nvarchar(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS printconfig (id integer primary key autoincrement,title nvarchar(100),footer nvarchar(100),wechat nvarchar(200))");
			db.execSQL("ALTER TABLE product ADD COLUMN agentprice double");
			// Existing products start with an agent price equal to their sell price. For example,
			// a product selling at 100 gets agentprice 100 until it is edited.
			db.execSQL("UPDATE product SET agentprice=sellprice");
			db.execSQL("ALTER TABLE product ADD COLUMN balance integer");
			// Stock balance starts at 0 for every product that existed before the upgrade.
			db.execSQL("UPDATE product SET balance=0");
			db.execSQL("CREATE TABLE IF NOT EXISTS smstemplate (id integer primary key autoincrement,template nvarchar(4000))");
			db.execSQL("CREATE TABLE IF NOT EXISTS stockentry (id integer primary key autoincrement,productid integer,"
					+ "amount integer,buydate integer,buyfrom nvarchar(50),buyprice float,rate float,memo nvarchar(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS systemconfig (config integer,data nvarchar(4000))");
			db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (id integer primary key autoincrement,"
					+ "info nvarchar(50))");
			db.execSQL("CREATE INDEX IF NOT EXISTS ix_stockentry ON stockentry (productid)");
			db.execSQL("CREATE INDEX IF NOT EXISTS ix_payments ON payments (paymentime ASC)");
		}else if (oldVersion == 2 && newVersion == 4) {
			// Does the 2 to 3 rate insert and then repeats each 3 to 4 statement in place. Any
			// change to the 3 to 4 branch must be copied here too.
			Log.e("DatabaseHelper", "升级数据库从版本2到4");
			db.execSQL("INSERT INTO rateconfig (currency,rate) VALUES ('马来西亚令吉',1.6408)");

			db.execSQL("CREATE TABLE IF NOT EXISTS buysource (id integer primary key autoincrement,buysource nvarchar(50))");
			db.execSQL("ALTER TABLE customer ADD COLUMN isagent integer");
			db.execSQL("UPDATE customer SET isagent=0");
			db.execSQL("ALTER TABLE customer ADD COLUMN memo nvarchar(100)");
			db.execSQL("UPDATE customer SET memo=''");
			db.execSQL("CREATE TABLE IF NOT EXISTS logontoken (id integer primary key autoincrement,token nvarchar(50))");
			db.execSQL("ALTER TABLE orders ADD COLUMN province nvarchar(100)");
			db.execSQL("UPDATE orders SET province=''");
			db.execSQL("CREATE TABLE IF NOT EXISTS payments (id integer primary key autoincrement,payment float,currency nvarchar(20),rate float,paymentime integer,memo nvarchar(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS printconfig (id integer primary key autoincrement,title nvarchar(100),footer nvarchar(100),wechat nvarchar(200))");
			db.execSQL("ALTER TABLE product ADD COLUMN agentprice double");
			db.execSQL("UPDATE product SET agentprice=sellprice");
			db.execSQL("ALTER TABLE product ADD COLUMN balance integer");
			db.execSQL("UPDATE product SET balance=0");
			db.execSQL("CREATE TABLE IF NOT EXISTS smstemplate (id integer primary key autoincrement,template nvarchar(4000))");
			db.execSQL("CREATE TABLE IF NOT EXISTS stockentry (id integer primary key autoincrement,productid integer,"
					+ "amount integer,buydate integer,buyfrom nvarchar(50),buyprice float,rate float,memo nvarchar(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS systemconfig (config integer,data nvarchar(4000))");
			db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (id integer primary key autoincrement,"
					+ "info nvarchar(50))");
			db.execSQL("CREATE INDEX IF NOT EXISTS ix_stockentry ON stockentry (productid)");
			db.execSQL("CREATE INDEX IF NOT EXISTS ix_payments ON payments (paymentime ASC)");
		}
	}
}
