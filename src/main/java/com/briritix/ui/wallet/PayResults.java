/*
 * Result screen that shows one of two panels after binding its views. The choice depends on
 * payResult, which then leads to the matching init method; since the field starts as true and
 * nothing changes it before onCreate reads it, the success panel is the one shown.
 */
package com.briritix.ui.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class PayResults  extends Activity{


    @Bind(R.id.pay_suc)
    LinearLayout paySuc;

    @Bind(R.id.pay_fault)
    LinearLayout payFault;

    Boolean payResult=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_results);
        // Binding must come before the visibility calls, which use the bound panels.
        ButterKnife.bind(this);
        if(payResult){
            paySuc.setVisibility(View.VISIBLE);
            initsuc();
        }else{
            payFault.setVisibility(View.VISIBLE);
            initfault();
        }
    }

    private void initfault(){

    }

    private void initsuc(){
        
    }
}
