// Stand-in for the Ping++ payment SDK's PaymentActivity: takes the charge JSON from the
// "com.pingplusplus.android.PaymentActivity.CHARGE" extra and finishes at once with RESULT_OK and
// the extras "pay_result", "error_msg", "extra_msg" that the callers read. No payment channel is
// reached, so the answer is "cancel" (unpaid) unless a test has set the next result with
// setNextPayResult(); a charge that is missing or not JSON answers "invalid". A charge answered
// "success" is recorded as paid (isPaid), which the server stand-in checks like a query to Ping++. The real SDK isn't
// served by any registry here.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    /** 测试设置的下一次支付结果，用过一次即清空 */
    private static String nextPayResult;

    /** 仅供测试：下一次支付返回的 pay_result（"success"、"fail"、"cancel"、"invalid"） */
    public static synchronized void setNextPayResult(String result) {
        nextPayResult = result;
    }

    /** Ping++ 一侧的记录：已付款的凭据 id（服务端替身据此确认订单已付款，如同查询 Ping++） */
    private static final java.util.Set<String> paidCharges = new java.util.HashSet<String>();

    public static synchronized boolean isPaid(String chargeId) {
        return paidCharges.contains(chargeId);
    }

    private static synchronized void paid(String chargeId) {
        paidCharges.add(chargeId);
    }

    private static synchronized String takeNextPayResult() {
        String result = nextPayResult;
        nextPayResult = null;
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payResult;
        String errorMsg = "";
        String extraMsg = "";
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String preset = takeNextPayResult();
        if (charge == null) {
            payResult = "invalid";
            // error_msg carries a Chinese sentence in this stub, whereas the Ping++ SDK puts an
            // error code there, so callers that branch on the code see different values.
            errorMsg = "支付凭据为空";
        } else {
            try {
                JSONObject json = new JSONObject(charge);
                payResult = preset != null ? preset : "cancel";
                if ("success".equals(payResult)) {
                    paid(json.optString("id"));
                }
            } catch (JSONException e) {
                payResult = "invalid";
                errorMsg = "支付凭据格式错误";
                extraMsg = e.getMessage();
            }
        }
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", extraMsg);
        setResult(RESULT_OK, data);
        finish();
    }
}
