/*
 * Shows one post passed in the "cycle" extra, with its pictures or video, like count and comment
 * list, and lets the user like, unlike, comment or reply. onCreate calls initImage before
 * showCycle, which reads the image list, then sets up the comment list and fetches comments. Like
 * and unlike requests change `cycle` only after the server reports success, then redraw through
 * showCounts. Tapping a comment sets `replyUserId`, and a successful send clears it and reloads
 * the list.
 */
package cn.zaldero.ygoa3.Cycle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.Like;
import cn.zaldero.ygoa3.Entry.Lomo;
import cn.zaldero.ygoa3.Entry.LomoComment;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CircleImageView;
import cn.zaldero.ygoa3.View.LinearLayoutForListView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.BasePicActivity;
import cn.zaldero.ygoa3.main.VideoActivity;

/**
 * 圈子详情：extra cycle 为一条圈子；显示图片或视频、点赞、评论列表，发表评论，点评论可回复
 */
public class CycleDetailActivity extends BaseActivity {
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.news_pic)
    ImageView newsPic;
    @BindView(R.id.img_play)
    ImageView img_play;
    @BindView(R.id.news_pic2)
    ImageView newsPic2;
    @BindView(R.id.news_pic3)
    ImageView newsPic3;
    @BindView(R.id.layout_imgs1)
    LinearLayout layout_imgs;
    @BindView(R.id.news_pic4)
    ImageView newsPic4;
    @BindView(R.id.news_pic5)
    ImageView newsPic5;
    @BindView(R.id.news_pic6)
    ImageView newsPic6;
    @BindView(R.id.layout_imgs2)
    LinearLayout layout_imgs2;
    @BindView(R.id.news_pic7)
    ImageView newsPic7;
    @BindView(R.id.news_pic8)
    ImageView newsPic8;
    @BindView(R.id.news_pic9)
    ImageView newsPic9;
    @BindView(R.id.layout_imgs3)
    LinearLayout layout_imgs3;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.sum_zan)
    TextView sumZan;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.sum_content)
    TextView sumContent;
    @BindView(R.id.list_comments)
    LinearLayoutForListView listComments;
    @BindView(R.id.et_comment)
    EditText etComment;

    private YGApplication app;
    /**
     * Changed in place by the like, unlike and comment callbacks, so showCounts always redraws
     * from its current values.
     */
    private Lomo.LomoBean cycle;
    /**
     * Replaced as a whole by each fetch; the adapter reads this field on every call, so the new
     * list shows after notifyDataSetChanged.
     */
    private List<LomoComment.CommentBean> comments = new ArrayList<>();
    private CommentAdapter adapter;
    //回复的对象，空为评论圈子
    private String replyUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_detail);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        cycle = (Lomo.LomoBean) getIntent().getSerializableExtra("cycle");
        // Must run before showCycle, which reads getList_imgs for the picture grid.
        cycle.initImage();
        showCycle();
        adapter = new CommentAdapter();
        listComments.setAdapter(adapter);
        listComments.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, Object obj, int position) {
                //回复这条评论的人
                LomoComment.CommentBean bean = (LomoComment.CommentBean) obj;
                // The reply target stays set until a comment is sent successfully; tapping another
                // comment just replaces it.
                replyUserId = bean.getUSER_ID();
                etComment.setHint("回复 " + bean.getUSER_NAME());
            }
        });
        getComments();
    }

    private void showCycle() {
        // An anonymous post (flag 1) shows a placeholder avatar and a fixed name instead of the
        // author's.
        if (cycle.getIS_ANONYMOUS() == 1) {
            head.setImageResource(R.mipmap.pic_head);
            name.setText("匿名");
        } else {
            Glide.with(this).load("http://files.example/oa/upload/" + cycle.getUser_photo()).dontAnimate().into(head);
            name.setText(cycle.getUSER_NAME());
        }
        time.setText(cycle.getPUBLISH_TIME());
        // Content is stored as UTF-8 Base64, the same encoding AddCycleActivity uses when
        // publishing.
        content.setText(new String(Base64.decode(cycle.getLOMO_CONTENT(), Base64.DEFAULT), StandardCharsets.UTF_8));
        // Nine fixed views laid out as three rows of three, indexed in display order.
        ImageView[] pics = {newsPic, newsPic2, newsPic3, newsPic4, newsPic5, newsPic6, newsPic7, newsPic8, newsPic9};
        // A non-empty video value wins over images, and only the first row is used, with a play
        // overlay.
        if (!"".equals(cycle.getLOMO_VIDEO())) {
            //视频：第一格显示播放图标，点击播放
            layout_imgs.setVisibility(View.VISIBLE);
            layout_imgs2.setVisibility(View.GONE);
            layout_imgs3.setVisibility(View.GONE);
            img_play.setVisibility(View.VISIBLE);
            newsPic.setImageResource(R.drawable.image_init);
            for (int i = 1; i < pics.length; i++) {
                // INVISIBLE keeps the unused slots' space in the row, unlike GONE.
                pics[i].setVisibility(View.INVISIBLE);
            }
            newsPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CycleDetailActivity.this, VideoActivity.class);
                    intent.putExtra("url", cycle.getLOMO_VIDEO());
                    startActivity(intent);
                }
            });
        } else {
            final ArrayList<String> imgs = cycle.getList_imgs();
            img_play.setVisibility(View.GONE);
            //每行三张，按张数显示行
            layout_imgs.setVisibility(imgs.size() > 0 ? View.VISIBLE : View.GONE);
            layout_imgs2.setVisibility(imgs.size() > 3 ? View.VISIBLE : View.GONE);
            layout_imgs3.setVisibility(imgs.size() > 6 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < pics.length; i++) {
                if (i < imgs.size()) {
                    // A final copy of the loop index for the click listener; it becomes the
                    // viewer's starting picture.
                    final int index = i;
                    pics[i].setVisibility(View.VISIBLE);
                    Glide.with(this).load("http://files.example/oa/upload/" + imgs.get(i)).dontAnimate().into(pics[i]);
                    pics[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CycleDetailActivity.this, BasePicActivity.class);
                            intent.putExtra("index", index);
                            intent.putStringArrayListExtra("imgs", imgs);
                            startActivity(intent);
                        }
                    });
                } else {
                    pics[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        // Counts are drawn last for both the video and the image layouts.
        showCounts();
    }

    //点赞数、评论数、点赞图标
    private void showCounts() {
        sumZan.setText(cycle.getTh_num() + "");
        sumContent.setText(cycle.getInfo_num() + "");
        // "0" means the current user has not liked the post; any other value is what cancelLike
        // later sends. The listener is replaced on every redraw, so the icon always triggers the
        // opposite action.
        if ("0".equals(cycle.getThumb_up())) {
            imgZan.setImageResource(R.mipmap.heat0);
            imgZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setLike();
                }
            });
        } else {
            imgZan.setImageResource(R.mipmap.heat1);
            imgZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelLike();
                }
            });
        }
    }

    private void setLike() {
        SubscriberOnNextListener<Like> listener = new SubscriberOnNextListener<Like>() {
            @Override
            public void onNext(Like data) {
                // Result 0 means success: the returned value is stored for a later cancel, and the
                // count is bumped locally instead of being fetched again.
                if (data.getResult() == 0) {
                    cycle.setThumb_up(data.getThumb_up());
                    cycle.setTh_num(cycle.getTh_num() + 1);
                    showCounts();
                }
            }
        };
        HttpUtil.getInstance(this, false).setLike(new ProgressSubscriber<Like>(listener, this), app.getUser_2().getUser_id(), cycle.getLOMO_ID());
    }

    private void cancelLike() {
        SubscriberOnNextListener<Like> listener = new SubscriberOnNextListener<Like>() {
            @Override
            public void onNext(Like data) {
                if (data.getResult() == 0) {
                    // Resetting to "0" makes showCounts show the unliked icon and wire it back to
                    // setLike.
                    cycle.setThumb_up("0");
                    cycle.setTh_num(cycle.getTh_num() - 1);
                    showCounts();
                }
            }
        };
        // The stored thumb_up value is the only argument sent.
        HttpUtil.getInstance(this, false).cancelLike(new ProgressSubscriber<Like>(listener, this), cycle.getThumb_up());
    }

    private void getComments() {
        SubscriberOnNextListener<LomoComment> listener = new SubscriberOnNextListener<LomoComment>() {
            @Override
            public void onNext(LomoComment data) {
                comments = data.getRows();
                // The server total overwrites the local comment count, so the number shown matches
                // the fetched list.
                cycle.setInfo_num(data.getTotal());
                showCounts();
                adapter.notifyDataSetChanged();
            }
        };
        HttpUtil.getInstance(this, false).getLomoComments(new ProgressSubscriber<LomoComment>(listener, this), cycle.getLOMO_ID());
    }

    private void sendComment() {
        String text = etComment.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult data) {
                if ("0000".equals(data.getCode())) {
                    // After success the input resets to commenting on the post itself, then the
                    // list is fetched again to show the new comment.
                    etComment.setText("");
                    etComment.setHint("评论");
                    replyUserId = "";
                    getComments();
                } else {
                    Toast.makeText(CycleDetailActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The comment text is sent as typed, not Base64 encoded like post content; an empty
        // replyUserId marks a plain comment.
        HttpUtil.getInstance(this, false).addLomoComment(new ProgressSubscriber<CheckResult>(listener, this, "发送中"),
                app.getUser_2().getUser_id(), cycle.getLOMO_ID(), text, replyUserId);
    }

    @OnClick({R.id.return_img, R.id.txt_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_img:
                finish();
                break;
            case R.id.txt_send:
                sendComment();
                break;
        }
    }

    /**
     * 评论列表：谁（回复谁）：内容、时间
     */
    private class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so no row
            // carries state from another.
            convertView = LayoutInflater.from(CycleDetailActivity.this).inflate(R.layout.item_lomo_comment, parent, false);
            LomoComment.CommentBean bean = comments.get(position);
            TextView tvName = convertView.findViewById(R.id.comment_name);
            TextView tvContent = convertView.findViewById(R.id.comment_content);
            TextView tvTime = convertView.findViewById(R.id.comment_time);
            // A non-empty reply name turns the title into "A 回复 B"; otherwise only the commenter's
            // name shows.
            if (bean.getREPLY_USER_NAME() != null && bean.getREPLY_USER_NAME().length() > 0) {
                tvName.setText(bean.getUSER_NAME() + " 回复 " + bean.getREPLY_USER_NAME());
            } else {
                tvName.setText(bean.getUSER_NAME());
            }
            tvContent.setText(bean.getINFO_CONTENT());
            tvTime.setText(bean.getINFO_TIME());
            return convertView;
        }
    }
}
