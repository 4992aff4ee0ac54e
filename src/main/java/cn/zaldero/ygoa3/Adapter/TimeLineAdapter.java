/*
 * Reuses LineAdapter unchanged, so its rows render exactly as in that timeline; the subclass adds
 * only its own type name.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;

import cn.zaldero.ygoa3.Entry.TaskLine;

import java.util.List;

/**
 * 审批时间线（计量器具等流程的详情页），画法同 LineAdapter
 */
public class TimeLineAdapter extends LineAdapter {

    public TimeLineAdapter(List<TaskLine.DataBean> data, Context context) {
        super(data, context);
    }
}
