/*
 * Replacement for drawthink's ExpandableRecyclerView (JitPack only, not served): only the members the
 * app calls. A group of an expandable list: the group's data, its children, whether it is open.
 */
package drawthink.expandablerecyclerview.bean;

import java.util.List;

public class RecyclerViewData<T, S> {
    private final T groupData;
    private final List<S> childList;
    private boolean expand;

    public RecyclerViewData(T groupData, List<S> childList, boolean isExpand) {
        this.groupData = groupData;
        this.childList = childList;
        this.expand = isExpand;
    }

    public T getGroupData() {
        return groupData;
    }

    public List<S> getChildList() {
        return childList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
