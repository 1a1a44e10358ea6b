/*
 * Requests the app configuration for the splash screen. It gives the resulting string map to the
 * SplashView, or a status code and message on failure.
 */
package com.jallanix.my.ui.presenter;

import com.jallanix.my.other.exception.NetException;
import com.jallanix.my.other.mvp.RxJavaPresenter;
import com.jallanix.my.other.network.ResponseFilter;
import com.jallanix.my.other.network.RetrofitProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RootPresenter extends RxJavaPresenter<RootContract.SplashView>implements RootContract.SplashPresenter
{
    private Api mApi = RetrofitProvider.getInstance().getApiService(Api.class);

    @Override
    public void splashInit()
    {
        // The address is fixed in code, which is why splashInit takes no parameters.
        String url = "http://mock-api.com/YOUR_MOCK_ID.mock//appconfig?id=ptg_yxxm_xiaomi";
        // The call runs on io and delivers on the main thread. ResponseFilter wraps the listener,
        // and the returned Disposable is kept through addDisposable.
        addDisposable(mApi.splashInit(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                new ResponseFilter(
                    new ResponseFilter.OnFilterListener<HashMap<String,String>>()
                    {
                        @Override
                        public void onFilterListener( HashMap<String,String>  config )
                        {
                            view.showSuccess(config);
                        }
                    }
                ),
                new NetException()
                {
                    @Override
                    public void onError( Throwable e , int code )
                    {
                        view.showError(code,e.getMessage());
                    }
                }
            )
        );
    }
}
