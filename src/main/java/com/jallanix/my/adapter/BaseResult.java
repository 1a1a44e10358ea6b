package com.jallanix.my.adapter;

/**
 * 接口返回的外层结构
 */
public class BaseResult<T> {
}
