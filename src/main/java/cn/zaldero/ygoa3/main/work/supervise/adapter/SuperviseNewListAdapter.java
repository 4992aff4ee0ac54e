/*
 * BaseQuickAdapter with load-more support that renders each supervision entry into item_supervise.
 * Each row shows the department, proposal name, title and end time, plus a round button whose text
 * comes from the status code. An extra block with the newest detail's content and date is shown
 * only when the entry has such a detail. Otherwise the block is collapsed with GONE so it takes no
 * space.
 */
package cn.zaldero.ygoa3.main.work.supervise.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldero.ygoa3.Entry.SupervisionList;
import cn.zaldero.ygoa3.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SuperviseNewListAdapter extends BaseQuickAdapter<SupervisionList.ResultBean.SupervisionBean, BaseViewHolder>implements LoadMoreModule{
    private Context mcontext;
    private List<SupervisionList.ResultBean.SupervisionBean> data;
    public SuperviseNewListAdapter(List<SupervisionList.ResultBean.SupervisionBean> data , Context context) {
        super(R.layout.item_supervise,data);
        this.mcontext=context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SupervisionList.ResultBean.SupervisionBean item) {
        TextView process_text = helper.getView(R.id.process_text);
        TextView ren_text = helper.getView(R.id.ren_text);
        TextView title_text = helper.getView(R.id.title_text);
        TextView time_text = helper.getView(R.id.time_text);
        TextView xjd_text=helper.getView(R.id.xjd_text);
        TextView xsj_text=helper.getView(R.id.xsj_text);
        LinearLayout layout=helper.getView(R.id.xlayout);
        // Rows are recycled, so both branches set the block's visibility; without the else branch
        // a reused row could show another entry's latest detail.
        if (item.getSupervisionDetailNew()!=null){
            layout.setVisibility(View.VISIBLE);
            xjd_text.setText(item.getSupervisionDetailNew().getContent());
            xsj_text.setText(item.getSupervisionDetailNew().getDate());
        }else{
            layout.setVisibility(View.GONE);
        }
        QMUIRoundButton wallet_button = helper.getView(R.id.wallet_button);
        process_text.setText(item.getSupervisionDeptName());
        ren_text.setText(item.getProposalName());
        title_text.setText(item.getTitle());
        time_text.setText(item.getEndTime());
        // The label is cleared first so that a status other than P, F, O or D shows an empty
        // button instead of a recycled row's label.
        wallet_button.setText("");
        // A switch on a String throws NullPointerException for null, so every entry needs a status
        // value.
        switch (item.getStatus()){
            case "P"://进行中
                wallet_button.setText("  进行中  ");
                break;
            case "F"://待验收
                wallet_button.setText("  待验收  ");
                break;
            case "O"://已办结

                wallet_button.setText("  已办结  ");
                break;
            case "D"://逾期
                wallet_button.setText("  逾期  ");
                break;
        }
    }


}
