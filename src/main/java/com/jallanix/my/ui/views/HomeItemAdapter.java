/*
 * Binds HomeItemBean rows into the home list and opens an item's page in a browser screen when its
 * row is tapped. It reads the owning view's url and search bean at click time.
 */
package com.jallanix.my.ui.views;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallanix.my.R;
import com.jallanix.my.other.config.I;
import com.jallanix.my.other.image.GlideManager;

import java.util.List;

/**
 * Project: my
 * File description: 首页适配器
 *
 */
public class HomeItemAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {
    private BaseViewPresenter baseViewPresenter;

    public HomeItemAdapter(BaseViewPresenter baseViewPresenter) {
        super(R.layout.item_home_layout);
        this.baseViewPresenter = baseViewPresenter;
    }

    /**
     * 添加数据
     *
     * @param helper ViewHolder
     * @param item   HomeItemBean
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomeItemBean item) {
        List<String> tags = item.getTags();
        // Three tag texts are read by index, so every item needs at least three tags or get throws
        // IndexOutOfBoundsException.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_tag_1, tags.get(0))
                .setText(R.id.tv_tag_2, tags.get(1))
                .setText(R.id.tv_tag_3, tags.get(2));
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "明星 - ";
                // The title suffix depends on the bean type behind the owning view.
                if (baseViewPresenter.getSearchBean() instanceof TwoWhereBean) {
                    title += "动作";
                } else {
                    title += "计划";
                }
                // The address is the view's base url plus the item's own path.
                I.startYdBrowser(mContext, title, baseViewPresenter.url + item.getUrl());
            }
        });
        GlideManager.loadImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_img));
    }
}
