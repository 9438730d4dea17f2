/*
 * Keeps food search history in table data2 through one shared instance. save inserts num1 to num5,
 * getbytype reads the rows of one type in insertion order, and deletedata empties the whole table.
 */
package com.briritix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briritix.bean.Linkman;

import java.util.ArrayList;
import java.util.List;

/*
 * 食物宜忌搜索历史（表 data2）
 * num1:类型 num2:关键字 num3:疾病 num4:疾病id
 */
public class DB_Food {
	private DataBase_Manager dbmanger;
	public static DB_Food instance;

	/**
	 * The instance is created once, on the first call, like DB_Talk.
	 */
	public static DB_Food getInstance(Context context) {
		if (instance == null) {
			instance = new DB_Food(context);
		}
		return instance;
	}

	public DB_Food(Context context) {
		//初始化操作
		dbmanger = new DataBase_Manager(context, 1);
	}

	/**
	 * 增加一条
	 */
	public void save(Linkman linkman) {
		//获取数据库实例
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		// 添加数据
		String sql = "insert into data2(num1,num2,num3,num4,num5) values(?,?,?,?,?)";
		// Five values bind to the placeholders in order, num1 to num5.
		db.execSQL(sql, new Object[] { linkman.getnum1(), linkman.getnum2(),
				linkman.getnum3(), linkman.getnum4(), linkman.getnum5() });
	}

	/**
	 * 按类型(num1)查询，按保存顺序返回
	 */
	public List<Linkman> getbytype(String type) {
		List<Linkman> wds = new ArrayList<Linkman>();
		try {
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			String sql = "select * from data2 where num1 = ? order by id";
			Cursor cursor = db.rawQuery(sql, new String[] { type });
			while (cursor.moveToNext()) {
				// Only columns 1 to 5 are read and the id in column 0 is skipped, so these objects
				// come from the five-argument Linkman constructor.
				Linkman wait = new Linkman(cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5));
				wds.add(wait);
			}
			// 关闭Cursor
			cursor.close();
		} catch (Exception e) {
		}
		// Any failure is swallowed, so callers get an empty or partial list, never an exception.
		return wds;
	}

	/**
	 * 删除全部搜索历史
	 */
	public void deletedata() {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		// There is no WHERE clause, so the history of every type is removed at once.
		db.execSQL("delete from data2");
	}
}
