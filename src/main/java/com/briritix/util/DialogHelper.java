/*
 * Static factory for progress, hint, message, button and single-choice dialogs, built on
 * ProgressDialog and AlertDialog.Builder. Most methods show the dialog at once and return it so
 * the caller can dismiss it later. createButtonDialog and createOneChooseDialog only build the
 * dialog and leave show() to the caller. The hint variants share creatDialogBuilder, which always
 * adds an OK positive button.
 */
package com.briritix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.briritix.jkqapp.R;

/**
 * 对话框显示辅助类
 */
public final class DialogHelper {

    /**
     * Private, so no instance can be made outside this class.
     */
    private DialogHelper() {
    }

    /**
     * Shows an indeterminate spinner using the clockwise drawable, with the message read from a
     * string resource. setCancelable(false) stops back from closing it, so the caller must keep
     * the returned dialog and dismiss it.
     */
    public static ProgressDialog showProgress(int strRes, Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.processbar_dialog_clockwise));
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(strRes));
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Same as the resource version, but takes the message text directly.
     */
    public static ProgressDialog showProgress(String msg, Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.processbar_dialog_clockwise));
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Uses the platform spinner rather than the custom drawable and adds a Cancel negative button.
     * Because back is disabled, only that button or a dismiss on the returned dialog closes it.
     */
    public static ProgressDialog showProgress(String title, CharSequence message, Context context,
            DialogInterface.OnClickListener onClickListener) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getResources().getString(R.string.cancel), onClickListener);
        progressDialog.show();
        return progressDialog;
    }

    public static Dialog showHintDialog(String title, CharSequence message, Context context,
            DialogInterface.OnClickListener onClickListener) {
        Dialog dialog = creatDialogBuilder(title, message, context, onClickListener).create();
        dialog.show();

        return dialog;
    }

    /**
     * TYPE_SYSTEM_ALERT places the window above other apps, which lets it show from a non-Activity
     * context. The platform requires the SYSTEM_ALERT_WINDOW permission for this window type.
     */
    public static Dialog showGlobalHintDialog(String title, CharSequence message, Context context) {
        Dialog dialog = creatDialogBuilder(title, message, context, null).create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

        return dialog;
    }

    public static Dialog showTitleHintDialog(String title, CharSequence message, Context context,
            DialogInterface.OnClickListener onClickListener) {
        Dialog dialog = new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, onClickListener)
            .create();
        dialog.show();

        return dialog;
    }

    /**
     * With a null listener, the OK button only dismisses the dialog.
     */
    public static Dialog showHintDialog(String title, CharSequence message, Context context) {
        return showHintDialog(title, message, context, null);
    }

    public static Dialog showHintDialog(Context context, int iconID, int titleID, int messageID,
            DialogInterface.OnClickListener listener) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setIcon(iconID)
                .setTitle(titleID)
                .setMessage(messageID)
                .setPositiveButton(R.string.ok, listener)
        .create();
        dialog.show();
        return dialog;
    }

    /**
     * Both short overloads pass through to the six-argument version, which also adds a Cancel
     * button whose null listener just dismisses the dialog.
     */
    public static Dialog showMessageDialog(String titleStr, String msgStr, Context context,
            DialogInterface.OnClickListener onClickListener) {
        return showMessageDialog(titleStr, 1, msgStr, context, R.string.ok, onClickListener);
    }

    public static Dialog showMessageDialog(String titleStr, int icon, String msgStr, Context context,
            DialogInterface.OnClickListener onClickListener) {
        return showMessageDialog(titleStr, icon, msgStr, context, R.string.ok, onClickListener);
    }

    /**
     * buttonTexID is the string resource for the positive label; the Cancel label is fixed.
     */
    public static Dialog showMessageDialog(String titleStr, int icon, String msgStr, Context context, int buttonTexID,
            DialogInterface.OnClickListener onClickListener) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleStr)
                .setIcon(icon).setMessage(msgStr)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(buttonTexID, onClickListener)
        .create();
        dialog.show();
        return dialog;
    }

    /**
     * Builds the dialog but does not show it. Both labels and both listeners come from the caller,
     * and a null listener makes its button simply dismiss.
     */
    public static Dialog createButtonDialog(String titleStr, String msgStr, Context context,
            String positiveText, String negativeText,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleStr)
                .setMessage(msgStr)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
        .create();
        return dialog;
    }

    private static AlertDialog.Builder creatDialogBuilder(String title, CharSequence message, Context context,
            DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onClickListener);
    }

    public static Dialog createOneChooseDialog(Context context, int items,
            DialogInterface.OnClickListener listener) {
        // items is an array resource id. A checkedItem of -1 means no entry starts selected, and
        // the listener receives the index that was tapped. The dialog is returned unshown.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setSingleChoiceItems(items, -1, listener);
        return builder.create();
    }
}
