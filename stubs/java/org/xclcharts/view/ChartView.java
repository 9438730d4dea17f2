// Stand-in for XCL-Charts' ChartView: a View that draws the charts a subclass returns from
// bindChart(), each scaled about the view's centre by its zoom scale; the real library isn't
// served by any registry here.
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.xclcharts.renderer.XChart;

public class ChartView extends View {

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context) {
        super(context);
    }

    /** 子类返回要绘制的图表集 */
    public List<XChart> bindChart() {
        return null;
    }

    /** 绘制所有图表 */
    public void render(Canvas canvas) {
        List<XChart> charts = bindChart();
        if (charts == null) {
            return;
        }
        for (XChart chart : charts) {
            canvas.save();
            canvas.scale(chart.getScale(), chart.getScale(), getWidth() / 2f, getHeight() / 2f);
            chart.render(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }
}
