// Stand-in for SmartRefreshLayout 1.x's RefreshState.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum has further states, such as RefreshFinish and LoadFinish.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
