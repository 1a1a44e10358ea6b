/*
 * Specializes the base list view for the first list. It supplies three spinner filter lists whose
 * numeric keys fill an OneWhereBean. When a spinner pick is made, it sets the matching bean field
 * and reloads from page 0. Item URLs have a path segment removed before the base class shows them.
 */
package com.jallanix.my.ui.views;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ViewOne extends BaseViewPresenter {
    /**
     * This initializer runs only after the super constructor returns, so the bean exists by the
     * time the load below and any listener use it.
     */
    public OneWhereBean whereBean = new OneWhereBean();
    public ViewOne(Context context,String url) {
        super(context,url);
        // The first load uses page 0 with every filter 0 and no name.
        load(whereBean);
    }
    /**
     * 初始化集合数据
     * one 最前面选项,two第二选项,three第三选项
     */
    @Override
    void initMap() {
       whereMap = new LinkedHashMap<>();
        // The first entry of each list has key 0 and shows the spinner's label; picking it sends 0
        // for that filter.
        whereMap.put(one,Arrays.asList(
                new KeyValueBean("目标",0),
                new KeyValueBean("减脂",1),
                new KeyValueBean("塑形",2),
                new KeyValueBean("增肌",4)));
        whereMap.put(two,Arrays.asList(
                new KeyValueBean("部位",0),
                new KeyValueBean("胸部",6),
                new KeyValueBean("背部",8),
                new KeyValueBean("肩部",7),
                new KeyValueBean("腹部",11),
                new KeyValueBean("臀部",9),
                new KeyValueBean("腿部",10),
                new KeyValueBean("肱二头肌",2),
                new KeyValueBean("肱三头肌",12),
                new KeyValueBean("全身",13)));
        whereMap.put(three,Arrays.asList(
                new KeyValueBean("强度",0),
                new KeyValueBean("H1",1),
                new KeyValueBean("H2",2),
                new KeyValueBean("H3",3),
                new KeyValueBean("H4",4),
                new KeyValueBean("H5",5)));
    }

    /**
     * 获取搜索条件
     *
     * @return whereBean
     */
    @Override
    BaseWhereBean getSearchBean() {
        return whereBean;
    }

    /**
     * 初始化三个选择框
     */
    @Override
    public void initSelects() {
        spinner_mb.attachDataSource(getItemString(one));
        spinner_bw.attachDataSource(getItemString(two));
        spinner_qd.attachDataSource(getItemString(three));
    }

    /**
     * 加载成功后操作
     *
     * @param datas      数据集合
     * @param isLoadMore 是否加载更多
     */
    @Override
    public void showSuccess(List<HomeItemBean> datas, boolean isLoadMore) {
        //截取url
        for (HomeItemBean item:datas){
            // Removes the segment so that HomeItemAdapter's base url plus this path forms the
            // item's address.
            item.setUrl(item.getUrl().replace("/bb/",""));
        }
        super.showSuccess(datas, isLoadMore);
    }

    /**
     * 三个选择框其中一个选择后操作
     *
     * @param key   选择框类型
     * @param value 选择数值
     */
    @Override
    public void loadInit(String key, String value) {
        // Each call changes only the filter of the spinner that fired. The other two keep their
        // earlier values; the list starts again from the first page.
        List<KeyValueBean> kvb_list = whereMap.get(key);
        // The picked display string is matched against the values; a string with no match changes
        // nothing and starts no load.
        for (KeyValueBean kvb:kvb_list){
            if( kvb.getValue().equals(value)){
                if(one.equals(key)){
                    whereBean.target = kvb.getKey();
                }
                if(two.equals(key)){
                    whereBean.tpoint = kvb.getKey();
                }
                if(three.equals(key)){
                    whereBean.course_difficulty = kvb.getKey();
                }
                // The search bean is reset to page 0 and switched off load-more, so showSuccess
                // replaces the list instead of appending.
                whereBean.page = 0;
                load(whereBean.setLoadMore(false));
                break;
            }
        }
    }
}
