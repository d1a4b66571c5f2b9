/*
 * Stand-in for SmartRefreshLayout (see SmartRefreshLayout): idle or refreshing.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Two states here; the library's enum has many more.
 */
public enum RefreshState {
    None, Refreshing
}
