/*
 * Pairs a title, which the search dialog shows and matches on, with the item's index in the source
 * list so a pick can be mapped back to it.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * 搜索选择框的一项：显示的名称和它在原列表中的序号
 */
public class SampleModel implements Searchable {
    private String mTitle;
    private int mNum;

    public SampleModel(String title, int num) {
        mTitle = title;
        mNum = num;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public int getmNum() {
        return mNum;
    }
}
