/*
 * Handles Getui push broadcasts from the igexin SDK, keyed by the bundle's "action" code. For
 * 10001 it sends a delivery receipt, decodes the payload as JSON into PushObjectVo and dispatches
 * on its type. News (type 8) is shown to anyone, while the other types are processed only when the
 * push token equals the stored user token. Chat messages are saved through Chat_Mes, announced
 * when the app is in the background, re-broadcast to the app and acknowledged to the server
 * through the shared messid field. For 10002 it stores the client id.
 */
package com.briritix.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.AppFavoriteChronicDetailVo;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.MessageVo;
import com.briritix.bean.Messaged;
import com.briritix.bean.PushObjectVo;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.datamaster.Chat_Mes;
import com.briritix.datamaster.Talk_Master;
import com.briritix.util.BadgeUtil;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;
import com.briritix.util.Util;

/**
 *	个推 消息的接收
 */
public class PushDemoReceiver extends BroadcastReceiver {

	/**
	 * Id of the message being acknowledged; it is assigned before each acknowledgement task
	 * starts, and doInBackground reads this field when it runs.
	 */
	private String messid = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// Only action codes 10001 (pass-through payload) and 10002 (client id) are handled; any
		// other code is ignored.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance()
					.sendFeedbackMessage(context, taskid, messageid, 90111);
			System.out.println("第三方回执接口调用"
					+ (result ? "成功" : "失败"));

			if (payload != null) {
				try {
					 // Decoded with the platform default charset, which is UTF-8 on Android; the
					 // same string is kept as receive for the re-broadcasts.
					 String data = new String(payload);
					String receive = data;
					Gson json = new Gson();

					// Malformed JSON, or any exception thrown while handling the push below, ends
					// in the empty catch, so the push is dropped without notice.
					PushObjectVo re = json.fromJson(data, PushObjectVo.class);
					int type = re.getType();

					String body = re.getBody();
					String token = re.getToken();
					
					//资讯发送的系统消息
					switch (type) {
					// News is handled before the token check, so it is shown even when no user
					// token is stored; the badge is set to 1, not to the unread count.
					case 8:
						Gson gson8 = new Gson();
						AppFavoriteChronicDetailVo favrite=gson8.fromJson(body, AppFavoriteChronicDetailVo.class);
						Util.NotificactionMes(context, "新的资讯消息", favrite);
						BadgeUtil.setBadgeCount(context, 1);
						break;

					default:
						break;
					}
					
					// Every remaining type requires a stored, non-empty user token equal to the
					// push's token; otherwise nothing more happens.
					if(User.readTocken()!=null&&!User.readTocken().equals("")&&User.readTocken().equals(token)){
					switch (type) {
					
					case 1:
						//问诊提问,营养师端收到的消息（文字，图片，语音）
						Gson gson = new Gson();

						Messaged mes1 = gson.fromJson(body, Messaged.class);
						
						// Image and voice notifications keep this single-space message, because
						// only text messages, reminders and session ends replace it.
						String message=" ";
						String title="";
						
						/**
						 * 5：会话结束
						 * 6：会话时间提醒
						 */
						if(mes1.getType()==5||mes1.getType()==6){
							
							if(mes1.getType()==5){
								
								message="";
								
								title="会话结束";
								// A session end also updates the stored history for this question
								// through Talk_Master, keyed by question id and token.
								Talk_Master.updatehistory(context,mes1.getQuestionId(),token);
							}else{
								title="会话时间提醒";
								message=mes1.getQuestion();
							}
							MessageVo vo=new MessageVo();
							vo.setDate(User.gettime());
							// Reminders are saved with isleft "3" and session ends with "2", which
							// separates them from ordinary rows that use "0" or "1".
							if(mes1.getType()==6){
								vo.setIsleft("3");	
							}else{
								vo.setIsleft("2");
							}
							//设置为未读
							messid=mes1.getMessageId();
							vo.setisread("0");
							vo.setMessageId(messid);
							vo.setMessage(mes1.getQuestion());
							vo.setQuestionId(mes1.getQuestionId());
							Chat_Mes.save_chat_mes(context, vo,token);
							//程序在后台且是当前用户的消息时，发出消息提醒
							if (!Util.isRunningForeground(context)&&token.equals(User.readTocken())) {
								if(mes1.getType()==6){
									BadgeUtil.setBadgeCount(context, Util.getunreadnum(context));
								}
								Util.Notificaction(context, title, message,1);
							}

							// setPackage limits the broadcast to this app's own receivers, and the
							// broadcast carries the raw JSON under "receive".
							Intent intt = new Intent();
							intt.setAction("com.task.receviemes");
							intt.setPackage(context.getPackageName());
							intt.putExtra("receive", receive);
							context.sendBroadcast(intt);
							
							// The acknowledgement is skipped for a null or empty message id, and
							// its result is ignored, so a failed call is only logged.
							if(messid!=null&&!messid.equals("")){
								new AsyncTask<Object, Integer, String>() {
								
								@Override
								protected String doInBackground(Object... params) {
									String result;
									try {
										result = ApiService.getHttpService()
												.response(messid);
									} catch (Exception e) {
										result = null;
										e.printStackTrace();
									}
									return result;
								}

								@Override
								protected void onPostExecute(String result) {
								}
							}.execute();
							}
							
							break;
						}
						
						// 0:文字;1:图片;2:语音
						if (mes1.getType() == 0|| mes1.getType() == 1|| mes1.getType() == 2) {
							
						if (mes1.getType() == 1) {
							title="您有一条图片的消息";
						}else if (mes1.getType() == 0) {
							title="您有一条文字的消息";
							message=mes1.getAnswer();
						} else if (mes1.getType() == 2) {
							title="您有一条语音的消息";
						}

						MessageVo vo=new MessageVo();
						vo.setDate(User.gettime());

						// Images are stored with isleft "1" and marked as read. Text and voice are
						// stored with "0" and marked unread, and only voice keeps its duration.
						if (mes1.getType() == 1) {
							vo.setIsleft("1");
							vo.setisread("1");
						}else{
							vo.setIsleft("0");
							vo.setisread("0");
							if(mes1.getType() == 2){
								vo.setDuration(mes1.getDuration());
							}	
						}
						messid=mes1.getMessageId();
						vo.setMessageId(mes1.getMessageId());
						vo.setMessage(mes1.getAnswer());
						vo.setMessageType(mes1.getType());	
						vo.setQuestionId(mes1.getQuestionId());
						vo.setUserImg(mes1.getUserImg());
						vo.setDieticanImg(mes1.getDieticanImg());
						vo.setDieticanId(mes1.getDieticanId());
						vo.setUserId(mes1.getUserId());
						vo.setDieticanName("");
						Chat_Mes.save_chat_mes(context, vo,token);
						//程序在后台且是当前用户的消息时，发出消息提醒
						if (!Util.isRunningForeground(context)&&token.equals(User.readTocken())) {
							BadgeUtil.setBadgeCount(context, Util.getunreadnum(context));
						Util.Notificaction(context, title, message,1);
						}

						Intent intt = new Intent();
						intt.setAction("com.task.receviemes");
						intt.setPackage(context.getPackageName());
						intt.putExtra("receive", receive);
						context.sendBroadcast(intt);
						
						if(messid!=null&&!messid.equals("")){
							new AsyncTask<Object, Integer, String>() {
							
							@Override
							protected String doInBackground(Object... params) {
								String result;
								try {
									result = ApiService.getHttpService()
											.response(messid);
								} catch (Exception e) {
									result = null;
									e.printStackTrace();
								}
								return result;
							}

							@Override
							protected void onPostExecute(String result) {
							}
						}.execute();
						}
						
						
						}else if(mes1.getType()==4){
							MessageVo mv=new MessageVo();
							mv.setDate(User.gettime());
							mv.setIsleft("1");
							mv.setisread("0");
							messid=mes1.getMessageId();
							mv.setMessage(mes1.getQuestion());
							mv.setMessageId(mes1.getMessageId());
							mv.setMessageType(mes1.getType());
							mv.setQuestionId(mes1.getQuestionId());
							mv.setUserImg(mes1.getUserImg());
							mv.setDieticanImg(mes1.getDieticanImg());
							mv.setDieticanId(mes1.getDieticanId());
							mv.setUserId(mes1.getUserId());
							mv.setDieticanName("");
							Chat_Mes.save_chat_mes(context, mv,token);
							
							Intent intt = new Intent();
							intt.setAction("com.task.receviemes");
							intt.setPackage(context.getPackageName());
							intt.putExtra("receive", receive);
							context.sendBroadcast(intt);
							
							if(messid!=null&&!messid.equals("")){
								new AsyncTask<Object, Integer, String>() {
								
								@Override
								protected String doInBackground(Object... params) {
									String result;
									try {
										result = ApiService.getHttpService()
												.response(messid);
									} catch (Exception e) {
										result = null;
										e.printStackTrace();
									}
									return result;
								}

								@Override
								protected void onPostExecute(String result) {
								}
							}.execute();
							}
						}

						break;

					// The dietician accepted the consultation: a question-history entry is built
					// from the Config fields, plus the dietician's name, image and id from the
					// body.
					case 3:
						//提问后，营养师接收到了咨询
						Gson gson2 = new Gson();
						DieticanDetailVo re2 = gson2.fromJson(body, DieticanDetailVo.class);
						if(User.readTocken().equals(token)){
							QuestionHistoryListVo.QuestionHistory que=new QuestionHistoryListVo.QuestionHistory();
							
							que.setQuestionId(Config.qid);
							que.setQuestionTag(Config.qtag);
							que.setTitle(Config.qtitle);
							// Integer.valueOf throws if Config.qopenuid is null or not a number;
							// the outer catch then swallows the exception, and neither the
							// broadcast nor the notification is sent.
							que.setOpenId(Integer.valueOf(Config.qopenuid));
							que.setEvaluateType(0);
							que.setQuestionTime(User.gettime());
							que.settalkstate("1");
							que.setOpenedUserId(Config.qopenuid);
							que.setOpenedUserName(Config.qopenuname);
							que.setDieticanName(re2.getDieticanName());
							que.setDieticanImg(re2.getDieticanImg());
							que.setDireuserid(""+re2.getDieticanId());
							System.out.println("string营养师接单____:"+que.getDireuserid());
							
							Intent intent2 = new Intent();
							intent2.setAction("com.task.receviemes");
							intent2.setPackage(context.getPackageName());
							intent2.putExtra("receive", receive);
							context.sendBroadcast(intent2);
						}
						
						//程序在后台的时候，发出消息提醒
						if (!Util.isRunningForeground(context)&&token.equals(User.readTocken())) {
							BadgeUtil.setBadgeCount(context, Util.getunreadnum(context));
							Util.Notificaction(context, "麦田健康",re2.getDieticanName()+"医生已接受您的咨询",1);
						}

				
						
						break;

					case 4:
						//会话结束
						System.out.println("string结束_____:+" + type);
						
						// Outer type 4 ends a session: the body is read as a MessageVo, the
						// question's stored history is updated and the app is told by broadcast,
						// with no notification.
						Gson gson4 = new Gson();
						MessageVo msg4 = gson4.fromJson(body, MessageVo.class);
						Talk_Master.updatehistory(context,msg4.getQuestionId(),token);
						Intent intent4=new Intent();
						intent4.setAction("com.task.receviemes");
						intent4.setPackage(context.getPackageName());
						intent4.putExtra("receive", receive);
						context.sendBroadcast(intent4);
					
						break;
					
					// Family-circle activity only triggers a background notification; nothing is
					// stored or broadcast.
					case 6:
						//家庭圈有新的动态
						if (!Util.isRunningForeground(context)&&token.equals(User.readTocken())) {
							Util.Notificaction(context,"麦田健康","家庭圈有新的动态",2);	
						}
						break;
					// Type 7 is only forwarded to the app as the raw JSON broadcast.
					case 7:
						Intent intent3 = new Intent();
						intent3.setAction("com.task.receviemes");
						intent3.setPackage(context.getPackageName());
						intent3.putExtra("receive", receive);
						context.sendBroadcast(intent3);
						
						break;
						
					default:
						break;
					}
				
					}
				} catch (Exception e) {
				}
			}
			break;

		// The client id is kept both in Config for this process and in preferences under
		// "clientid", so it survives restarts.
		case 10002:
			// 获取ClientID(CID)
			Config.cliendid = bundle.getString("clientid");
			System.out.println("clientid_____:" + Config.cliendid);
			PrefInstance.getInstance(context).saveString("clientid",Config.cliendid);
			break;

		default:
			break;
		}
	}

}
