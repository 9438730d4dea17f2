/*
 * Thin static wrappers over DB_DieticanSearch that store, list, count and delete Linkman records
 * for a user; the Linkman passed to save_chat_mes is stored as given.
 */
package com.briritix.datamaster;

import android.content.Context;

import com.briritix.bean.Linkman;
import com.briritix.db.DB_DieticanSearch;

import java.util.List;

public class Dietican_Search_dbMaster {
    //增加数据到数据库
    public static void save_chat_mes(Context context, Linkman mes, String userid) {
        DB_DieticanSearch.getInstance(context).save(mes);
    }

    //查询所有数据是否有重复
    public static int getisrepeat_chat_mes(Context context, String userid, String mes) {
        // Counts rows matching the user id and text; 0 means no stored copy exists.
        return DB_DieticanSearch.getInstance(context).getdataisrepeat(userid, mes).size();
    }

    //查询所有数据
    public static List<Linkman> getquestion(Context context, String userid) {
        List<Linkman> ls = DB_DieticanSearch.getInstance(context).getdata(userid);
        return ls;
    }

    //删除所有数据
    public static void delete(Context context, String msgt_id) {
        DB_DieticanSearch.getInstance(context).deletedata(msgt_id);
    }
}
