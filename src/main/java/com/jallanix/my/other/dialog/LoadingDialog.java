/*
 * A centred loading dialog with no background dim. Call setClose before showLoading, because
 * cancelability is applied only when the dialog is shown.
 */
package com.jallanix.my.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.jallanix.my.R;

public class LoadingDialog extends Dialog {
    /**
     * Defaults to false, so unless setClose(true) is called the shown dialog cannot be cancelled
     * by back or by an outside touch.
     */
    private boolean mIsClose = false;
    private Context mContext;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_theme);
        this.mContext = context;
    }

    public boolean isClose() {
        return mIsClose;
    }

    /**
     * @param close 是否可以取消
     */
    public LoadingDialog setClose(boolean close) {
        mIsClose = close;
        return this;
    }

    public void showLoading() {
        // The layout is inflated again on every call and replaces the previous content view.
        setContentView(View.inflate(mContext, R.layout.dialog_load_layout, null));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // A dim of 0.0F leaves the content behind the dialog fully undimmed.
            window.setDimAmount(0.0F);
        }
        // mIsClose is read only here, so calling setClose after showLoading does not change the
        // dialog already shown.
        setCancelable(mIsClose);
        show();
    }
}
