/*
 * Lists the car-use tasks waiting for the user's assessment and submits a rating for a tapped
 * task. load sends two independent requests, both keyed by the user's rsbm_pk and wrapped in
 * ProgressSubscriber with progress text. One sets the pending count in countText. The other
 * replaces tasks and refreshes TaskAdapter. Tapping a row opens a dialog of SCORES. The chosen
 * label is sent as a number, and a "0000" reply runs load again so the count and list reflect the
 * server's new state.
 */
package cn.zaldero.ygoa3.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.Entry.CarAssessCount;
import cn.zaldero.ygoa3.Entry.CarTask;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车服务：待我评价的用车任务，点击一条评价（满意、一般、不满意）
 */
public class CarServeActivity extends AppCompatActivity {
    /**
     * The order matters, because the dialog index is turned into the submitted score as
     * SCORES.length - which; reordering the labels changes the values sent.
     */
    private static final String[] SCORES = {"满意", "一般", "不满意"};

    private YGApplication app;
    private TextView countText;
    private ListView taskList;
    /**
     * Replaced as a whole by each successful list reply; TaskAdapter reads this field on every
     * call, so it picks up the new list.
     */
    private List<CarTask.TaskBean> tasks = new ArrayList<>();
    private TaskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_serve);
        app = (YGApplication) getApplication();

        countText = findViewById(R.id.carCountText);
        taskList = findViewById(R.id.carList);
        taskList.setEmptyView(findViewById(R.id.carEmpty));
        adapter = new TaskAdapter();
        taskList.setAdapter(adapter);
        // No header views are added, so position indexes tasks directly.
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                assess(tasks.get(position));
            }
        });
        findViewById(R.id.pic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first load runs once the list and its adapter are ready to receive results.
        load();
    }

    /**
     * 待评价数量和任务列表
     */
    private void load() {
        SubscriberOnNextListener<CarAssessCount> countListener = new SubscriberOnNextListener<CarAssessCount>() {
            @Override
            public void onNext(CarAssessCount result) {
                Log.i("car", result.toString());
                // Only "0000" updates the count; any other code toasts the message and leaves the
                // previous text.
                if ("0000".equals(result.getCode())) {
                    countText.setText("待评价：" + result.getResult());
                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The count and list requests are not ordered against each other; each reply writes only
        // its own view.
        HttpUtil.getInstance(this, false).queryCarTask(new ProgressSubscriber<>(countListener, this, "获取中"), app.getUser_2().getRsbm_pk());

        SubscriberOnNextListener<CarTask> listListener = new SubscriberOnNextListener<CarTask>() {
            @Override
            public void onNext(CarTask result) {
                if ("0000".equals(result.getCode())) {
                    // Any code other than "0000" is ignored without a message, leaving the
                    // previous list in place.
                    tasks = result.getResult();
                    // Needed because tasks now refers to a new list object; the notification makes
                    // the ListView query getCount and getView again.
                    adapter.notifyDataSetChanged();
                }
            }
        };
        HttpUtil.getInstance(this, false).queryCarTaskList(new ProgressSubscriber<>(listListener, this, "获取中"), app.getUser_2().getRsbm_pk());
    }

    /**
     * 选择评价后提交，成功后刷新
     */
    private void assess(final CarTask.TaskBean task) {
        // The dialog title includes the task's car number, and the items are the SCORES labels.
        new AlertDialog.Builder(this)
                .setTitle("评价 " + task.getCarNo())
                .setItems(SCORES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The score is derived from the tapped index: which 0 gives 3 - 0 = 3,
                        // which 1 gives 2, which 2 gives 1.
                        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
                            @Override
                            public void onNext(CheckResult result) {
                                Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                                if ("0000".equals(result.getCode())) {
                                    // Reloads both the count and the list after a successful
                                    // assessment; a failure only shows the server's message.
                                    load();
                                }
                            }
                        };
                        // 满意 3，一般 2，不满意 1
                        HttpUtil.getInstance(CarServeActivity.this, false).assessCarTask(new ProgressSubscriber<>(listener, CarServeActivity.this, "提交中"),
                                app.getUser_2().getRsbm_pk(), task.getId(), SCORES.length - which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Holds no list of its own and reads the outer tasks field each time, so reassigning tasks
     * followed by notifyDataSetChanged is enough to show new data.
     */
    private class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views and inflates item_car_task only when none is passed in;
            // all four texts are set on every call, so nothing stale from an earlier row remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(CarServeActivity.this).inflate(R.layout.item_car_task, parent, false);
            }
            CarTask.TaskBean task = tasks.get(position);
            ((TextView) convertView.findViewById(R.id.carText)).setText(task.getCarNo() + "  " + task.getDriverName());
            ((TextView) convertView.findViewById(R.id.placeText)).setText(task.getStartPlace() + " → " + task.getEndPlace());
            ((TextView) convertView.findViewById(R.id.timeText)).setText(task.getUseTime());
            ((TextView) convertView.findViewById(R.id.reasonText)).setText(task.getReason());
            return convertView;
        }
    }
}
