/*
 * Shows an order's amount, number and creation time, and lets the user pick a payment channel and
 * pay it through the payment SDK's PaymentActivity. Order data comes from intent extras when the
 * caller passes orderSn. Otherwise it comes from a server lookup by the id in the shared
 * Config.v3OrderUpResultVo. Either way the order ends up in v3OrderUpResultVo, whose id pay()
 * needs. Paying asks the server for a charge on the chosen channel and hands it to
 * PaymentActivity; onActivityResult then maps the returned pay_result to an OrderPayResult screen.
 * Two broadcast receivers, registered in findView and unregistered in onDestroy, let other screens
 * close this one.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pingplusplus.android.PaymentActivity;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.beanv3.V3PingPayVo;
import com.briritix.dialog.CancelOrderPayDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.util.GsonUtil;
import com.briritix.util.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 购物下单
 */
public class ShopsOrderpay extends Activity implements View.OnClickListener {
	@Bind(R.id.leftbt)
	LinearLayout leftbt;
	@Bind(R.id.pay_btn)
	Button pay_btn;
	@Bind(R.id.layout_alipay)
	LinearLayout layout_alipay;
	@Bind(R.id.chx_ali)
	TextView chx_ali;
	@Bind(R.id.layout_wechatpat)
	LinearLayout layout_wechatpat;
	@Bind(R.id.chx_wechat)
	TextView chx_wechat;
	@Bind(R.id.money)
	TextView money;
	@Bind(R.id.ordernum)
	TextView ordernum;
	@Bind(com.cjj.R.id.time)
	TextView time;
	/**
	 * Channel string sent with the pay request. It defaults to "alipay" and becomes "wx" when the
	 * second option is tapped, matching the checkmark state set in onClick.
	 */
	String paytype = "alipay";
	String orderSn = "";
	String paidAmount = "";
	String createDate = "";
	/**
	 * Order whose id the pay button needs; findView replaces this initial instance with the one
	 * from Config or from the server.
	 */
	private V3OrderUpResultVo v3OrderUpResultVo = new V3OrderUpResultVo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shops_order_pay);
		ButterKnife.bind(this);
		findView();
	}

	private void findView() {
		layout_alipay.setOnClickListener(this);
		layout_wechatpat.setOnClickListener(this);
		leftbt.setOnClickListener(this);
		pay_btn.setOnClickListener(this);
		// An orderSn extra means the caller already has the order. The displayed values come from
		// the extras and the order object from Config, so the caller must have stored it there
		// before starting this activity.
		if (getIntent().getStringExtra("orderSn") != null) {
			v3OrderUpResultVo = Config.v3OrderUpResultVo;
			orderSn = getIntent().getStringExtra("orderSn");
			paidAmount = getIntent().getStringExtra("paidAmount");
			createDate = getIntent().getStringExtra("createDate");
			money.setText(paidAmount);
			ordernum.setText(orderSn);
			time.setText(createDate);
		} else {
			// Without extras the order is fetched by the id held in Config. Until the callback
			// succeeds, the text views stay unset and v3OrderUpResultVo keeps its initial value. A
			// successful reply also overwrites the shared Config copy.
			ApiService.getHttpService().orderspay(Config.v3OrderUpResultVo.getId(), new Callback<V3OrderUpResultVo>() {
				@Override
				public void success(V3OrderUpResultVo v3OrderUpResultVos, Response response) {
					if (v3OrderUpResultVos != null) {
						Config.v3OrderUpResultVo = v3OrderUpResultVos;
						v3OrderUpResultVo = v3OrderUpResultVos;
						money.setText(v3OrderUpResultVos.getPaidAmount());
						ordernum.setText(v3OrderUpResultVos.getOrderSn());
						time.setText(v3OrderUpResultVos.getCreateDate());
					}
				}

				@Override
				public void failure(RetrofitError retrofitError) {

				}
			});
		}

		// Registered after binding and unregistered in onDestroy. This activity also sends
		// com.task.finishbuyactivity itself after a successful payment, so it and every other
		// listener close together.
		IntentFilter mFilterre1 = new IntentFilter();
		mFilterre1.addAction("com.task.giveuporder");
		registerReceiver(giveuporder, mFilterre1);
		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.finishbuyactivity");
		registerReceiver(finishbuyactivity, mFilter1);
	}

	private BroadcastReceiver giveuporder = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.giveuporder")) {
				finish();
			}
		}
	};

	private BroadcastReceiver finishbuyactivity = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.finishbuyactivity")) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(giveuporder);
		unregisterReceiver(finishbuyactivity);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent msg) {
		// Only the first down event of the back key is handled; repeats are ignored. super is not
		// called for this event, so the default back handling does not run.
		if (msg.getKeyCode() == KeyEvent.KEYCODE_BACK && msg.getAction() == KeyEvent.ACTION_DOWN
				&& msg.getRepeatCount() == 0) {
			// Same choice as the leftbt button: an order that arrived with extras opens the cancel
			// dialog, while a fetched order simply closes.
			if (getIntent().getStringExtra("orderSn") != null) {
				Intent intent = new Intent(this, CancelOrderPayDialogActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
			return false;
		} else {
			return super.dispatchKeyEvent(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			if (getIntent().getStringExtra("orderSn") != null) {
				Intent intent = new Intent(this, CancelOrderPayDialogActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
			break;
		case R.id.layout_alipay:
			// The two channel options act as a radio pair: the tapped one gets icon_selected_1,
			// the other gets icon_selected_0, and paytype records the choice.
			chx_ali.setBackgroundResource(R.drawable.icon_selected_1);
			chx_wechat.setBackgroundResource(R.drawable.icon_selected_0);
			paytype = "alipay";
			break;
		case R.id.layout_wechatpat:
			chx_ali.setBackgroundResource(R.drawable.icon_selected_0);
			chx_wechat.setBackgroundResource(R.drawable.icon_selected_1);
			paytype = "wx";
			break;
		case R.id.pay_btn:
			// Pay runs only once a non-empty order id is known and User.isFastDoubleClick returns
			// false, so a tap before the order loads does nothing.
			if (v3OrderUpResultVo != null && v3OrderUpResultVo.getId() != null && !v3OrderUpResultVo.getId().equals("") && !User.isFastDoubleClick()) {
				MobclickAgent.onEvent(ShopsOrderpay.this, "3_0_goodspaycheck");
				pay();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests a charge for the current order and channel. The reply is serialized back to JSON
	 * with GsonUtil and passed to PaymentActivity under its CHARGE extra, with request code 1,
	 * which onActivityResult checks. A null reply or a network failure goes straight to
	 * OrderPayResult with type "fail".
	 */
	private void pay() {
		V3PingPayVo v3PingPayVo = new V3PingPayVo();
		v3PingPayVo.setChannel(paytype);
		ApiService.getHttpService().pingpay(v3OrderUpResultVo.getId(), v3PingPayVo, new Callback<Object>() {
			@Override
			public void success(Object charge, Response response) {
				if (charge != null) {
					String data = GsonUtil.Object2Json2(charge);
					Intent intent = new Intent(ShopsOrderpay.this, PaymentActivity.class);
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(ShopsOrderpay.this, OrderPayResult.class);
					intent.putExtra("type", "fail");
					startActivity(intent);
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				Toast.makeText(ShopsOrderpay.this, User.netinfo(retrofitError), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(ShopsOrderpay.this, OrderPayResult.class);
				intent.putExtra("type", "fail");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is processed, and the outcome is read from
		// pay_result. Only "success" closes this screen: it opens the success result, broadcasts
		// finishbuyactivity so other purchase screens close, then finishes. "fail", "cancel" and
		// "invalid" all show the fail result and leave this screen open for another try; any other
		// value does nothing.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			String result = data.getExtras().getString("pay_result");
			String errorMsg = data.getExtras().getString("error_msg");
			String extraMsg = data.getExtras().getString("extra_msg");
			// The SDK's error message is shown only when it is non-empty.
			if (errorMsg != null && !errorMsg.equals("")) {
				Toast.makeText(ShopsOrderpay.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
			if (result.equals("success")) {
				Intent intent = new Intent(ShopsOrderpay.this, OrderPayResult.class);
				intent.putExtra("type", "success");
				startActivity(intent);
				Intent intents = new Intent();
				intents.setAction("com.task.finishbuyactivity");
				sendBroadcast(intents);
				finish();
			} else if (result.equals("fail")) {
				Intent intent = new Intent(ShopsOrderpay.this, OrderPayResult.class);
				intent.putExtra("type", "fail");
				startActivity(intent);
			} else if (result.equals("cancel")) {
				Intent intent = new Intent(ShopsOrderpay.this, OrderPayResult.class);
				intent.putExtra("type", "fail");
				startActivity(intent);
			} else if (result.equals("invalid")) {
				Intent intent = new Intent(ShopsOrderpay.this, OrderPayResult.class);
				intent.putExtra("type", "fail");
				startActivity(intent);
			}
		}
	}


	/**
	 * The "goodpay" analytics page is timed between onResume and onPause, so the start and end
	 * calls must stay paired.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("goodpay");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("goodpay");
		MobclickAgent.onPause(this);
	}
}
