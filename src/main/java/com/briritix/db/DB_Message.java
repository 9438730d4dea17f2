/*
 * Stores chat messages in table data1 through one shared instance and tracks two flags on each
 * row, num7 for read state and num13 for send state. A message is saved once, and later calls find
 * it by question (num1), user token (num12) and time (num4) to change those flags. Reads go
 * through query and count, which swallow exceptions and return an empty list or 0.
 */
package com.briritix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briritix.bean.Linkman;

import java.util.ArrayList;
import java.util.List;

/*
 * 聊天消息（表 data1）
 * num1:问题id num2:用户id num3:营养师id num4:时间 num5:内容 num6:消息类型 num7:是否已读(0未读 1已读)
 * num8:左右 num9:用户头像 num10:营养师头像 num11:营养师名称 num12:用户token
 * num13:发送状态(0发送中 1成功 2失败) num14:语音时长 num15:消息id
 */
public class DB_Message {
	private DataBase_Manager dbmanger;
	public static DB_Message instance;

	/**
	 * The instance is created once, on the first call, like DB_Talk.
	 */
	public static DB_Message getInstance(Context context) {
		// After the first call the context argument is ignored, and all callers share one
		// DataBase_Manager.
		if (instance == null) {
			instance = new DB_Message(context);
		}
		return instance;
	}

	public DB_Message(Context context) {
		//初始化操作
		dbmanger = new DataBase_Manager(context, 1);
	}

	/**
	 * 增加一条
	 */
	public void save(Linkman linkman) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		String sql = "insert into data1(num1,num2,num3,num4,num5,num6,num7,num8,num9,num10,num11,num12,num13,num14,num15,num16) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Sixteen values bind to sixteen placeholders in order, num16 included; changing the
		// column list without the array breaks the insert.
		db.execSQL(sql, new Object[] { linkman.getnum1(), linkman.getnum2(),linkman.getnum3(),linkman.getnum4(),linkman.getnum5(),linkman.getnum6(),linkman.getnum7(),linkman.getnum8(),linkman.getnum9(),linkman.getnum10(),linkman.getnum11(),linkman.getnum12(),linkman.getnum13(),linkman.getnum14(),linkman.getnum15(),linkman.getnum16() });
	}

	/**
	 * 问题、时间、左右、用户和内容都相同的数据，用于判断有没有重复
	 */
	public List<Linkman> getdataisrepeat(String num1, String num4, String num8, String num12, String num5) {
		// There is no ORDER BY, so row order is unspecified; the duplicate check only needs to
		// know whether the list is empty, and an error also yields an empty list.
		return query("select * from data1 where num1 = ? and num4 = ? and num8 = ? and num12 = ? and num5 = ?",
				new String[] { num1, num4, num8, num12, num5 });
	}

	/**
	 * 一个问题(num1)中用户(num12)的全部消息，按保存顺序
	 */
	public List<Linkman> getdata(String num1, String num12) {
		return query("select * from data1 where num1 = ? and num12 = ? order by id",
				new String[] { num1, num12 });
	}

	/**
	 * 按消息id(num15)查询
	 */
	public List<Linkman> getonedatamesid(String num1, String num12, String num15) {
		return query("select * from data1 where num1 = ? and num12 = ? and num15 = ? order by id",
				new String[] { num1, num12, num15 });
	}

	/**
	 * 发送失败(num13 = 2)的消息
	 */
	public List<Linkman> getdatafailse(String num1, String num12) {
		// Matches the literal '2', the same text the send-state updates below write.
		return query("select * from data1 where num1 = ? and num12 = ? and num13 = '2' order by id",
				new String[] { num1, num12 });
	}

	/**
	 * 按时间(num4)删除消息
	 */
	public void deletedata(String num4) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		// Not limited to a question or user: every row with that time is deleted, whichever
		// conversation it belongs to.
		db.execSQL("delete from data1 where num4 = ?", new String[] { num4 });
	}

	/**
	 * 未读消息数。Callers pass either a question id (num1) or a user token (num12), so a row
	 * matching either one is counted.
	 */
	public int getnoreanum(String id) {
		// For id "42", a row with num1 = "42" and a row with num12 = "42" are each counted, a row
		// matching both is counted once, and rows whose num7 is not '0' are skipped.
		return count("select count(*) from data1 where num7 = '0' and (num1 = ? or num12 = ?)",
				new String[] { id, id });
	}

	/**
	 * 一个问题(num1)中用户(num12)的未读消息数
	 */
	public int getnoreanum(String num1, String num12) {
		return count("select count(*) from data1 where num7 = '0' and num1 = ? and num12 = ?",
				new String[] { num1, num12 });
	}

	/**
	 * 一个问题的消息设为已读
	 */
	public void upDate(String num1, String num12) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		// Marks every row of this question and user, including rows already read, so
		// getnoreanum(num1, num12) drops to 0 for that pair.
		db.execSQL("update data1 set num7 = '1' where num1 = ? and num12 = ?",
				new String[] { num1, num12 });
	}

	/**
	 * 用户的全部消息设为已读
	 */
	public void upDate(String num12) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		db.execSQL("update data1 set num7 = '1' where num12 = ?",
				new String[] { num12 });
	}

	/**
	 * 一个问题中仍在发送(num13 = 0)的消息改为失败
	 */
	public void upDatesendstate(String num1, String num12) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		// Only rows still at '0' change, so a conversation whose rows hold 0, 1 and 2 ends with 2,
		// 1 and 2, and sent messages are left alone.
		db.execSQL("update data1 set num13 = '2' where num1 = ? and num12 = ? and num13 = '0'",
				new String[] { num1, num12 });
	}

	/**
	 * 按时间(num4)把消息改为发送成功
	 */
	public void upDatesendstatesuecc(String num1, String num12, String num4) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		// The time num4 stands for the message within its question and user, so two messages
		// sharing that time are both marked.
		db.execSQL("update data1 set num13 = '1' where num1 = ? and num12 = ? and num4 = ?",
				new String[] { num1, num12, num4 });
	}

	/**
	 * 按时间(num4)把消息改为发送失败
	 */
	public void upDatesendstatefaile(String num1, String num12, String num4) {
		SQLiteDatabase db = dbmanger.getWritableDatabase();
		db.execSQL("update data1 set num13 = '2' where num1 = ? and num12 = ? and num4 = ?",
				new String[] { num1, num12, num4 });
	}

	private int count(String sql, String[] args) {
		int num = 0;
		try {
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			Cursor cursor = db.rawQuery(sql, args);
			// count(*) without GROUP BY returns exactly one row, so num takes its value, and only
			// an exception leaves it at 0.
			if (cursor.moveToFirst()) {
				num = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return num;
	}

	private List<Linkman> query(String sql, String[] args) {
		List<Linkman> wds = new ArrayList<Linkman>();
		try {
			SQLiteDatabase db = dbmanger.getWritableDatabase();
			Cursor cursor = db.rawQuery(sql, args);
			// Relies on select * giving the id at column 0 and num1 to num16 at columns 1 to 16; a
			// failed read ends the loop through the catch, and the rows built so far are returned.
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
