/*
 * Loads the home list from the address in a LoadBean and hands the wrapped result, together with
 * that same bean, to the HomeView.
 */
package com.jallanix.my.ui.presenter;

import com.jallanix.my.adapter.BaseResult;
import com.jallanix.my.adapter.HomeBean;
import com.jallanix.my.bean.LoadBean;
import com.jallanix.my.other.exception.NetException;
import com.jallanix.my.other.mvp.RxJavaPresenter;
import com.jallanix.my.other.network.RetrofitProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenter extends RxJavaPresenter<RootContract.HomeView> implements RootContract.HomePresenter{

    /**
     * The Retrofit proxy for Api is obtained from RetrofitProvider when the presenter is created.
     */
    private Api mApi = RetrofitProvider.getInstance().getApiService(Api.class);

    @Override
    public void getData(final LoadBean bean) {
        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, while
        // results and errors arrive on the main thread. The subscription goes to addDisposable.
        addDisposable(mApi.getHomeData(bean.getUrl())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    new Consumer<BaseResult<List<HomeBean>>>() {
                        @Override
                        public void accept(BaseResult<List<HomeBean>> result) throws Exception {
                            // The bean is passed back unchanged, so the view knows which request
                            // this result answers.
                            view.showSuccess(result ,bean);
                        }
                    }, new NetException() {
                        @Override
                        public void onError(Throwable e ,int code) {
                            view.showError(code ,e.getMessage());
                        }
                    }
                )
        );
    }
}
