/*
 * Holds the search filters for the second list and turns them into the query string that load
 * appends to the base url.
 */
package com.jallanix.my.ui.views;

import com.jallanix.my.other.config.I;

/**
 * Project: my
 * File description: 第二页搜索条件
 */

public class TwoWhereBean extends  BaseWhereBean {
    public int equipment,muscle,training_diffculty;

    @Override
    public String toString() {
        // Example: page 1, equipment 3, other filters 0, name empty gives
        // ?page=1&equipment=3&muscle=0&training_diffculty=0&_loader=1&_from=ajax.
        return "?page=" + page + "&equipment=" + equipment + "&muscle=" + muscle +
                "&training_diffculty=" + training_diffculty + "&_loader=1&_from=ajax"+
                (I.isEmpty(name) ? "" : ("&name="+name));
    }

    @Override
    public BaseWhereBean clear() {
        super.clear();
        this.equipment = 0;
        this.muscle = 0;
        this.training_diffculty = 0;
        // A refresh starts again at page 1 with no filters and no name.
        this.page = 1;
        this.name = "";
        return this;
    }

}
