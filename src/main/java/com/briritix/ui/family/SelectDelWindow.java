/*
 * Confirmation popup whose message and action both depend on the type extra. Its first character
 * chooses the action, and for "3", "5" and "6" the remaining characters are parsed as an integer
 * id. On confirm, "1" and "2" clear the DB_Food data, "3" deletes an item by id and broadcasts
 * com.task.receviefamilydel, "4" starts a phone call, and "5" and "6" call cancelCreateAttention
 * or cancleAttention, broadcasting com.task.finishreceive when the returned code is 0. A touch
 * outside the layout closes the window.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.SmsVo;
import com.briritix.db.DB_Food;
import com.briritix.jkqapp.R;

/**
 * 确认弹窗
 * 
 * @ClassName: SelectDelWindow
 * 
 */
public class SelectDelWindow extends Activity implements View.OnClickListener
{

	private Button btn_abolish;

	private TextView content;

	private LinearLayout layout;

	private Intent intent;

	/**
	 * Action prefix plus optional id; for example, "512" means action 5 with id 12.
	 */
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_select_del_dialog);

		intent = getIntent();
		type = intent.getStringExtra("type");

		// Despite its id, btn_cancel is the confirm button here and the only button wired.
		btn_abolish = (Button) findViewById(R.id.btn_cancel);

		content = (TextView) findViewById(R.id.content);

		layout = (LinearLayout) findViewById(R.id.pop_layout);

		// Type "2" must match exactly, while the other types match on their first character, which
		// needs a non-empty type.
		if (type.equals("2"))
		{
			content.setText("确定要清除历史记录？");
		}

		if (type.substring(0, 1).equals("3"))
		{
			content.setText("确认删除？");
		}

		if (type.substring(0, 1).equals("4"))
		{
			content.setText("确认拨打电话400-0000-000？");
		}

		if (type.substring(0, 1).equals("5"))
		{
			content.setText("健康档案都将随风而去");
			btn_abolish.setText("确定删除");
		}

		if (type.substring(0, 1).equals("6"))
		{
			content.setText("确认取消关注？");
		}

		layout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
		});

		btn_abolish.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		finish();
		return true;
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

		case R.id.btn_cancel:
			if (type.substring(0, 1).equals("3"))
			{
				// The delete request runs in the background and its result is ignored; the
				// broadcast and finish below happen at once, without waiting for the server.
				new WinAsyncTask<Object, Integer, String>()
				{

					@Override
					protected String doInBackgroundTask(Object... params) throws Exception
					{
						// For example, type "3105" calls delDynamics(105).
						return ApiService.getHttpService().delDynamics(Integer.valueOf(type.substring(1, type.length())));
					}

					@Override
					protected void onPostExecuted(String result)
					{
					}
				}.execute();

				Intent intent = new Intent();
				intent.setAction("com.task.receviefamilydel");
				sendBroadcast(intent);

				finish();
			}
			else if (type.equals("2"))
			{
				// Types "1" and "2" run the same deletion; only the toast text differs, and type
				// "1" shows the layout's default message.
				DB_Food.getInstance(this).deletedata();
				Toast.makeText(this, "清除历史成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
			else if (type.equals("1"))
			{
				DB_Food.getInstance(this).deletedata();
				Toast.makeText(this, "清除成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
			else if (type.equals("4"))
			{
				Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
				startActivity(i);
				finish();
			}
			else if (type.substring(0, 1).equals("5"))
			{
				MobclickAgent.onEvent(this, "jiatingjiankang_shanchuchengyuan");
				// doInBackground runs off the main thread and onPostExecute runs on the UI thread.
				// Any exception, including an id that is not numeric, becomes null and takes the
				// failure branch.
				new AsyncTask<String, Integer, SmsVo>()
				{
					protected SmsVo doInBackground(String... params)
					{
						try
						{
							return ApiService.getHttpService().cancelCreateAttention(Integer.valueOf(type.substring(1, type.length())));
						}
						catch (Exception e)
						{
							return null;
						}
					}

					protected void onPostExecute(SmsVo smsVo)
					{

						// 关闭 窗口， 发送广播
						if (smsVo != null && smsVo.getCode() == 0)
						{
							Intent intent = new Intent();
							intent.setAction("com.task.finishreceive");
							sendBroadcast(intent);
							finish();
						}
						else
						{
							Toast.makeText(SelectDelWindow.this, "删除成员失败！", Toast.LENGTH_SHORT).show();
							finish();
						}
					};
				}.execute();
			}
			else if (type.substring(0, 1).equals("6"))
			{
				MobclickAgent.onEvent(this, "jiatingjiankang_quxiaoguanzhu");
				// Same flow as type "5", with a different endpoint, analytics event and failure
				// toast.
				new AsyncTask<String, Integer, SmsVo>()
				{
					protected SmsVo doInBackground(String... params)
					{
						try
						{
							return ApiService.getHttpService().cancleAttention(Integer.valueOf(type.substring(1, type.length())));
						}
						catch (Exception e)
						{
							return null;
						}
					}

					protected void onPostExecute(SmsVo smsVo)
					{
						if (smsVo != null && smsVo.getCode() == 0)
						{
							Intent intent = new Intent();
							intent.setAction("com.task.finishreceive");
							sendBroadcast(intent);
							finish();
						}
						else
						{
							Toast.makeText(SelectDelWindow.this, "取消关注失败！", Toast.LENGTH_SHORT).show();
							finish();
						}
					};
				}.execute();
			}
			break;
		default:
			break;
		}
	}

}
