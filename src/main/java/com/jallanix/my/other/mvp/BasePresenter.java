/*
 * Contract for presenters that bind to a BaseView subtype through attach and detach.
 */
package com.jallanix.my.other.mvp;

public interface BasePresenter<T extends BaseView> {
    //绑定view
    void attachView(T view);

    void detachView();
}
