/*
 * Unlike the library, the item count is only the data size, with no header, footer or load-more
 * row. The listener therefore fires when the last data row attaches.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Replacement for the BaseRecyclerViewAdapterHelper library's adapter, which no registry serves:
 * one item layout, a data list, and load-more. When the last row is shown while more may come and
 * no load is pending, the load-more listener is called once; complete and fail open it again, end
 * closes it.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    private final int mLayoutResId;
    private final List<T> mData = new ArrayList<>();
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoading;
    private boolean mEnd;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        // This always builds a plain BaseViewHolder and casts it to K, whereas the library builds
        // the declared holder subclass.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        if (holder.getAdapterPosition() == mData.size() - 1 && mLoadMoreListener != null && !mLoading && !mEnd) {
            mLoading = true;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        mLoading = false;
        mEnd = false;
    }

    public void loadMoreFail() {
        mLoading = false;
        mEnd = false;
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * @param gone the real library hides its footer with it; there is no footer here
     */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mEnd = true;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
