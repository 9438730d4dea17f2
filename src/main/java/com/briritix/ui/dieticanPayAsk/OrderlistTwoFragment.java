/*
 * Shows the user's orders as a paged, pull-to-refresh list, with actions for each order chosen by
 * its numeric status. Data flows from ApiService.getordlist into the shared myorderVos list.
 * OrderlistAdapter renders that list, and the item clicks, refresh callbacks and two broadcast
 * receivers read or change it. onActivityCreated sets context, runs init and then loads. init
 * wires up the refresh layout and list taps, schedules a second reload and registers the receivers
 * on the activity. Taps pass the chosen order to other screens through static fields on Config;
 * only the review screen receives intent extras.
 */
package com.briritix.ui.dieticanPayAsk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3OrderOneVo;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.beanv3.V3OrderVo;
import com.briritix.dialog.CancelOrderDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.goodsShop.GoodsCommentUp;
import com.briritix.ui.goodsShop.ShopsOrderpay;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderlistTwoFragment extends Fragment {
	@Bind(R.id.waterdrop_listviewoods)
	ListView waterdropListview;
	@Bind(R.id.refresh)
	MaterialRefreshLayout materialRefreshLayout;
	@Bind(R.id.noask)
	LinearLayout noask;
	/**
	 * Shared by the adapter, item clicks, refresh callbacks and receivers. A full reload replaces
	 * the list object, while load-more appends to the existing one.
	 */
	List<V3OrderOneVo> myorderVos = new ArrayList<V3OrderOneVo>();
	/**
	 * Index of the last page merged into myorderVos. getmoreorderlist requests page + 1 and
	 * advances this only after a non-empty result.
	 */
	int page = 0;
	/**
	 * Also serves as the full-page test: a first page of exactly 10 orders turns on load-more, and
	 * a page of 7 does not.
	 */
	int pagesize = 10;
	/**
	 * The hosting activity, set in onActivityCreated. Receivers are registered on it, toasts use
	 * it and rows are inflated with it.
	 */
	Context context;
	OrderlistAdapter myaAdapter;

	private View tab1; // 选项卡1视图
	/**
	 * One-shot timer created in init. It is cancelled in onDestroyView so its delayed reload does
	 * not run once the views are unbound.
	 */
	private Timer timer;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		tab1 = inflater.inflate(R.layout.activity_order_list, container, false);
		// Binding against the inflated root fills the three @Bind fields before onActivityCreated
		// uses them.
		ButterKnife.bind(this, tab1);
		return tab1;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the pending delayed reload. The broadcast receivers are left registered until
		// onDestroy.
		if (timer != null) {
			timer.cancel();
		}
		ButterKnife.unbind(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context must be set before init registers receivers on it and before any load callback
		// shows a toast.
		context = getActivity();
		init();
		// Together with the timer task scheduled in init, page 0 is requested twice at startup:
		// once now and once about a second later.
		getorderlist();
	}

	/**
	 * Reloads from page 0 and replaces the whole list. Pull-to-refresh, the delayed timer and the
	 * give-up-order broadcast all use this method.
	 */
	private void getorderlist() {
		page = 0;
		ApiService.getHttpService().getordlist(page, pagesize, new Callback<V3OrderVo>() {
			@Override
			public void success(V3OrderVo v3OrderVo, Response response) {
				// A null body, null content and empty content all count as no orders and switch
				// the screen to the noask empty view.
				if (v3OrderVo != null && v3OrderVo.getContent() != null && v3OrderVo.getContent().size() > 0) {
					myorderVos = v3OrderVo.getContent();
					// A new adapter is attached on every full reload. It reads myorderVos from the
					// fragment, so it sees the replaced list.
					myaAdapter = new OrderlistAdapter();
					waterdropListview.setAdapter(myaAdapter);
					materialRefreshLayout.setVisibility(View.VISIBLE);
					noask.setVisibility(View.GONE);
					// Load-more is enabled only when a full page came back, for example 10 orders
					// with a pagesize of 10. A shorter page means nothing follows it.
					if (v3OrderVo.getContent().size() == pagesize) {
						materialRefreshLayout.setLoadMore(true);
					}
				} else {
					materialRefreshLayout.setVisibility(View.GONE);
					noask.setVisibility(View.VISIBLE);
				}
				// Ends the refresh indicator on both success branches; the failure path ends it
				// before showing its toast.
				materialRefreshLayout.finishRefresh();

			}

			@Override
			public void failure(RetrofitError retrofitError) {
				materialRefreshLayout.finishRefresh();
				Toast.makeText(context, "获取订单信息失败！", Toast.LENGTH_SHORT)
						.show();

			}
		});


	}

	/**
	 * Fetches the next page and appends it. For example, with page 0 and 10 orders shown, it asks
	 * for page 1; if 10 more arrive, page becomes 1 and the list holds 20. On failure or an empty
	 * result, page stays the same, so the next load-more asks for that page again.
	 */
	private void getmoreorderlist() {

		ApiService.getHttpService().getordlist(page + 1, pagesize, new Callback<V3OrderVo>() {
			@Override
			public void success(V3OrderVo v3OrderVo, Response response) {
				if (v3OrderVo != null && v3OrderVo.getContent() != null && v3OrderVo.getContent().size() > 0) {

					page = page + 1;
					myorderVos.addAll(v3OrderVo.getContent());
					// Appending keeps the same list object, so notifying the existing adapter is
					// enough.
					myaAdapter.notifyDataSetChanged();
				} else {

					noask.setVisibility(View.VISIBLE);
				}
				// Load-more ends its own indicator with finishRefreshLoadMore rather than
				// finishRefresh.
				materialRefreshLayout.finishRefreshLoadMore();

			}

			@Override
			public void failure(RetrofitError retrofitError) {
				materialRefreshLayout.finishRefreshLoadMore();
				Toast.makeText(context, "获取订单信息失败！", Toast.LENGTH_SHORT)
						.show();

			}
		});


	}

	/**
	 * Called once from onActivityCreated, after context is set. It configures the refresh layout
	 * and list taps, schedules a one-shot reload and registers both receivers.
	 */
	private void init() {
		materialRefreshLayout.setWaveColor(getResources().getColor(
				R.color.transparen3));

		// 是否覆盖视图
		materialRefreshLayout.setIsOverLay(true);
		// 是否显示波浪
		materialRefreshLayout.setWaveShow(true);
		// 刷新事件监听
		materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				// 执行刷新
				page = 0;
				getorderlist();
			}

			@Override
			public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
				// 执行加载更多

				getmoreorderlist();

			}
		});
		waterdropListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				MobclickAgent.onEvent(context, "3_0_orderdetail");
				// The position indexes myorderVos directly. The chosen order reaches OrderDetail
				// through the static Config.orderdetail field, not through an intent extra.
				Config.orderdetail = myorderVos.get(position);
				Intent intent = new Intent(context, OrderDetail.class);
				startActivity(intent);
			}
		});

		// The task runs on the Timer's own thread, not the main thread, and only starts the
		// request.
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// 一秒后重新加载订单列表
				getorderlist();

			}
		};
		timer.schedule(task, 1000);


		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.giveuporder");
		// Both receivers are registered on the activity context. They are paired with
		// unregisterReceiver in onDestroy, not in onDestroyView.
		context.registerReceiver(giveuporder, mFilter1);

		IntentFilter mFilter2 = new IntentFilter();
		mFilter2.addAction("com.task.comment");
		context.registerReceiver(comment, mFilter2);

	}

	/**
	 * Any com.task.giveuporder broadcast triggers a full reload from page 0.
	 */
	private BroadcastReceiver giveuporder = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.task.giveuporder")) {
				getorderlist();
			}
		}
	};

	/**
	 * Marks a reviewed order locally instead of reloading. The ordid extra is compared with each
	 * order id turned into a string, so id 42 matches "42", the same key and form the review
	 * button passes to GoodsCommentUp. Every match gets appraise set and a redraw, which turns its
	 * status-8 row into a single buy-again button. A broadcast without ordid is ignored.
	 */
	private BroadcastReceiver comment = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String ordid = intent.getStringExtra("ordid");
			if (action.equals("com.task.comment") && ordid != null) {
				for (int i = 0; i < myorderVos.size(); i++) {
					if (ordid.equals("" + myorderVos.get(i).getId())) {
						myorderVos.get(i).getExtra().setAppraise(true);
						myaAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This needs init to have registered both receivers, because unregistering an unknown
		// receiver throws IllegalArgumentException.
		context.unregisterReceiver(giveuporder);
		context.unregisterReceiver(comment);
	}

	/**
	 * Renders myorderVos. Every click listener captures the row position and reads the order from
	 * the fragment's list at the time of the click.
	 */
	class OrderlistAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myorderVos == null ? 0 : myorderVos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns no item object; the fragment's item click indexes myorderVos by position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses rows through the ViewHolder stored as the view's tag and fills the common fields.
		 * It then picks labels, buttons and listeners according to the numeric status.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder hold;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_list_order_states, null);
				hold = new ViewHolder(convertView);
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();

			}

			// Only the product and teletext types fill the name fields. Product rows also clear
			// the title and order name and load the logo from Config.imgUrlHead plus logoSmall.
			if (myorderVos.get(position).getType().equals("product")) {
				hold.txName.setText(myorderVos.get(position).getExtra().getProductName());
				hold.txTiele.setText("");
				hold.txOrderName.setText("");
				ImageLoader.getInstance().displayImage(Config.imgUrlHead + myorderVos.get(position).getLogoSmall(), hold.img);
			} else if (myorderVos.get(position).getType().equals("teletext")) {
				hold.txName.setText(myorderVos.get(position).getExtra()
						.getDieticanName());
				hold.txTiele.setText(myorderVos.get(position).getExtra()
						.getDieticanTitle());
			}

			// The price gets a ￥ prefix and the count an x prefix, so a count of 2 shows "x2".
			hold.txOrderPrice.setText("￥" + myorderVos.get(position).getMoney());
			hold.txOrderNum.setText(myorderVos.get(position).getOrderNo());
			hold.txOrderTime.setText("" + myorderVos.get(position).getCreateDate());
			hold.num.setText("x" + myorderVos.get(position).getCount());

			// Each row starts with the action area hidden, so a reused row does not keep its
			// previous order's buttons. Only statuses 0, 2, 8 and 11 show the area again.
			hold.layoutDoWithOrder.setVisibility(View.GONE);
			if (myorderVos.get(position).getStatus() == null) {
				// A null status is written back into the order as "0", so the row renders as
				// unpaid. Integer.valueOf throws NumberFormatException for any status that is not
				// a number.
				myorderVos.get(position).setStatus("0");
			}
			switch (Integer.valueOf(myorderVos.get(position).getStatus())) {
				case 0:
					/**
					 //0.生成
					 */

					hold.layoutDoWithOrder.setVisibility(View.VISIBLE);
					hold.txOrderState.setText("未支付");
					hold.txRefundInfo.setVisibility(View.GONE);
					hold.cancel_order.setVisibility(View.VISIBLE);
					hold.cancel_order_text.setText("取消订单");
					hold.btn_pay_now_text.setText("立即支付");
					// Pay stores the id and order number in a fresh Config.v3OrderUpResultVo, then
					// opens ShopsOrderpay.
					hold.btnPayNow.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									MobclickAgent.onEvent(context, "3_0_orderpaynow");
									Config.v3OrderUpResultVo = new V3OrderUpResultVo();
									Config.v3OrderUpResultVo.setId("" + myorderVos.get(position).getId());
									Config.v3OrderUpResultVo.setOrderSn(myorderVos.get(position).getOrderNo());
									Intent intent = new Intent(context, ShopsOrderpay.class);
									startActivity(intent);
								}
							}
					);
					// Cancel sets only the id before opening CancelOrderDialogActivity; status 2
					// also sets the order number.
					hold.cancel_order.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									MobclickAgent.onEvent(context, "3_0_ordercancel");
									Config.v3OrderUpResultVo = new V3OrderUpResultVo();
									Config.v3OrderUpResultVo.setId("" + myorderVos.get(position).getId());

									Intent intent = new Intent(context, CancelOrderDialogActivity.class);
									startActivity(intent);


								}
							}
					);

					break;
				case 9:
					/***
					 *9.用户已取消
					 */

					hold.txOrderState.setText("已取消");

					break;
				case 1:
					/**
					 1.订单关闭
					 */

					hold.txOrderState.setText("订单关闭");
					break;
				case 3:
					/**
					 *3.支付处理中
					 */

					hold.txOrderState.setText("支付处理中");
					break;
				case 4:
					/**
					 *4.已支付
					 */

					hold.txOrderState.setText("已支付");
					break;
				case 5:
					/**
					 *5.待退款
					 */
					hold.txOrderState.setText("待退款");

					break;
				case 6:
					/**
					 *6.退款中
					 */
					hold.txOrderState.setText("退款中");
					break;
				case 7:
					/**
					 *7.已退款
					 */
					hold.txOrderState.setText("已退款");
					break;
				case 8:
					/**
					 *8.交易完成
					 */
					hold.txOrderState.setText("交易完成");
					// Once the order is reviewed, only the buy-again button remains, and it goes
					// through the same pay flow.
					if (myorderVos.get(position).getExtra().isAppraise()) {
						hold.btn_pay_now_text.setText("再次购买");
						hold.cancel_order.setVisibility(View.GONE);
						hold.layoutDoWithOrder.setVisibility(View.VISIBLE);
						hold.txRefundInfo.setVisibility(View.GONE);
						hold.btnPayNow.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										MobclickAgent.onEvent(context, "3_0_orderpaynow");
										Config.v3OrderUpResultVo = new V3OrderUpResultVo();
										Config.v3OrderUpResultVo.setId("" + myorderVos.get(position).getId());
										Config.v3OrderUpResultVo.setOrderSn(myorderVos.get(position).getOrderNo());
										Intent intent = new Intent(context, ShopsOrderpay.class);
										startActivity(intent);
									}
								}
						);
					} else {
						// Not yet reviewed: cancel_order becomes the buy-again button and
						// btnPayNow opens the review screen.
						hold.cancel_order_text.setText("再次购买");
						hold.btn_pay_now_text.setText("我要评价");
						hold.cancel_order.setVisibility(View.VISIBLE);
						hold.layoutDoWithOrder.setVisibility(View.VISIBLE);
						hold.txRefundInfo.setVisibility(View.GONE);

						hold.btnPayNow.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context,
												GoodsCommentUp.class);
										// Passes the logo, order id and product id as strings.
										intent.putExtra("logosmall", "" + myorderVos.get(position).getLogoSmall());
										intent.putExtra("ordid", "" + myorderVos.get(position).getId());
										intent.putExtra("productId", "" + myorderVos.get(position).getProductId());
										context.startActivity(intent);
									}
								}
						);

						hold.cancel_order.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {


										MobclickAgent.onEvent(context, "3_0_orderpaynow");
										Config.v3OrderUpResultVo = new V3OrderUpResultVo();
										Config.v3OrderUpResultVo.setId("" + myorderVos.get(position).getId());
										Config.v3OrderUpResultVo.setOrderSn(myorderVos.get(position).getOrderNo());
										Intent intent = new Intent(context, ShopsOrderpay.class);
										startActivity(intent);


									}
								}
						);
					}


					break;
				case 10:
					/**
					 *10.待发货
					 */
					hold.txOrderState.setText("待发货");

					break;
				case 11:
					/**
					 *11.已发货
					 */

					hold.txOrderState.setText("已发货");
					hold.cancel_order.setVisibility(View.GONE);
					hold.btn_pay_now_text.setText("确认收货");
					hold.layoutDoWithOrder.setVisibility(View.VISIBLE);
					hold.txRefundInfo.setVisibility(View.GONE);
					hold.btnPayNow.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {


							// On success the order is set to status 8 locally and redrawn as
							// completed, without a reload. On failure the status stays 11 and no
							// message is shown.
							ApiService.getHttpService().yesreceive(myorderVos.get(position).getId(), new Callback<Void>() {
								@Override
								public void success(Void aVoid, Response response) {
									myorderVos.get(position).setStatus("8");
									notifyDataSetChanged();
								}

								@Override
								public void failure(RetrofitError retrofitError) {

								}
							});

						}
					});


					break;
				// Status 2 offers pay and cancel like status 0.
				case 2:
					/**
					 *2.待支付
					 */
					hold.txOrderState.setText("待支付");
					hold.layoutDoWithOrder.setVisibility(View.VISIBLE);
					hold.cancel_order.setVisibility(View.VISIBLE);
					hold.cancel_order_text.setText("取消订单");
					hold.btn_pay_now_text.setText("立即支付");

					hold.txRefundInfo.setVisibility(View.GONE);
					hold.btnPayNow.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									MobclickAgent.onEvent(context, "3_0_orderpaynow");
									Config.v3OrderUpResultVo = new V3OrderUpResultVo();
									Config.v3OrderUpResultVo.setId("" + myorderVos.get(position).getId());
									Config.v3OrderUpResultVo.setOrderSn(myorderVos.get(position).getOrderNo());
									Intent intent = new Intent(context, ShopsOrderpay.class);
									startActivity(intent);
								}
							}
					);
					hold.cancel_order.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									MobclickAgent.onEvent(context, "3_0_ordercancel");
									Config.v3OrderUpResultVo = new V3OrderUpResultVo();
									Config.v3OrderUpResultVo.setId("" + myorderVos.get(position).getId());
									Config.v3OrderUpResultVo.setOrderSn(myorderVos.get(position).getOrderNo());
									Intent intent = new Intent(context, CancelOrderDialogActivity.class);
									startActivity(intent);


								}
							}
					);
					break;
				default:
					break;
			}


			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.tx_order_time)
			TextView txOrderTime;
			@Bind(R.id.tx_order_state)
			TextView txOrderState;
			@Bind(R.id.tx_name)
			TextView txName;
			@Bind(R.id.tx_tiele)
			TextView txTiele;
			@Bind(R.id.tx_order_name)
			TextView txOrderName;
			@Bind(R.id.tx_order_price)
			TextView txOrderPrice;
			@Bind(R.id.btn_pay_now)
			RelativeLayout btnPayNow;
			@Bind(R.id.cancel_order)
			RelativeLayout cancel_order;
			@Bind(R.id.layout_do_with_order)
			RelativeLayout layoutDoWithOrder;
			@Bind(R.id.tx_refund_info)
			TextView txRefundInfo;
			@Bind(R.id.tx_order_num)
			TextView txOrderNum;
			@Bind(R.id.num)
			TextView num;

			@Bind(R.id.img)
			ImageView img;
			@Bind(R.id.btn_pay_now_text)
			TextView btn_pay_now_text;

			@Bind(R.id.cancel_order_text)
			TextView cancel_order_text;


			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}

		}
	}
}
