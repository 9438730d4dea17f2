/*
 * Shows the outcome of a goods payment, chosen by the intent's "type" extra. On "success" it shows
 * the success panel and asks the server for a coupon reward tied to the order id in the shared
 * Config state, filling the coupon panel from the reply. Any other value shows the failure panel.
 * The title bar's transparency follows the scroll position, both while dragging and, after the
 * finger lifts, once a 5 ms poll sees scrolling stop. Back and the left button broadcast a give-up
 * action and close the screen, and the order links fill Config.orderdetail before opening
 * OrderDetail.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3OrderOneVo;
import com.briritix.beanv3.V3PayGetTicketVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticanPayAsk.CouponsNew;
import com.briritix.ui.dieticanPayAsk.OrderDetail;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderPayResult extends Activity implements View.OnClickListener {

	@Bind(R.id.leftbt) LinearLayout leftbt;
	@Bind(R.id.pay_suc) LinearLayout pay_suc;
	@Bind(R.id.pay_faile) LinearLayout pay_faile;
	@Bind(R.id.look_order) TextView look_order;
	@Bind(R.id.re_pay) TextView re_pay;
	@Bind(R.id.back_home) TextView back_home;
	@Bind(R.id.look_order1) TextView look_order1;
	@Bind(R.id.text_title) TextView text_title;
	@Bind(R.id.backimage) TextView backimage;
	@Bind(R.id.scrollview) ScrollView scrollview;
	@Bind(R.id.activity_title) RelativeLayout activity_title;
	@Bind(R.id.tx_conditions) TextView tx_conditions;
	@Bind(R.id.tx_price) TextView tx_price;
	@Bind(R.id.tx_time) TextView tx_time;
	@Bind(R.id.cardnum) TextView cardnum;
	@Bind(R.id.card_title1) TextView card_title1;
	@Bind(R.id.allcard) LinearLayout allcard;
	@Bind(R.id.coupon) LinearLayout coupon;
	/**
	 * Holds the "type" extra; findView reassigns it and it can become null.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_results);
		// Binding must come after setContentView so the ids exist in the inflated layout, and
		// before findView, which uses every bound field.
		ButterKnife.bind(this);
		findView();
	}

	private void findView() {
		// Only the exact string "success" selects the success branch; null or any other value
		// shows the failure panel.
		type = getIntent().getStringExtra("type");
		if (type != null) {
			if (type.equals("success")) {
				allcard.setOnClickListener(this);
				card_title1.getPaint().setFakeBoldText(true);
				pay_suc.setVisibility(View.VISIBLE);
				pay_faile.setVisibility(View.GONE);
				// The title starts fully transparent with white text and the light icon, the same
				// state alphatitle sets for scroll positions of 10 or less.
				activity_title.getBackground().setAlpha(0);
				text_title.setTextColor(getResources().getColor(R.color.white));
				backimage.setBackgroundResource(R.drawable.g_icon_01);
				V3PayGetTicketVo v3PayGetTicketVo = new V3PayGetTicketVo();
				// The order id is read from the shared Config.v3OrderUpResultVo, which must
				// already be set before this screen opens.
				v3PayGetTicketVo.setOrderId(Config.v3OrderUpResultVo.getId());
				ApiService.getHttpService().pingpayresult(v3PayGetTicketVo, new Callback<V3TicketItemVo>() {
					@Override
					public void success(V3TicketItemVo v3PingPayResultVo, Response response) {
					if(v3PingPayResultVo != null) {
						tx_conditions.setText(v3PingPayResultVo.getCardTitle());
						// Concatenating with "" turns the value into a String, so setText shows it
						// as text.
						tx_price.setText(""+v3PingPayResultVo.getCardValue());
						tx_time.setText("有效期："+v3PingPayResultVo.getCardExpiration());
						// The coupon panel is shown only for a non-empty card type name with a
						// positive amount; otherwise, or when the reply body is null, it is
						// hidden.
						if(v3PingPayResultVo.getCardTypeName()!=null&&!v3PingPayResultVo.getCardTypeName().equals("")&&v3PingPayResultVo.getAmount()>0){
							// A three-character name is stacked one character per line, so "ABC"
							// becomes "A\nB\nC"; names of other lengths leave the layout's own
							// text.
							if(v3PingPayResultVo.getCardTypeName().length()==3){
								String cardtypename1  = v3PingPayResultVo.getCardTypeName();
								card_title1.setText(cardtypename1.substring(0,1)+"\n"+cardtypename1.substring(1,2)+"\n"+cardtypename1.substring(2,3));
							}

							cardnum.setText("x"+v3PingPayResultVo.getAmount());
							coupon.setVisibility(View.VISIBLE);
						}else{
							coupon.setVisibility(View.GONE);
						}
					}else{
						coupon.setVisibility(View.GONE);
					}
					}
					@Override
					public void failure(RetrofitError error) {

					}
				});

			} else {
				pay_suc.setVisibility(View.GONE);
				pay_faile.setVisibility(View.VISIBLE);
			}
		} else {
			pay_suc.setVisibility(View.GONE);
			pay_faile.setVisibility(View.VISIBLE);
		}
		// These listeners are attached in both the success and failure cases.
		scrollview.setOnTouchListener(new TouchListenerImpl());
		leftbt.setOnClickListener(this);
		look_order.setOnClickListener(this);
		look_order1.setOnClickListener(this);
		back_home.setOnClickListener(this);
		re_pay.setOnClickListener(this);

		// Starts at the top, where the transparent title state set above applies.
		scrollview.smoothScrollTo(0, 0);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A repeat count of 0 makes a held Back key act only once. Returning false without calling
		// super skips the default back handling; the broadcast lets receivers of that action react
		// before the screen closes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Intent intentfinsh = new Intent();
			intentfinsh.setAction("com.task.giveuporder");
			sendBroadcast(intentfinsh);
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			Intent intentfinsh = new Intent();
			intentfinsh.setAction("com.task.giveuporder");
			sendBroadcast(intentfinsh);
			finish();
			break;
		case R.id.back_home:
			finish();
			break;
		// Both order links share one path. It builds the shared Config.orderdetail from this
		// order's id, type "product" and the small logo in Config.goodsDetailVo, and only then
		// starts OrderDetail.
		case R.id.look_order1:
		case R.id.look_order:
			MobclickAgent.onEvent(this, "3_0_goodscheckorder");
			Config.orderdetail =new V3OrderOneVo();
			Config.orderdetail.setId(Integer.valueOf(Config.v3OrderUpResultVo.getId()));
			Config.orderdetail.setType("product");
			Config.orderdetail.setLogoSmall(Config.goodsDetailVo.getLogoSmall());
			Intent intent = new Intent(this, OrderDetail.class);
			startActivity(intent);
			break;
		case R.id.allcard:
			Intent couponIntent = new Intent(this, CouponsNew.class);
			couponIntent.putExtra("type", "list");
			startActivity(couponIntent);
			break;
		// Retrying only records the event and closes this screen, returning to the activity
		// beneath it.
		case R.id.re_pay:
			MobclickAgent.onEvent(this, "3_0_goodspayagain");
			finish();
			break;
		default:
			break;
		}
	}

	// 按滚动距离改变标题透明度，开始值为0，滚动超过180时完全不透明
	private void alphatitle(int scrollY) {
		System.out.println("scrollY_____:" + scrollY);
		// The scale of about 1.4167 makes alpha reach 255 at a scroll of 180. For example, scrollY
		// 90 gives alpha 127, and scrollY 175 gives alpha 247 with black text, since it is past
		// 170.
		float scale = (float) 255 / 180;

		// Past 180 the bar is fully opaque, with dark text and the dark icon.
		if (scrollY > 180) {
			activity_title.getBackground().setAlpha(255);
			text_title.setTextColor(getResources().getColor(R.color.black));
			backimage.setBackgroundResource(R.drawable.g_icon_01a);
		} else if (scrollY <= 180) {
			// At 10 or less the bar is fully transparent again, so small jitters near the top snap
			// back to the starting look.
			if (scrollY <= 10) {
				activity_title.getBackground().setAlpha(0);
				text_title.setTextColor(getResources().getColor(R.color.white));
				backimage.setBackgroundResource(R.drawable.g_icon_01);
			} else {
				activity_title.getBackground().setAlpha((int) (scale * scrollY));
				if (scrollY > 170) {
					text_title.setTextColor(getResources().getColor(R.color.black));
					backimage.setBackgroundResource(R.drawable.g_icon_01a);
				} else {
					text_title.setTextColor(getResources().getColor(R.color.white));
					backimage.setBackgroundResource(R.drawable.g_icon_01);
				}
			}
		}
	}

	/**
	 * 实现view的touch监听，抬起后以5毫秒的延时反复检查scrollview的滚动位置，
	 * 直到滚动停止
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		private int lastY = 0;
		/**
		 * Message code that marks this listener's polling messages; the handler ignores any other
		 * code.
		 */
		private int touchEventId = -9983761;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				View scroller = (View) msg.obj;
				/*
				 * 判断滚动距离，如果在5毫秒内，滚动了0px，就判定为停止滚动
				 */
				if (msg.what == touchEventId) {
					// Example: the finger lifts at scrollY 300 with lastY 0, so the values differ;
					// the check reposts itself after 5 ms and records 300. If the next check still
					// reads 300, handleStop runs. lastY persists across gestures, so if the view
					// has not moved since the last stop, the first check ends at once.
					if (lastY == scroller.getScrollY()) {
						handleStop(scroller);
					} else {
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
						lastY = scroller.getScrollY();
					}
				}
			}
		};

		/**
		 * 滚动停止后按当前滚动距离更新标题透明度
		 */
		private void handleStop(Object view) {
			// The cast relies on this listener being attached only to the ScrollView in findView.
			ScrollView scroller = (ScrollView) view;
			int scrollY = scroller.getScrollY();
			alphatitle(scrollY);

		}

		/**
		 * 移动时更改标题透明度，抬起后在滚动停止时再更改
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				int scrollY = v.getScrollY();
				int height = v.getHeight();
				int scrollViewMeasuredHeight = scrollview.getChildAt(0).getMeasuredHeight();
				// Updates the title live while the finger drags.
				alphatitle(scrollY);
				break;
			case MotionEvent.ACTION_UP:
				// After the lift the view may keep flinging, so polling starts here; the message
				// carries the touched view to the handler.
				handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
				break;
			}
			// Returning false leaves the event unconsumed, so the ScrollView still scrolls.
			return false;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// The page start here and the page end in onPause bracket the time this screen is visible
		// for MobclickAgent analytics; the page names must match.
		MobclickAgent.onPageStart("goodpayresult");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page interval opened in onResume under the same name.
		MobclickAgent.onPageEnd("goodpayresult");
		MobclickAgent.onPause(this);
	}
}
