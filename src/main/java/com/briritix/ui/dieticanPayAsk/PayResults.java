/*
 * Shows the outcome of a payment and takes the user away from it. onCreate binds the views and
 * reads the payResult and ordernum extras. A success result shows the success panel, sends one
 * broadcast and lets the health-share row open DieticanShareHome. A failure result shows the
 * failure panel, pops a PayFaultDialog and wires the repay, cancel and wait buttons. Back, health
 * share, wait and a successful cancel all send the same two broadcast actions and then finish,
 * while repay only finishes. Cancel calls the cancleOrder service with the order number, and the
 * is_click flag allows one such request at a time.
 */
package com.briritix.ui.dieticanPayAsk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanHealthShareAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticannewVersion.DieticanShareHome;
import com.briritix.util.NoScrollListview;
import com.briritix.util.PayFaultDialog;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayResults extends Activity implements View.OnClickListener {

    @Bind(R.id.pay_suc)
    LinearLayout paySuc;

    @Bind(R.id.pay_fault)
    LinearLayout payFault;

    @Bind(R.id.btn_back)
    LinearLayout btnBack;

    @Bind(R.id.btn_cancel_pay)
    FrameLayout btnCancelPay;

    @Bind(R.id.btn_wait_pay)
    FrameLayout btnWaitPay;

    @Bind(R.id.btn_repay)
    RelativeLayout btnRepay;


    @Bind(R.id.layout_health_share)
    RelativeLayout layoutHealthShare;

    @Bind(R.id.health_share_list)
    NoScrollListview healthShareList;
    /**
     * Starts empty and is replaced as a whole by the service result in getdata rather than filled
     * in place.
     */
    private List<DieticanMsgDetailVo> list = new ArrayList<DieticanMsgDetailVo>();
    private DieticanHealthShareAdapter adapter;

    String payResult = "";
    String ordernum = "";

    /**
     * True while a cancel-order request is pending. It is set before the call and cleared in both
     * the success and failure callbacks, so taps during the request send nothing.
     */
    private boolean is_click = false;

    /**
     * {
     * "paySuc": LinearLayout, "field 'paySuc'",
     * "payFault": LinearLayout, "field 'payFault'",
     * "btnBack": LinearLayout, "field 'btnBack'",
     * "btnCancelPay": FrameLayout, "field 'btnCancelPay'",
     * "btnWaitPay": FrameLayout, "field 'btnWaitPay'",
     * "btnRepay": RelativeLayout, "field 'btnRepay'",
     * "layoutHealthShare": RelativeLayout, "field 'layoutHealthShare'",
     * "healthShareList": NoScrollListview, "field 'healthShareList'"
     * }
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_results);
        ButterKnife.bind(this);
        // Both extras are read as strings. "1" selects the success branch and "0" the failure
        // branch. Any other string makes neither panel visible and leaves only the back button
        // wired.
        payResult = getIntent().getStringExtra("payResult");
        ordernum = getIntent().getStringExtra("ordernum");
        // The back button is wired before the branch, so it works whatever the result.
        btnBack.setOnClickListener(this);
        if (payResult.equals("1")) {
            paySuc.setVisibility(View.VISIBLE);
            initsuc();
        } else if (payResult.equals("0")) {
            payFault.setVisibility(View.VISIBLE);
            initfault();
        }
    }

    private void initfault() {
        showPayfaultdialog();
        // The failure buttons get listeners only here, so after a success they do nothing when
        // tapped.
        btnRepay.setOnClickListener(this);
        btnCancelPay.setOnClickListener(this);
        btnWaitPay.setOnClickListener(this);
    }

    /**
     * showdialog
     */
    private void showPayfaultdialog() {
        PayFaultDialog.namedialog builder = new PayFaultDialog.namedialog(this);
        // The dialog's handler only dismisses it, and the failure panel stays on screen beneath.
        builder.setmyOnclick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.creat().show();
    }

    private void initsuc() {
        layoutHealthShare.setOnClickListener(this);

        Intent intent  = new Intent();
        // The success path sends this single broadcast once, right after the panel is set up.
        intent.setAction("com.task.giveuporder");
        sendBroadcast(intent);
    }

    /**
     * 获取最新动态
     */
    private void getdata() {
        ApiService.getHttpService().getNewestDynamic(null, 4, new Callback<List<DieticanMsgDetailVo>>() {
            @Override
            public void success(List<DieticanMsgDetailVo> msgs, Response response) {
                // An empty result hides the health-share row. Otherwise the returned list replaces
                // the field and a new adapter is set on the list view. A failure leaves the row as
                // it was.
                if (msgs.size() == 0) {
                    layoutHealthShare.setVisibility(View.GONE);
                } else {
                    list = msgs;
                    adapter = new DieticanHealthShareAdapter(PayResults.this, list);
                    healthShareList.setAdapter(adapter);
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back-key down does what the back button does: both broadcasts, then finish. Returning
        // false without calling super keeps the default back handling from running, while key-up
        // and every other key still go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.setAction("com.task.finishaskactivity");
            sendBroadcast(intent);

            Intent intentpay = new Intent();
            intentpay.setAction("com.task.finishactivityask");
            sendBroadcast(intentpay);

            finish();

            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent();
                intent.setAction("com.task.finishaskactivity");
                sendBroadcast(intent);

                Intent intentpay = new Intent();
                intentpay.setAction("com.task.finishactivityask");
                sendBroadcast(intentpay);

                finish();
                break;
            case R.id.layout_health_share:
                // DieticanShareHome is started before the broadcasts and finish, so it is launched
                // while this screen is still open.
                Intent intentq1 = new Intent(this, DieticanShareHome.class);
                startActivity(intentq1);

                Intent intentpay1 = new Intent();
                intentpay1.setAction("com.task.finishaskactivity");
                sendBroadcast(intentpay1);

                Intent intentpay2 = new Intent();
                intentpay2.setAction("com.task.finishactivityask");
                sendBroadcast(intentpay2);

                finish();
                break;
            case R.id.btn_repay:
                // Repay closes only this screen and sends no broadcast.
                finish();
                break;
            case R.id.btn_cancel_pay:
                // Two guards apply here. is_click blocks a second request while one is pending,
                // and a tap that User.isFastDoubleClick reports as fast is dropped without setting
                // the flag.
                if (!is_click) {
                    if (!User.isFastDoubleClick()) {
                        is_click = true;
                        ApiService.getHttpService().cancleOrder(ordernum, new Callback<SmsVo>() {
                            @Override
                            public void success(SmsVo smsVo, Response response) {
                                if (smsVo != null) {
                                    // Only code 0 shows the toast, sends the broadcasts and
                                    // finishes. A null body or any other code leaves the screen
                                    // open, and the flag is cleared in every case so the user can
                                    // tap again.
                                    if (smsVo.getCode() == 0) {
                                        // success
                                        Toast.makeText(PayResults.this, "取消支付", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent();
                                        intent.setAction("com.task.finishaskactivity");
                                        sendBroadcast(intent);

                                        Intent intentpay = new Intent();
                                        intentpay.setAction("com.task.finishactivityask");
                                        sendBroadcast(intentpay);
                                        finish();
                                    }
                                }
                                is_click = false;
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                is_click = false;
                            }
                        });
                    }
                }

                break;
            case R.id.btn_wait_pay:
                // Leaves the same way as back, without calling the cancel service for the order.
                Intent intent1 = new Intent();
                intent1.setAction("com.task.finishaskactivity");
                sendBroadcast(intent1);

                Intent intentpay3 = new Intent();
                intentpay3.setAction("com.task.finishactivityask");
                sendBroadcast(intentpay3);

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Umeng
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume and paired with the onPause call below, so analytics sees
        // matching start and end events for this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
