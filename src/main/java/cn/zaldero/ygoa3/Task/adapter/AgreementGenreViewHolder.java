/*
 * Renders one agreement group header: a type button coloured by type, a first line, four label and
 * value pairs, and an optional ask button. Binding stores the group, position and detail for later
 * events. Expanding rotates the arrow and reports the position and icon id to the detail fragment,
 * and collapsing rotates the arrow back. The ask button sends the detail's delMxUrl in a broadcast
 * inside the app.
 */
package cn.zaldero.ygoa3.Task.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.fragment.TaskDetailFragment;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class AgreementGenreViewHolder extends GroupViewHolder {

    /**
     * Not bound through annotations; the constructor looks it up by id.
     */
    ImageView arrow_category_Image;
    @BindView(R.id.depText)
    TextView depText;
    @BindView(R.id.paiText)
    TextView paiText;
    @BindView(R.id.luText)
    TextView luText;
    @BindView(R.id.dunText)
    TextView dunText;
    @BindView(R.id.danText)
    TextView danText;
    @BindView(R.id.paiValue)
    TextView paiValue;
    @BindView(R.id.luValue)
    TextView luValue;
    @BindView(R.id.dunValue)
    TextView dunValue;
    @BindView(R.id.danValue)
    TextView danValue;
    @BindView(R.id.qmButton)
    QMUIRoundButton qmButton;
    @BindView(R.id.askButton)
    QMUIRoundButton askButton;
    TaskDetailFragment mdetailFragment;
    private TaskDetail.InputsHtps.list.Detail mDetail;
    private int postion;
    private AgreementGenre group;
    private Context mContext;
    /**
     * The text colours the type button had when inflated, captured once so each bind can restore
     * them before applying a type colour.
     */
    private ColorStateList defaultBadgeTextColors;


    public AgreementGenreViewHolder(View itemView, Context mContext, TaskDetailFragment mdetailFragment) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        arrow_category_Image = (ImageView) itemView.findViewById(R.id.arrow_category_Image);
        this.mContext = mContext;
        this.mdetailFragment = mdetailFragment;
        defaultBadgeTextColors = qmButton.getTextColors();

    }

    /**
     * Must run before expand or an ask click, because those read the group, position and detail
     * stored here.
     */
    public void setGenreTitle(ExpandableGroup genre, int postion, Context mContext, String taskId) {

        genre.getItems();

        AgreementGenre agreementGenre = (AgreementGenre) genre;

        TaskDetail.InputsHtps.list.Detail detail = agreementGenre.getDetail();

        mDetail = detail;

        askButton.setVisibility(View.INVISIBLE);
        if (taskId != null && taskId.equals("list")) {
            askButton.setVisibility(View.VISIBLE);
        }

        // Types other than the three listed get the button's original colours. setBackgroundColor
        // recolours the button's own drawable, so the layout's unfilled badge is restored as
        // transparent.
        qmButton.setBackgroundColor(Color.TRANSPARENT);
        qmButton.setTextColor(defaultBadgeTextColors);
        if (detail.getType() != null) {

            // Each of the three known types gets a background at alpha 0x1a, about a tenth opaque,
            // and a stronger text colour; any other value keeps the restored defaults.
            if (detail.getType().equals("普")) {
                qmButton.setBackgroundColor(Color.parseColor("#1a1db3f2"));
                qmButton.setTextColor(Color.parseColor("#4ab1ff"));
            } else if (detail.getType().equals("优")) {

                qmButton.setBackgroundColor(Color.parseColor("#1af96062"));
                qmButton.setTextColor(Color.parseColor("#f96062"));
            } else if (detail.getType().equals("特")) {

                qmButton.setBackgroundColor(Color.parseColor("#1af99d0a"));
                qmButton.setTextColor(Color.parseColor("#f99d0a"));

            }
        }
        qmButton.setText(detail.getType());
        // DelMxText settles the ask button last: the button is shown with that label when the text
        // is present and removed from the layout when it is null, replacing the visibility set
        // from the task id above.
        if (detail.getDelMxText() != null) {
            askButton.setText(detail.getDelMxText());
            askButton.setVisibility(View.VISIBLE);
        } else {
            askButton.setVisibility(View.GONE);
        }


        // The first pair shares one view, with label and value joined by a colon, so key "Dept"
        // and value "Sales" show "Dept:Sales"; a null part prints as the word null. The other four
        // pairs use separate views.
        depText.setText(detail.getKey1() + ":" + detail.getValue1());
        paiValue.setText(detail.getValue2());
        paiText.setText(detail.getKey2());
        luText.setText(detail.getKey3());
        luValue.setText(detail.getValue3());
        dunText.setText(detail.getKey4());
        dunValue.setText(detail.getValue4());
        danText.setText(detail.getKey5());
        danValue.setText(detail.getValue5());

        group = agreementGenre;
        this.postion = postion;

        // Replaces the constructor's context, so broadcasts use the context from the latest bind.
        this.mContext = mContext;

    }

    /**
     * Puts the detail's delMxUrl in the "delMxUrl" extra of a local broadcast, which only
     * receivers registered in this app's process for that action receive.
     */
    @OnClick(R.id.askButton)
    public void onViewClicked(View view) {

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(mContext);
        Intent intent = new Intent("cn.zaldero.ygoa3.AGREEMENT_BROADCAST");
        intent.putExtra("delMxUrl", mDetail.getDelMxUrl());
        instance.sendBroadcast(intent);

    }

    @Override
    public void expand() {
        animateExpand();

        // Reports the flat position and the group's icon id; group stays null until setGenreTitle
        // has run.
        mdetailFragment.clickItem(postion, group.getIconResId());

    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    /**
     * Posts the rotation to the main looper so it runs on the UI thread. The arrow turns from 360
     * to 180 degrees about its centre over 300 ms, and fillAfter keeps it at the end angle.
     */
    private void animateExpand() {

        //要在主线程中操作
        Handler handler = new Handler(Looper.getMainLooper());

        final Runnable r = new Runnable() {
            public void run() {

                RotateAnimation rotate =
                        new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setFillAfter(true);
                rotate.setDuration(300);
                rotate.setRepeatCount(0);
                LinearInterpolator mLin = new LinearInterpolator();
                rotate.setInterpolator(mLin);
                rotate.setDetachWallpaper(true);

                arrow_category_Image.startAnimation(rotate);

            }
        };
        handler.post(r);

    }


    /**
     * Starts the reverse turn, from 180 back to 360 degrees, directly on the calling thread
     * instead of posting it.
     */
    private void animateCollapse() {

        RotateAnimation rotate =
                new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(300);
        rotate.setRepeatCount(0);
        LinearInterpolator mLin = new LinearInterpolator();
        rotate.setInterpolator(mLin);
        rotate.setDetachWallpaper(true);
        arrow_category_Image.startAnimation(rotate);


    }

}
