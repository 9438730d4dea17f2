/*
 * Displays a gift card award read from the static EvaluationResult.giftCard, filling the title,
 * value, expiry, count and a summary sentence into views bound by ButterKnife.
 * EvaluationResult.giftCard must be set before this activity starts, because onCreate dereferences
 * it with no null check. The getcard button, or any touch that no view handles, closes the
 * activity.
 */
package com.briritix.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.ui.Evaluation.EvaluationResult;

public class GiveCardDialog extends Activity implements View.OnClickListener {

    @Bind(R.id.getcard)
    TextView getcard;
    @Bind(com.cjj.R.id.text)
    TextView text;
    @Bind(R.id.card_title1)
    TextView card_title1;
    @Bind(R.id.tx_conditions)
    TextView tx_conditions;
    @Bind(R.id.tx_price)
    TextView tx_price;
    @Bind(R.id.tx_time)
    TextView tx_time;
    @Bind(R.id.cardnum)
    TextView cardnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_card_new);
        // Must come after setContentView so the binder can find the views; until then every @Bind
        // field is null.
        ButterKnife.bind(this);
        getcard.setOnClickListener(this);
        tx_conditions.setText(EvaluationResult.giftCard.getCardTitle());
        // Appending an empty string turns the card value into its text form, whatever numeric type
        // it has.
        tx_price.setText(EvaluationResult.giftCard.getCardValue() + "");
        tx_time.setText("有效期：" + EvaluationResult.giftCard.getCardExpiration());
        cardnum.setText("x" + EvaluationResult.giftCard.getAmount());
        if (EvaluationResult.giftCard.getCardTypeName() != null && !EvaluationResult.giftCard.getCardTypeName().equals("")) {
            // Only a three-character type name is stacked vertically, one character per line, e.g.
            // "ABC" becomes "A\nB\nC"; a null, empty or other-length name leaves card_title1 with
            // the layout's own text.
            if (EvaluationResult.giftCard.getCardTypeName().length() == 3) {
                String cardTypeName = EvaluationResult.giftCard.getCardTypeName();
                card_title1.setText(cardTypeName.substring(0, 1) + "\n" + cardTypeName.substring(1, 2) + "\n" + cardTypeName.substring(2, 3));
            }
        }
        // Bold is applied through the view's paint, so it holds whichever branch set the text.
        TextPaint paint = card_title1.getPaint();
        paint.setFakeBoldText(true); // 卡片类型标题文字加粗。
        text.setText("温馨提示：获得" + EvaluationResult.giftCard.getAmount() + "张" +
                EvaluationResult.giftCard.getCardValue() + "元" + EvaluationResult.giftCard.getCardTypeName() +
                "，向营养医生咨询时可直接抵用。");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcard:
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
