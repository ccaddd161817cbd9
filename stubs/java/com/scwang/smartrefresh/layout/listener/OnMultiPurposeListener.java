/*
 * Stand-in for SmartRefreshLayout 1.1 (not served at a support-era version): listener for both
 * refresh and load-more (the stand-in reports no header/footer movement).
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
}
