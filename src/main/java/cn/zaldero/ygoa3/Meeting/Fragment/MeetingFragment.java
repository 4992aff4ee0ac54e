/*
 * Shows one meeting list, either the meetings the user joins or the ones the user started, chosen
 * by the "type" argument. Pulling down calls getData(1), which replaces the shared data list.
 * Pulling up asks for the next page and appends it, and MeetAdapter draws that same list object.
 * Tapping a row fetches the meeting through getDetail, and showDetail displays it in a dialog
 * whose add-attendee button opens AddAttendActivity. The parent activity calls reload after a new
 * meeting is created, and a server reply counts as successful only when its code is "0000".
 */
package cn.zaldero.ygoa3.Meeting.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Adapter.FilesAdapter;
import cn.zaldero.ygoa3.Adapter.ReportManAdapter;
import cn.zaldero.ygoa3.Entry.MeetList;
import cn.zaldero.ygoa3.Entry.MeetingDetail;
import cn.zaldero.ygoa3.Meeting.AddAttendActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 会议列表：下拉刷新、上拉加载更多，点击查看会议详情（附件、参会人员）
 */
public class MeetingFragment extends Fragment {
    public static final int TYPE_JOIN = 1;//我参加的
    public static final int TYPE_START = 2;//我发起的
    /**
     * Page size sent with every list request; it is also used to turn the loaded item count back
     * into a page number.
     */
    private static final int ROWS = 10;

    @BindView(R.id.list_meet)
    SwipeMenuListView listMeet;
    @BindView(R.id.main_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.pic_empty)
    ImageView empty;

    private Unbinder unbinder;
    /**
     * List kind sent to the server, TYPE_JOIN or TYPE_START; it is read from the arguments in
     * onCreateView.
     */
    private int type;
    /**
     * Total number of meetings the server reports for this type, updated on each successful page;
     * load-more stops once data holds this many.
     */
    private int total;
    /**
     * Loaded meetings in display order; the adapter holds this same list object, so changes here
     * show after notifyDataSetChanged.
     */
    private final List<MeetingDetail.ResultBean> data = new ArrayList<>();
    private MeetAdapter adapter;

    /**
     * The list kind goes into the arguments bundle rather than a constructor, so it is still there
     * when the system recreates the fragment.
     */
    public static MeetingFragment newInstance(int type) {
        MeetingFragment fragment = new MeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Falls back to TYPE_JOIN when there are no arguments or no "type" key.
        type = getArguments() == null ? TYPE_JOIN : getArguments().getInt("type", TYPE_JOIN);
        adapter = new MeetAdapter(data, getActivity());
        listMeet.setAdapter(adapter);
        // The row position indexes data directly, so the list must have no header rows ahead of
        // the meetings.
        listMeet.setOnItemClickListener((parent, v, position, id) -> getDetail(data.get(position).getMeetId()));
        refresh.setOnRefreshListener(refreshLayout -> getData(1));
        refresh.setOnLoadMoreListener(refreshLayout -> {
            if (data.size() < total) {
                // The next page number comes from what is loaded: with 23 meetings and ROWS 10, 23
                // / 10 + 1 requests page 3, which assumes earlier pages came back full.
                getData(data.size() / ROWS + 1);
            } else {
                // No request is made here, so load-more must be finished by hand or the footer
                // keeps spinning.
                refresh.finishLoadMore();
                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
            }
        });
        // Fires the refresh listener, so the first page loads as soon as the view is built.
        refresh.autoRefresh();
        return view;
    }

    /**
     * 重新加载第一页（新建会议后）
     */
    public void reload() {
        // refresh is null before the view exists or after onDestroyView unbinds it, so a call from
        // the activity then does nothing.
        if (refresh != null) {
            // Ends any refresh or load-more still running so the layout is idle before the new
            // automatic refresh starts.
            refresh.finishLoadMore();
            refresh.finishRefresh();
            refresh.autoRefresh();
        }
    }

    private void getData(final int page) {
        Subscriber<MeetList> subscriber = new Subscriber<MeetList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // The unbinder nulls the views once the view is destroyed, so a late reply must
                // not touch them.
                if (refresh == null) return;
                // Both indicators are finished because the same subscriber serves pull-down and
                // pull-up requests.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                Toast.makeText(getActivity(), "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MeetList meetList) {
                if (refresh == null) return;
                refresh.finishRefresh();
                refresh.finishLoadMore();
                if ("0000".equals(meetList.getCode())) {
                    // Page 1, from pull-down or reload, replaces the list; any other page appends
                    // to it.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(meetList.getResult());
                    total = meetList.getTotal();
                    adapter.notifyDataSetChanged();
                    //没有会议时显示空图片
                    empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(getActivity(), meetList.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        YGApplication app = (YGApplication) requireActivity().getApplication();
        // Requests ROWS items of the given page for the current user's code and this fragment's
        // type; the subscriber above receives the reply.
        HttpUtil2.getInstance(getActivity(), false).getMeetingList(subscriber, app.getUser_2().getUser_code(), type, page, ROWS);
    }

    private void getDetail(String meetId) {
        Subscriber<MeetingDetail> subscriber = new Subscriber<MeetingDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // The reply may arrive after the fragment has left its activity, so the toast
                // needs a live context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(MeetingDetail detail) {
                if (getActivity() == null) return;
                if ("0000".equals(detail.getCode())) {
                    showDetail(detail.getResult());
                } else {
                    Toast.makeText(getActivity(), detail.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil2.getInstance(getActivity(), false).getMeetingDetail(subscriber, meetId);
    }

    /**
     * 会议详情：时间、地点、类型、人数、发起人、附件与参会人员
     */
    private void showDetail(final MeetingDetail.ResultBean meet) {
        // The layout is inflated without a parent because the AlertDialog attaches it through
        // setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_meeting_detail, null);
        ((TextView) view.findViewById(R.id.detail_title)).setText(meet.getTitle());
        ((TextView) view.findViewById(R.id.detail_time)).setText(meet.getStartTime() + " 至 " + meet.getEndTime());
        ((TextView) view.findViewById(R.id.detail_address)).setText(
                meet.getAddress() == null || meet.getAddress().isEmpty() ? meet.getType() : meet.getType() + " · " + meet.getAddress());
        ((TextView) view.findViewById(R.id.detail_number)).setText(meet.getNumber() + " 人 · 发起人 " + meet.getCreateName());
        // A null file list becomes an empty one, which shows the no-file notice over an empty
        // files list.
        List<MeetingDetail.ResultBean.MeetFile> files = meet.getFileList() == null ? new ArrayList<>() : meet.getFileList();
        view.findViewById(R.id.detail_no_file).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) view.findViewById(R.id.detail_files)).setAdapter(new FilesAdapter(files, getActivity()));
        // A null attendee list likewise becomes an empty list, so the adapter always gets a list.
        List<MeetingDetail.ResultBean.AttendListBean> attends = meet.getAttendList() == null ? new ArrayList<>() : meet.getAttendList();
        ((ListView) view.findViewById(R.id.detail_attends)).setAdapter(new ReportManAdapter(attends, getActivity()));
        // The dialog is built before the click listener below so that the listener can dismiss it;
        // the "关闭" button, having no listener, only closes it.
        final AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setPositiveButton("关闭", null)
                .create();
        //添加参会人员
        view.findViewById(R.id.detail_add_attend).setOnClickListener(v -> {
            // The dialog closes before the add-attendee screen opens, and the meeting id goes
            // along as "meetId".
            dialog.dismiss();
            startActivity(new Intent(getActivity(), AddAttendActivity.class).putExtra("meetId", meet.getMeetId()));
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the null checks in reload and getData rely on that.
        unbinder.unbind();
    }

    /**
     * 会议列表项：主题、时间、类型与地点、发起人
     */
    static class MeetAdapter extends BaseAdapter {
        /**
         * Same list object as the fragment's data; the adapter reads it but never changes it.
         */
        private final List<MeetingDetail.ResultBean> data;
        private final LayoutInflater inflater;

        MeetAdapter(List<MeetingDetail.ResultBean> data, Context context) {
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is returned as the id; the meeting id is not used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates item_meeting only for new rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_meeting, parent, false);
            }
            // Unlike the detail dialog, the row shows the address alone when there is one, and the
            // meeting type only when the address is null or empty.
            MeetingDetail.ResultBean meet = data.get(position);
            ((TextView) convertView.findViewById(R.id.meet_title)).setText(meet.getTitle());
            ((TextView) convertView.findViewById(R.id.meet_time)).setText(meet.getStartTime() + " 至 " + meet.getEndTime());
            ((TextView) convertView.findViewById(R.id.meet_address)).setText(
                    meet.getAddress() == null || meet.getAddress().isEmpty() ? meet.getType() : meet.getAddress());
            ((TextView) convertView.findViewById(R.id.meet_creator)).setText(meet.getCreateName());
            return convertView;
        }
    }
}
