/*
 * Lets the user choose a quantity of the product held in the shared Config.goodsDetailVo and shows
 * the total price split into integer and fractional labels. onCreate shows the name, image and
 * unit price. The add and minus buttons change goodnum and recompute the total, and confirm passes
 * the quantity to the order-confirmation screen as a string extra.
 */
package com.briritix.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.ui.goodsShop.AffirmOrder;

import java.math.BigDecimal;

/**
 * 用户购买商品
 * 
 */
public class BuyDialog extends Activity implements View.OnClickListener {

    @Bind(R.id.btn_yes) TextView btn_yes;
    @Bind(R.id.close_text) TextView close_text;
    @Bind(R.id.img) ImageView img;
    @Bind(R.id.goodtitle) TextView goodtitle;
    @Bind(R.id.num) TextView num;
    @Bind(R.id.del) LinearLayout del;
    @Bind(R.id.add) LinearLayout add;
    @Bind(R.id.money1) TextView money1;
    @Bind(R.id.money2) TextView money2;
    @Bind(R.id.lin1) LinearLayout lin1;

    /**
     * Quantity chosen so far; it starts at 1, and the minus button never takes it below 1.
     */
    int goodnum = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_dialog);
        ButterKnife.bind(this);
        btn_yes.setOnClickListener(this);
        close_text.setOnClickListener(this);
        del.setOnClickListener(this);
        add.setOnClickListener(this);
        lin1.setOnClickListener(this);
        // Makes the integer part of the price render in fake bold.
        TextPaint tp = money1.getPaint();
        tp.setFakeBoldText(true);
        if (Config.goodsDetailVo!=null) {
            goodtitle.setText(Config.goodsDetailVo.getName());
            ImageLoader.getInstance()
                    .displayImage(Config.imgUrlHead +Config.goodsDetailVo.getLogoSmall(),img
                    );
            // Splits the price at the decimal point into money1 and money2: "12.5" gives "12" and
            // "5", while "12" has no point, so money2 falls back to "0".
            String[] s =Config.goodsDetailVo.getDiscountedPrice().replace(".",",")
                    .split(",");
            money1.setText(s[0]);
            if (s.length>1) {
                money2.setText(s[1]);
            } else {
                money2.setText("0");
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del:// 减商品-----
                // Only decrements above 1, and does nothing while no product is loaded.
                if (goodnum>1 && Config.goodsDetailVo!=null) {
                    goodnum--;
                    num.setText(goodnum+"");
                    String money =Config.goodsDetailVo.getDiscountedPrice();
                    // Total is unit price times quantity, rounded to 2 places half-up, then
                    // printed as a double. For example, price "12.5" at quantity 3 gives 37.5,
                    // shown as "37" and "5".
                    BigDecimal b =
                            new BigDecimal(Double.valueOf(money)*goodnum);
                    double f1 = b.setScale(2,BigDecimal.ROUND_HALF_UP)
                            .doubleValue();
                    String[] s = (f1+"").replace(".",",").split(",");
                    money1.setText(s[0]);
                    if (s.length>1) {
                        money2.setText(s[1]);
                    } else {
                        money2.setText("0");
                    }
                }
                break;
            case R.id.add:// 加------
                // With no product loaded, the quantity is left unchanged.
                if (Config.goodsDetailVo==null) {
                    break;
                }
                goodnum++;
                num.setText(goodnum+"");
                String money =Config.goodsDetailVo.getDiscountedPrice();
                BigDecimal b =
                        new BigDecimal(Double.valueOf(money)*goodnum);
                double f1 =
                        b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                String[] s = (f1+"").replace(".",",").split(",");
                money1.setText(s[0]);
                if (s.length>1) {
                    money2.setText(s[1]);
                } else {
                    money2.setText("0");
                }
                break;
            case R.id.close_text://取消/关闭
                finish();
                break;
            case R.id.btn_yes://提交 生成订单
                MobclickAgent.onEvent(this, "3_0_goodscheck");
                Intent intent =new Intent(BuyDialog.this,AffirmOrder.class);
                // The quantity travels as a string, e.g. "3", under the "goodnum" key.
                intent.putExtra("goodnum",goodnum+"");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Touches that no view consumes close the dialog without ordering.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        BuyDialog.this.finish();
        return true;
    }

}
