/*
 * Pairs a view that receives parsed HomeItemBean lists, or an error code and message, with a
 * presenter that loads a page address and passes its refresh flag back.
 */
package com.jallanix.my.ui.presenter;

import com.jallanix.my.other.mvp.BasePresenter;
import com.jallanix.my.other.mvp.BaseView;
import com.jallanix.my.ui.views.HomeItemBean;

import java.util.List;

public interface HtmlContract
{
    interface HomeView extends BaseView {
        void showSuccess(List<HomeItemBean> list , boolean isRefresh);
        void showError(int status , String message);
    }

    interface HomePresenter extends BasePresenter<HomeView>{
        void getData(String url, boolean isRefresh);
    }
}
