/*
 * Renders a questionnaire as a list of rows, each holding a question title and a row of tappable
 * option labels, and remembers which option the user picked per row. Rows at positions 0 to 27
 * offer four options with word labels. Rows from position 28 on offer seven options, with the
 * first four labelled 1 to 4, and position 28 also shows an extra header line. A tap stores the
 * choice in selmap keyed by the row position, redraws the list so getView can recolor the options
 * from that map, and broadcasts the position and chosen option to other components. The choice map
 * lives only in this adapter instance, so a new adapter starts with no selections.
 */
package com.briritix.ui.find;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.jkqapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter that binds one question string per row and tracks the selected option for each row
 * in memory.
 */
public class QualityAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate row layouts, resolve colors and send the selection broadcast, so it must be
	 * a live context for the adapter's whole use.
	 */
	private Context mContext;
	
	/**
	 * Question titles, one per row. The list is kept by reference, so changes made by the caller
	 * show after the list is redrawn.
	 */
	private List<String> mList;
	
	/**
	 * Selected option per row: the key is the row position as a decimal string, such as "30", and
	 * the value is the option number "1" to "7". Putting a key again replaces the earlier choice,
	 * so each row keeps at most one selection.
	 */
	private Map<String, String> selmap = new HashMap<String, String>();
	
	/**
	 * Stores the context and the list without copying. A null list is allowed and makes the
	 * adapter report zero rows.
	 */
	public QualityAdapter(Context mContext, List<String> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks getView for a row, and
		// getView's unguarded mList.get is never reached with a null list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw question string. The index must be within 0 to getCount()-1, or the
		// list's own bounds check throws.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		// A null view means no recycled row is available, so the layout is inflated once and its
		// child views are looked up once and cached in a ViewHolder stored as the tag.
		if(v==null){
			holder = new ViewHolder();
			// With a null parent and attachToRoot false, the inflated root is returned unattached
			// and the list view attaches it itself.
			v = LayoutInflater.from(this.mContext).inflate(
					R.layout.quality_find_item,
					null, false);
			// The title and text2 ids are resolved through the com.cjj R class, while the other
			// ids come from the app's R class.
			holder.title = (TextView)v.findViewById(com.cjj.R.id.title);
			holder.titleOne	= (TextView)v.findViewById(R.id.titleOne);
			holder.text1 = (TextView)v.findViewById(R.id.text1);
			holder.text2 = (TextView)v.findViewById(com.cjj.R.id.text2);
			holder.text3 = (TextView)v.findViewById(R.id.text3);
			holder.text4 = (TextView)v.findViewById(R.id.text4);
			holder.text5 = (TextView)v.findViewById(R.id.text5);
			holder.text6 = (TextView)v.findViewById(R.id.text6);
			holder.text7 = (TextView)v.findViewById(R.id.text7);
			v.setTag(holder);
		}else{
			// Reuses the holder cached when this view was first inflated, which skips the
			// findViewById lookups.
			holder = (ViewHolder) v.getTag();
		}
		
		holder.title.setText(mList.get(position));
		
		// The list splits at a fixed index: positions 0 to 27 (28 rows) use the four-option scale,
		// and every later position uses the seven-option scale.
		if(position>27){
			// Only the first seven-option row, position 28, shows the extra titleOne header. Later
			// rows hide it, so a recycled view that once held row 28 does not keep showing it.
			if(position == 28){
				holder.titleOne.setVisibility(View.VISIBLE);
				// Colors the last 15 characters of titleOne's text. toString drops any span from
				// an earlier bind, so the span is rebuilt from plain text each time. The text must
				// be at least 15 characters long; otherwise the start index is negative and
				// setSpan throws.
				ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cardDel));
				SpannableStringBuilder builder = new SpannableStringBuilder(holder.titleOne.getText().toString());
				builder.setSpan(span, holder.titleOne.getText().toString().length()-15, holder.titleOne.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.titleOne.setText(builder);
			}else{
				holder.titleOne.setVisibility(View.GONE);
			}
			// The seven-option rows need text5 to text7, which the four-option branch hides. Their
			// labels are not set here, so they keep whatever text the layout gives them.
			holder.text5.setVisibility(View.VISIBLE);
			holder.text6.setVisibility(View.VISIBLE);
			holder.text7.setVisibility(View.VISIBLE);
			
			//set option labels
			holder.text1.setText("1");
			// The first four labels are overwritten on every bind because a recycled view may
			// still hold the word labels from a four-option row.
			holder.text2.setText("2");
			holder.text3.setText("3");
			holder.text4.setText("4");
			
			// The key is the position turned into a string, matching how the click listeners store
			// it. A row with no entry is drawn with no option selected.
			if(selmap.containsKey(position+"")){
				// The selected option gets white text and its own background drawable, and the
				// other six get the hometext color and choice_0. The selected drawables map as
				// follows: option 1 uses choice_5, 2 uses choice_4, 3 uses choice_3, 4 uses
				// choice_6, 5 uses choice_1, 6 uses choice_2 and 7 uses choice_7. For example,
				// selmap "30" -> "2" paints text2 white on choice_4.
				if(selmap.get(""+position).equals("1")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text5.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text6.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text7.setTextColor(mContext.getResources().getColor(R.color.hometext));
					
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_5);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					
				}else if(selmap.get(""+position).equals("2")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text5.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text6.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text7.setTextColor(mContext.getResources().getColor(R.color.hometext));
					
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_4);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					
				}else if(selmap.get(""+position).equals("3")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text5.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text6.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text7.setTextColor(mContext.getResources().getColor(R.color.hometext));
					
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_3);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}else if(selmap.get(""+position).equals("4")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text5.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text6.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text7.setTextColor(mContext.getResources().getColor(R.color.hometext));
					
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_6);
					holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}else if(selmap.get(""+position).equals("5")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text5.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text6.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text7.setTextColor(mContext.getResources().getColor(R.color.hometext));
					
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_1);
					holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}else if(selmap.get(""+position).equals("6")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text5.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text6.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text7.setTextColor(mContext.getResources().getColor(R.color.hometext));
					
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_2);
					holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}else if(selmap.get(""+position).equals("7")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text5.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text6.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text7.setTextColor(mContext.getResources().getColor(R.color.white));
					
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_7);
				}else{
					// A stored value outside "1" to "7" matches no branch and is drawn the same as
					// no selection.
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text5.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text6.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text7.setTextColor(mContext.getResources().getColor(R.color.hometext));
					
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}
				
			}else{
				// No stored choice for this row, so all seven options are reset to the unselected
				// look.
				holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text5.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text6.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text7.setTextColor(mContext.getResources().getColor(R.color.hometext));
				
				holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text5.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text6.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text7.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
			}
			
			
		}
		else{
			// A four-option row hides the header and options 5 to 7. Because they are GONE they
			// take no space and cannot receive taps, so these rows only ever store "1" to "4".
			holder.titleOne.setVisibility(View.GONE);
			
			holder.text5.setVisibility(View.GONE);
			holder.text6.setVisibility(View.GONE);
			holder.text7.setVisibility(View.GONE);
			
			//set option labels
			holder.text1.setText("没有");
			// The four word labels are rewritten on every bind because a recycled view may still
			// show the 1 to 4 labels of a seven-option row.
			holder.text2.setText("有点");
			holder.text3.setText("相当");
			holder.text4.setText("非常");
			
			if(selmap.containsKey(position+"")){
				
				// On this scale the selected drawables differ from the seven-option scale: option
				// 1 uses choice_2, 2 uses choice_1, 3 uses choice_3 and 4 uses choice_4. For
				// example, selmap "5" -> "1" paints text1 white on choice_2.
				if(selmap.get(""+position).equals("1")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_2);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}else if(selmap.get(""+position).equals("2")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_1);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}else if(selmap.get(""+position).equals("3")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_3);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}else if(selmap.get(""+position).equals("4")){
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_4);
				}else{
					// Any other stored value, such as "5" to "7" left in the map for this
					// position, shows all four options as unselected.
					holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
					holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
					holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				}
			}else{
				// No stored choice for this row, so all four visible options are reset to the
				// unselected look.
				holder.text1.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text2.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text3.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text4.setTextColor(mContext.getResources().getColor(R.color.hometext));
				holder.text1.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text2.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text3.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
				holder.text4.setBackgroundResource(R.drawable.icon_appraisal_sh_choice_0);
			}
			
		}
		
		// Listeners are attached again on every bind because a recycled view still holds listeners
		// that captured its previous row's position. Each listener captures the final position of
		// the row being bound now. All seven listeners follow the same steps: record the choice
		// first, then call sendbroad, which redraws the list so the new selection shows at once.
		holder.text1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selmap.put(""+position, "1");
				sendbroad(""+position, "1");
			}
		});
		
		holder.text2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selmap.put(""+position, "2");
				sendbroad(""+position, "2");
			}
		});
		
		holder.text3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selmap.put(""+position, "3");
				sendbroad(""+position, "3");
			}
		});
		
		holder.text4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selmap.put(""+position, "4");
				sendbroad(""+position, "4");
			}
		});
		
		// The listeners for options 5 to 7 are set on four-option rows as well, but those views
		// are GONE there and so cannot be tapped.
		holder.text5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selmap.put(""+position, "5");
				sendbroad(""+position, "5");
			}
		});
		
		holder.text6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selmap.put(""+position, "6");
				sendbroad(""+position, "6");
			}
		});
		
		holder.text7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selmap.put(""+position, "7");
				sendbroad(""+position, "7");
			}
		});
		
		return v;
	}
	
	/**
	 * Redraws the list so every visible row reruns getView against the updated selmap, then sends
	 * a broadcast with the action com.task.recevienum. The recevienum extra holds the row position
	 * string, and the receviequesid extra holds the chosen option number, not a question
	 * identifier. Receivers get both values as strings, for example "30" and "2". The broadcast is
	 * sent through mContext, so it has no receiver permission and no explicit target package.
	 */
	private void sendbroad(String pos , String qid){
		notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setAction("com.task.recevienum");
		intent.putExtra("recevienum", pos);
		intent.putExtra("receviequesid", qid);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * Caches the child views of one inflated row so that recycled rows skip the view lookups. One
	 * holder belongs to exactly one row view, linked through its tag.
	 */
	private class ViewHolder
	{
		TextView title;
		/**
		 * Header shown only on row 28, with its last 15 characters colored.
		 */
		TextView titleOne;
		/**
		 * text1 to text4 are the options shown on every row. text5 to text7 are shown only on rows
		 * from position 28 on.
		 */
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		TextView text7;
	}

}
