/*
 * One row of a list page: the link to its detail page, the image address, the title and its tags;
 * only url can be replaced after construction, and tags keeps the list passed in.
 */
package com.jallanix.my.ui.views;

import java.util.List;

/**
 * 列表页的一项
 */
public class HomeItemBean {
    private String url;
    private String img;
    private String title;
    private List<String> tags;

    public HomeItemBean(String url, String img, String title, List<String> tags) {
        this.url = url;
        this.img = img;
        this.title = title;
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }
}
