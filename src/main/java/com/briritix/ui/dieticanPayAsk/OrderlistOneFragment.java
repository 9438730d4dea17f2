/*
 * Shows the user's orders as a paged, pull-to-refresh list with an empty-state layout, and lets
 * unpaid orders be paid or cancelled from their row. onActivityCreated runs init, which sets the
 * refresh listener, registers a broadcast receiver and loads the first page. A pull-down refresh
 * or a matching broadcast reloads page 0 and replaces the list, while pull-up load-more appends
 * the next page. The page counter, the order list and the adapter are fields shared by the network
 * callbacks, the adapter and the row click handlers. Views must be bound in onCreateView before
 * init runs, because init uses them directly.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.consultingVo.OrderVo;
import com.briritix.dialog.CancelTextAskOrderDialogActivity;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderlistOneFragment extends Fragment {
    @Bind(R.id.waterdrop_listviewoods)
    ListView waterdropListview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.noask)
    LinearLayout noask;

    Context context;
    private View tab1;

    OrderlistAdapter myaAdapter;
    /**
     * Backing list for the adapter: a reload replaces it with the server's list, load-more appends
     * to it, and rows and click handlers index into it by position.
     */
    List<OrderVo> myorderVos = new ArrayList<>();
    /**
     * Index of the last page loaded, starting at 0; load-more requests page+1 and advances this
     * only after a non-empty reply.
     */
    int page = 0;
    /**
     * A first page holding exactly this many orders switches load-more on; for example, 10 orders
     * returned turns it on and 9 do not.
     */
    int pagesize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tab1 = inflater.inflate(R.layout.activity_order_list, container, false);
        // Fills the annotated fields from the inflated layout so that init can use them.
        ButterKnife.bind(this, tab1);
        return tab1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so callbacks that arrive later find materialRefreshLayout null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored before init because init, the toasts, row inflation, intents and the receiver
        // registration all use it.
        context = getActivity();
        init();
    }

    /**
     * Reloads page 0 from the server. A non-empty reply swaps in the new list and a fresh adapter,
     * shows the list and hides the empty state; a null or empty reply does the reverse. Both
     * outcomes stop the refresh spinner, and a failure shows a toast.
     */
    private void getorderlist() {
        page = 0;
        ApiService.getHttpService().getOrders(page, pagesize, new Callback<List<OrderVo>>() {
            @Override
            public void success(List<OrderVo> orderVos, Response response) {
                // The reply can arrive after onDestroyView has cleared the bound fields; returning
                // here keeps it from touching views that are gone.
                if (materialRefreshLayout == null)
                    return;
                if (orderVos != null && orderVos.size() != 0) {
                    myorderVos = orderVos;
                    myaAdapter = new OrderlistAdapter();
                    waterdropListview.setAdapter(myaAdapter);
                    materialRefreshLayout.setVisibility(View.VISIBLE);
                    noask.setVisibility(View.GONE);
                    if (orderVos.size() == pagesize)
                        materialRefreshLayout.setLoadMore(true);

                } else {
                    materialRefreshLayout.setVisibility(View.GONE);
                    noask.setVisibility(View.VISIBLE);
                }
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (materialRefreshLayout != null)
                    materialRefreshLayout.finishRefresh();
                Toast.makeText(context, "获取订单信息失败！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Requests the page after the current one and appends it to myorderVos, then refreshes the
     * existing adapter. page advances only when items arrive, so an empty or failed reply leaves
     * the next request asking for the same page. Example: after page 0, a non-empty reply for page
     * 1 sets page to 1.
     */
    private void getmoreorderlist() {
        ApiService.getHttpService().getOrders(page+1, pagesize, new Callback<List<OrderVo>>() {
            @Override
            public void success(List<OrderVo> orderVos, Response response) {
                if (orderVos != null && orderVos.size() != 0) {
                    myorderVos.addAll(orderVos);
                    myaAdapter.notifyDataSetChanged();
                    page++;
                }
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                materialRefreshLayout.finishRefreshLoadMore();
                Toast.makeText(context, "获取订单信息失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void init() {
        //刷新加载更多
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);//设置下拉圆圈是否在视图的上面
        materialRefreshLayout.setWaveShow(true);//设置太极波纹是否显示在视图上面

        // Pull-down reloads from page 0; pull-up fetches the next page.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                page = 0;
                getorderlist();

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                getmoreorderlist();
            }

        });

        waterdropListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //注册作废订单广播
        IntentFilter mFilter1 = new IntentFilter();
        // When this action is broadcast, the receiver below reloads the first page so the list
        // reflects the change.
        mFilter1.addAction("com.task.giveuporder");
        // Registered on the activity context here and unregistered in onDestroy.
        context.registerReceiver(giveuporder, mFilter1);

        //获取订单列表
        getorderlist();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume to the analytics agent; onPause reports the matching pause.
        MobclickAgent.onResume(context);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(giveuporder);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    private BroadcastReceiver giveuporder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.giveuporder")) {
                getorderlist();//实时刷新一下数据
            }
        }
    };

    /**
     * Reads straight from myorderVos by position. A reload gives it a new list along with a new
     * adapter, while load-more changes the list in place and calls notifyDataSetChanged.
     */
    class OrderlistAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myorderVos == null ? 0 : myorderVos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hold;
            // Rows are reused. A new row stores its holder as its tag, and a recycled row gets
            // that holder back, so every field below has to be reset for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_order_states, null);
                hold = new ViewHolder(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            hold.txOrderNum.setVisibility(View.VISIBLE);
            hold.txOrderNum.setText("订单编号：" + myorderVos.get(position).getOrderId());
            hold.txOrderName.setText(" ");
            hold.txOrderTime.setText("" + myorderVos.get(position).getCreateDate());
            hold.txName.setText(myorderVos.get(position).getDieticanName());
            hold.txOrderPrice.setText("￥" + myorderVos.get(position).getMoney());
            hold.txTiele.setText(myorderVos.get(position).getDieticanTitle());
            hold.num.setText(" ");
            // The title is first set as received; if it is non-null, it is set again with several
            // grade words replaced by display titles.
            if (myorderVos.get(position).getDieticanTitle() != null)
                hold.txTiele.setText(myorderVos.get(position).getDieticanTitle().replace("中级", "临床营养师").replace("初级", "临床营养师").replace("正高", "主任医师").replace("副高", "副主任医师"));

            // The action area is hidden first and only states 0 and 2 show it, so a recycled row
            // from an unpaid order does not keep its buttons when it shows another state.
            hold.layoutDoWithOrder.setVisibility(View.GONE);
            // States 0 and 2 attach new pay and cancel listeners bound to this position, and the
            // other listed states only set the label. A value outside 0 to 9 matches no case, so
            // the row keeps the label it had before.
            switch (myorderVos.get(position).getPayState()) {
                case 0://未支付
                    hold.layoutDoWithOrder.setVisibility(View.VISIBLE);
                    hold.txOrderState.setText("未支付");
                    hold.txRefundInfo.setVisibility(View.GONE);
                    hold.btnPayNow.setOnClickListener(new OrderlistAdapter.PayClick(position));
                    hold.cancel_order.setOnClickListener(new OrderlistAdapter.CancelClick(position));
                    break;
                case 1://订单关闭
                    hold.txOrderState.setText("订单关闭");
                    break;
                case 2://待支付
                    hold.layoutDoWithOrder.setVisibility(View.VISIBLE);
                    hold.txOrderState.setText("待支付");
                    hold.layoutDoWithOrder.setVisibility(View.VISIBLE);
                    hold.txRefundInfo.setVisibility(View.GONE);
                    hold.btnPayNow.setOnClickListener(new OrderlistAdapter.PayClick(position));
                    hold.cancel_order.setOnClickListener(new OrderlistAdapter.CancelClick(position));
                    break;
                case 3://支付中
                    hold.txOrderState.setText("支付处理中");
                    break;
                case 4://已支付
                    hold.txOrderState.setText("已支付");
                    break;
                case 5://待退款
                    hold.txOrderState.setText("待退款");
                    break;
                case 6://退款中
                    hold.txOrderState.setText("退款中");
                    break;
                case 7://已退款
                    hold.txOrderState.setText("已退款");
                    break;
                case 8://交易成功
                    hold.txOrderState.setText("交易成功");
                    break;
                case 9://已取消
                    hold.txOrderState.setText("已取消");
                    break;
            }
            return convertView;
        }


        /**
         * Copies the order's dietitian name, title, price and image into the shared Config object,
         * then opens Pay_Ping with source "ord", the actual amount and the order id as a string.
         */
        class PayClick implements View.OnClickListener {
            private int position;

            public PayClick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Config.dieticanDetailVoask.setDieticanName(myorderVos.get(position).getDieticanName());
                Config.dieticanDetailVoask.setTitle(myorderVos.get(position).getDieticanTitle());
                Config.dieticanDetailVoask.setChargeQusetionPrice(myorderVos.get(position).getMoney());
                Config.dieticanDetailVoask.setDieticanImg(myorderVos.get(position).getDieticanImage());
                Intent intent = new Intent(context, Pay_Ping.class);
                intent.putExtra("source", "ord");
                intent.putExtra("actualMoney", myorderVos.get(position).getActualMoney());
                intent.putExtra("ordernum", myorderVos.get(position).getOrderId() + "");
                startActivity(intent);
            }
        }

        /**
         * Opens the cancel dialog activity with the order id under "ordernum"; unlike PayClick, it
         * passes the id without converting it to a string.
         */
        class CancelClick implements View.OnClickListener {
            private int position;

            public CancelClick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CancelTextAskOrderDialogActivity.class);
                intent.putExtra("ordernum", myorderVos.get(position).getOrderId());
                startActivity(intent);

            }
        }

        /**
         * Holds one row's views; they are bound once when the row is inflated and reused each time
         * that row is recycled.
         */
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
