/*
 * Wraps each chart from bindChart() in a ChartZoom, built on the first zoom call and reused, and
 * forwards zoom rate, zoom-in and zoom-out calls to every wrapper.
 */
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.List;

import org.xclcharts.event.zoom.ChartZoom;
import org.xclcharts.event.zoom.IChartZoom;
import org.xclcharts.renderer.XChart;

/**
 * 支持缩放的图表视图，子类通过bindChart()提供需要缩放的图表集<br/>
 */
public class ZoomView extends ChartView implements IChartZoom{

	private ChartZoom[] mChartZoom =null;
	
	
	public ZoomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomView(Context context) {
		super(context);
	}
	
	@Override
	public void render(Canvas canvas) {
		super.render(canvas);
	}

	/**
	 * Returns null here; getZoomCharts calls size() on the result, so a subclass must override
	 * this to return a list before any zoom call.
	 */
	@Override
	public List<XChart> bindChart() {
		return null;
	}

	//获得整个附在该视图的图表集
	private int getZoomCharts(){		
		// Once built, the cached array is used, so charts bound later are not picked up.
		if (this.mChartZoom != null){
			return this.mChartZoom.length;
		}

		List<XChart> listCharts = this.bindChart();

		int counts = listCharts.size();
		// An empty list leaves the cache null, so bindChart() is asked again on the next call.
		if( counts == 0) return 0;
		
		//有需要缩放图表的类型
		this.mChartZoom = new ChartZoom[counts];
		
		for(int i=0; i< counts; i++){
			this.mChartZoom[i] = new ChartZoom(this,listCharts.get(i));
		}
		return counts;
	}
	
	/**
	 * 设置缩放的更新变化率
	 * @param rate 变化率
	 */	
	public void setZoomRate(float rate){
		int c = getZoomCharts();
		for(int i=0;i<c;i++){
			this.mChartZoom[i].setZoomRate(rate);
		}
	}

	/**
	 * 外部调用，使图表<b>放大</b>显示
	 */
	public void zoomIn(){
		int c = getZoomCharts();
		for(int i=0;i<c;i++){
			this.mChartZoom[i].zoomIn();
		}
	}
	
	/**
	 * 外部调用，使图表<b>缩小</b>显示
	 */
	public void zoomOut(){
		int c = getZoomCharts();
		for(int i=0;i<c;i++){
			this.mChartZoom[i].zoomOut();
		}
	}

}
