/*
 * Turns a list of AgreementGenre groups into an expandable list, with a header holder for each
 * group and a child row holder for each content item. The context, detail fragment, business id
 * and task type given at construction are handed to every holder it binds.
 */
package cn.zaldero.ygoa3.Task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.fragment.TaskDetailFragment;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class AgreementGenreAdapter extends ExpandableRecyclerViewAdapter<AgreementGenreViewHolder, AgreementDetailViewHolder> {

    private TaskDetailFragment mdetailFragment;
    private Context mcontext;
    private String businessID;
    private String taskType;

    public AgreementGenreAdapter(List<? extends ExpandableGroup> groups, Context context, TaskDetailFragment mdetailFragment, String businessID, String taskType) {
        super(groups);
        this.mcontext = context;
        this.mdetailFragment = mdetailFragment;
        this.businessID = businessID;
        this.taskType = taskType;
    }

    /**
     * The header holder receives the fragment so it can report expansions back to it.
     */
    @Override
    public AgreementGenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.agreement_list_title_genre, parent, false);
        return new AgreementGenreViewHolder(view, mcontext, mdetailFragment);
    }

    @Override
    public AgreementDetailViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.agreement_list_item_genre, parent, false);
        return new AgreementDetailViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(AgreementDetailViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        // The cast assumes every group is an AgreementGenre; childIndex selects the content and
        // also sets the stripe colour, so stripes restart at each group.
        holder.setAgreementDetail(((AgreementGenre) group).getItems().get(childIndex), mcontext, businessID,childIndex);
    }

    @Override
    public void onBindGroupViewHolder(AgreementGenreViewHolder holder, int flatPosition, ExpandableGroup group) {

        // The task type is passed where the holder expects its taskId, which the holder compares
        // with "list" when setting the ask button's visibility.
        holder.setGenreTitle(group, flatPosition, mcontext, taskType);
    }
}
