// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

/**
 * The library's RefreshLayout declares many more methods than this one.
 */
public interface RefreshLayout {
    /** Ends a load and marks that nothing more can be loaded until the next refresh. */
    void finishLoadMoreWithNoMoreData();
}
