/*
 * Holds one url for a home data request, read through getUrl; nothing here assigns it.
 */
package com.jallanix.my.bean;

/**
 * 首页数据的请求参数
 */
public class LoadBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
