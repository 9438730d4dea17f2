/*
 * Builds a payment-failure dialog from the dialog_pay_fault layout through the nested namedialog
 * builder: set the listener with setmyOnclick, call creat, then show the returned dialog.
 */
package com.briritix.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritix.jkqapp.R;

/**
 * 支付失败提示框，由内部的namedialog构建。
 */
public class PayFaultDialog extends Dialog {

    public PayFaultDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class namedialog {
        private Context context;
        private OnClickListener myclick;

        public namedialog(Context context) {
            this.context = context;
        }

        /**
         * Returns the builder so calls can be chained. myclick is read when the button is tapped,
         * not in creat, so it may be set before or after creat.
         */
        public namedialog setmyOnclick(OnClickListener listener) {
            this.myclick = listener;
            return this;
        }

        /**
         * 点击按钮时以BUTTON_POSITIVE回调setmyOnclick设置的监听
         */
        public PayFaultDialog creat() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PayFaultDialog dialog = new PayFaultDialog(context, R.style.Dialog);
            // Inflating with no parent drops the root's layout attributes, so setContentView gets
            // explicit full-width, wrap-height params.
            View layout = inflater.inflate(R.layout.dialog_pay_fault, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.findViewById(R.id.tx_pay_fault_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog does not close itself; the listener receives it and decides
                    // whether to dismiss.
                    myclick.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            return dialog;
        }
    }
}
