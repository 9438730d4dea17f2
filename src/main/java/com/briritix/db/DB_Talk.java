/*
 * Stores Linkman records in table data3 of the shared database, with one text column for each
 * value from getnum1 to getnum16. Records are found and changed by a num1 and num13 pair. Callers
 * take the shared object from getInstance. They can use getdataisrepeat to see whether a pair
 * already exists before calling save, read lists with getdatactivite or getdata or one record with
 * getdatamy, change state by rewriting num7 or num5, and remove rows with deletedata. Every read
 * rebuilds a Linkman from columns 1 to 16 with the row id last, and catches any exception,
 * returning what it has collected so far.
 */
package com.briritix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briritix.bean.Linkman;

import java.util.ArrayList;
import java.util.List;

/*
 * 本地数据库
 */
public class DB_Talk {
	private DataBase_Manager dbmanger;
	public static DB_Talk instance;



	/**
	 * Creates one shared instance lazily, keeping the first caller's Context and ignoring Contexts
	 * passed later.
	 */
	public static DB_Talk getInstance(Context context) {
		if (instance == null) {
			instance = new DB_Talk(context);
		}
		return instance;
	}

	public DB_Talk(Context context) {
		//初始化操作
		dbmanger = new DataBase_Manager(context, 1);
	}

	/**
	 * 增加一条
	 * @param 将数据增加到对象中
	 */
	public void save(Linkman linkman ) {
		//获取数据库实例
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		// 添加数据
		String sql = "insert into data3(num1,num2,num3,num4,num5,num6,num7,num8,num9,num10,num11,num12,num13,num14,num15,num16) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// The sixteen getter values are bound in order to num1 to num16 and the id is left for
		// SQLite to assign. save does not check for an existing row with the same num1 and num13.
		db.execSQL(sql, new Object[] { linkman.getnum1(), linkman.getnum2(),linkman.getnum3(),linkman.getnum4(),linkman.getnum5(),linkman.getnum6(),linkman.getnum7(),linkman.getnum8(),linkman.getnum9(),linkman.getnum10(),linkman.getnum11(),linkman.getnum12(),linkman.getnum13(),linkman.getnum14(),linkman.getnum15(),linkman.getnum16() });
	}



	/**
	 * 1.查找num1和num13相同的数据，用于判断数据库有没有重复数据
	 * @param msg1
	 * @return
	 */
	public List<Linkman> getdataisrepeat(String msg1,String msg2) {
		//调用方法判断是否有重复数据
		List<Linkman> wds = new ArrayList<Linkman>();
		try {
			//获取数据库实例
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			//查询数据显示
			String sql = "select * from data3 where num1 = ? and num13 = ?";
			Cursor cursor = db.rawQuery(sql, new String[]{msg1,msg2});
			while (cursor.moveToNext()) {
				// Index 0 is id and indexes 1 to 16 are num1 to num16. The constructor takes the
				// sixteen num values first and the id as its seventeenth argument.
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
			//关闭
			cursor.close();
		} catch (Exception e) {

		}
		return wds;
	}

	/**
	 * 2.根据num1,num7,num13展示数据
	 * @param num1,num7,num13
	 * @return
	 */
	public List<Linkman> getdatactivite(String num1,String num7,String num13) {
		// 查询数据
		List<Linkman> wds = new ArrayList<Linkman>();
		try {
			//获取数据库实例
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			// 查询
			String sql = "select * from data3 where num1 = ? and num7 = ? and num13 = ?";
			Cursor cursor = db.rawQuery(sql,new String[]{num1,num7,num13});
			while (cursor.moveToNext()) {
				// Rows with an empty num3 are skipped. A null num3 makes equals throw, which ends
				// the loop and returns the rows gathered so far.
				if (!cursor.getString(3).equals("")) {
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

			}
			// 关闭Cursor
			cursor.close();
		} catch (Exception e) {
		}
		return wds;
	}

	/**
	 * 2.根据num1和num13取最后一条数据
	 * @param msg1,msg2
	 * @return
	 */
	public Linkman getdatamy(String msg1,String msg2) {
		// 查询数据
		Linkman wds = new Linkman();
		try {
			//获取数据库实例
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			// 查询
			String sql = "select * from data3 where num1 = ? and num13 = ?";
			Cursor cursor = db.rawQuery(sql,new String[]{msg1,msg2});
			while (cursor.moveToNext()) {
				if (!cursor.getString(3).equals("")) {
					Linkman wait = new Linkman(cursor.getString(1),
							cursor.getString(2), cursor.getString(3),
							cursor.getString(4),cursor.getString(5),
							cursor.getString(6),cursor.getString(7),
							cursor.getString(8),cursor.getString(9),
							cursor.getString(10),cursor.getString(11),
							cursor.getString(12),cursor.getString(13),
							cursor.getString(14),cursor.getString(15),
							cursor.getString(16),cursor.getString(0));
					// Each qualifying row overwrites the one before, so the result is the last row
					// the cursor yields. The query has no ORDER BY, so which row that is depends
					// on SQLite's scan order.
					wds=wait ;
				}

			}
			// 关闭Cursor
			cursor.close();
		} catch (Exception e) {
		}
		return wds;
	}
	/**
	 * 2.根据num7和num13展示数据
	 * @param msg1(num7),msg2(num13)
	 * @return
	 */
	public List<Linkman> getdata(String msg1,String msg2) {
		// 查询数据
		List<Linkman> wds = new ArrayList<Linkman>();
		try {
			//获取数据库实例
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			// 查询
			String sql = "select * from data3 where num7 = ? and num13 = ?";
			// Matches only num7 and num13, so it lists every row for one num13 that is in a given
			// num7 state, for example getdata("1", token) after upDatenow has set num7 to 1.
			Cursor cursor = db.rawQuery(sql,new String[]{msg1,msg2});
			while (cursor.moveToNext()) {
				if (!cursor.getString(3).equals("")) {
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

			}
			// 关闭Cursor
			cursor.close();
		} catch (Exception e) {
		}
		return wds;
	}
	/**
	 * 3.根据问题id把num7改为1
	 * @param num1(问题),num13(用户token)
	 */
	public void upDatenow(String num1,String num13) {  
		//创建SQLiteDatabase实例  
		SQLiteDatabase db =dbmanger.getWritableDatabase();
		// The literal 1 goes into a varchar column, and that column's text affinity stores it as
		// "1". Later queries that bind the string "1" therefore still match it.
		String sql = "update data3 set num7 = 1  where num1 = ? and num13 = ?";
		// 更新
		db.execSQL( sql,new String[]{num1,num13});

	}
	/**
	 * 3.根据问题id把num7改为2
	 * @param num1(问题),num13(用户token)
	 */
	public void upDatehistory(String num1,String num13) {
		//创建SQLiteDatabase实例
		SQLiteDatabase db =dbmanger.getWritableDatabase();
		// Works like upDatenow but writes 2. A row then shows up in getdata or getdatactivite only
		// when num7 "2" is passed.
		String sql = "update data3 set num7 = 2  where num1 = ? and num13 = ?";
		// 更新
		db.execSQL( sql,new String[]{num1,num13});

	}
	/**
	 * 根据问题id把num5改为0
	 * @param num1(问题),num13(用户token)
	 */
	public void upDateeve(String num1,String num13) {
		//创建SQLiteDatabase实例
		SQLiteDatabase db =dbmanger.getWritableDatabase();
		// upDateeve and upDateeve1 to upDateeve3 differ only in the value, 0 to 3, written to num5
		// for the num1 and num13 pair. No read here filters on num5, but each Linkman carries it
		// from column 5.
		String sql = "update data3 set num5 = 0  where num1 = ? and num13 = ?";
		// 更新
		db.execSQL( sql,new String[]{num1,num13});

	}
	/**
	 * 根据问题id把num5改为1
	 * @param num1(问题),num13(用户token)
	 */
	public void upDateeve1(String num1,String num13) {
		//创建SQLiteDatabase实例
		SQLiteDatabase db =dbmanger.getWritableDatabase();
		String sql = "update data3 set num5 = 1  where num1 = ? and num13 = ?";
		// 更新
		db.execSQL( sql,new String[]{num1,num13});

	}
	/**
	 * 根据问题id把num5改为2
	 * @param num1(问题),num13(用户token)
	 */
	public void upDateeve2(String num1,String num13) {
		//创建SQLiteDatabase实例
		SQLiteDatabase db =dbmanger.getWritableDatabase();
		String sql = "update data3 set num5 = 2  where num1 = ? and num13 = ?";
		// 更新
		db.execSQL( sql,new String[]{num1,num13});

	}
	/**
	 * 根据问题id把num5改为3
	 * @param num1(问题),num13(用户token)
	 */
	public void upDateeve3(String num1,String num13) {
		//创建SQLiteDatabase实例
		SQLiteDatabase db =dbmanger.getWritableDatabase();
		String sql = "update data3 set num5 = 3  where num1 = ? and num13 = ?";
		// 更新
		db.execSQL( sql,new String[]{num1,num13});

	}
	/**
	 * 4.根据问题id删除数据
	 * @param num1(问题id),num13(用户token)
	 */
	public void deletedata(String num1,String num13) {  
		//创建SQLiteDatabase实例  
		SQLiteDatabase db =dbmanger.getWritableDatabase();
		// Removes every row for the pair, including duplicates left by repeated save calls. If no
		// row matches, nothing is removed and no error is raised.
		String sql = "delete from data3 where num1 = ? and num13 = ?";
		// 删除
		db.execSQL( sql,new String[]{num1,num13});

	}
}
