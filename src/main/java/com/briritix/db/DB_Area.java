/*
 * Reads and writes V3AreaVo records in table data4 of the database opened through
 * DataBase_Manager. Each record's id, level, name and parent id are stored as text in num1 to
 * num4. Callers take the shared object from getInstance, add rows with save, and find rows by
 * level and name with getdataisrepeat or by level and parent id with getbyid. Any exception in a
 * query method is caught, so the method returns an empty or partial list instead of throwing.
 */
package com.briritix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briritix.bean.Linkman;
import com.briritix.beanv3.V3AreaVo;

import java.util.ArrayList;
import java.util.List;

/*
 * 地址
 */
public class DB_Area {
	private DataBase_Manager dbmanger;
	public static DB_Area instance;



	/**
	 * Creates one shared instance lazily, so the Context from the first call is kept and Contexts
	 * passed in later calls are ignored.
	 */
	public static DB_Area getInstance(Context context) {
		if (instance == null) {
			instance = new DB_Area(context);
		}
		return instance;
	}

	/**
	 * DataBase_Manager discards the version argument and always opens its own fixed version.
	 */
	public DB_Area(Context context) {
		//初始化操作
		dbmanger = new DataBase_Manager(context, 1);
	}

	/**
	 * 查找num2和num3相同的数据，用于判断数据库有没有重复数据
	 * @param
	 * @return
	 */
	public List<V3AreaVo> getdataisrepeat(String msg1,String msg2) {
		//调用方法判断是否有重复数据
		List<V3AreaVo> wds = new ArrayList<V3AreaVo>();
		try {
			//获取数据库实例
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			//查询数据显示
			String sql = "select * from data4 where num2 = ? and num3 = ?";
			// msg1 is matched against num2 and msg2 against num3, the columns where save writes
			// level and name, and both are bound as strings.
			Cursor cursor = db.rawQuery(sql, new String[]{msg1,msg2});
			while (cursor.moveToNext()) {
                V3AreaVo areaVo = new V3AreaVo();
                // Column 0 is the id key, so num1 to num4 sit at indexes 1 to 4. Each is parsed
                // back to an int, and a null or non-numeric value throws, which ends the loop and
                // keeps the rows read so far.
                areaVo.setId(Integer.valueOf(cursor.getString(1)));
                areaVo.setLevel(Integer.valueOf(cursor.getString(2)));
                areaVo.setName(cursor.getString(3));
                areaVo.setParentId(Integer.valueOf(cursor.getString(4)));
                wds.add(areaVo);
			}
			//关闭
			cursor.close();
		} catch (Exception e) {

		}
		return wds;
	}

	/**
	 * 增加一条
	 * @param 将数据增加到对象中
	 */
	public void save(V3AreaVo areaVo ) {
		//获取数据库实例
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		// 添加数据
		String sql = "insert into data4(num1,num2,num3,num4) values(?,?,?,?)";
		// Numbers become text by appending an empty string, so id 5 is stored as "5". The id key
		// is left out, so SQLite assigns it.
		db.execSQL(sql, new Object[] { areaVo.getId()+"", areaVo.getLevel()+"",areaVo.getName(),areaVo.getParentId()+"" });
	}

	/**
	 * 通过级别和父id查找数据库
	 * @param 级别,父id
	 * @return
	 */
	public List<V3AreaVo> getbyid(String msg1,String msg2) {
		//根据级别和父id查询
		List<V3AreaVo> wds = new ArrayList<V3AreaVo>();
		try {
			//获取数据库实例
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			//查询数据显示
			String sql = "select * from data4 where num2 = ? and num4 = ?";
			// Finds rows whose level is msg1 and whose parent id is msg2, so getbyid("2", "5")
			// lists level-2 areas whose parent id is 5.
			Cursor cursor = db.rawQuery(sql, new String[]{msg1,msg2});
			while (cursor.moveToNext()) {
				V3AreaVo areaVo = new V3AreaVo();
				areaVo.setId(Integer.valueOf(cursor.getString(1)));
				areaVo.setLevel(Integer.valueOf(cursor.getString(2)));
				areaVo.setName(cursor.getString(3));
				areaVo.setParentId(Integer.valueOf(cursor.getString(4)));
				wds.add(areaVo);
			}
			//关闭
			cursor.close();
		} catch (Exception e) {

		}
		return wds;
	}
	/**
	 * 查询data4全部数据
	 * @return
	 */
	public List<Linkman> getdata() {
		// 查询所有数据
		List<Linkman> wds = new ArrayList<Linkman>();
		try {
			//获取数据库实例
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			//查询数据显示
			String sql = "select * from data4  ";
			// Reads every data4 row into a Linkman, passing columns 1 to 16 first and the id last.
			// The table DataBase_Manager creates has exactly these 17 columns.
			Cursor cursor = db.rawQuery(sql,null);
			while (cursor.moveToNext()) {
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
			//关闭查询实例
			cursor.close();
		} catch (Exception e) {

		}
		return wds;
	}

}
