/*
 * Base presenter that keeps the attached view for subclasses and collects their subscriptions in
 * one CompositeDisposable, which detachView disposes in a single call.
 */
package com.jallanix.my.other.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 持有 view 和请求订阅的 Presenter，解绑时取消所有订阅
 */
public class RxJavaPresenter<V extends BaseView> implements BasePresenter<V> {

    protected V view;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        mDisposables.clear();
    }

    /**
     * Subclasses pass each subscription here; clear in detachView disposes them but leaves the
     * container usable, so the presenter can be attached again.
     */
    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
