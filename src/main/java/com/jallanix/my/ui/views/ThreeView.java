/*
 * Shows a fixed list of workout entries. The list is built once in the constructor from an HTML
 * fragment held in a field, with no network request. Jsoup parses the fragment, and each anchor
 * becomes a row with its image, its image alt text as title and its href as target. Tapping a row
 * opens that href in a browser screen. There is no paging: load-more is ended as soon as the data
 * is added.
 */
package com.jallanix.my.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallanix.my.R;
import com.jallanix.my.other.config.I;
import com.jallanix.my.other.image.GlideManager;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Project: my
 * File description: 明星操课列表页面
 *
 */

public class ThreeView extends LinearLayout {
    /**
     * Each anchor in this markup wraps exactly one img, and the parsing loop depends on that
     * shape. A field initializer runs before the constructor body, so the text is set when the
     * constructor parses it. The data-href attributes are empty and are not read. Two anchors
     * share the same href, so two rows open the same page.
     */
    String html = "<div class=\"weui-index\">\n" +
            "            <div class=\"weui-grids list2\">\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/496.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/a3577eb46ee6474ab43c9ad62333c858.png\" alt=\"Focus T25\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/528.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/232a40c883ec421ba1d54efbab01bfe8.png\" alt=\"P90X\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/523.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/ca5d2f8a9a6a411b8f3e0eff069dbf45.png\" alt=\"Insanity 63天\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/501.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/136c5ea729cd4a6aa0e06147c160f44a.png\" alt=\"Rev Abs标准版\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/520.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/7d997cb690614a8cb93eaaeae23a442b.png\" alt=\"莱美搏击操\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/495.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/deef1e6ffb6b4810bfd21f713d1a722e.png\" alt=\"Insanity Max 30\"></span>\n" +
            "                </a>\n" +
            "              \n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/zhengduoyan/\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/4c02febcafdf40afae4e46d95039ee6c.png\" alt=\"郑多燕减肥瘦身操\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/p4p_sp/\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/e457a8329f754cdeb38ec1767449cbe7.png\" alt=\"P4P\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/pump_it_up/\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/352baf53e80c44f2ac4f507497fe83c4.png\" alt=\"pump_it_up\"></span>\n" +
            "                </a>\n" +
            "              \n" +
            "              \n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/756.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/8b56a24888394f6db1cf669ec180e19e.png\" alt=\"尊巴\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/508.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/cf56ac572acb4d97b2fda82406c419fa.png\" alt=\"Slim in 6\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/qiutujianshen/\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/76e78dfa0e5940ecac3c9ca6cab0e005.png\" alt=\"囚徒健身\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/503.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/cd8831a2ad564278a928308428d2412f.png\" alt=\"30天翘臀圣经\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/508.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/0f29da1c9d7548e0933c5312e47d9019.png\" alt=\"30天家庭减脂\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/507.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/1ce38830e297483abc37fd1da5264c90.png\" alt=\"Rockin Body摇滚健身\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/504.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/690bdd9fa88b478e811c1a132bcd6492.png\" alt=\"10分钟健身训练\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/511.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/0878fa36a2204d1cb374d15636bb68ae.png\" alt=\"p90-2014 塑型课程\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/515.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/f711b024eb32447babb87052b0650ab8.png\" alt=\"巴西翘臀健身-经典锻炼\"></span>\n" +
            "                </a>                                                                                                            \n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/513.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/a5f02b95d9b84a70aca79203cad0053a.png\" alt=\"Hip-Hop Abs基础版\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/555.html\" class=\"weui-grid\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/731e5dc1136b4de3a383f7ca9b598705.png\" alt=\"Turbo Jam 初级版\"></span>\n" +
            "                </a>\n" +
            "                <a data-href=\"\" href=\"http://m.hiyd.com/bb/548.html\" class=\"weui-grid\" id=\"btn-more\">\n" +
            "                    <span><img src=\"http://static.ouj.com/hiyd_cms/template/de3cf63556924a16ab14e07a35899a07.png\" alt=\"21Day Fix初级\"></span>\n" +
            "                </a>             \n" +
            "              \n" +
            "            </div>\n" +
            "        </div>";
    /**
     * The only list on this screen. It is found in the inflated layout and never replaced.
     */
    private RecyclerView rv_list;


    /**
     * Builds the whole screen in one pass: inflate, find the list, attach an adapter, parse the
     * markup, then fill the adapter.
     */
    public ThreeView(Context context) {
        super(context);
        // Inflating with a null root drops the root element's layout size attributes; addView then
        // gives it this LinearLayout's default params.
        View view = View.inflate(getContext(), R.layout.view_three_layout, null);
        addView(view);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // An anonymous BaseQuickAdapter binds each row: title text, a click handler and the image.
        BaseQuickAdapter<ItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_three_item) {
            @Override
            protected void convert(BaseViewHolder helper, final ItemBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                // The listener is set again on every bind and captures that row's final item, so a
                // recycled row always opens the item it currently shows.
                helper.getView(R.id.item).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The href from the markup is already a full address, so it is passed as
                        // it is, unlike HomeItemAdapter, which prefixes a base url.
                        I.startYdBrowser(mContext,"明星操课",item.getUrl());
                    }
                });
                GlideManager.loadImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_icon));
            }
        };
        // The adapter is attached while empty; addData below notifies it, so the rows appear
        // without another call.
        rv_list.setAdapter(adapter);
        List<ItemBean> items = new ArrayList<>();
        Document doc = Jsoup.parse(html);
        // Collects every anchor in document order: 21 anchors give 21 rows in markup order.
        Elements links = doc.getElementsByTag("a");
        for (Element link : links) {
            // get(0) throws IndexOutOfBoundsException for an anchor without an img, so any edit to
            // the markup must keep one image per anchor.
            Element img = link.getElementsByTag("img").get(0);
            // Jsoup returns an empty string for a missing attribute, so a missing src, alt or href
            // gives an empty field rather than null.
            String src = img.attr("src");
            String alt = img.attr("alt");
            String href = link.attr("href");
            // The constructor takes the arguments in the order image, title, address, which
            // matches src, alt, href here.
            items.add(new ItemBean(src, alt, href));
        }
        // The data list is empty at this point, so clearing it first only guarantees that the
        // adapter ends up holding exactly the parsed items.
        adapter.getData().clear();
        adapter.addData(items);
        // No load-more listener is set and no further data exists, so the list is marked finished
        // straight away.
        adapter.loadMoreEnd();
    }


    /**
     * A plain holder for one parsed anchor; instances are made only in this class's constructor.
     */
    private class ItemBean {
        public ItemBean(String img, String title, String url) {
            this.img = img;
            this.title = title;
            this.url = url;
        }

        String img;
        String title;
        String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
