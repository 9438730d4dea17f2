/*
 * Static helpers that move chat messages between MessageVo objects and Linkman rows held by
 * DB_Message. Saving copies MessageVo fields into a new Linkman after a duplicate check. The read
 * methods rebuild MessageVo objects from the Linkman getters, and each query picks a different
 * subset of rows and fields. The remaining methods pass straight through to DB_Message counts and
 * status updates keyed by question id, user id and message id.
 */
package com.briritix.datamaster;

import android.content.Context;

import com.briritix.bean.Linkman;
import com.briritix.bean.MessageVo;
import com.briritix.db.DB_Message;

import java.util.ArrayList;
import java.util.List;

public class Chat_Mes {

	//增加数据到数据库
	public static void save_chat_mes(Context context,MessageVo mes, String userid) {
		// Only message types 0 to 4 are stored; any other type falls to default and is dropped
		// without a write.
		switch (mes.getMessageType()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			// A row counts as a duplicate when DB_Message finds one with the same question id,
			// date, isleft flag, user id and text. A second copy of an already saved message is
			// skipped, while the same text at another date is saved.
			int num=getisrepeat_chat_mes(context,mes.getQuestionId(),mes.getDate(),mes.getIsleft(),userid,mes.getMessage());
			if (num == 0) {
				DB_Message.getInstance(context).save(
						new Linkman(mes.getQuestionId(),
								mes.getUserId()+"", mes.getDieticanId()+""
								, mes.getDate(),
								((mes.getMessageType()) == 4) ? mes.getMessage() : mes.getMessage(),
								mes.getMessageType() + "",mes.getisread(),mes.getIsleft(),
								mes.getUserImg(),mes.getDieticanImg(),mes.getDieticanName(),userid,mes.getSendState(),mes.getDuration(),mes.getMessageId()));
			}
			break;
		default:
			break;
		}
	}

	//查询所有数据是否有重复
	public static int getisrepeat_chat_mes(Context context,String msgtid,String date,String isleft,String userid,String mes) {
		// Returns how many stored rows match, so 0 means the message is new.
		return DB_Message.getInstance(context).getdataisrepeat(msgtid,date,isleft,userid,mes).size();
	}

	//查询所有数据
	public static List<MessageVo> getquestion(Context context,String msgt_id, String userid) {
		List<MessageVo> messageVos=new ArrayList<MessageVo>();
		List<Linkman> ls=DB_Message.getInstance(context).getdata(msgt_id,userid);
		for (int i=0;i<ls.size();i++) {
			    MessageVo messageVo=new MessageVo();
				messageVo.setQuestionId(ls.get(i).getnum1());
				messageVo.setMessage(ls.get(i).getnum5());
				// The type is stored as text and parsed back here, so a row whose type text isn't
				// an integer throws NumberFormatException.
				messageVo.setMessageType(Integer.valueOf(ls.get(i).getnum6()));
				messageVo.setDate(ls.get(i).getnum4());
				messageVo.setIsleft(ls.get(i).getnum8());
				messageVo.setDieticanName(ls.get(i).getnum11());
				messageVo.setDieticanImg(ls.get(i).getnum10());
				// The dietican id is parsed only when the stored text is present, non-empty and
				// not the literal "null", which is what string concatenation produces for a null
				// reference; otherwise the id is left unset.
				if(ls.get(i).getnum3()!=null&&!ls.get(i).getnum3().equals("")&&!ls.get(i).getnum3().equals("null"))
				messageVo.setDieticanId(Integer.valueOf(ls.get(i).getnum3()));
				messageVo.setSendState(ls.get(i).getnum13());
				messageVo.setDuration(ls.get(i).getnum14());
				messageVos.add(messageVo);
		}
		return messageVos;
	}

	//按消息id查询数据
	public static List<MessageVo> getonequestiononerepeat(Context context,String msgt_id, String userid,String messageid) {
		List<MessageVo> messageVos=new ArrayList<MessageVo>();
		// Same mapping as getquestion but for rows matched by message id, and the dietican id is
		// not copied.
		List<Linkman> ls=DB_Message.getInstance(context).getonedatamesid(msgt_id,userid,messageid);
		for (int i=0;i<ls.size();i++) {
			MessageVo messageVo=new MessageVo();
			messageVo.setQuestionId(ls.get(i).getnum1());
			messageVo.setMessage(ls.get(i).getnum5());
			messageVo.setMessageType(Integer.valueOf(ls.get(i).getnum6()));
			messageVo.setDate(ls.get(i).getnum4());
			messageVo.setIsleft(ls.get(i).getnum8());
			messageVo.setDieticanName(ls.get(i).getnum11());
			messageVo.setDieticanImg(ls.get(i).getnum10());
			messageVo.setSendState(ls.get(i).getnum13());
			messageVo.setDuration(ls.get(i).getnum14());
			messageVos.add(messageVo);
		}
		return messageVos;
	}


	//查询所有发送失败的数据
	public static List<MessageVo> getquestionfaile(Context context, String msgt_id,String userid) {
		List<MessageVo> messageVos=new ArrayList<MessageVo>();
		List<Linkman> ls=DB_Message.getInstance(context).getdatafailse(msgt_id,userid);
		for (int i=0;i<ls.size();i++) {
			MessageVo messageVo=new MessageVo();
			messageVo.setQuestionId(ls.get(i).getnum1());
			messageVo.setMessage(ls.get(i).getnum5());
			messageVo.setMessageType(Integer.valueOf(ls.get(i).getnum6()));
			messageVo.setDate(ls.get(i).getnum4());
			messageVo.setIsleft(ls.get(i).getnum8());
			messageVo.setDieticanName(ls.get(i).getnum11());
			messageVo.setDieticanImg(ls.get(i).getnum10());
			messageVo.setSendState(ls.get(i).getnum13());
			// Failed rows also carry their message id from getnum17, the key that
			// upDatesendstatesuecc and upDatesendstatefaile take; duration is not copied here.
			messageVo.setMessageId(ls.get(i).getnum17());
			messageVos.add(messageVo);
		}
		return messageVos;
	}

	//删除所有数据
	public static void delete(Context context,String msgt_id) {
		DB_Message.getInstance(context).deletedata(msgt_id);
	}

	//获得未读消息
	public static int noreadnum(Context context,String qid,String userid){
		return  DB_Message.getInstance(context).getnoreanum(qid,userid);
	}

	//获得未读消息
	public static int noreadnum(Context context,String userid){
		return  DB_Message.getInstance(context).getnoreanum(userid);
	}

	//获得未读消息
	public static int noreadnumstate(Context context,String userid,String talkstate){
		return  DB_Message.getInstance(context).getnoreanum(userid,talkstate);
	}


	//更新未读消息
	public static void updatanoread(Context context,String qid,String userid){
		DB_Message.getInstance(context).upDate(qid,userid);
	}

	//更新全部未读消息

	public static void updatanoread(Context context,String userid){
		DB_Message.getInstance(context).upDate(userid);
	}

	//更新发送状态
	public static void updatasendstate(Context context,String qid,String userid){
		 DB_Message.getInstance(context).upDatesendstate(qid,userid);
	}

	//更新成功
	public static void updatasendstatesuecc(Context context,String qid,String userid,String mesid){
		DB_Message.getInstance(context).upDatesendstatesuecc(qid,userid,mesid);
	}


	//更新失败
	public static void upDatesendstatefaile(Context context,String qid,String userid,String mesid){
		DB_Message.getInstance(context).upDatesendstatefaile(qid,userid,mesid);
	}


	public static void doreceivedata(Context context,String receive){

	}


}
