// Stand-in for XCL-Charts' ChartZoom: zooms one XChart in or out by a rate (changing its scale)
// and redraws the view that shows it; the real library isn't served by any registry here.
package org.xclcharts.event.zoom;

import android.view.View;

import org.xclcharts.renderer.XChart;

public class ChartZoom implements IChartZoom {

    private final View mView;
    private final XChart mChart;
    /** 每次放大/缩小改变的比例 */
    private float mZoomRate = 0.1f;

    public ChartZoom(View view, XChart chart) {
        mView = view;
        mChart = chart;
    }

    @Override
    public void setZoomRate(float rate) {
        mZoomRate = rate;
    }

    @Override
    public void zoomIn() {
        mChart.setScale(mChart.getScale() + mZoomRate);
        mView.invalidate();
    }

    @Override
    public void zoomOut() {
        // 不缩小到 0 或以下
        float scale = mChart.getScale() - mZoomRate;
        if (scale > 0) {
            mChart.setScale(scale);
            mView.invalidate();
        }
    }
}
