/*
 * Loads a single task from its businessId, taskId and workflowType and shows the result as two
 * pages, approval details and approval history, plus an attachment list. When deal is true it also
 * shows the comment box, the copy-recipient picker and one button per server-supplied action. A
 * button press calls processTask, which sends that button's key/value pair together with the
 * comment and the recipients, and closes the screen on success. The recipients in ccl are kept
 * across picker round trips through onActivityResult.
 */
package cn.zaldero.ygoa3.Task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.FilesProcessAdapter;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartment2Activity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.Task;
import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.fragment.TaskDetailFragment;
import cn.zaldero.ygoa3.Task.fragment.TaskDetailFragment1;
import cn.zaldero.ygoa3.Task.fragment.TaskLineFragment;
import cn.zaldero.ygoa3.View.CustomViewPager;
import cn.zaldero.ygoa3.View.PagerSlidingTabStrip;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情：审批详情（表单）、审批历史两页，附件列表；处理时（deal）填写意见、选抄送人，按服务器给的按钮同意或驳回
 * 参数：businessId、taskId、workflowType、deal
 */
public class TaskDetailActivity extends AppCompatActivity {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip taskTab;
    @BindView(R.id.pager_task)
    CustomViewPager pagerTask;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.copy)
    ImageView copy;
    @BindView(R.id.msg)
    EditText msg;
    @BindView(R.id.task_sum)
    TextView taskSum;
    @BindView(R.id.list_button)
    RecyclerView listButton;
    @BindView(R.id.layout_need)
    LinearLayout layoutNeed;
    @BindView(R.id.layout_more)
    TextView layoutMore;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.file_list)
    ListView file_list;
    @BindView(R.id.SelectName1)
    TextView SelectName1;
    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.card2)
    CardView card2;
    @BindView(R.id.SelectName2)
    TextView SelectName2;
    @BindView(R.id.relative_need)
    RelativeLayout relativeNeed;
    @BindView(R.id.spinner1)
    MaterialSpinner spinner1;
    @BindView(R.id.spinner2)
    MaterialSpinner spinner2;
    /**
     * Request code used to tell the copy-recipient picker's result apart in onActivityResult.
     */
    private static final int SELECT_COPY = 291;
    private YGApplication app;
    private String businessId;
    private String taskId;
    private String workflowType;
    private boolean deal;
    /**
     * The current copy recipients. Every picker result replaces the whole list, processTask joins
     * them into the "ccr" parameter, and showCopyCount displays how many there are.
     */
    private final ArrayList<Contacts> ccl = new ArrayList<>();
    private final String[] mTitles = {"审批详情", "审批历史"};

    /**
     * 打开任务：deal 为 true 时可审批
     */
    public static void open(Context context, Map options, boolean deal) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", (String) options.get("businessId"));
        bundle.putString("taskId", (String) options.get("taskId"));
        bundle.putString("workflowType", (String) options.get("workflowType"));
        bundle.putBoolean("deal", deal);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        businessId = getIntent().getStringExtra("businessId");
        taskId = getIntent().getStringExtra("taskId");
        workflowType = getIntent().getStringExtra("workflowType");
        deal = getIntent().getBooleanExtra("deal", false);
        pagerTask.setScanScroll(false);
        // Read-only openings (deal false) hide both the approval form and the copy button.
        layoutNeed.setVisibility(deal ? View.VISIBLE : View.GONE);
        copy.setVisibility(deal ? View.VISIBLE : View.GONE);
        // Right after start ccl is empty, so the count badge begins hidden.
        showCopyCount();
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskDetailActivity.this, SelectDepartment2Activity.class);
                Bundle bundle = new Bundle();
                // Sends the current selection so the picker can start from it.
                bundle.putSerializable("list", ccl);
                intent.putExtras(bundle);
                startActivityForResult(intent, SELECT_COPY);
            }
        });
        getTaskDetail();
    }

    private void showCopyCount() {
        taskSum.setText(ccl.size() + "");
        taskSum.setVisibility(ccl.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent replaces the whole selection with its "list" extra; if the picker
        // returns without an intent, the previous selection is kept.
        if (requestCode == SELECT_COPY && data != null) {
            ArrayList<Contacts> list = (ArrayList<Contacts>) data.getSerializableExtra("list");
            ccl.clear();
            ccl.addAll(list);
            showCopyCount();
        }
    }

    private void getTaskDetail() {
        SubscriberOnNextListener<TaskDetail> listener = new SubscriberOnNextListener<TaskDetail>() {
            @Override
            public void onNext(TaskDetail detail) {
                // Here a success value of 0 means OK; any other value shows the server message and
                // leaves the pages, files and buttons empty.
                if (detail.getSuccess() != 0) {
                    Toast.makeText(TaskDetailActivity.this, detail.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                title.setText(detail.getTitle());
                showPages(detail);
                showFiles(detail.getFujianList());
                if (deal) {
                    //按钮排成一行
                    listButton.setLayoutManager(new GridLayoutManager(TaskDetailActivity.this, Math.max(1, detail.getButtons().size())));
                    listButton.setAdapter(new ButtonAdapter(detail.getButtons()));
                }
            }
        };
        HttpUtil.getInstance(this, false).getTaskDetail(new ProgressSubscriber<TaskDetail>(listener, this, "获取中"),
                app.getUser_2().getSessionId(), businessId, taskId, workflowType);
    }

    private void showPages(TaskDetail detail) {
        final List<Fragment> fragments = new ArrayList<>();
        Fragment detailFragment;
        Bundle data = new Bundle();
        data.putString("businessId", businessId);
        // A non-empty inputsHtps list selects TaskDetailFragment and also passes the workflow
        // type; otherwise TaskDetailFragment1 receives the plain inputs. Each list is put into an
        // ArrayList so it can be stored as a Serializable bundle value.
        if (detail.getInputsHtps() != null && !detail.getInputsHtps().isEmpty()) {
            //合同评审
            detailFragment = new TaskDetailFragment();
            data.putSerializable("inputsHtps", new ArrayList<>(detail.getInputsHtps()));
            data.putString("taskType", workflowType);
        } else {
            detailFragment = new TaskDetailFragment1();
            data.putSerializable("inputs", new ArrayList<>(detail.getInputs()));
        }
        detailFragment.setArguments(data);
        TaskLineFragment lineFragment = new TaskLineFragment();
        Bundle line = new Bundle();
        line.putString("businessId", businessId);
        lineFragment.setArguments(line);
        fragments.add(detailFragment);
        fragments.add(lineFragment);
        // Page titles are looked up by position in mTitles, so the order of fragments here
        // (detail, then history) must match the order of those two titles.
        pagerTask.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // The tab strip is attached only after the adapter is set, so it can read the page count
        // and the titles.
        taskTab.setViewPager(pagerTask);
    }

    /**
     * 附件：点击用系统应用打开下载地址
     */
    private void showFiles(final List<TaskDetail.FujianList> files) {
        // With no attachments, both the heading and the list are hidden.
        if (files == null || files.isEmpty()) {
            layoutMore.setVisibility(View.GONE);
            file_list.setVisibility(View.GONE);
            return;
        }
        layoutMore.setText("附件（" + files.size() + "）");
        file_list.setAdapter(new FilesProcessAdapter(files, this));
        // Each click starts ACTION_VIEW on that attachment's URL; startActivity throws
        // ActivityNotFoundException if no installed app handles the URI.
        file_list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(files.get(position).getUrl()))));
    }

    /**
     * 审批按钮（服务器给出名称和提交的参数，如 同意 approveResult=true）
     */
    private class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.Holder> {
        private final List<TaskDetail.Button> buttons;

        ButtonAdapter(List<TaskDetail.Button> buttons) {
            this.buttons = buttons;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_button, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final TaskDetail.Button button = buttons.get(position);
            holder.button.setText(button.getName());
            // Each button sends its own key/value pair, so the server decides which parameter is
            // set and to what value.
            holder.button.setOnClickListener(v -> processTask(button.getKey(), button.getValue()));
        }

        @Override
        public int getItemCount() {
            return buttons.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            Button button;

            Holder(View view) {
                super(view);
                button = view.findViewById(R.id.task_button);
            }
        }
    }

    /**
     * 提交审批：驳回须填写意见；抄送人的工号以逗号连接
     */
    private void processTask(String key, String value) {
        String cmnt = msg.getText().toString().trim();
        // A comment is required only when the value is "false". For example, a reject button with
        // value "false" and an empty or whitespace-only comment shows a toast and sends nothing.
        if ("false".equals(value) && cmnt.equals("")) {
            Toast.makeText(this, "请输入审批意见", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        map.put("sessionId", app.getUser_2().getSessionId());
        map.put("cmnt", cmnt);
        // Each user code is followed by a comma, so codes A and B give "A,B,", and no recipients
        // gives "".
        StringBuffer sb = new StringBuffer();
        for (Contacts contacts : ccl) {
            sb.append(contacts.getUser_code() + ",");
        }
        map.put("ccr", sb.toString());
        map.put("businessId", businessId);
        map.put("taskId", taskId);
        map.put("workflowType", workflowType);
        SubscriberOnNextListener<Task> listener = new SubscriberOnNextListener<Task>() {
            @Override
            public void onNext(Task task) {
                Toast.makeText(TaskDetailActivity.this, task.getMsg(), Toast.LENGTH_SHORT).show();
                // Here success is compared as the string "0"; the message is always shown, and
                // only that value closes the screen.
                if ("0".equals(task.getSuccess())) {
                    finish();
                }
            }
        };
        // The endpoint path is passed explicitly, and the whole map becomes the request
        // parameters.
        HttpUtil.getInstance(this, false).processTask(new ProgressSubscriber<Task>(listener, this, ""), "/ygoa/ydpt/processTask.action", map);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
