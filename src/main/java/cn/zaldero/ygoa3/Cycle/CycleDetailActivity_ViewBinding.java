/*
 * Binds the detail screen of a CycleDetailActivity: an avatar, name, time and content text, nine
 * picture ImageViews with a play icon and three LinearLayout containers, like and comment counters
 * with their icons, a comment list and a comment input. Two views, including txt_send, forward
 * clicks to the activity's onViewClicked(View), which gets the clicked view to tell them apart.
 * Every lookup is required, so a layout missing any of these ids, or holding one of the wrong
 * type, makes the constructor throw before the activity's fields are complete. unbind undoes the
 * field assignments and listeners and may be called only once.
 */
package cn.zaldero.ygoa3.Cycle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CircleImageView;
import cn.zaldero.ygoa3.View.LinearLayoutForListView;

public class CycleDetailActivity_ViewBinding implements Unbinder {
    private CycleDetailActivity target;
    private View view2131297626;
    private View view2131298291;

    @UiThread
    public CycleDetailActivity_ViewBinding(CycleDetailActivity target) {
        // Delegates with the decor view as the root, which only works once the activity's layout
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CycleDetailActivity_ViewBinding(final CycleDetailActivity target, View source) {
        // Stored first so unbind can later reach the same activity and clear it.
        this.target = target;

        View view;
        // findRequiredViewAsType checks both that the id exists under source and that the view is
        // an instance of the given class; the quoted string is used only in the error message.
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.newsPic = Utils.findRequiredViewAsType(source, R.id.news_pic, "field 'newsPic'", ImageView.class);
        target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
        target.newsPic2 = Utils.findRequiredViewAsType(source, R.id.news_pic2, "field 'newsPic2'", ImageView.class);
        target.newsPic3 = Utils.findRequiredViewAsType(source, R.id.news_pic3, "field 'newsPic3'", ImageView.class);
        // The field name and id differ here: layout_imgs is filled from layout_imgs1, while
        // layout_imgs2 and layout_imgs3 match their ids.
        target.layout_imgs = Utils.findRequiredViewAsType(source, R.id.layout_imgs1, "field 'layout_imgs'", LinearLayout.class);
        target.newsPic4 = Utils.findRequiredViewAsType(source, R.id.news_pic4, "field 'newsPic4'", ImageView.class);
        target.newsPic5 = Utils.findRequiredViewAsType(source, R.id.news_pic5, "field 'newsPic5'", ImageView.class);
        target.newsPic6 = Utils.findRequiredViewAsType(source, R.id.news_pic6, "field 'newsPic6'", ImageView.class);
        target.layout_imgs2 = Utils.findRequiredViewAsType(source, R.id.layout_imgs2, "field 'layout_imgs2'", LinearLayout.class);
        target.newsPic7 = Utils.findRequiredViewAsType(source, R.id.news_pic7, "field 'newsPic7'", ImageView.class);
        target.newsPic8 = Utils.findRequiredViewAsType(source, R.id.news_pic8, "field 'newsPic8'", ImageView.class);
        target.newsPic9 = Utils.findRequiredViewAsType(source, R.id.news_pic9, "field 'newsPic9'", ImageView.class);
        target.layout_imgs3 = Utils.findRequiredViewAsType(source, R.id.layout_imgs3, "field 'layout_imgs3'", LinearLayout.class);
        target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
        target.sumZan = Utils.findRequiredViewAsType(source, R.id.sum_zan, "field 'sumZan'", TextView.class);
        target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
        target.sumContent = Utils.findRequiredViewAsType(source, R.id.sum_content, "field 'sumContent'", TextView.class);
        target.listComments = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'listComments'", LinearLayoutForListView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        // Only the listener is attached; no activity field receives this view, so it is kept here
        // for unbind.
        view = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
        view2131297626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Shares the same handler as the view above, so onViewClicked must branch on v to tell the
        // two apart.
        view = Utils.findRequiredView(source, R.id.txt_send, "method 'onViewClicked'");
        view2131298291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CycleDetailActivity target = this.target;
        // Throws on a second call since the first set target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop references to its views; it must not use any
        // of them after unbind.
        target.head = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.newsPic = null;
        target.img_play = null;
        target.newsPic2 = null;
        target.newsPic3 = null;
        target.layout_imgs = null;
        target.newsPic4 = null;
        target.newsPic5 = null;
        target.newsPic6 = null;
        target.layout_imgs2 = null;
        target.newsPic7 = null;
        target.newsPic8 = null;
        target.newsPic9 = null;
        target.layout_imgs3 = null;
        target.imgZan = null;
        target.sumZan = null;
        target.imgContent = null;
        target.sumContent = null;
        target.listComments = null;
        target.etComment = null;

        // Listeners are removed so the views stop holding the anonymous classes that capture
        // target.
        view2131297626.setOnClickListener(null);
        view2131297626 = null;
        view2131298291.setOnClickListener(null);
        view2131298291 = null;
    }
}
