package com.jallanix.my.adapter;

/**
 * 首页数据项
 */
public class HomeBean {
}
