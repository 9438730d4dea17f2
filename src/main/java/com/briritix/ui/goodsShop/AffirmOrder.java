/*
 * Shows an order confirmation screen for one product, where the user changes the quantity, picks
 * or adds a delivery address, toggles an invoice and submits. The product comes from the shared
 * static Config.goodsDetailVo and the starting quantity from the "goodnum" extra. onCreate binds
 * the views, then initview fills them, requests the default address and registers two receivers
 * that onDestroy removes. Each price is split into integer and fraction TextViews, and the
 * submitted total is rebuilt from money5 and money6. Config.addressVo is written by the address
 * request and read by the click handler and the refresh receiver.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.beanv3.V3OrderUpVo;
import com.briritix.beanv3.V3OrdersReadyVo;
import com.briritix.jkqapp.R;
import com.briritix.util.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AffirmOrder extends Activity implements View.OnClickListener{
    @Bind(R.id.leftbt)
    LinearLayout leftbt;

    @Bind(R.id.img)
    ImageView img;

    @Bind(R.id.goodtitle)
    TextView goodtitle;

    @Bind(R.id.num)
    TextView num;

    @Bind(R.id.del)
    LinearLayout del;

    @Bind(R.id.add)
    LinearLayout add;

    @Bind(R.id.money1)
    TextView money1;

    @Bind(R.id.money2)
    TextView money2;

    @Bind(R.id.money3)
    TextView money3;

    @Bind(R.id.money4)
    TextView money4;

    @Bind(R.id.money5)
    TextView money5;

    @Bind(R.id.money6)
    TextView money6;

    @Bind(R.id.add_address)
    RelativeLayout add_address;

    @Bind(R.id.have_address)
    RelativeLayout have_address;

    @Bind(R.id.noaddress)
    LinearLayout noaddress;

    @Bind(R.id.receive)
    TextView receive;

    @Bind(R.id.detailaddress)
    TextView detailaddress;

    @Bind(R.id.phone)
    TextView phone;

    @Bind(R.id.num1)
    TextView num1;

    @Bind(R.id.start_ask)
    LinearLayout start_ask;

    @Bind(R.id.allnumtext)
    TextView allnumtext;

    @Bind(R.id.sel_bill)
    TextView sel_bill;

    @Bind(R.id.has_bill)
    LinearLayout has_bill;

    /**
     * Quantity being ordered: it starts at 1, may be replaced by the intent extra, and never drops
     * below 1 through del, which only decrements above 1.
     */
    int goodnum = 1;

    /**
     * Raw "goodnum" extra; when it is null, goodnum stays 1 and the quantity labels keep their
     * layout text.
     */
    private String goodnums = "";
    private List<V3AddressVo> addressVos = new ArrayList<>();

    /**
     * Invoice switch state flipped by sel_bill; when true, the submitted order carries fixed bill
     * type, title and content values.
     */
    boolean is_bill = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affirm_order);
        // Binding must come before initview, which dereferences the bound fields right away.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        // The extra must parse as a decimal integer, because Integer.valueOf throws otherwise.
        goodnums = getIntent().getStringExtra("goodnum");
        if (goodnums != null){
            goodnum = Integer.valueOf(goodnums);
            num.setText("" + goodnum);
            num1.setText("x" + goodnum);
            allnumtext.setText("共" + goodnum + "件商品，合计：");
        }
        leftbt.setOnClickListener(this);
        add_address.setOnClickListener(this);
        start_ask.setOnClickListener(this);
        del.setOnClickListener(this);
        add.setOnClickListener(this);
        sel_bill.setOnClickListener(this);
        money1.getPaint().setFakeBoldText(true);
        // Without product details, the title, image and price fields keep their layout defaults.
        if (Config.goodsDetailVo != null){
            goodtitle.setText(Config.goodsDetailVo.getName());
            ImageLoader.getInstance().displayImage(Config.imgUrlHead + Config.goodsDetailVo.getLogoSmall(), img);
            String money = Config.goodsDetailVo.getDiscountedPrice();
            // Multiplies the unit price by the quantity and rounds half-up to two decimals; for
            // example, "19.99" with goodnum 3 gives 59.97.
            double price = new BigDecimal(Double.valueOf(money) * goodnum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The dot is swapped for a comma because split takes a regex in which "." matches any
            // character. 59.97 becomes ["59", "97"], which fills the integer texts (money1,
            // money5) and the fraction texts (money2, money6).
            String[] priceParts = ("" + price).replace(".", ",").split(",");
            money1.setText(priceParts[0]);
            money5.setText(priceParts[0]);
            if (priceParts.length > 1){
                money2.setText(priceParts[1]);
                money6.setText(priceParts[1]);
            }else{
                money2.setText("0");
                money6.setText("0");
            }
            // The unit price string is split without rounding, so "20" yields one part and money4
            // falls back to "0", while "19.99" gives "19" and "99".
            String[] unitPriceParts = Config.goodsDetailVo.getDiscountedPrice().replace(".", ",").split(",");
            money3.setText(unitPriceParts[0]);
            if (unitPriceParts.length > 1){
               money4.setText(unitPriceParts[1]);
            }else{
                money4.setText("0");
            }
        }

        getdefaultaddress();
        //注册广播
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.finishbuyactivity");
        registerReceiver(finishbuyactivity, mFilter1);
        IntentFilter mFilter2 = new IntentFilter();
        mFilter2.addAction("com.task.refresh");
        registerReceiver(refresh, mFilter2);
    }

    /**
     * Closes this screen when the "com.task.finishbuyactivity" broadcast arrives.
     */
    private BroadcastReceiver finishbuyactivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.task.finishbuyactivity")) {
               finish();
            }
        }
    };

    /**
     * Dispatches on the "receive" extra. "getdefalt" re-requests the default address from the
     * server, while "update" redraws the address block from whatever Config.addressVo now holds,
     * without a request; other values do nothing.
     */
    private BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String receive1 = intent.getStringExtra("receive");
            if (action.equals("com.task.refresh")) {
                if (receive1.equals("getdefalt")){
                    getdefaultaddress();
                }else if (receive1.equals("update")){
                    if (Config.addressVo != null && Config.addressVo.getAddress() != null){
                        have_address.setVisibility(View.VISIBLE);
                        noaddress.setVisibility(View.GONE);
                        receive.setText("收货人：" + Config.addressVo.getReceiver());
                        detailaddress.setText("收货地址：" + Config.addressVo.getArea() + Config.addressVo.getAddress());
                        phone.setText(Config.addressVo.getMobile());
                    } 
                }
            }
        }
    };

    /**
     * Asks the server for order-ready data for the current product id. A returned address becomes
     * Config.addressVo and is shown; otherwise Config.addressVo is replaced by a new V3AddressVo
     * and the no-address prompt is shown. A failure leaves both the screen and Config.addressVo as
     * they were.
     */
    private void getdefaultaddress() {
        ApiService.getHttpService().ordersready("" + Config.goodsDetailVo.getId(), new Callback<V3OrdersReadyVo>() {
            @Override
            public void success(V3OrdersReadyVo v3OrdersReadyVo, Response response) {
                if (v3OrdersReadyVo != null && v3OrdersReadyVo.getAddress()!=null){
                    Config.addressVo = v3OrdersReadyVo.getAddress();
                    receive.setText("收货人：" + Config.addressVo.getReceiver());
                    detailaddress.setText("收货地址：" + Config.addressVo.getArea() + Config.addressVo.getAddress());
                    phone.setText(Config.addressVo.getMobile());
                    have_address.setVisibility(View.VISIBLE);
                    noaddress.setVisibility(View.GONE);
                }else{
                    Config.addressVo = new V3AddressVo();
                    have_address.setVisibility(View.GONE);
                    noaddress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftbt:
                this.finish();
                break;
            case R.id.add_address:
                // With no stored address, this opens the editor in "new" mode; otherwise it opens
                // the address selection screen.
                if (Config.addressVo == null || Config.addressVo.getAddress() == null){
                    Intent intent = new Intent(AffirmOrder.this, AddOrEditAddrss.class);
                    intent.putExtra("type", "new");
                    startActivity(intent);
                    break;
                }else{
                    Intent intent = new Intent(this, AddrssSel.class);
                    startActivity(intent);
                }

                break;
            case R.id.del:
                // The guard keeps the quantity at 1 or more, so a tap at 1 changes nothing.
                if (goodnum > 1){
                    goodnum--;
                    num.setText("" + goodnum);
                    num1.setText("x" + goodnum);
                    allnumtext.setText("共" + goodnum + "件商品，合计：");
                    // Only the total (money1/2 and money5/6) is recomputed; the unit price in
                    // money3/4 does not depend on quantity.
                    String money = Config.goodsDetailVo.getDiscountedPrice();
                    double price = new BigDecimal(Double.valueOf(money) * goodnum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    String[] priceParts = ("" + price).replace(".", ",").split(",");
                    money1.setText(priceParts[0]);
                    money5.setText(priceParts[0]);
                    if (priceParts.length > 1){
                        money2.setText(priceParts[1]);
                        money6.setText(priceParts[1]);
                    }else{
                        money2.setText("0");
                        money6.setText("0");
                    }
                }
                break;
            case R.id.add:
                // No upper limit is applied, and the total is recomputed the same way as in
                // initview.
                goodnum++;
                num.setText("" + goodnum);
                num1.setText("x" + goodnum);
                allnumtext.setText("共" + goodnum + "件商品，合计：");
                String money = Config.goodsDetailVo.getDiscountedPrice();
                double price = new BigDecimal(Double.valueOf(money) * goodnum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String[] priceParts = ("" + price).replace(".", ",").split(",");
                money1.setText(priceParts[0]);
                money5.setText(priceParts[0]);
                if (priceParts.length > 1){
                    money2.setText(priceParts[1]);
                    money6.setText(priceParts[1]);
                }else{
                    money2.setText("0");
                    money6.setText("0");
                }
                break;
            case R.id.sel_bill:
                // Each tap flips is_bill and swaps the switch drawable together with the
                // visibility of the bill panel, so all three always agree.
                if (!is_bill){
                    is_bill = true;
                    sel_bill.setBackgroundResource(R.drawable.btn_switch_on);
                    has_bill.setVisibility(View.VISIBLE);
                }else{
                    sel_bill.setBackgroundResource(R.drawable.btn_switch_off);
                    has_bill.setVisibility(View.GONE);
                    is_bill = false;;
                }

                break;
            case R.id.start_ask:
                // A tap is ignored when User.isFastDoubleClick() returns true.
                if (!User.isFastDoubleClick()){
                    // An address counts as chosen only when Config.addressVo has a non-null
                    // address text, which is the same test the add_address branch uses.
                    if (Config.addressVo != null && Config.addressVo.getAddress() != null) {
                        V3OrderUpVo v3OrderUpVo = new V3OrderUpVo();
                        v3OrderUpVo.setProductId(Config.goodsDetailVo.getId());
                        v3OrderUpVo.setAddressId(Config.addressVo.getId() + "");
                        v3OrderUpVo.setAmount(goodnum);
                        // Rebuilds the total from the displayed parts ("59" and "97" give
                        // "59.97"), so the value sent is whatever the total fields last showed.
                        v3OrderUpVo.setTotalPrice(money5.getText().toString() + "." + money6.getText().toString());
                        v3OrderUpVo.setOpenBill(is_bill);
                        if (is_bill) {
                            v3OrderUpVo.setBillType("普通发票");
                            v3OrderUpVo.setBillTitle("个人");
                            v3OrderUpVo.setBillContent("商品名称");
                        }
                        // The analytics event is logged before the request, whether or not it
                        // succeeds.
                        MobclickAgent.onEvent(AffirmOrder.this, "3_0_goodssubmitorder");
                        ApiService.getHttpService().ordersup(v3OrderUpVo, new Callback<V3OrderUpResultVo>() {
                            @Override
                            public void success(V3OrderUpResultVo v3OrderUpResultVo, Response response) {
                                if (v3OrderUpResultVo != null) {
                                    // Stores the result in Config and then opens ShopsOrderpay
                                    // with the order number, paid amount and creation date as
                                    // extras. It finishes afterwards so that going back does not
                                    // return to this form.
                                    Config.v3OrderUpResultVo = v3OrderUpResultVo;
                                    Intent intent = new Intent(AffirmOrder.this, ShopsOrderpay.class);
                                    intent.putExtra("orderSn", v3OrderUpResultVo.getOrderSn());
                                    intent.putExtra("paidAmount", v3OrderUpResultVo.getPaidAmount());
                                    intent.putExtra("createDate", v3OrderUpResultVo.getCreateDate());
                                    startActivity(intent);
                                    finish();

                                } else {
                                    // A null body counts as a failed submission even though the
                                    // HTTP call succeeded.
                                    Toast.makeText(AffirmOrder.this, "提交失败！", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Transport or server errors show the message User.netinfo builds
                                // from the error.
                                Toast.makeText(AffirmOrder.this,User.netinfo(error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        Toast.makeText(this, "请先选择地址！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause so the analytics
        // calls pair up.
        MobclickAgent.onPageStart("querendingdan");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered in initview are removed here; Android throws if
        // unregisterReceiver is given a receiver that is not registered.
        unregisterReceiver(finishbuyactivity);
        unregisterReceiver(refresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("querendingdan");
        MobclickAgent.onPause(this);
    }
}
