/*
 * Offers to phone a fixed service number. btn_yes starts an ACTION_CALL intent for the tel: URI
 * and then closes the dialog, while close_text or any touch that no view handles just closes it.
 * The views are bound by ButterKnife after the layout is set, so the click listeners are attached
 * only once binding has filled the fields.
 */
package com.briritix.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class PhoneDialog extends Activity implements View.OnClickListener {
    @Bind(R.id.close_text)
    TextView close_text;
    @Bind(R.id.btn_yes)
    TextView btn_yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telephone_dialog);
        ButterKnife.bind(this);
        btn_yes.setOnClickListener(this);
        close_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_text:
                finish();
                break;
            case R.id.btn_yes:
                // ACTION_CALL places the call straight away rather than opening the dialer for the
                // user to confirm.
                Intent intent = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
