/*
 * Group of Artist rows with a title and a string key passed in as deppk. Equality and hashing use
 * only that key, so groups with the same key but different titles or items count as equal.
 */
package cn.zaldero.ygoa3.boss;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class BossGenre extends ExpandableGroup {
    /**
     * Holds the deppk argument; BossGenreViewHolder sends it on as "pk".
     */
    private String iconResId;
    public BossGenre(String title, List<Artist> items, String deppk) {
        super(title, items);
        this.iconResId=deppk;
    }



    public String getIconResId() {
        return iconResId;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BossGenre)) {
            return false;
        }

        BossGenre other = (BossGenre) obj;
        // Compares the key strings by value; hashCode is overridden to match.
        return this.getIconResId() == null ? other.getIconResId() == null
                : this.getIconResId().equals(other.getIconResId());
    }

    @Override
    public int hashCode() {
        return iconResId == null ? 0 : iconResId.hashCode();
    }
}
