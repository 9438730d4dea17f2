/*
 * Shows the checkout for a paid picture-and-text question, works out the amount due after coupons,
 * and submits the order for payment. onCreate binds the views, registers two broadcast receivers
 * and reads the order number and source from the intent. Price, name and photo all come from
 * Config.dieticanDetailVoask, which is read throughout. When source is "ask", onResume recomputes
 * the discount from the static selmap each time the screen returns. pay() sends the channel,
 * coupon keys and actualMoney to the server. The reply either opens PayResults directly or
 * launches the payment activity, whose outcome comes back to onActivityResult under request code
 * 1.
 */
package com.briritix.ui.dieticanPayAsk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingplusplus.android.PaymentActivity;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3CardCountVo;
import com.briritix.beanv3.V3PingPayExeaVo;
import com.briritix.beanv3.V3PingPayVo;
import com.briritix.beanv3.V3TextPingPayResultVo;
import com.briritix.jkqapp.R;
import com.briritix.util.GsonUtil;
import com.briritix.util.MarqueeText;
import com.briritix.util.RoundImageView;
import com.briritix.util.User;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择医师支付栏
 */
public class Pay_Ping extends Activity implements View.OnClickListener {
    @Bind(R.id.img_head)
    RoundImageView imgHead;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.tx_title)
    TextView txTitle;
    @Bind(R.id.tx_service_name)
    TextView txServiceName;
    @Bind(R.id.tx_price)
    TextView txPrice;
    @Bind(R.id.doctor_order_details)
    LinearLayout doctorOrderDetails;
    @Bind(R.id.tx_card_count)
    TextView tx_card_count;
    @Bind(R.id.layout_pcoupons)
    LinearLayout layout_pcoupons;
    @Bind(R.id.tx_service_price)
    TextView txServicePrice;
    @Bind(R.id.tx_coupons_price)
    TextView tx_coupons_price;
    @Bind(R.id.tx_final_price)
    TextView txFinalPrice;
    @Bind(R.id.final_price)
    TextView allPrice;
    @Bind(R.id.mText)
    MarqueeText mText;
    @Bind(R.id.layout_alipay)
    LinearLayout layout_alipay;
    @Bind(R.id.chx_ali)
    TextView chx_ali;
    @Bind(R.id.layout_wechatpat)
    LinearLayout layout_wechatpat;
    @Bind(R.id.chx_wechat)
    TextView chx_wechat;
    @Bind(R.id.chx_pcoupons)
    TextView chxPcoupons;
    @Bind(R.id.linecoupe)
    TextView linecoupe;


    /**
     * Holds the available-coupon count as text. It stays "0" unless giftcount reports a positive
     * count. onClick parses it with Integer.valueOf to decide whether the coupon list may be
     * opened.
     */
    private String couponAmount = "0";
    private List<String> mycouponslist = new ArrayList<String>();
    /**
     * Set when a pay request starts and cleared in both callbacks of pay(), so taps made while a
     * request is pending are ignored.
     */
    private boolean is_onclick = false;
    /**
     * The value "ask" turns on the coupon section and the price recalculation in onResume. It also
     * makes back open CancelPayDialogActivity instead of finishing.
     */
    private String source = "";
    /**
     * Keys are sent as the coupons list in pay() and paywaite(). Values are amounts that onResume
     * adds up as the discount. Because the map is static it outlives the activity. init() replaces
     * it with an empty map so choices from an earlier visit are dropped.
     */
    public static Map<String, String> selmap = new HashMap<String, String>();
    private String ordernum;
    /**
     * Channel string sent with the order. onClick switches it between "alipay" and "wx".
     */
    String paytype = "alipay";
    /**
     * Amount due after the discount, kept as text exactly as computed, for example "30.0" from
     * updateprice.
     */
    private String actualMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //通过反射开启跑马灯渐隐效果
        ViewConfiguration configuration = ViewConfiguration.get(this);
        Class c = configuration.getClass();
        Field field = null;
        try {
            field = c.getDeclaredField("mFadingMarqueeEnabled");
            field.setAccessible(true);
            field.set(configuration, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the ids can be found, and binding
        // must come before init and filldata, which use the bound fields.
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        init();
        filldata();
    }

    /**
     * 支付按钮
     *
     * @param v
     */
    public void pay(View v) {
        // Two guards: a pending request blocks the tap, and a true result from
        // User.isFastDoubleClick also drops it.
        if (!is_onclick) {
            if (User.isFastDoubleClick()) {
                return;
            }
            is_onclick = true;
            MobclickAgent.onEvent(this, "2_0_querenzhifu");
            beforeOrderPay();
        }
    }

    //返回键处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is handled here. Returning without calling
        // super skips the default back handling, so for "ask" the screen stays open behind the
        // cancel dialog. Key-up and repeat events still reach super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (source.equals("ask")) {
                    Intent intent = new Intent(Pay_Ping.this, CancelPayDialogActivity.class);
                    intent.putExtra("ordernum", ordernum);
                    startActivity(intent);
                } else {
                    finish();
                }
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 返回按钮
     *
     * @param v
     */
    public void back(View v) {
        // Follows the same rule as the back key: "ask" orders get the cancel dialog with the order
        // number, and any other source simply finishes.
        if (source.equals("ask")) {
            Intent intent = new Intent(Pay_Ping.this, CancelPayDialogActivity.class);
            intent.putExtra("ordernum", ordernum);
            startActivity(intent);
        } else {
            finish();
        }
    }


    /**
     * 查询可用卡券张数
     */
    private void fillcoupons() {
        // The count is updated only when the server returns a positive number. For example, a
        // count of 3 sets couponAmount to "3" and displays it. A zero count or a failed call
        // leaves the previous value in place.
        ApiService.getHttpService().giftcount(new Callback<V3CardCountVo>() {
            @Override
            public void success(V3CardCountVo cardCount, Response response) {
                if (cardCount != null) {
                    if (cardCount.getCount() > 0) {
                        couponAmount = "" + cardCount.getCount();
                        tx_card_count.setText(couponAmount);
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void init() {
        mText.startScroll();
        layout_alipay.setOnClickListener(this);
        layout_wechatpat.setOnClickListener(this);
        layout_pcoupons.setOnClickListener(this);
        // Clears any coupon choices left in the static map from an earlier screen.
        selmap = new HashMap<String, String>();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.finishaskactivity");
        // Both receivers registered here are unregistered in onDestroy. Adding a receiver means
        // adding its unregister call there too.
        registerReceiver(mBroadcastReceiver, mFilter);

        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.finishwaite");
        registerReceiver(finishwaite, mFilter1);


        ordernum = getIntent().getStringExtra("ordernum");
        source = getIntent().getStringExtra("source");

        // For "ask", updateprice("0") shows the full price with no discount; the real discount is
        // applied in onResume. Other sources hide the coupon row and take the amount due from the
        // intent.
        if (source.equals("ask")) {
            updateprice("0");
        } else {
            linecoupe.setVisibility(View.GONE);
            layout_pcoupons.setVisibility(View.GONE);

            actualMoney = getIntent().getStringExtra("actualMoney");
            if (actualMoney != null && !actualMoney.equals("")) {
                // The discount is the full price minus actualMoney. For example, price "30" and
                // actualMoney "20" display ￥10.0 as the discount. If actualMoney is at or above
                // the price, the discount shows ￥0.
                Double price = Double.valueOf(Config.dieticanDetailVoask.getChargeQusetionPrice()) - Double.valueOf(actualMoney);
                if (price > 0) {
                    tx_coupons_price.setText("￥" + price);
                } else if (price <= 0) {
                    tx_coupons_price.setText("￥0");
                }
            } else {
                // With no amount passed in, the full price is charged and no discount is shown.
                actualMoney = Config.dieticanDetailVoask.getChargeQusetionPrice();
                tx_coupons_price.setText("￥0");
            }
            txFinalPrice.setText("￥" + actualMoney);
            allPrice.setText("￥" + actualMoney);
        }
    }

    /**
     * When the "com.task.finishwaite" broadcast arrives, sends the current order, channel and
     * coupons through paywaite().
     */
    private BroadcastReceiver finishwaite = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.finishwaite")) //关闭等待
            {
                paywaite();
            }
        }
    };

    /**
     * Closes this screen when the "com.task.finishaskactivity" broadcast arrives, so other screens
     * can end the checkout.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.finishaskactivity")) //关闭支付界面
            {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(finishwaite);
    }

    /**
     * 填充信息
     */
    private void filldata() {
        // The photo URL is built from the server URL plus the image file name passed as the file
        // parameter.
        ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file=" + Config.dieticanDetailVoask.getDieticanImg(), imgHead);
        txName.setText(Config.dieticanDetailVoask.getDieticanName());
        if (Config.dieticanDetailVoask.getTitle() != null) {
            // Maps four rank terms in the title to the titles shown to the user. This is skipped
            // when the title is null.
            txTitle.setText(Config.dieticanDetailVoask.getTitle().replace("中级", "临床营养师").replace("初级", "临床营养师").replace("正高", "主任医师").replace("副高", "副主任医师"));
        }
        txPrice.setText(Config.dieticanDetailVoask.getChargeQusetionPrice());
        txServiceName.setText("付费图文咨询");
        txServicePrice.setText("￥" + Config.dieticanDetailVoask.getChargeQusetionPrice());
    }

    @Override
    public void onClick(View v) {
        // init registers this listener only on the alipay, wechat and coupon layouts.
        switch (v.getId()) {
            case R.id.btn_back://返回按钮
                if (source.equals("ask")) {
                    Intent intentback = new Intent(Pay_Ping.this, CancelPayDialogActivity.class);
                    intentback.putExtra("ordernum", ordernum);
                    startActivity(intentback);
                } else {
                    finish();
                }
                break;
            case R.id.layout_alipay://支付宝
                // Swaps the selected/unselected backgrounds of the two indicators and records the
                // matching channel.
                chx_ali.setBackgroundResource(R.drawable.icon_selected_1);
                chx_wechat.setBackgroundResource(R.drawable.icon_selected_0);
                paytype = "alipay";
                break;
            case R.id.layout_wechatpat://微信
                chx_ali.setBackgroundResource(R.drawable.icon_selected_0);
                chx_wechat.setBackgroundResource(R.drawable.icon_selected_1);
                paytype = "wx";
                break;
            case R.id.layout_pcoupons://优惠券
                // The coupon list opens with request code 0, which onActivityResult does not
                // handle. The new discount is picked up instead by onResume when this screen
                // returns.
                if (Integer.valueOf(couponAmount) > 0) {
                    Intent intent = new Intent(Pay_Ping.this, CouponsNew.class);
                    intent.putExtra("type", "pay");
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(Pay_Ping.this, "没有可用卡券", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the payment activity started in pay(). A "success" result opens
        // PayResults with "1". "fail", "cancel" and "invalid" open it with "0". Any other result
        // opens nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //获取支付结果
            String result = data.getExtras().getString("pay_result");
            //获取错误信息
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            if (result.equals("success")) {
                Intent intent = new Intent(Pay_Ping.this, PayResults.class);
                intent.putExtra("payResult", "1");
                intent.putExtra("ordernum", ordernum);
                startActivity(intent);
            } else if (result.equals("fail")) {
                Intent intent = new Intent(Pay_Ping.this, PayResults.class);
                intent.putExtra("payResult", "0");
                intent.putExtra("ordernum", ordernum);
                startActivity(intent);
            } else if (result.equals("cancel")) {
                Intent intent = new Intent(Pay_Ping.this, PayResults.class);
                intent.putExtra("payResult", "0");
                intent.putExtra("ordernum", ordernum);
                startActivity(intent);
            } else if (result.equals("invalid")) {
                Intent intent = new Intent(Pay_Ping.this, PayResults.class);
                intent.putExtra("payResult", "0");
                intent.putExtra("ordernum", ordernum);
                startActivity(intent);
            }
        }
    }

    /**
     * Worked example: price "50" and cardvalues "20" show a discount of ￥20 and a final price of
     * ￥30.0, and set actualMoney to "30.0". With cardvalues "60" the difference is negative, so
     * actualMoney becomes "0" and both totals show ￥0.
     */
    private void updateprice(String cardvalues) {
        tx_coupons_price.setText("￥" + cardvalues);
        Double price = Double.valueOf(Config.dieticanDetailVoask.getChargeQusetionPrice()) - Double.valueOf(cardvalues);

        if (price > 0) {
            txFinalPrice.setText("￥" + price.toString());
            allPrice.setText("￥" + price.toString());
            actualMoney = "" + price.toString();
        } else if (price <= 0) {
            actualMoney = "0";
            txFinalPrice.setText("￥0");
            allPrice.setText("￥0");
        }
    }

    private void beforeOrderPay() {
        pay();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on first display and again after returning from the coupon list. It refreshes the
        // coupon count and rebuilds the discount from selmap. For example, values "10" and "5" sum
        // to 15.0 and give updateprice("15.0"). An empty map restores the full price and the
        // unchecked icon.
        if (source.equals("ask")) {
            fillcoupons();
            if (selmap.size() > 0) {
                chxPcoupons.setBackgroundResource(R.drawable.icon_choice_1);
                Set set = selmap.entrySet();
                Iterator iter = set.iterator();
                double values = 0;
                while (iter.hasNext()) {
                    Map.Entry me = (Map.Entry) iter.next();
                    String key = (String) me.getKey();
                    String value = (String) me.getValue();
                    values += Double.valueOf(value);
                }
                updateprice("" + values);
            } else {
                chxPcoupons.setBackgroundResource(R.drawable.icon_choice_0);
                tx_coupons_price.setText("￥0");
                txFinalPrice.setText("￥" + Config.dieticanDetailVoask.getChargeQusetionPrice());
                allPrice.setText("￥" + Config.dieticanDetailVoask.getChargeQusetionPrice());
                actualMoney = "" + Config.dieticanDetailVoask.getChargeQusetionPrice();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 支付
     */
    private void pay() {
        // Only the coupon keys are sent. The amounts were already applied to actualMoney in
        // onResume.
        V3PingPayExeaVo extra = new V3PingPayExeaVo();
        List<String> list = new ArrayList<String>();
        Set set = selmap.entrySet();
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry me = (Map.Entry) iter.next();
            String posion = (String) me.getKey();
            String value = (String) me.getValue();
            list.add(posion);
        }
        extra.setActualMoney(actualMoney);
        extra.setCoupons(list);

        V3PingPayVo v3PingPayVo = new V3PingPayVo();
        v3PingPayVo.setChannel(paytype);
        v3PingPayVo.setExtra(extra);
        ApiService.getHttpService().pingteletextpay(ordernum, v3PingPayVo, new Callback<V3TextPingPayResultVo>() {

            @Override
            public void success(V3TextPingPayResultVo resultVo, Response response) {
                // A reply marked as paid goes straight to the success screen. An unpaid reply has
                // its charge serialized to JSON and handed to the payment activity under request
                // code 1. A null reply counts as a failure.
                if (resultVo != null && resultVo.isPayed()) {
                    Intent intent = new Intent(Pay_Ping.this, PayResults.class);
                    intent.putExtra("payResult", "1");
                    intent.putExtra("ordernum", ordernum);
                    startActivity(intent);
                } else if (resultVo != null && !resultVo.isPayed()) {

                    String data = GsonUtil.Object2Json2(resultVo.getCharge());

                    Intent intent = new Intent(Pay_Ping.this, PaymentActivity.class);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(Pay_Ping.this, PayResults.class);
                    intent.putExtra("payResult", "0");
                    intent.putExtra("ordernum", ordernum);
                    startActivity(intent);
                }
                // Clears the guard in every success branch so pay can be tapped again.
                is_onclick = false;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On a network error, the guard is cleared, the error text is shown and the
                // failure screen opens.
                is_onclick = false;
                Toast.makeText(Pay_Ping.this, User.netinfo(retrofitError), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Pay_Ping.this, PayResults.class);
                intent.putExtra("payResult", "0");
                intent.putExtra("ordernum", ordernum);
                startActivity(intent);
            }
        });
    }

    private void paywaite() {
        // Builds the same request as pay() but sends it to pingteletextwaite. Both callbacks are
        // empty, so the reply is ignored and is_onclick is not changed.
        V3PingPayExeaVo extra = new V3PingPayExeaVo();
        List<String> list = new ArrayList<String>();
        Set set = selmap.entrySet();
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry me = (Map.Entry) iter.next();
            String posion = (String) me.getKey();
            String value = (String) me.getValue();
            list.add(posion);
        }
        extra.setActualMoney(actualMoney);
        extra.setCoupons(list);
        V3PingPayVo v3PingPayVo = new V3PingPayVo();
        v3PingPayVo.setChannel(paytype);
        v3PingPayVo.setExtra(extra);
        ApiService.getHttpService().pingteletextwaite(ordernum, v3PingPayVo, new Callback<V3TextPingPayResultVo>() {

            @Override
            public void success(V3TextPingPayResultVo resultVo, Response response) {

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }
}
