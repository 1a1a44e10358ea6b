/*
 * Provides a base compound view for a searchable, filterable, paged list that talks to an
 * HtmlPresenter. The constructor attaches the presenter, inflates the layout and wires three
 * spinners, and each subclass supplies the filter map, spinner data, search bean and selection
 * handling. Spinner picks, the search button, pull-to-refresh and load-more all change the
 * subclass's single search bean and then call load. load appends the bean's query string to url.
 * The presenter answers through showSuccess or showError, which replace or append rows and keep
 * the bean's page in step.
 */
package com.jallanix.my.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallanix.my.R;
import com.jallanix.my.other.utils.ToastUtil;
import com.jallanix.my.ui.presenter.HtmlContract;
import com.jallanix.my.ui.presenter.HtmlPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * Project: my
 * File description: 基础控件
 *
 */
public abstract class BaseViewPresenter extends LinearLayout implements HtmlContract.HomeView {

    public SwipeRefreshLayout swipe;
    public HomeItemAdapter adapter;
    public RecyclerView rv_list;
    public EditText et_search;
    //选择框控件
    public NiceSpinner spinner_mb, spinner_bw, spinner_qd;
    //选择框数据集合
    public LinkedHashMap<String, List<KeyValueBean>> whereMap;
    //选择框对应的key
    public String one = "one", two = "two", three = "three";
    /**
     * Base address: load appends the search bean's query string to it, and HomeItemAdapter appends
     * an item's path to it.
     */
    public String url;
    public HtmlPresenter presenter;

    /**
     * 抽象方法获取搜索条件
     *
     * @return
     */
    abstract BaseWhereBean getSearchBean();

    /**
     * 抽象方法初始化选择框数据
     */
    abstract void initMap();

    /**
     * 抽象方法初始化选择条件
     */
    abstract void initSelects();

    /**
     * 抽象方法处理选择框选择后的加载
     */
    abstract void loadInit(String key, String value);

    /**
     * 添加presenter层
     */
    @Override
    public void setPresenter() {
        presenter = new HtmlPresenter();
        presenter.attachView(this);
    }

    /**
     * 初始化控件和选择框
     *
     * @param url 网络连接
     */
    public BaseViewPresenter(Context context, String url) {
        super(context);
        this.url = url;
        // The presenter must exist before any listener set up below can call load.
        setPresenter();
        // The spinners are looked up only after this call has added the inflated layout, because
        // findViewById searches this view's children.
        setViewLayoutId(R.layout.view_one_layout);
        spinner_mb = findViewById(R.id.spinner_mb);
        spinner_bw = findViewById(R.id.spinner_bw);
        spinner_qd = findViewById(R.id.spinner_qd);
        // initMap and initSelects run inside this constructor, before any subclass field
        // initializer, so they must not read subclass fields; getSearchBean is only reached later,
        // from listeners.
        initMap();
        initSelects();
        spinner_mb.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The picked item is the display string, which loadInit matches against the
                // KeyValueBean values in whereMap.
                String selectedItem = (String) parent.getItemAtPosition(position);
                loadInit(one, selectedItem);
            }
        });
        spinner_bw.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                loadInit(two, selectedItem);
            }
        });
        spinner_qd.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                loadInit(three, selectedItem);
            }
        });
    }

    /**
     * 根据key获取选择框数据
     *
     * @param key
     * @return
     */
    public List<String> getItemString(String key) {
        // Returns the display values in list order, for example six strings for key three in
        // ViewOne; an unknown key gives an empty list, so the spinner gets no entries.
        List<String> datas = new ArrayList<>();
        if (null == whereMap.get(key)) return datas;
        for (KeyValueBean kvb : whereMap.get(key)) {
            datas.add(kvb.getValue());
        }
        return datas;

    }

    /**
     * 给布局添加ID
     *
     * @param layoutId 布局ID
     */
    public void setViewLayoutId(@LayoutRes int layoutId) {
        // Inflating with a null root drops the root element's layout size attributes; addView then
        // gives it this LinearLayout's default params.
        View view = View.inflate(getContext(), layoutId, null);
        addView(view);
        //添加页面控件
        et_search = findViewById(R.id.et_search);
        rv_list = findViewById(R.id.rv_list);
        swipe = findViewById(R.id.swipe);
        swipe.setColorSchemeColors(getContext().getResources().getColor(R.color.action_bar_color)); //刷新符号的颜色
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-attaches the spinner data and calls clear on the bean, which in the
                // subclasses zeroes the filters and name and sets page 1; the search text box
                // keeps its text.
                initSelects();
                load(getSearchBean().clear());
            }
        });
        //搜索监听
        findViewById(R.id.rl_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Casts the context to Activity, so this view must be created with an Activity
                // context or a click throws ClassCastException.
                View decorView = ((Activity) getContext()).getWindow().peekDecorView();
                if (null != decorView) {
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                // Only the name changes among the conditions. The list starts again from the first
                // page and is replaced.
                getSearchBean().page = 0;
                load(getSearchBean().setName(et_search.getText().toString()).setLoadMore(false));
            }
        });
        //设置适配器
        adapter = new HomeItemAdapter(this);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves the shared bean to the next page before loading, for example from page 1
                // to 2. showError moves it back if that page fails.
                load(getSearchBean().nextPage().setLoadMore(true));
            }
        }, rv_list);
    }

    /**
     * 加载数据
     *
     * @param searchBean 搜索Bean
     */
    public void load(final BaseWhereBean searchBean) {
        // Shows the spinner until showSuccess or showError stops it.
        swipe.setRefreshing(true);
        // The isLoadMore flag is passed on so the result callback knows whether to append or
        // replace.
        presenter.getData(url + searchBean.toString(), searchBean.isLoadMore);
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtil.showToast(msg);
        swipe.setRefreshing(false);
        // Stops the refresh indicator and marks the pending load-more as failed. The list keeps
        // its current items, and a retry asks for the same page again.
        adapter.loadMoreFail();
        // Only a failed load-more moves the page back, for example from 3 to 2; a failed first
        // load or search leaves the page as it was.
        if (getSearchBean().isLoadMore) getSearchBean().page--;
    }

    @Override
    public void showSuccess(List<HomeItemBean> datas, boolean isLoadMore) {
        swipe.setRefreshing(false);
        if (isLoadMore) {
            adapter.addData(datas);
        } else {
            // A fresh load or search empties the list before adding, so old rows never mix with
            // new results.
            adapter.getData().clear();
            adapter.addData(datas);
        }
        // 20 rows is treated as a full page, so load-more stays on; fewer rows, say 7, means the
        // last page was reached and load-more ends.
        if (datas.size() >= 20) {
            adapter.loadMoreEnd(false);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

}
