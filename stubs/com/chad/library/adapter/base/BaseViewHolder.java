/*
 * Keeps only setText and getView out of the library's many row helpers.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Replacement for the BaseRecyclerViewAdapterHelper library's view holder, which no registry
 * serves: looks up the row's views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
