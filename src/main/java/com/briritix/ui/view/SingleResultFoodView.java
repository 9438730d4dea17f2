/*
 * Fills the view_single_food layout with one food record's name, info and function texts, a rating
 * from its index, and a picture. The picture is loaded asynchronously by Universal Image Loader.
 * Nothing is kept after construction, so showing a different record needs a new view.
 */
package com.briritix.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.ChatMsgVo;
import com.briritix.jkqapp.R;

/**
 * 单条记录
 */
public class SingleResultFoodView extends GridLayout {

    public SingleResultFoodView(Context context, ChatMsgVo.SingleMsgFood singleFoodData) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_single_food, this, true);
        TextView name = (TextView) findViewById(R.id.single_food_name);
        TextView info = (TextView) findViewById(R.id.single_food_info);
        TextView function = (TextView) findViewById(R.id.single_food_function);
        RatingBar index = (RatingBar) findViewById(R.id.single_food_index);
        ImageView pic = (ImageView) findViewById(R.id.single_food_pic);

        name.setText(singleFoodData.getName());
        info.setText(singleFoodData.getInfo());
        function.setText(singleFoodData.getFunction());
        // The index is given to the RatingBar unchanged, so its scale must match the bar's star
        // count and step size in the layout.
        index.setRating(singleFoodData.getIndex());
        // The picture path is appended directly to the server base URL, with no separator added,
        // so getPic must supply the remaining part of the address.
        ImageLoader.getInstance().displayImage(ApiService.serverUrl + singleFoodData.getPic(), pic);
    }
}
