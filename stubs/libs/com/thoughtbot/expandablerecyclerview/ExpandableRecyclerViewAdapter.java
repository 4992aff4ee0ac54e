/*
 * Replacement for thoughtbot's ExpandableRecyclerViewAdapter (see models/ExpandableGroup): lists the
 * groups' headers and, under each open group, its items; a tap on a header opens or closes it. The
 * rows are counted from the groups' item lists each time, so items added to an open group show after
 * a notify.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {
    private static final int GROUP = 2;
    private static final int CHILD = 1;
    private final List<? extends ExpandableGroup> groups;
    /**
     * Open groups are kept by object identity, so a group object put in place of another one
     * starts closed. Thoughtbot's adapter instead keeps one expanded flag for each group index.
     */
    private final Set<ExpandableGroup> expanded = Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expanded.contains(group);
    }

    /** {group index, child index or -1 for the header} of a flat position. */
    private int[] unflatten(int flatPos) {
        int pos = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == flatPos) return new int[]{g, -1};
            pos++;
            if (expanded.contains(groups.get(g))) {
                int n = groups.get(g).getItemCount();
                if (flatPos < pos + n) return new int[]{g, flatPos - pos};
                pos += n;
            }
        }
        throw new IndexOutOfBoundsException("position " + flatPos);
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (ExpandableGroup group : groups) {
            if (expanded.contains(group)) count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /** Opens or closes the group whose header is at the position; true when it is now open. */
    @Override
    public boolean onGroupClick(int flatPos) {
        if (flatPos < 0) return false;
        ExpandableGroup group = groups.get(unflatten(flatPos)[0]);
        int n = group.getItemCount();
        if (expanded.remove(group)) {
            if (n > 0) notifyItemRangeRemoved(flatPos + 1, n);
            return false;
        }
        expanded.add(group);
        if (n > 0) notifyItemRangeInserted(flatPos + 1, n);
        return true;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);
}
