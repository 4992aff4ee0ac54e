/*
 * Adapter that turns a list of BossGenre groups into header rows (BossGenreViewHolder) and child
 * rows (BossAristViewHolder) of an expandable RecyclerView. The context given at construction is
 * passed to every holder, which uses it to start activities and, for headers, to send broadcasts.
 */
package cn.zaldero.ygoa3.boss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldero.ygoa3.R;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class BossGenreAdapter extends ExpandableRecyclerViewAdapter<BossGenreViewHolder, BossAristViewHolder> {
    private Context mcontext;
    public BossGenreAdapter(List<? extends ExpandableGroup> groups,Context context) {
        super(groups);
        mcontext=context;
    }

    @Override
    public BossGenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boss_list_category_genre, parent, false);
        return new BossGenreViewHolder(view,mcontext);
    }

    @Override
    public BossAristViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boss_list_item_genre, parent, false);
        return new BossAristViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BossAristViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Both casts assume every group is a BossGenre whose items are Artist objects; any other
        // type throws ClassCastException here.
        final Artist artist = (Artist) ((BossGenre) group).getItems().get(childIndex);
        // The artist's depPK becomes the key the row sends when tapped.
        holder.setArtistName(artist.getName(),artist.getEmpJob(),artist.getDepPK(),mcontext);
    }

    @Override
    public void onBindGroupViewHolder(BossGenreViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The flat position travels on to the header, which reports it in its expand broadcast.
        holder.setGenreTitle(group,flatPosition,mcontext);
    }
}
