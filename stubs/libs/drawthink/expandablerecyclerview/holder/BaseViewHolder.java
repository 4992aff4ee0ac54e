/*
 * Replacement for drawthink's ExpandableRecyclerView (JitPack only, not served): only the members the
 * app calls. The holder of a group row or a child row; the subclass names the root id of each layout.
 */
package drawthink.expandablerecyclerview.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_CHILD = 2;
    protected final Context ctx;
    public final int viewType;

    public BaseViewHolder(Context ctx, View itemView, int viewType) {
        super(itemView);
        this.ctx = ctx;
        this.viewType = viewType;
    }

    public abstract int getChildViewResId();

    public abstract int getGroupViewResId();
}
