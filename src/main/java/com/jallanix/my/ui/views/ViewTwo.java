/*
 * Drives a filtered, paged list screen: initMap fills three option lists, initSelects shows their
 * labels in three spinners, and loadInit turns a chosen option into a field on whereBean and
 * reloads from page 0. The same whereBean reaches the base class through getSearchBean and load,
 * so the choices persist across loads. Results pass through showSuccess, which rewrites each
 * item's url before the base class shows them.
 */
package com.jallanix.my.ui.views;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ViewTwo extends BaseViewPresenter {

    /**
     * The one filter object for this screen; loadInit changes its fields in place and never
     * replaces it.
     */
    public TwoWhereBean whereBean = new TwoWhereBean();

    public ViewTwo(Context context, String url) {
        super(context, url);
        // Field initialisers run only after super(...) returns, so whereBean exists only from here
        // on; the first load goes out with no option chosen yet.
        load(whereBean);
    }

    @Override
    void initMap() {
        // LinkedHashMap keeps the keys in the order one, two, three, and each list keeps the order
        // written below.
        whereMap = new LinkedHashMap<>();
        // Each list starts with an entry holding 0; when two entries share a getValue, loadInit
        // only ever uses the first.
        whereMap.put(one, Arrays.asList(
                new KeyValueBean("器械", 0),
                new KeyValueBean("瑜伽", 3),
                new KeyValueBean("双人训练", 58),
                new KeyValueBean("双人训练", 57),
                new KeyValueBean("其他器械", 13),
                new KeyValueBean("哑铃", 8),
                new KeyValueBean("杠铃", 10),
                new KeyValueBean("壶铃", 11),
                new KeyValueBean("弹力带", 20),
                new KeyValueBean("TRX绳", 23),
                new KeyValueBean("战绳", 24),
                new KeyValueBean("药球", 15),
                new KeyValueBean("瑞士球", 19),
                new KeyValueBean("波速球", 53),
                new KeyValueBean("泡沫轴", 17),
                new KeyValueBean("龙门架", 32),
                new KeyValueBean("史密斯机", 31),
                new KeyValueBean("推胸机", 30),
                new KeyValueBean("悍马机", 51),
                new KeyValueBean("夹胸器", 33),
                new KeyValueBean("划船机", 34),
                new KeyValueBean("下拉机", 35),
                new KeyValueBean("地雷架", 50),
                new KeyValueBean("推肩器", 56),
                new KeyValueBean("倒蹬机", 37),
                new KeyValueBean("哈克机", 38),
                new KeyValueBean("腿弯举机", 39),
                new KeyValueBean("腿屈伸机", 40),
                new KeyValueBean("提踵机", 43),
                new KeyValueBean("单杠", 28),
                new KeyValueBean("双杠", 29),
                new KeyValueBean("仰卧板", 26),
                new KeyValueBean("罗马椅", 27),
                new KeyValueBean("牧师凳", 52),
                new KeyValueBean("有氧器械", 55)));

        whereMap.put(two, Arrays.asList(
                new KeyValueBean("部位", 0),
                new KeyValueBean("肱二头肌", 8),
                new KeyValueBean("胸肌", 9),
                new KeyValueBean("前臂", 10),
                new KeyValueBean("中背部", 11),
                new KeyValueBean("下背部", 12),
                new KeyValueBean("颈部", 13),
                new KeyValueBean("股四头肌", 14),
                new KeyValueBean("腘绳肌", 15),
                new KeyValueBean("小腿肌群", 16),
                new KeyValueBean("肱三头肌", 17),
                new KeyValueBean("斜方肌", 18),
                new KeyValueBean("肩部", 19),
                new KeyValueBean("腹肌", 20),
                new KeyValueBean("臀部肌群", 21),
                new KeyValueBean("内收肌群", 23),
                new KeyValueBean("外展肌群", 24),
                new KeyValueBean("背阔肌", 26),
                new KeyValueBean("髂腰肌", 33)));

        whereMap.put(three, Arrays.asList(
                new KeyValueBean("级别", 0),
                new KeyValueBean("初级", 6),
                new KeyValueBean("中级", 9),
                new KeyValueBean("高级", 11)));
    }

    @Override
    BaseWhereBean getSearchBean() {
        return whereBean;
    }

    @Override
    public void initSelects() {
        // Each spinner is fed from one key, so its selection must reach loadInit with that same
        // key to find a match.
        spinner_mb.attachDataSource(getItemString(one));
        spinner_bw.attachDataSource(getItemString(two));
        spinner_qd.attachDataSource(getItemString(three));
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
    }


    @Override
    public void showSuccess(List<HomeItemBean> datas, boolean isLoadMore) {

        // Every occurrence of the segment is removed, e.g. /dongzuo/123.html becomes 123.html;
        // datas and each url must be non-null.
        for (HomeItemBean bean : datas) {
            bean.setUrl(bean.getUrl().replace("/dongzuo/", ""));
        }
        super.showSuccess(datas, isLoadMore);
    }

    @Override
    public void loadInit(String type, String val) {
        // type must be a key put by initMap; for any other key get returns null and the loop
        // cannot run.
        List<KeyValueBean> list = whereMap.get(type);
        for (KeyValueBean bean : list) {
            // Only the field for this type changes; the other two keep earlier choices, so the
            // filters combine.
            if (bean.getValue().equals(val)) {
                if (one.equals(type)) {
                    whereBean.equipment = bean.getKey();
                }
                if (two.equals(type)) {
                    whereBean.muscle = bean.getKey();
                }
                if (three.equals(type)) {
                    whereBean.training_diffculty = bean.getKey();
                }
                // A new filter restarts at page 0 with load-more off; if no entry matches val,
                // nothing is loaded.
                whereBean.page = 0;
                load(whereBean.setLoadMore(false));
                return;
            }
        }
    }


}
