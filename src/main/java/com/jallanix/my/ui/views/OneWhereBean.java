/*
 * Holds the search filters for the first list and turns them into the query string that load
 * appends to the base url.
 */
package com.jallanix.my.ui.views;

import com.jallanix.my.other.config.I;

/**
 * Project: my
 * File description: 第一页搜素条件
 */
public class OneWhereBean extends BaseWhereBean{
    public int target;
    @Override
    public String toString() {
        // Example: page 2, target 1, other filters 0, name empty gives
        // ?page=2&target=1&tpoint=0&course_difficulty=0&_loader=1&_from=ajax.
        return "?page=" + page + "&target=" + target + "&tpoint=" +tpoint +
                "&course_difficulty=" + course_difficulty + "&_loader=1&_from=ajax" +
                (I.isEmpty(name) ? "" : ("&name="+name));
    }

    public int tpoint;
    public int course_difficulty;

    @Override
    public BaseWhereBean clear() {
        super.clear();
        this.target = 0;
        this.tpoint = 0;
        this.course_difficulty = 0;
        // A refresh starts again at page 1 with no filters and no name.
        this.page = 1;
        this.name = "";
        return this;
    }
}
