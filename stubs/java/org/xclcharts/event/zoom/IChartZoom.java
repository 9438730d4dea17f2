// Stand-in for XCL-Charts' IChartZoom: the zoom operations a zoomable chart view offers; the real
// library isn't served by any registry here.
package org.xclcharts.event.zoom;

public interface IChartZoom {

    /** 设置缩放的更新变化率 */
    void setZoomRate(float rate);

    /** 放大 */
    void zoomIn();

    /** 缩小 */
    void zoomOut();
}
