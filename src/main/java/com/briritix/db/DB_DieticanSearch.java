/*
 * Keeps per-user search keywords in table data5 through one shared instance. save inserts a row,
 * getdataisrepeat and getdata read rows back through query, and deletedata clears one user's rows.
 * Reads swallow every exception and return whatever rows were built, so an empty list can mean
 * either no data or a failed query.
 */
package com.briritix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briritix.bean.Linkman;

import java.util.ArrayList;
import java.util.List;

/*
 * 营养师搜索历史（表 data5）
 * num1:用户token num2:关键字
 */
public class DB_DieticanSearch {
	private DataBase_Manager dbmanger;
	public static DB_DieticanSearch instance;

	/**
	 * The instance is created once, on the first call, like DB_Talk.
	 */
	public static DB_DieticanSearch getInstance(Context context) {
		// After the first call the context argument is ignored, and every caller shares the
		// DataBase_Manager built from the first context.
		if (instance == null) {
			instance = new DB_DieticanSearch(context);
		}
		return instance;
	}

	public DB_DieticanSearch(Context context) {
		//初始化操作
		dbmanger = new DataBase_Manager(context, 1);
	}

	/**
	 * 增加一条
	 */
	public void save(Linkman linkman) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		String sql = "insert into data5(num1,num2) values(?,?)";
		// The values bind to the ? placeholders in order, so num1 and num2 are never spliced into
		// the SQL text.
		db.execSQL(sql, new Object[] { linkman.getnum1(), linkman.getnum2() });
	}

	/**
	 * 查找用户(num1)和关键字(num2)相同的数据，用于判断有没有重复
	 */
	public List<Linkman> getdataisrepeat(String userid, String mes) {
		// An empty result makes a keyword look new, and the catch in query also yields an empty
		// list when the query fails.
		return query("select * from data5 where num1 = ? and num2 = ? order by id",
				new String[] { userid, mes });
	}

	/**
	 * 用户(num1)的全部搜索历史，按保存顺序
	 */
	public List<Linkman> getdata(String userid) {
		return query("select * from data5 where num1 = ? order by id",
				new String[] { userid });
	}

	/**
	 * 删除用户(num1)的全部搜索历史
	 */
	public void deletedata(String userid) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		db.execSQL("delete from data5 where num1 = ?", new String[] { userid });
	}

	/**
	 * Reads columns 1 to 16 and then column 0, so each row of select * must have at least 17
	 * columns; a failed read ends the loop through the catch, and the rows built so far are
	 * returned.
	 */
	private List<Linkman> query(String sql, String[] args) {
		List<Linkman> wds = new ArrayList<Linkman>();
		try {
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				// Column 0 (id) goes to the constructor last, after num1 to num16.
				Linkman wait = new Linkman(cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4),cursor.getString(5),
						cursor.getString(6),cursor.getString(7),
						cursor.getString(8),cursor.getString(9),
						cursor.getString(10),cursor.getString(11),
						cursor.getString(12),cursor.getString(13),
						cursor.getString(14),cursor.getString(15),
						cursor.getString(16),cursor.getString(0));
				wds.add(wait);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return wds;
	}
}
