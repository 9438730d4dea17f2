/*
 * Static helpers that keep conversation records in DB_Talk, turning QuestionHistory objects into
 * Linkman rows on save and back again on read. Each rebuilt QuestionHistory also gets an unread
 * count fetched through Chat_Mes from DB_Message, so reads touch both tables. The remaining
 * methods forward state changes, ratings and deletion to DB_Talk, keyed by question id and user
 * id.
 */
package com.briritix.datamaster;

import android.content.Context;

import com.briritix.bean.Linkman;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.db.DB_Message;
import com.briritix.db.DB_Talk;

import java.util.ArrayList;
import java.util.List;

public class Talk_Master {
	//增加数据到数据库
	public static void save_chat_mes(Context context,QuestionHistoryListVo.QuestionHistory ques,String userid) {

		// The open id and evaluate type are stored as text, which the read methods parse back.
		DB_Talk.getInstance(context)
				.save(new Linkman(ques.getQuestionId(),ques.getQuestionTag(),ques.getTitle(), ques.getOpenId() + "",
						ques.getEvaluateType() + "", ques.getQuestionTime(),ques.gettalkstate(), ques.getOpenedUserId(),ques.getOpenedUserName(),ques.getDieticanName(),ques.getDieticanImg(),ques.getDireuserid(),userid,ques.getEmployer(),ques.getProfession()));

	}

	//查询所有数据是否有重复
	public static int getisrepeat_chat_mes(Context context,String qid,String userid) {
		return DB_Talk.getInstance(context).getdataisrepeat(qid,userid).size();
	}

	//查询所有数据是否激活过
	public static int getactivetask(Context context,String qid,String userid,String talkstate) {
		// Arguments go to getdatactivite as question id, talk state, user id, which differs from
		// this method's own parameter order.
		return DB_Talk.getInstance(context).getdatactivite(qid, talkstate, userid).size();
	}

	//查询所有数据
	public static List<QuestionHistoryListVo.QuestionHistory> getquestion(Context context, String talkstate, String userid) {
		List<QuestionHistoryListVo.QuestionHistory> messageVos=new ArrayList<QuestionHistoryListVo.QuestionHistory>();
		List<Linkman> ls=DB_Talk.getInstance(context).getdata(talkstate,userid);
		for (int i=0;i<ls.size();i++) {
			Linkman lin=ls.get(i);
			QuestionHistoryListVo.QuestionHistory questionHistory=new QuestionHistoryListVo.QuestionHistory();
			questionHistory.setQuestionId(lin.getnum1());
			questionHistory.setTitle(lin.getnum3());
			questionHistory.setQuestionTag(lin.getnum2());
			// Only the stored text "-1" maps to -1; any other text, such as "0" or "1", becomes 1.
			questionHistory.setOpenId(lin.getnum4().equals("-1")?-1:1);
			questionHistory.setOpenedUserId(lin.getnum8());
			// The question id is passed to the two-argument Chat_Mes.noreadnum, which hands that
			// single string to DB_Message.getnoreanum.
			questionHistory.setnoreadnum(Chat_Mes.noreadnum(context,lin.getnum1())+"");
			// Throws NumberFormatException if the stored evaluate type isn't an integer.
			questionHistory.setEvaluateType(Integer.valueOf(lin.getnum5()));
			questionHistory.setQuestionTime(lin.getnum6());
			questionHistory.settalkstate(lin.getnum7());
			questionHistory.setDieticanName(lin.getnum10());
			questionHistory.setDieticanImg(lin.getnum11());
			questionHistory.setDireuserid(lin.getnum12());
			questionHistory.setEmployer(lin.getnum14());
			questionHistory.setProfession(lin.getnum15());
			messageVos.add(questionHistory);
		}
		return messageVos;
	}

	//查询所有数据(获取单个对话)
	public static QuestionHistoryListVo.QuestionHistory getquestionone(Context context, String qid, String userid) {

		Linkman lin=DB_Talk.getInstance(context).getdatamy(qid,userid);

		QuestionHistoryListVo.QuestionHistory questionHistory=new QuestionHistoryListVo.QuestionHistory();

		 // If the returned Linkman has no question id, an empty QuestionHistory is returned
		 // instead of null; unlike getquestion, employer and profession are never copied.
		 if(lin.getnum1()!=null){
				questionHistory.setQuestionId(lin.getnum1());
				questionHistory.setTitle(lin.getnum3());
			questionHistory.setQuestionTag(lin.getnum2());
				// This open id mapping is the reverse of getquestion's: only "1" gives 1, and
				// everything else, including "0", gives -1.
				questionHistory.setOpenId(lin.getnum4().equals("1")?Integer.valueOf(lin.getnum4()):-1);
				questionHistory.setOpenedUserId(lin.getnum8());
				questionHistory.setnoreadnum(Chat_Mes.noreadnum(context,lin.getnum1())+"");
				questionHistory.setEvaluateType(Integer.valueOf(lin.getnum5()));
				questionHistory.setQuestionTime(lin.getnum6());
				questionHistory.settalkstate(lin.getnum7());
				questionHistory.setDieticanName(lin.getnum10());
				questionHistory.setDieticanImg(lin.getnum11());
				questionHistory.setDireuserid(lin.getnum12());
			 }

		return questionHistory;
	}



	//获得未读消息
	public static int noreadnum(Context context,String qid){
		return  DB_Message.getInstance(context).getnoreanum(qid);
	}

	//更新当前
	public static void updatenow(Context context, String qid, String userid){
		DB_Talk.getInstance(context).upDatenow(qid, userid);
	}

	//更新为历史
	public static void updatehistory(Context context, String qid, String userid){
		DB_Talk.getInstance(context).upDatehistory(qid, userid);
	}

	//更新评价
	public static void updateeve( Context context, String qid, int eve, String userid){

		// Ratings 0 to 3 each select their own DB_Talk update; any other value changes nothing.
		switch (eve) {
		case 0:
			DB_Talk.getInstance(context).upDateeve(qid,userid);
			break;
			case 1:
				DB_Talk.getInstance(context).upDateeve1(qid, userid);
				break;
		case 2:
			DB_Talk.getInstance(context).upDateeve2(qid, userid);
			break;
		case 3:
			DB_Talk.getInstance(context).upDateeve3(qid, userid);
			break;
		default:
			break;
		}



	}

	//更新评价
	public static void updateeve1(Context context, String qid, String userid){
		DB_Talk.getInstance(context).upDateeve1(qid, userid);
	}

	//更新评价
	public static void updateeve2(Context context, String qid, String userid){
		DB_Talk.getInstance(context).upDateeve2(qid, userid);
	}

	//更新评价
	public static void updateeve3(Context context, String qid, String userid){
		DB_Talk.getInstance(context).upDateeve3(qid, userid);
	}




	//删除链接所有数据
	public static void deletone(Context context,String qid,String userid) {
		// Only DB_Talk is called here; messages kept in DB_Message are removed separately through
		// Chat_Mes.delete.
		DB_Talk.getInstance(context).deletedata(qid,userid);
	}



}
