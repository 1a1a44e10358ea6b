/*
 * Fetches an HTML page and turns each li element into a HomeItemBean for the view. The raw body
 * goes through ResponseFilter to a listener. The listener cuts off the leading script part, parses
 * the rest with Jsoup, and reads each item's link, image, heading and em tags. Request failures go
 * to NetException with a status code.
 */
package com.jallanix.my.ui.presenter;

import android.util.Log;

import com.jallanix.my.other.exception.NetException;
import com.jallanix.my.other.mvp.RxJavaPresenter;
import com.jallanix.my.other.network.ResponseFilter;
import com.jallanix.my.other.network.RetrofitProvider;
import com.jallanix.my.ui.views.HomeItemBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlPresenter extends RxJavaPresenter<HtmlContract.HomeView> implements HtmlContract.HomePresenter{

    private Api mApi = RetrofitProvider.getInstance().getApiService(Api.class);

    @Override
    public void getData(final String url ,final boolean isRefresh) {
        Log.e("main" , "加载数据"+url);
        // Because of observeOn, the body is read and parsed on the main thread, not on io.
        addDisposable(mApi.getHtmlItem(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                new ResponseFilter(
                    new ResponseFilter.OnFilterListener<ResponseBody>() {
                        @Override
                        public void onFilterListener(ResponseBody responseBody) {
                            try {
                                List<HomeItemBean> list = new ArrayList<>();
                                String html = responseBody.string();
                                // Only the markup after the first script block holds the list items
                                html = html.substring(html.indexOf("</script>") + 9);
                                // Adding 9 skips the nine characters of the closing tag itself. If
                                // no such tag exists, indexOf gives -1 and the cut drops the first
                                // 8 characters.
                                Document document = Jsoup.parse(html);
                                Elements items = document.getElementsByTag("li");
                                for (Element singleItem : items) {
                                    // Each li must hold at least one a, img and h3 element.
                                    // Otherwise get(0) throws IndexOutOfBoundsException, which the
                                    // IOException catch below does not handle.
                                    String itemUrl = singleItem.getElementsByTag("a").get(0).attr("href");
                                    String itemTitleImage = singleItem.getElementsByTag("img").get(0).attr("src");
                                    String itemTitle = singleItem.getElementsByTag("h3").get(0).text();
                                    ArrayList<String> tags = new ArrayList<>();
                                    // Every em inside the item becomes a tag, in document order;
                                    // an item with none gets an empty list.
                                    for (Element tag : singleItem.getElementsByTag("em")) {
                                        tags.add(tag.text());
                                    }
                                    list.add(new HomeItemBean(itemUrl, itemTitleImage, itemTitle, tags));
                                }
                                view.showSuccess(list ,isRefresh);
                            } catch (IOException e) {
                                // Only a failure while reading the body lands here, and it is
                                // reported with status 0.
                                view.showError(0 ,"加载出错");
                            }
                        }
                    }
                )
            ,
            new NetException() {
                @Override
                public void onError(Throwable e ,int code) {
                    view.showError(code ,e.getMessage());
                }
            }
        ));
    }
}
