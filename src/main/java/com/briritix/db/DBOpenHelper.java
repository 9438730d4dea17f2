/*
 * Opens the "health" database at version 1 and creates the tips_info table the first time the file
 * is made.
 */
package com.briritix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "health";
	private static final int DATABASE_VERSION = 1;

	public DBOpenHelper(Context context) {
		// A null cursor factory gives the default cursors, and SQLiteOpenHelper compares version 1
		// with the stored version to decide whether onCreate or onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql1 = "CREATE TABLE IF NOT EXISTS "
				+ "tips_info"
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "TName VARCHAR, "// 文章标题
				+ "ID INTEGER, "// 文章id
				+ "IsReadFlg INTEGER, "// 是否已读
				+ "IsEditForTitle INTEGER, "// 图片方式
				+ "PicPath VARCHAR, "// 图片路径
				+ "Content VARCHAR" // 文件内容
				+ ")";
		db.execSQL(sql1);

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {

	}
}
