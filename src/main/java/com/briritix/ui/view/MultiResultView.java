/*
 * Builds a vertical list of clickable title rows from either food answers (type 0) or question
 * answers (type 1) and reports taps to the given Handler. Tapping a row sends message 123 carrying
 * that item under "itemData". When the data has three or more entries, a more button is shown;
 * tapping it advances the page on the shared search-word object and sends message 123's sibling,
 * 111, with that object under "pageData". The type chosen in the constructor decides both the cast
 * of each element and the search-word class, and any other type adds no rows.
 */
package com.briritix.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritix.bean.FoodYjVo;
import com.briritix.bean.SearchWord;
import com.briritix.bean.THQuestionVo;
import com.briritix.bean.YjSearchWord;
import com.briritix.jkqapp.R;

import java.io.Serializable;
import java.util.List;

/**
 * 複數結果
 */
public class MultiResultView extends LinearLayout {

    LinearLayout layout;
    private List<THQuestionVo.THQuestionVoAnswer> thResultList;
    private List<FoodYjVo.FoodYjVoAnswer> foodResultList;
    int page;
    Context context;
    Serializable searchWord;
    Handler hander;

    /**
     * Callers must pass elements matching type and a search word of the matching class
     * (YjSearchWord for 0, SearchWord for 1), otherwise the casts throw ClassCastException when
     * rows are built or the button is tapped.
     */
    public MultiResultView(Context context, final List data, final Handler hander, final int type, Serializable searchWord) {
        super(context);
        this.context = context;
        this.searchWord = searchWord;
        LayoutInflater.from(context).inflate(R.layout.view_multi_result, this, true);
        layout = (LinearLayout) findViewById(R.id.multi_result_layout);
        TextView moreBtn = (TextView) findViewById(R.id.multi_result_moreBtn);
        // With exactly 2 results the button's visibility is left as the layout declares it; with 3
        // or more it is made visible.
        if (data.size() >= 3) {
            moreBtn.setVisibility(VISIBLE);
            moreBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page is incremented on the stored object itself, so repeated taps keep
                    // advancing it (page 1, then 2, then 3) and the receiver always gets that same
                    // instance.
                    if (type == 0) {
                        ((YjSearchWord) MultiResultView.this.searchWord).setPage(((YjSearchWord) MultiResultView.this.searchWord).getPage() + 1);
                    } else if (type == 1) {
                        ((SearchWord) MultiResultView.this.searchWord).setPage(((SearchWord) MultiResultView.this.searchWord).getPage() + 1);
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pageData", MultiResultView.this.searchWord);
                    message.setData(bundle);
                    message.what = 111;
                    hander.sendMessage(message);
                }
            });
        }
        // Row listeners created in init read this field rather than a parameter, so it is assigned
        // before init runs.
        this.hander = hander;
        if (type == 0) {
            foodResultList = data;
            init(foodResultList, 0);
        } else if (type == 1) {
            thResultList = data;
            init(thResultList, 1);
        }
    }

    /**
     * Adds one TextView per result to the inner layout, with a one-pixel divider between
     * neighbouring rows.
     */
    private void init(final List resultList, final int type) {
        for (final Object result : resultList) {
            String title = "";
            if (type == 1) {
                title = ((THQuestionVo.THQuestionVoAnswer) result).getTitle();
            } else if (type == 0) {
                title = ((FoodYjVo.FoodYjVoAnswer) result).getTitle();
            }
            TextView view = new TextView(context);
            view.setClickable(true);
            view.setFocusable(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, so the spacing looks different on screens of different
            // density.
            params.setMargins(0, 30, 0, 30);
            view.setLayoutParams(params);
            view.setText(title);
            view.setTextSize(16f);
            view.setWidth(200);
            view.setTextColor(getResources().getColor(R.color.text_color_item));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight colour stays on the row after the tap, because nothing here
                    // resets it.
                    v.setBackgroundColor(context.getResources().getColor(R.color.chat_item_title));
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    if (type == 1) {
                        bundle.putSerializable("itemData", (THQuestionVo.THQuestionVoAnswer) result);
                    } else if (type == 0) {
                        bundle.putSerializable("itemData", (FoodYjVo.FoodYjVoAnswer) result);
                    }
                    message.setData(bundle);
                    message.what = 123;
                    hander.sendMessage(message);
                }
            });
            TextView divider = new TextView(context);
            divider.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
            divider.setHeight(1);
            layout.addView(view);
            // The check uses equals, so any element equal to the last one also gets no divider
            // after it.
            if (!result.equals(resultList.get(resultList.size() - 1))) {
                layout.addView(divider);
            }
        }
    }
}
