/*
 * Maps a Throwable from an RxJava error consumer to one of I.NET's codes and hands both to the
 * subclass through onError. HTTP, unknown-host and socket errors become NET_ERR. Timeouts first
 * show a toast and then become NET_TIMEOUT. Anything else, including a null throwable, becomes
 * OTHER_ERR.
 */
package com.jallanix.my.other.exception;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.jallanix.my.other.config.I;
import com.jallanix.my.other.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class NetException implements Consumer<Throwable>{

    @Override
    public void accept(Throwable throwable) throws Exception {
        // SocketTimeoutException is an InterruptedIOException, not a SocketException, so a timeout
        // is not caught here and falls through to the second branch.
        boolean isNetError = throwable != null && (throwable instanceof HttpException || throwable instanceof UnknownHostException
                || throwable instanceof SocketException);
        if (isNetError) {
            //网络异常
             onError(throwable, I.NET.NET_ERR);
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException) {
            ToastUtil.showToast("链接超时 ");
            onError(throwable,I.NET.NET_TIMEOUT);
        } else {
            onError(throwable,I.NET.OTHER_ERR);
        }
    }

    /**
     * @param type  请求数据 网络异常  请求错误  网络请求成功但是返回结果异常
     */
    public abstract void onError( Throwable e, int type);
}
