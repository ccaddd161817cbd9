/*
 * Stand-in for SmartRefreshLayout 1.1 (not served at a support-era version): the refresh
 * layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** delayed 毫秒后结束刷新 */
    RefreshLayout finishRefresh(int delayed);

    /** delayed 毫秒后结束加载更多 */
    RefreshLayout finishLoadMore(int delayed);
}
