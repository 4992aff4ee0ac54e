/*
 * Shows a server-provided accordion of groups with key/value rows. The activity reads a title, a
 * URL and a businessId from its Intent, fetches the URL, and turns each "accordion" input into
 * expandable rows. A group's header button can open another instance of this activity for a view
 * URL, or post to a delete-style URL, first asking for a reason when the URL expects one. A
 * successful post closes the screen. loadUrl and businessId must be set before getRequiredUrl
 * runs, because the request and any later navigation both read them.
 */
package cn.zaldero.ygoa3.Task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.Task;
import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.alibaba.fastjson.JSON;
import com.yonggang.liyangyang.ios_dialog.widget.AlertDialog;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AccordionListActivity extends AppCompatActivity {

    @BindView(R.id.list_accordion)
    RecyclerView list_accordion;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.titleText)
    TextView titleText;
    /**
     * URL taken from the "url" extra and fetched once by getRequiredUrl; the response describes
     * the accordion to show.
     */
    private String loadUrl;
    /**
     * Not used for the request here, only passed on unchanged to each nested
     * AccordionListActivity, so every deeper level carries the same id.
     */
    private String businessId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accordion_list);
        ButterKnife.bind(this);
        titleText.setText(getIntent().getStringExtra("title"));
        loadUrl = getIntent().getStringExtra("url");
        businessId = getIntent().getStringExtra("businessId");
        // The request starts only after ButterKnife.bind, because its callback writes to label and
        // list_accordion.
        getRequiredUrl();
    }
    /**
     * 根据url获取内容
     *
     */
    private void getRequiredUrl() {
//        给查询回调接口设置监听
        SubscriberOnNextListener getListListListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // fastjson parses the raw response string; here success is compared as an int,
                // unlike singlePost, which compares a String to "0".
                TaskDetail taskdetail = JSON.parseObject(s,TaskDetail.class);
                // Any success value other than 0 is ignored, so the list stays empty and no
                // message is shown.
                if(taskdetail.getSuccess()==0){
                    // Every input of type "accordion" is handled. If there are several, each one
                    // resets the label and replaces the adapter, so the last one is what stays
                    // visible.
                    for(TaskDetail.Input input:taskdetail.getInputs()) {
                        if (input.getType().equals("accordion")) {
                            // The input's value is itself a JSON array string, parsed a second
                            // time into Accordion groups.
                            List<TaskDetail.Accordion> values = JSON.parseArray(input.getValue(), TaskDetail.Accordion.class);
                            for(TaskDetail.Accordion accordion:values){
                                // initMaps runs on every group before the next loop reads getMaps,
                                // so whatever it prepares is in place when the child lists are
                                // taken.
                                accordion.initMaps();
                            }
                            Log.i("values",JSON.toJSONString(values));
                            label.setText(input.getLabel());
                            List<RecyclerViewData> demoData = new ArrayList<>();
                            for (TaskDetail.Accordion accordion : values) {
                                List<TaskDetail.Accordion.MapEntry> maps = accordion.getMaps();
                                // One RecyclerViewData per group, with the group's MapEntry list
                                // as its children, so group order follows the parsed array.
                                demoData.add(new RecyclerViewData<>(accordion, maps,true));
                            }
                            // The layout manager and adapter are only attached inside the
                            // callback, so the list shows nothing until a successful response
                            // arrives.
                            list_accordion.setLayoutManager(new LinearLayoutManager(AccordionListActivity.this));
                            list_accordion.setAdapter(new AccordionAdapter(AccordionListActivity.this,demoData));
                        }
                    }
                }
            }
        };
//        给查询方法设置监听
        HttpUtil.getInstance(this, false).queryTaskDetailList(new ProgressSubscriber<>(getListListListener, this,""),loadUrl);
    }
    /**
     * Expandable adapter with Accordion groups and MapEntry children. A single AccordionHolder
     * type serves both row kinds: the library picks the group or child layout by viewType, and the
     * holder looks up key, value and btn in either one.
     */
    class AccordionAdapter extends BaseRecyclerViewAdapter<TaskDetail.Accordion, TaskDetail.Accordion.MapEntry, AccordionAdapter.AccordionHolder>{
        private LayoutInflater mInflater;

        /**
         * must have
         *
         * @param context           context
         * @param recyclerViewDatas datas
         */
        public AccordionAdapter(Context context, List<RecyclerViewData> recyclerViewDatas) {
            super(context, recyclerViewDatas);
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getGroupView(ViewGroup parent) {
            return mInflater.inflate(R.layout.item_detail_accordion_group, parent, false);
        }

        @Override
        public View getChildView(ViewGroup parent) {
            return mInflater.inflate(R.layout.item_detail_accordion_child, parent, false);
        }

        @Override
        public AccordionHolder createRealViewHolder(Context context, View itemView, int viewType) {
            return new AccordionHolder(context, itemView, viewType);
        }

        @Override
        public void onBindGroupHolder(AccordionHolder groupHolder, int groupPos, int childPos,
                                      final TaskDetail.Accordion groupData) {
            // Button visibility is set on every bind, because a recycled holder may still show the
            // state of a different group.
            if(groupData.getDelurl()==null){//表示这个不能操作的只能查看到，可以点击查看的情况
                groupHolder.btn.setVisibility(View.GONE);
            }else{//删除操作或者点击合并的情况
                groupHolder.btn.setVisibility(View.VISIBLE);
                groupHolder.btn.setText(groupData.getDeltext());
            }
            // The listener is replaced on every bind and captures this bind's groupData, so a
            // click always acts on the group currently shown in the holder.
            groupHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(groupData.getDelurl()==null){
                        String url = groupData.getViewUrl();
                        // Opens a fresh copy of this same activity for the group's view URL and
                        // title, forwarding businessId.
                        Intent intent = new Intent(AccordionListActivity.this,AccordionListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url",url);
                        bundle.putString("title",groupData.getViewText());
                        bundle.putString("businessId",businessId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        final String url = groupData.getDelurl();
                        // A delurl containing "comment=" expects the reason appended to its end: a
                        // delurl ending in "comment=" with input "late" posts to that URL followed
                        // by "late".
                        if(url.contains("comment=")){
                            final AlertDialog dialog = new AlertDialog(AccordionListActivity.this).builder();
                            View inflate = LayoutInflater.from(AccordionListActivity.this).inflate(R.layout.item_input_message, null);
                            final EditText input = inflate.findViewById(R.id.input);
                            dialog.setView(inflate).setTitle("请输入理由")
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // An empty reason sends nothing. The text is used
                                            // untrimmed, so a reason made of spaces is still sent.
                                            if(input.getText().toString().length()!=0){
                                                singlePost(groupData.getDelurl()+input.getText().toString());
                                            }
                                        }
                                    }).show();
                        }else{
                            // Without "comment=" in the URL, the post goes out at once with no
                            // confirmation dialog.
                            singlePost(url);
                        }
                    }

                }
            });
            // The group header text goes into the holder's value view; group rows do not use key.
            groupHolder.value.setText(groupData.getHeader());

        }

        @Override
        public void onBindChildpHolder(AccordionHolder childHolder, int groupPos, int pos,
                                      int seletedPos, TaskDetail.Accordion.MapEntry childData) {
            childHolder.key.setText(childData.getKey());
            childHolder.value.setText(childData.getValue());
            // Rows alternate between two background colours by child position: positions 0, 2, 4
            // get the first colour and 1, 3, 5 the second, applied to both key and value.
            if (pos%2==0){
                childHolder.key.setBackgroundColor(Color.parseColor("#f6fbff"));
                childHolder.value.setBackgroundColor(Color.parseColor("#f6fbff"));
            }else{
                childHolder.key.setBackgroundColor(Color.parseColor("#ffffff"));
                childHolder.value.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        @Override
        public boolean canExpandAll() {
            return true;
        }


        /**
         * Holds the views of either row kind; fields absent from the inflated layout are simply
         * not used by that kind's bind method.
         */
        class AccordionHolder extends BaseViewHolder {
            private TextView key;
            private TextView value;
            private Button btn;
            public AccordionHolder(Context context, View itemView, int viewType) {
                super(context, itemView, viewType);
                this.key = (TextView) itemView.findViewById(R.id.key);
                this.value = (TextView) itemView.findViewById(R.id.value);
                this.btn = (Button) itemView.findViewById(R.id.btn);
            }

            @Override
            public int getChildViewResId() {
                return R.id.child;
            }

            @Override
            public int getGroupViewResId() {
                return R.id.group;
            }
        }
    }
    /**
     * The back image closes this screen; the binding class routes its click here through a
     * debouncing listener.
     */
    @OnClick(R.id.backImg)
    public void onViewClicked() {
        finish();
    }

    //更新处理进度
    private void singlePost(String url){
        // Here success is a String, and only "0" counts: it closes this activity, returning to
        // whatever screen opened it. Any other value shows a toast and keeps the screen open.
        SubscriberOnNextListener listener = new SubscriberOnNextListener<Task>() {
            @Override
            public void onNext(Task task) {
                if(task.getSuccess().equals("0")){
                    finish();
                }else{
                    Toast.makeText(AccordionListActivity.this,"",Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil.getInstance(this, false).singlePost(new ProgressSubscriber<>(listener, this,"请求中"),url);
    }
}
