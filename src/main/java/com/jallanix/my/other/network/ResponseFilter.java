/*
 * Adapts an RxJava success Consumer to a listener: accept forwards every emitted value unchanged
 * to onFilterListener, and any exception the listener throws propagates back through accept.
 */
package com.jallanix.my.other.network;

import io.reactivex.functions.Consumer;

/**
 * 请求结果的接收者，把每个结果交给监听
 */
public class ResponseFilter<T> implements Consumer<T> {

    private final OnFilterListener<T> mListener;

    public ResponseFilter(OnFilterListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void accept(T t) throws Exception {
        mListener.onFilterListener(t);
    }

    public interface OnFilterListener<T> {
        void onFilterListener(T t);
    }
}
