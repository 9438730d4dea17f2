/*
 * Binds coupon items into list rows whose layout depends on a mode string: "list" shows a quantity
 * and a fixed background, while "pay" shows a selection marker and the alternate title view.
 * getView keeps views in a ViewHolder tag, restores the title's layout text, stacks a
 * three-character type name vertically, and then sets the selection icon, expiry, conditions and
 * value. Selection is read from a caller-supplied map keyed by coupon id, so the caller changes
 * selection by editing that map and refreshing the adapter.
 */
package com.briritix.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.jkqapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsNewAdapter extends BaseAdapter {
	private Context mContext;
	private List<V3TicketItemVo> mList;

	private LayoutInflater mInflater;
	/**
	 * The initial empty map is replaced by the constructor argument, which is held by reference
	 * and only read here.
	 */
	private Map<String,String> selmap=new HashMap<>();
	/**
	 * Compared with "list" and "pay" in getView; it must be non-null because equals is called on
	 * it.
	 */
	private String type; 
	public CouponsNewAdapter(Context mContext,List<V3TicketItemVo> mList,Map<String,String> selmap,String type){
		this.mContext = mContext;
		this.mList = mList;
		this.selmap = selmap;
		this.type=type;
		this.mInflater = LayoutInflater.from(mContext);
    }
	
    @Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.recyclerview_item_sel_new, null);

			holder.tx_price = (TextView) convertView.findViewById(R.id.tx_price);
			holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
			holder.tx_conditions = (TextView) convertView.findViewById(R.id.tx_conditions);
			holder.img_card_selected=(TextView)convertView.findViewById(R.id.img_card_selected);
			holder.card_title1=(TextView)convertView.findViewById(R.id.card_title1);
			holder.card_title2=(TextView)convertView.findViewById(R.id.card_title2);
			holder.cardnum=(TextView)convertView.findViewById(R.id.cardnum);
			holder.img_bg=(ImageView)convertView.findViewById(R.id.img_bg);
			// Captured once from the freshly inflated layout so every bind can reset card_title1
			// before deciding whether to stack the name.
			holder.title1Default=holder.card_title1.getText();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		
		if(type.equals("list")){
			holder.img_card_selected.setVisibility(View.GONE);
			holder.card_title1.setVisibility(View.VISIBLE);
			holder.card_title2.setVisibility(View.GONE);
			holder.cardnum.setVisibility(View.VISIBLE);
			// The quantity is shown as "x" plus the amount, e.g. amount 3 gives "x3".
			holder.cardnum.setText("x"+mList.get(position).getAmount());
			holder.img_bg.setBackgroundResource(R.drawable.img_cash_coupon_2);
		}else if(type.equals("pay")){
			holder.img_card_selected.setVisibility(View.VISIBLE);
			holder.card_title1.setVisibility(View.GONE);
			holder.card_title2.setVisibility(View.VISIBLE);
		}
		// Without this reset, a recycled row whose previous item had a three-character name would
		// keep the stacked text for an item whose name has another length.
		holder.card_title1.setText(holder.title1Default);
		if(mList.get(position).getCardTypeName()!=null&&!mList.get(position).getCardTypeName().equals("")){
			// A name of exactly three characters is stacked one per line, so "ABC" becomes
			// "A\nB\nC". Any other length shows card_title1's original layout text.
			if(mList.get(position).getCardTypeName().length()==3){
				String s=mList.get(position).getCardTypeName();
				String s1=s.substring(0, 1);
				String s2=s.substring(1, 2);
				String s3=s.substring(2, 3);
				holder.card_title1.setText(s1+"\n"+s2+"\n"+s3);
			}
		}
		TextPaint tp = holder.card_title1.getPaint(); 
	    tp.setFakeBoldText(true);  //设置加粗
	    // Only key presence matters: the id is turned into a string to match the map's keys and
	    // the values are ignored, e.g. id 17 is selected when the map contains the key "17".
	    if(selmap.containsKey(""+mList.get(position).getId())){
		 	holder.img_card_selected.setBackgroundResource(R.drawable.icon_com_sel);
	     }else{
		 	holder.img_card_selected.setBackgroundResource(R.drawable.icon_com_nosel);
	     }
	   holder.tx_time.setText("有效期："+mList.get(position).getCardExpiration());
	   holder.tx_conditions.setText(mList.get(position).getCardTitle());
	   // getCardValue must be non-null because toString is called on it.
	   holder.tx_price.setText(mList.get(position).getCardValue().toString());
	    
		return convertView;
	}

	private class ViewHolder {

		TextView tx_time, tx_price, tx_conditions,img_card_selected,card_title1,card_title2,cardnum;
		ImageView img_bg;
		CharSequence title1Default;
	}
}
