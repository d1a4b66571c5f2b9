/*
 * Stand-in for SmartRefreshLayout (see SmartRefreshLayout): the layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub; the library's interface declares finishRefresh and other calls.
 */
public interface RefreshLayout {
}
