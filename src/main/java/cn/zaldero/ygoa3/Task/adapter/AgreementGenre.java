/*
 * Groups a list of agreement content rows under a title, together with a header detail and an icon
 * id string, as one expandable section.
 */
package cn.zaldero.ygoa3.Task.adapter;

import cn.zaldero.ygoa3.Entry.TaskDetail;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class AgreementGenre extends ExpandableGroup {

    private String iconResId;
    private TaskDetail.InputsHtps.list.Detail detail;
    private List<TaskDetail.InputsHtps.list.Content> items;

    public AgreementGenre(String title, List<TaskDetail.InputsHtps.list.Content> items, String iconResId, TaskDetail.InputsHtps.list.Detail detail) {
        super(title, items);
        this.iconResId = iconResId;
        // Kept here as well as in the superclass so that getItems returns the typed content list
        // the child rows need.
        this.items = items;
        this.detail = detail;
    }

    public List<TaskDetail.InputsHtps.list.Content> getItems() {
        return items;
    }

    public TaskDetail.InputsHtps.list.Detail getDetail() {
        return detail;
    }

    public String getIconResId() {
        return iconResId;
    }

    /**
     * Equality looks only at the icon id, so two groups with different titles and items but the
     * same id are equal; two null ids also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AgreementGenre)) return false;

        AgreementGenre that = (AgreementGenre) o;

        return java.util.Objects.equals(getIconResId(), that.getIconResId());

    }

}
