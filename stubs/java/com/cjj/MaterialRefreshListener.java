// Stand-in for the MaterialRefreshLayout library's MaterialRefreshListener: the callbacks that
// MaterialRefreshLayout makes when the user pulls down to refresh or pulls up to load more; the
// real library isn't served by any registry here.
package com.cjj;

public abstract class MaterialRefreshListener {

    /** 下拉刷新，完成后调用 materialRefreshLayout.finishRefresh() */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** 上拉加载更多，完成后调用 materialRefreshLayout.finishRefreshLoadMore() */
    public abstract void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
