package com.dorvolio.newtrip.core.http;

/**
 * 滑动到底部加载更多
 */
public interface OnLoadMoreListener {
    void loadMore();
}
