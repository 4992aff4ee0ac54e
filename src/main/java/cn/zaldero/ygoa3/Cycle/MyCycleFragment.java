/*
 * One page of the post-message list, for the type (1 comment, 2 like, 3 reply) stored in its
 * arguments. onCreateView binds the views, reads the type and calls autoRefresh, which loads page
 * 1. Pull-to-refresh reloads page 1 and replaces the list. Load-more works out the next page from
 * the number of loaded rows at 20 per page and stops once that number reaches the server total.
 * The adapter reads `messages` directly, so each fetch only has to notify it.
 */
package cn.zaldero.ygoa3.Cycle;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.zaldero.ygoa3.Entry.LomoMessage;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 圈子消息的一页：type 1 评论，2 点赞，3 回复；下拉刷新，上拉加载更多
 */
public class MyCycleFragment extends Fragment {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    Unbinder unbinder;
    private int type;
    /**
     * Total row count from the most recent response; load-more compares the loaded size against
     * it.
     */
    private int total;
    private List<LomoMessage.MessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter;

    /**
     * Keeps the type in the arguments bundle so a fragment recreated by the system can still read
     * it.
     */
    public static MyCycleFragment getInstance(int type) {
        MyCycleFragment fragment = new MyCycleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_cycle, container, false);
        unbinder = ButterKnife.bind(this, view);
        type = getArguments().getInt("type");
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessages(1);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: 20 loaded with a total of 35 requests page 20/20+1 = 2; 35 loaded with
                // a total of 35 ends loading.
                if (messages.size() < total) {
                    getMessages(messages.size() / 20 + 1);
                } else {
                    // Finishing here is needed, or the load-more indicator would keep spinning
                    // when there is nothing left.
                    refresh.finishLoadMore();
                }
            }
        });
        // Triggers the refresh listener, so the first page loads as soon as the view exists.
        refresh.autoRefresh();
        return view;
    }

    private void getMessages(final int page) {
        SubscriberOnNextListener<LomoMessage> listener = new SubscriberOnNextListener<LomoMessage>() {
            @Override
            public void onNext(LomoMessage data) {
                total = data.getTotal();
                // Page 1 comes from a refresh, so old rows are dropped before adding; later pages
                // are appended.
                if (page == 1) {
                    messages.clear();
                }
                messages.addAll(data.getRows());
                adapter.notifyDataSetChanged();
                // The same callback serves both refresh and load-more, so both indicators are
                // finished whichever one started the request.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        };
        String user_id = ((YGApplication) getActivity().getApplication()).getUser_2().getUser_id();
        // The page size of 20 must stay in step with the divisor used in the load-more page
        // calculation.
        HttpUtil.getInstance(getActivity(), false).getLomoMessage(new ProgressSubscriber<LomoMessage>(listener, getActivity()), user_id, type, page, 20);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is destroyed.
        unbinder.unbind();
    }

    /**
     * 谁、做了什么、内容、我的那条圈子、时间
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lomo_message, parent, false);
            LomoMessage.MessageBean bean = messages.get(position);
            // Type 1 gives the comment text, 2 the like text, and any other value the reply text.
            String action = type == 1 ? "评论了你的圈子" : type == 2 ? "赞了你的圈子" : "回复了你";
            ((TextView) convertView.findViewById(R.id.msg_name)).setText(bean.getUSER_NAME() + " " + action);
            ((TextView) convertView.findViewById(R.id.msg_content)).setText(bean.getMSG_CONTENT());
            ((TextView) convertView.findViewById(R.id.msg_lomo)).setText(new String(Base64.decode(bean.getLOMO_CONTENT(), Base64.DEFAULT), StandardCharsets.UTF_8));
            ((TextView) convertView.findViewById(R.id.msg_time)).setText(bean.getMSG_TIME());
            // A new row is inflated on every call; the post content shown in it is decoded from
            // UTF-8 Base64, as on the detail screen.
            return convertView;
        }
    }
}
