/*
 * Builds a themed dialog from the name-check layout and reports taps on one of its views to a
 * listener the caller supplies. The nested builder holds the context and that listener; creat
 * inflates the layout, attaches it, wires the tx_i_know view and returns the dialog without
 * showing it.
 */
package com.briritix.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritix.jkqapp.R;

public class CheckNameDialog extends Dialog {

    public CheckNameDialog(Context context, int theme) {
        super(context, theme);
    }

    public CheckNameDialog(Context context) {
        super(context);
    }

    /**
     * Builder for the dialog. Call setmyOnclick before the tx_i_know view can be tapped, because
     * the click handler calls myclick without a null check.
     */
    public static class namedialog {
        private Context context;
        private OnClickListener myclick;

        public namedialog(Context context) {
            this.context = context;
        }

        public namedialog setmyOnclick(OnClickListener listener) {
            this.myclick = listener;
            return this;
        }

        public CheckNameDialog creat() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CheckNameDialog dialog = new CheckNameDialog(context,
                    R.style.Dialog);
            final View layout = inflater.inflate(
                    R.layout.dialog_personal_info_name_check, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.getWindow().getAttributes().windowAnimations = 1;


            dialog.findViewById(R.id.tx_i_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the dialog itself and BUTTON_POSITIVE, so the listener gets the same
                    // arguments as a standard positive button; nothing here dismisses the dialog.
                    myclick.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }


    }
}
