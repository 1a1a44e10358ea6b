/*
 * Contract that every view type bound by BasePresenter must extend.
 */
package com.jallanix.my.other.mvp;

public interface BaseView {
    //设置该view的presenter
    void setPresenter();
}
