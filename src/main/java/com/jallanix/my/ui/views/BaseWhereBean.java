package com.jallanix.my.ui.views;

/**
 * Project: my
 * File description: 基础搜索语句
 *
 */

public abstract class BaseWhereBean {
    /**
     * Starts empty so the query string leaves out the name parameter until a search sets it.
     */
    public String name="";
    /**
     * Starts at 0. Only the subclasses' clear() sets it to 1, and the base clear() leaves it as it
     * is.
     */
    public int page = 0;
    public boolean isLoadMore;

    /**
     * 设置搜索名字
     *
     * @param name 搜索名字
     * @return BaseWhereBean
     */
    public BaseWhereBean setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 重置加载更多状态
     */
    public BaseWhereBean clear() {
        isLoadMore = false;
        return this;
    }

    /**
     * 页面自增
     *
     * @return BaseWhereBean
     */
    public BaseWhereBean nextPage() {
        // Has no upper bound. Each load-more request advances it by one.
        page++;
        return this;
    }

    /**
     * 设置是否加载更多，true 加载更多
     *
     * @param isLoadMore
     * @return BaseWhereBean
     */
    public BaseWhereBean setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        return this;
    }
}
