/*
 * Tracks one horizontal drag per touch sequence on a view. ACTION_DOWN records the start x, and
 * moves past the system touch slop switch into swiping and slide the view by the drag distance.
 * ACTION_UP or CANCEL snaps the view back, then either dismisses it or reports a plain release
 * through DismissCallbacks.
 */
package com.jallanix.my.views.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 横向滑动关闭控件的触摸监听：滑过控件宽度的三分之一并且允许时关闭
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    private final int mSlop;
    private final View mView;
    private final Object mToken;
    private final DismissCallbacks mCallbacks;
    private float mDownX;
    private boolean mSwiping;

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        mSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        mView = view;
        mToken = token;
        mCallbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Computed before the switch from the previous mDownX; the DOWN branch does not use it.
        float deltaX = event.getRawX() - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mSwiping = false;
                mCallbacks.onTouch(mView, 0);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once the drag exceeds the slop, the flag stays set until the sequence ends, so
                // coming back inside the slop keeps dragging.
                if (Math.abs(deltaX) > mSlop) {
                    mSwiping = true;
                }
                if (mSwiping) {
                    mView.setTranslationX(deltaX);
                    mCallbacks.onTouch(mView, 2);
                }
                // Returning false until swiping starts leaves taps and small moves to the view's
                // other handlers.
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean swiped = mSwiping;
                mSwiping = false;
                // Translation resets before the callbacks run, so onDismiss sees the view at its
                // resting place.
                mView.setTranslationX(0);
                // E.g. on a 300 px wide view, a release 120 px from the start dismisses because it
                // is more than 100, while 90 px only snaps back; CANCEL is handled like UP, and
                // canDismiss can still refuse.
                if (swiped && Math.abs(deltaX) > mView.getWidth() / 3f && mCallbacks.canDismiss(mToken)) {
                    mCallbacks.onDismiss(mView, mToken);
                } else {
                    mCallbacks.onTouch(mView, 1);
                }
                return swiped;
            default:
                return false;
        }
    }

    public interface DismissCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);

        /**
         * @param type 0 按下，1 放手且未关闭，其他为滑动中
         */
        void onTouch(View view, int type);
    }
}
