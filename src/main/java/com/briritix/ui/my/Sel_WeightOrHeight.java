/*
 * Lets the user pick one weight in kg or height in cm from a wheel and writes it into shared
 * Config fields. The intent's "type" selects the range and the target. Types 1, 3 and 4 use 2–200
 * kg and store the profile weight, the current weight or the old weight. Type 2 uses 20–250 cm for
 * the profile height. The "hintdata" extra preselects a value, onValueChange tracks the choice in
 * nowSel, and the confirm button saves it and closes; a touch outside the content closes without
 * saving.
 */
package com.briritix.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.briritix.bean.Config;
import com.briritix.jkqapp.R;

public class Sel_WeightOrHeight extends Activity implements NumberPicker.OnValueChangeListener,NumberPicker.OnScrollListener,NumberPicker.Formatter {
	private NumberPicker selpicker;  
	private LinearLayout lin1,yes;
	private TextView unit;
	String type="",hintdata="";
	String [] strings = null;
	int intvalue = 0; 
	/**
	 * Holds the selected value as text and is parsed as a double on confirm, so both "61" and
	 * "60.0" are accepted.
	 */
	private String nowSel = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.sel_weightorheight);
		findView();
		type = getIntent().getStringExtra("type");
		hintdata = getIntent().getStringExtra("hintdata");
			if(type.equals("1")||type.equals("3")||type.equals("4")){
				// 199 labels of i+2 give 2..200, so a hint of "65" maps to index 63.
				strings = new String[199];
				for(int i = 0 ; i < strings.length;i++){
					strings[i] = (i+2)+"";
				}
				unit.setText("kg");
				if(!hintdata.equals("")){
					// hintdata must be an integer string here, because parseInt throws on text
					// like "65.5".
					intvalue = Integer.parseInt(hintdata)-2;
					nowSel  = hintdata+"";
				}else{
					// Index 58 shows "60", which matches the default nowSel of 60.0.
					intvalue = 58;
					nowSel = "60.0";
				}
			}else if(type.equals("2")){
				strings = new String[231];
				for(int i= 0 ; i <strings.length;i++){
					strings[i] = (i+20)+"";
				}
				unit.setText("cm");
				if(!hintdata.equals("")){
				intvalue = Integer.parseInt(hintdata)-20;
				nowSel  = hintdata+"";
				}else{
					// Index 140 shows "160", since the labels start at 20.
					intvalue = 140;
					nowSel = "160.0";
				}
			}
		init();
	}
	private void findView() {
		selpicker = (NumberPicker) findViewById(R.id.selpicker);
		unit = (TextView) findViewById(R.id.unit);
		yes = (LinearLayout) findViewById(R.id.yes);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		// Blocks focus on the picker's inner text field, so the value changes only by scrolling
		// and cannot be typed.
		selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// 拦截点击，避免点到内容区域时关闭页面
		lin1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only types 1 to 4 store anything; any other type just closes.
				if(type.equals("1")){
					Config.profileVoadd.setWeight(Double.parseDouble(nowSel));
				}else if(type.equals("2")){
					Config.profileVoadd.setTall(Double.parseDouble(nowSel));
				}else if(type.equals("3")){
					// Stored as text, so a choice of "61" becomes "61.0".
					Config.nowweight = Double.parseDouble(nowSel)+"";
				}else if(type.equals("4")){
					Config.oldweight = Double.parseDouble(nowSel)+"";
				}
				finish();
			}
		});
	}  
	private void init() {       
	        selpicker.setFormatter((android.widget.NumberPicker.Formatter) this);
	        selpicker.setOnValueChangedListener(this);
	        selpicker.setOnScrollListener(this);  
	        // Displayed values are set before the range, and the value is set after it, so
	        // setValue is not clamped by the default 0..0 range.
	        selpicker.setDisplayedValues(strings);  
	        selpicker.setMaxValue(strings.length-1);  
	        selpicker.setFocusable(false);  
	        selpicker.setMinValue(0);  
	        selpicker.setValue(intvalue);  
	}  
	@Override  
    public String format(int value) {
        String tmpStr = String.valueOf(value);  
        if (value < 10) {  
            tmpStr = "0" + tmpStr;  
        }  
        return tmpStr;  
    }  
	@Override    
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {    
			// newVal is an index into strings, so the label text becomes the selection rather than
			// the index.
			nowSel = strings[newVal];
    }
    @Override  
    public boolean onTouchEvent(MotionEvent event) {
    	finish();
        return true;  
    }  
	@Override
	public void onScrollStateChange(NumberPicker arg0, int arg1) {
		switch (arg1) {  
	        default:  
	            break;  
        } 
	}  
	
	
}
