/*
 * Child row of the expandable list: shows a name and a job, draws a one-character badge from the
 * name, and opens EmpInfoActivity when the row is tapped. setArtistName must run before any click,
 * because the click handler reads the key and context that it stores.
 */
package cn.zaldero.ygoa3.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.R;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class BossAristViewHolder extends ChildViewHolder {
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.groupText)
    TextView groupText;
    @BindView(R.id.bossHead)
    TextView bossHead;
    private Context mContext;
    private String empNO;
    public BossAristViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * The badge is the name's last character, so "Li Wei" gives "i". A one-character or null name
     * is passed to the badge unchanged.
     */
    public void setArtistName(String name,String job,String pk,Context context){
        nameText.setText(name);
        groupText.setText(job);
        empNO=pk;
        mContext=context;
        if(name!=null){
            if(name.length()>1){
                bossHead.setText(name.substring(name.length()-1,name.length()));
            }else {
                bossHead.setText(name);
            }
        }else {
            bossHead.setText(name);
        }

    }

    @OnClick(R.id.personLayout)
    public void onViewClicked(View view) {
        Intent foot = new Intent(mContext, EmpInfoActivity.class);
        Bundle fbag = new Bundle();
        // The pk argument stored by setArtistName travels to the next screen under "code".
        fbag.putString("code", empNO);
        foot.putExtras(fbag);
        mContext.startActivity(foot);
    }
}
