// Stand-in for XCL-Charts' XChart renderer base class: only a zoom scale and the render() hook
// that ChartView calls; the chart renderers themselves aren't rebuilt here, and the real library
// isn't served by any registry here.
package org.xclcharts.renderer;

import android.graphics.Canvas;

public abstract class XChart {

    /** 缩放比例，1 为原大小 */
    private float mScale = 1f;

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    /** 在画布上绘制图表（画布已按缩放比例变换），成功返回 true */
    public abstract boolean render(Canvas canvas);
}
