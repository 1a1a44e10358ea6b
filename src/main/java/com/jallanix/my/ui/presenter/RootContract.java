/*
 * Groups two view-presenter pairs. The splash pair delivers a string-to-string config map. The
 * home pair delivers a wrapped HomeBean list along with the LoadBean that requested it.
 */
package com.jallanix.my.ui.presenter;

import com.jallanix.my.adapter.BaseResult;
import com.jallanix.my.adapter.HomeBean;
import com.jallanix.my.bean.LoadBean;
import com.jallanix.my.other.mvp.BasePresenter;
import com.jallanix.my.other.mvp.BaseView;

import java.util.HashMap;
import java.util.List;

public interface RootContract
{
    interface SplashView extends BaseView {
        void showSuccess(HashMap<String ,String> message);
        void showError(int status , String message);
    }

    interface SplashPresenter extends BasePresenter<SplashView>{
        /**
         * Takes no argument, so the implementing presenter supplies its own address.
         */
        void splashInit();
    }

    interface HomeView extends BaseView {
        void showSuccess(BaseResult<List<HomeBean>> message ,LoadBean bean );
        void showError(int status , String message);
    }

    interface HomePresenter extends BasePresenter<HomeView>{
        void getData(LoadBean bean);
    }
}
