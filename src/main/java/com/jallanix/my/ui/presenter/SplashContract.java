/*
 * Defines a splash pair that passes plain strings, and a download pair. The download view is told
 * start with the total, then loading progress, then end or clear, or error instead.
 */
package com.jallanix.my.ui.presenter;

import com.jallanix.my.other.mvp.BasePresenter;
import com.jallanix.my.other.mvp.BaseView;

import java.io.File;

public interface SplashContract
{
    interface View extends BaseView {
        void showSuccess(String message);
        void showError(String errorMessage);
    }

    interface Presenter extends BasePresenter<View>{
        void splashInit();
    }

    interface DownloadView extends BaseView{
        void start(long totals);
        void loading(int current , int totals);
        void end(File file, int current , int totals);
        void error(String errorMessage);
        void clear();
    }

    interface DownloadPresenter extends BasePresenter<DownloadView>{
        void download(String url);
    }
}
