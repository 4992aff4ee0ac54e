/*
 * Replacement for thoughtbot's ExpandableGroup: the served expandablerecyclerview 1.0 is built on
 * com.android.support's RecyclerView and can't work with the app's androidx one. A group: a title
 * and its items.
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
