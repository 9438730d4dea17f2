/*
 * Opens the "wincomehealth" database at a fixed version 1 and, when the file is first created,
 * builds the askrecord table and tables data1 to data6. Each table has an integer id key and text
 * columns. DB_Area and DB_Talk each create their own DataBase_Manager and reach data4 and data3
 * through it, so both depend on onCreate having made those tables. Both constructors discard the
 * name and version a caller passes, so every instance opens the same file and sees the same
 * tables.
 */
package com.briritix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase_Manager extends SQLiteOpenHelper {

	// 数据库名称
	private static final String NAME = "wincomehealth";
	// 数据库版本号
	private static final int VERSION = 1;

	// 关于询问记录
	private String askrecord = "CREATE TABLE IF NOT EXISTS askrecord("
			                 + "id INTEGER PRIMARY KEY,"
			                 + "useid varchar(200),"
			                 + "usename varchar(200),"
			                 + "phone varchar(200),"
			                 + "key varchar(200),"
                             + "content varchar(200),"
			                 + "num2 varchar(200),"
			                 + "num3 varchar(200),"
			                 + "num4 varchar(200),"
			                 + "num5 varchar(200),"
			                 + "num6 varchar(200),"
			                 + "num7 varchar(200),"
			                 + "num8 varchar(200),"
			                 + "num9 varchar(200),"
							 + "num10 varchar(200),"
							 + "num11 varchar(200),"
							 + "num12 varchar(200)"
							 + ")";

	// 构造函数使用固定的数据库名字和版本，传入的版本不使用
	public DataBase_Manager(Context context, int version) {
		// The version argument is not forwarded. NAME here only fills the name parameter, which
		// the next constructor also ignores.
		this(context, NAME, VERSION);
	} 

	public DataBase_Manager(Context context, String name, int version) {
		// Always opens NAME at VERSION, whatever name and version are passed, so helpers created
		// separately by DB_Area and DB_Talk share one database file.
		super(context, NAME, null, VERSION);
	}

	/**
	 * data1 to data6 share one layout: id plus num1 to num16, 17 columns in all. The readers'
	 * getString(0) to getString(16) indexes depend on this. "id INTEGER PRIMARY KEY" aliases the
	 * rowid, so an insert that omits id gets the next value automatically.
	 */
	private String data1="CREATE TABLE IF NOT EXISTS data1("
            + "id INTEGER PRIMARY KEY,"
            + "num1 varchar(200),"
            + "num2 varchar(200),"
            + "num3 varchar(200),"
            + "num4 varchar(200),"
            + "num5 varchar(200),"
            + "num6 varchar(200),"
            + "num7 varchar(200),"
            + "num8 varchar(200),"
            + "num9 varchar(200),"
            + "num10 varchar(200),"
            + "num11 varchar(200),"
            + "num12 varchar(200),"
            + "num13 varchar(200),"
            + "num14 varchar(200),"
            + "num15 varchar(200),"
            + "num16 varchar(200)"
            + ")";
	private String data2="CREATE TABLE IF NOT EXISTS data2("
			+ "id INTEGER PRIMARY KEY,"
			+ "num1 varchar(200),"
			+ "num2 varchar(200),"
			+ "num3 varchar(200),"
			+ "num4 varchar(200),"
			+ "num5 varchar(200),"
			+ "num6 varchar(200),"
			+ "num7 varchar(200),"
			+ "num8 varchar(200),"
			+ "num9 varchar(200),"
			+ "num10 varchar(200),"
			+ "num11 varchar(200),"
			+ "num12 varchar(200),"
			+ "num13 varchar(200),"
			+ "num14 varchar(200),"
			+ "num15 varchar(200),"
			+ "num16 varchar(200)"
			+ ")";
	/**
	 * Backs DB_Talk, whose update methods write small state numbers into num7 and num5. Those
	 * numbers are stored as text because of the varchar affinity.
	 */
	private String data3="CREATE TABLE IF NOT EXISTS data3("
			+ "id INTEGER PRIMARY KEY,"
			+ "num1 varchar(200),"
			+ "num2 varchar(200),"
			+ "num3 varchar(200),"
			+ "num4 varchar(200),"
			+ "num5 varchar(200),"
			+ "num6 varchar(200),"
			+ "num7 varchar(200),"
			+ "num8 varchar(200),"
			+ "num9 varchar(200),"
			+ "num10 varchar(200),"
			+ "num11 varchar(200),"
			+ "num12 varchar(200),"
			+ "num13 varchar(200),"
			+ "num14 varchar(200),"
			+ "num15 varchar(200),"
			+ "num16 varchar(200)"
			+ ")";
	/**
	 * Backs DB_Area, which fills only num1 to num4. num5 to num16 stay null in the rows it saves.
	 */
	private String data4="CREATE TABLE IF NOT EXISTS data4("
			+ "id INTEGER PRIMARY KEY,"
			+ "num1 varchar(200),"
			+ "num2 varchar(200),"
			+ "num3 varchar(200),"
			+ "num4 varchar(200),"
			+ "num5 varchar(200),"
			+ "num6 varchar(200),"
			+ "num7 varchar(200),"
			+ "num8 varchar(200),"
			+ "num9 varchar(200),"
			+ "num10 varchar(200),"
			+ "num11 varchar(200),"
			+ "num12 varchar(200),"
			+ "num13 varchar(200),"
			+ "num14 varchar(200),"
			+ "num15 varchar(200),"
			+ "num16 varchar(200)"
			+ ")";
	private String data5="CREATE TABLE IF NOT EXISTS data5("
			+ "id INTEGER PRIMARY KEY,"
			+ "num1 varchar(200),"
			+ "num2 varchar(200),"
			+ "num3 varchar(200),"
			+ "num4 varchar(200),"
			+ "num5 varchar(200),"
			+ "num6 varchar(200),"
			+ "num7 varchar(200),"
			+ "num8 varchar(200),"
			+ "num9 varchar(200),"
			+ "num10 varchar(200),"
			+ "num11 varchar(200),"
			+ "num12 varchar(200),"
			+ "num13 varchar(200),"
			+ "num14 varchar(200),"
			+ "num15 varchar(200),"
			+ "num16 varchar(200)"
			+ ")";
	private String data6="CREATE TABLE IF NOT EXISTS data6("
			+ "id INTEGER PRIMARY KEY,"
			+ "num1 varchar(200),"
			+ "num2 varchar(200),"
			+ "num3 varchar(200),"
			+ "num4 varchar(200),"
			+ "num5 varchar(200),"
			+ "num6 varchar(200),"
			+ "num7 varchar(200),"
			+ "num8 varchar(200),"
			+ "num9 varchar(200),"
			+ "num10 varchar(200),"
			+ "num11 varchar(200),"
			+ "num12 varchar(200),"
			+ "num13 varchar(200),"
			+ "num14 varchar(200),"
			+ "num15 varchar(200),"
			+ "num16 varchar(200)"
			+ ")";
	private String data7="CREATE TABLE IF NOT EXISTS data7("
			+ "id INTEGER PRIMARY KEY,"
			+ "num1 varchar(200),"
			+ "num2 varchar(200),"
			+ "num3 varchar(200),"
			+ "num4 vvarchar(200),"
			+ "num5 varchar(200),"
			+ "num6 varchar(200),"
			+ "num7 varchar(200),"
			+ "num8 varchar(200),"
			+ "num9 varchar(200),"
			+ "num10 varchar(200),"
			+ "num11 varchar(200),"
			+ "num12 varchar(200),"
			+ "num13 varchar(200),"
			+ "num14 varchar(200),"
			+ "num15 varchar(200),"
			+ "num16 varchar(200)"
			+ ")";

	// 该方法在数据库建立时被调用
	@Override
	public void onCreate(SQLiteDatabase db) {

		// onCreate runs only when the database file does not exist yet, so a table added to this
		// list would not appear in a database already created at version 1. IF NOT EXISTS keeps
		// each statement from failing when its table is already present.
		db.execSQL(askrecord);
		db.execSQL(data1);
        db.execSQL(data2);
        db.execSQL(data3);
        db.execSQL(data4);
        db.execSQL(data5);
        db.execSQL(data6);

	}

	// 当更新数据库时调用的方法
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
