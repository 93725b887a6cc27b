package com.rentatro.chongdichuxing.driver.entity.other;

/**
 * The title of one tab of an order pager.
 */
public class Entity_Tab {
    /**
     * Final and set once, so a changed title needs a new instance.
     */
    public final String title;

    public Entity_Tab(String title) {
        this.title = title;
    }
}
