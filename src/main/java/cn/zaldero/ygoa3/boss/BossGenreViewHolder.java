/*
 * Header row of the expandable list: shows the group title, turns an arrow on expand and collapse,
 * and opens ConnectChartActivity with the group's key on tap. When a group with no items is
 * expanded, it also sends a local broadcast carrying the group's position and key. setGenreTitle
 * must run after construction and before any expand or click, since those read the group, position
 * and context it stores.
 */
package cn.zaldero.ygoa3.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.R;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class BossGenreViewHolder extends GroupViewHolder {
    @BindView(R.id.depNameText)
    TextView depNameText;
    @BindView(R.id.arrowImage)
    ImageView arrow;
    private LocalBroadcastManager localBroadcastManager;
    private BossGenre group;
    private Context mContext;

    /**
     * Flat adapter position from the last bind, sent as "index".
     */
    private int postion;
    /**
     * Replaces the constructor's context with the adapter's; the cast requires a BossGenre.
     */
    public void setGenreTitle(ExpandableGroup genre,int p,Context context) {

        depNameText.setText(genre.getTitle());
        group =(BossGenre) genre;
        postion=p;
        mContext=context;
    }

    @OnClick(R.id.totalLayout)
    public void onViewClicked(View view) {
        Intent foot = new Intent(mContext, ConnectChartActivity.class);
        Bundle fbag = new Bundle();
        fbag.putString("pk", group.getIconResId());
        foot.putExtras(fbag);
        mContext.startActivity(foot);
    }

    public BossGenreViewHolder(View itemView,Context context) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.mContext=context;
    }

    @Override
    public void expand() {
        animateExpand();
        // The broadcast fires only when the group holds no items. It carries the flat position as
        // "index" and the key as "pk", under the action ConnectBossActivity.BOSS_BROADCAST.
        if(group.getItems().size()==0) {
            localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            Intent intent = new Intent(ConnectBossActivity.BOSS_BROADCAST);
            intent.putExtra("index", postion);
            intent.putExtra("pk", group.getIconResId());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public void collapse() {
        animateCollapse();

    }

    //旋转180度 箭头向上
    private void animateExpand() {
        // Posting to the main looper runs the rotation on the UI thread, on a later pass of its
        // queue rather than inside expand itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                /*
                 *  1、fromDegrees 动画起始时View的角度
                    2、toDegrees 动画结束时View的角度
                    3、pivotXType 旋转中心X坐标的取值模式，可以取值为ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
                    4、pivotXValue 旋转中心的X坐标值
                    5、pivotYType 旋转中心Y坐标的取值模式
                    6、pivotYValue 旋转中心的Y坐标值
                 * */
                final RotateAnimation rotate = new RotateAnimation(360.0f, 180.0f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                // Rotating from 360 to 180 degrees turns the arrow half a turn, and keeping the
                // end state leaves it turned after the 300 ms run.
                rotate.setFillAfter(true);
                rotate.setDuration(300);
                rotate.setRepeatCount(0); //不重复
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setDetachWallpaper(true);
                arrow.startAnimation(rotate);
            }
        });
    }

    //旋转360度,箭头向下
    private void animateCollapse() {

    /*
     *  1、fromDegrees 动画起始时View的角度
        2、toDegrees 动画结束时View的角度
        3、pivotXType 旋转中心X坐标的取值模式，可以取值为ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
        4、pivotXValue 旋转中心的X坐标值
        5、pivotYType 旋转中心Y坐标的取值模式
        6、pivotYValue 旋转中心的Y坐标值
     * */
        RotateAnimation rotate = new RotateAnimation(180.0f, 360.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Going from 180 back to 360 degrees undoes the expand turn, with the same 300 ms length
        // and kept end state.
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        // Unlike the expand path, setAnimation only attaches the animation instead of starting it;
        // it begins when the arrow is next drawn.
        arrow.setAnimation(rotate);
    }
}
