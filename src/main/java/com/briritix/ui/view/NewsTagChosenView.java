/*
 * Inflates the news_tag_chosen layout and exposes its image and text views, both publicly and
 * through getters. The plain constructor leaves them as the layout defines them, while the second
 * fills them from a drawable resource id and a tag string. The setters take the same kinds of
 * values, so contents can be changed after construction.
 */
package com.briritix.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

public class NewsTagChosenView extends RelativeLayout{
	
	Context context;
	public ImageView imgV;
	public TextView tagV;

	public NewsTagChosenView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.news_tag_chosen, this, true);
		imgV = (ImageView) findViewById(R.id.news_tag_img);
		tagV = (TextView) findViewById(R.id.news_tag_tag);
	}
	
	public NewsTagChosenView(Context context, String tag, int img) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.news_tag_chosen, this, true);
		imgV = (ImageView) findViewById(R.id.news_tag_img);
		// img must be a drawable resource id; a missing id makes getDrawable throw
		// Resources.NotFoundException.
		imgV.setImageDrawable(context.getResources().getDrawable(img));
		tagV = (TextView) findViewById(R.id.news_tag_tag);
		tagV.setText(tag);
	}

	public ImageView getImgV() {
		return imgV;
	}

	public void setImgV(int img) {
		imgV.setImageDrawable(context.getResources().getDrawable(img));
	}

	public TextView getTagV() {
		return tagV;
	}

	public void setTagV(String tag) {
		tagV.setText(tag);
	}
	
}
