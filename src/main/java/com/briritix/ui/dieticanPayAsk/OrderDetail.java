/*
 * Shows the details of one order whose summary sits in the static Config.orderdetail, and offers
 * cancelling, paying, opening the product's page and leaving. onCreate binds the views and shows a
 * loading toast. For a product order it fetches the full order two seconds later and fills the
 * address, prices, status and bottom bar from the response; a teletext order only swaps the
 * visible panel. Clicks write a fresh V3OrderUpResultVo into Config before starting the cancel
 * dialog or the payment screen, and a receiver registered in onCreate closes the screen when a
 * give-up-order broadcast arrives.
 */
package com.briritix.ui.dieticanPayAsk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3OrderGoodsDetailVo;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.dialog.CancelOrderDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.goodsShop.GoodsDetail;
import com.briritix.ui.goodsShop.ShopsOrderpay;

import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click listener for its own four clickable views and routes them by view id in
 * onClick.
 */
public class OrderDetail extends Activity implements View.OnClickListener {
    /**
     * These fields are filled by the generated binder after setContentView; they stay null until
     * ButterKnife.bind runs.
     */
    @Bind(R.id.money1)
    TextView money1;
    @Bind(R.id.money2)
    TextView money2;
    @Bind(R.id.money3)
    TextView money3;
    @Bind(R.id.money4)
    TextView money4;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.cancel_order)
    TextView cancel_order;//取消订单
    @Bind(R.id.now_pay)
    TextView now_pay;//立即支付
    @Bind(R.id.goodsdetail)
    RelativeLayout goodsdetail;
    @Bind(R.id.receivename)
    TextView receivename;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.detailaddress)
    TextView detailaddress;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.goodtitle)
    TextView goodtitle;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.mon1)
    TextView mon1;
    @Bind(R.id.mon2)
    TextView mon2;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.ordnum)
    TextView ordnum;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.bill)
    TextView bill;
    @Bind(R.id.chatdetail)
    RelativeLayout chatdetail;
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    @Bind(R.id.re_goods)
    RelativeLayout re_goods;
    /**
     * Holds the product id from the last detail response; it stays 0 until that response arrives,
     * so tapping the goods row earlier opens GoodsDetail with goodsid "0".
     */
    private int productid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        // Binding must follow setContentView because the binder searches the inflated layout, and
        // the listener calls below dereference the fields it sets.
        ButterKnife.bind(this);
        leftbt.setOnClickListener(this);
        now_pay.setOnClickListener(this);
        cancel_order.setOnClickListener(this);
        re_goods.setOnClickListener(this);
        // Fake bold is set on each view's own paint, so only money1 and money3 are affected.
        TextPaint tp = money1.getPaint();
        tp.setFakeBoldText(true);
        TextPaint tp2 = money3.getPaint();
        tp2.setFakeBoldText(true);
        // The loading toast is shown before any request starts. A success or error call moves it
        // on; a "teletext" order loads nothing, so it is hidden again.
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        lt.show();
        // With no summary in Config nothing is requested and the toast stays on screen; the type
        // is compared with fixed strings, so any other type also loads nothing.
        if (Config.orderdetail != null) {
            if (Config.orderdetail.getType().equals("product")) {
                ImageLoader.getInstance().displayImage(Config.imgUrlHead + Config.orderdetail.getLogoSmall(), img);
                // The request is delayed 2000 ms by a Timer whose thread runs the task once; the
                // Retrofit call inside it is asynchronous and reports back through the callback.
                java.util.Timer timer = new java.util.Timer();
                timer.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        ApiService.getHttpService().getgoodsorderdetail(Config.orderdetail.getId(), new retrofit.Callback<V3OrderGoodsDetailVo>() {
                            @Override
                            public void success(V3OrderGoodsDetailVo v3GoodsOrderDetailVo, Response response) {
                                // The toast is marked successful before the null check, so an
                                // empty body still ends the loading state but leaves every field
                                // unchanged.
                                lt.success();
                                if (v3GoodsOrderDetailVo != null) {
                                    receivename.setText("收货人：" + v3GoodsOrderDetailVo.getReceiver());
                                    phone.setText(v3GoodsOrderDetailVo.getMobile());
                                    detailaddress.setText("收货地址：" + v3GoodsOrderDetailVo.getArea() + v3GoodsOrderDetailVo.getAddress());
                                    goodtitle.setText(v3GoodsOrderDetailVo.getProductName());
                                    mon1.setText("¥" + v3GoodsOrderDetailVo.getMoney());
                                    mon2.setText("¥" + v3GoodsOrderDetailVo.getRetailedPrice());
                                    num.setText("x" + v3GoodsOrderDetailVo.getCount());
                                    productid = v3GoodsOrderDetailVo.getProductId();
                                    // Splits the amount into whole and fractional parts by turning
                                    // the dot into a comma: "12.50" becomes "12,50" and then
                                    // ["12", "50"], so money1 shows 12 and money2 shows 50; "12"
                                    // has no second part, so money2 shows 0.
                                    String s[] = v3GoodsOrderDetailVo.getMoney().replace(".", ",").split(",");
                                    money1.setText(s[0]);
                                    if (s.length>1) {
                                        money2.setText(s[1]);
                                    } else {
                                        money2.setText("0");
                                    }
                                    // The status string must parse as an integer. Codes 0 and 2
                                    // are the only ones that reveal the bottom bar, and a code
                                    // outside 0 to 11 leaves the status text as the layout set it.
                                    if (v3GoodsOrderDetailVo.getStatus() != null) {
                                        switch (Integer.valueOf(v3GoodsOrderDetailVo.getStatus())) {
                                            case 0:
                                                status.setText("未支付");
                                                bottom.setVisibility(View.VISIBLE);
                                                break;
                                            case 1:
                                                status.setText("订单关闭");
                                                break;
                                            case 2:
                                                status.setText("待支付");
                                                bottom.setVisibility(View.VISIBLE);
                                                break;
                                            case 3:
                                                status.setText("支付处理中");
                                                break;
                                            case 4:
                                                status.setText("已支付");
                                                break;
                                            case 5:
                                                status.setText("待退款");
                                                break;
                                            case 6:
                                                status.setText("退款中");
                                                break;
                                            case 7:
                                                status.setText("已退款");
                                                break;
                                            case 8:
                                                status.setText("交易成功");
                                                break;
                                            case 9:
                                                status.setText("取消订单");
                                                break;
                                            case 10:
                                                status.setText("待发货");
                                                break;
                                            case 11:
                                                status.setText("已发货");
                                                break;
                                        }

                                    }
                                    ordnum.setText(v3GoodsOrderDetailVo.getOrderNo());
                                    time.setText(v3GoodsOrderDetailVo.getCreateDate());
                                    bill.setText(v3GoodsOrderDetailVo.isOpenBill() ? "开具" : "未开具");
                                    // The goods panel becomes visible only once a non-null
                                    // response has filled it.
                                    goodsdetail.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // On a network or HTTP failure only the toast changes; every field
                                // keeps its layout text.
                                lt.error();
                            }
                        });
                    }
                }, 2000);
            } else if (Config.orderdetail.getType().equals("teletext")) {
                // A teletext order has no request to wait for, so the toast is hidden at once and
                // the chat panel replaces the goods panel.
                lt.hide();
                chatdetail.setVisibility(View.VISIBLE);
                goodsdetail.setVisibility(View.GONE);
            }
        }
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver leaks or unregistering throws.
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.giveuporder");
        registerReceiver(giveuporder, mFilter1);
    }

    private BroadcastReceiver giveuporder = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast closes this screen, whichever order it concerns.
            if (intent.getAction().equals("com.task.giveuporder")) {
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;

            case R.id.cancel_order://取消
                // Both the cancel and pay branches replace Config.v3OrderUpResultVo with a new
                // object, discarding whatever was stored there before; the id becomes a string by
                // concatenation.
                Config.v3OrderUpResultVo = new V3OrderUpResultVo();
                Config.v3OrderUpResultVo.setId(Config.orderdetail.getId() + "");
                Intent intent = new Intent(this, CancelOrderDialogActivity.class);
                startActivity(intent);
                break;
            case R.id.re_goods:
                // Logs an analytics event, then opens the product page with the id taken from the
                // detail response.
                MobclickAgent.onEvent(this, "3_0_orderdetailfig");
                Intent re_goods = new Intent(this, GoodsDetail.class);
                re_goods.putExtra("goodsid", productid + "");
                startActivity(re_goods);
                break;
            case R.id.now_pay://立即支付
                // Payment also stores the order number, which the cancel branch does not set.
                Config.v3OrderUpResultVo = new V3OrderUpResultVo();
                Config.v3OrderUpResultVo.setId(Config.orderdetail.getId() + "");
                Config.v3OrderUpResultVo.setOrderSn(Config.orderdetail.getOrderNo());
                Intent ooIntent = new Intent(this, ShopsOrderpay.class);
                startActivity(ooIntent);
                break;
        }
    }

    /**
     * Marks the loading toast successful when it receives message 1 and ignores every other
     * message code.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    lt.success();
                    break;
            }
        }
    };
    /**
     * Shared by onCreate, the request callbacks and mHandler; onCreate assigns it before the
     * request is scheduled.
     */
    LoadToast lt;

    protected void onResume() {
        super.onResume();
    }

    ;

    /**
     * Removes the receiver registered in onCreate.
     */
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(giveuporder);
    }
}
