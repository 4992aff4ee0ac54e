/*
 * Replacement for drawthink's ExpandableRecyclerView (JitPack only, not served): only the members the
 * app calls. An expandable RecyclerView adapter: each group row is followed by its children while the
 * group is open; a tap on a group row opens or closes it (one group at a time unless canExpandAll()).
 */
package drawthink.expandablerecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;

public abstract class BaseRecyclerViewAdapter<T, S, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context ctx;
    protected final List<RecyclerViewData> allDatas;

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        this.allDatas = datas;
    }

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    public abstract void onBindGroupHolder(VH holder, int groupPos, int position, T groupData);

    public abstract void onBindChildpHolder(VH holder, int groupPos, int childPos, int position, S childData);

    /** Whether several groups may be open at once. */
    public boolean canExpandAll() {
        return true;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerViewData data : allDatas) {
            count++;
            if (data.isExpand() && data.getChildList() != null) count += data.getChildList().size();
        }
        return count;
    }

    /** [group, child or -1] of an adapter position. */
    private int[] locate(int position) {
        int at = 0;
        for (int g = 0; g < allDatas.size(); g++) {
            if (at == position) return new int[]{g, -1};
            at++;
            RecyclerViewData data = allDatas.get(g);
            int children = data.isExpand() && data.getChildList() != null ? data.getChildList().size() : 0;
            if (position < at + children) return new int[]{g, position - at};
            at += children;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(ctx, view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final int[] at = locate(position);
        final RecyclerViewData data = allDatas.get(at[0]);
        if (at[1] < 0) {
            onBindGroupHolder(holder, at[0], -1, (T) data.getGroupData());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean expand = !data.isExpand();
                    if (expand && !canExpandAll()) {
                        for (RecyclerViewData other : allDatas) other.setExpand(false);
                    }
                    data.setExpand(expand);
                    notifyDataSetChanged();
                }
            });
        } else {
            onBindChildpHolder(holder, at[0], at[1], position, (S) data.getChildList().get(at[1]));
        }
    }
}
