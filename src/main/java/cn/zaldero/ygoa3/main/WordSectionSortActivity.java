/*
 * Lets the user reorder their work-table groups by dragging rows in a vertical list, then saves
 * that order to the server. The groups arrive in the data extra as the ResultBean's my list and
 * fill mData, the list given to the adapter. sortModule reads the order from mData when the right
 * title text is clicked. On a 0000 reply it shows success, returns result code 1024 and finishes;
 * any other code shows the server's message and the screen stays open.
 */
package cn.zaldero.ygoa3.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Adapter.WorkSectionAdapter;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.MenuSortData;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpWorkUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 分组排序：长按拖动分组，保存时按新顺序提交（sortModule），成功后以 1024 返回
 */
public class WordSectionSortActivity extends AppCompatActivity {

    private YGApplication app;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    /**
     * The list given to the adapter; sortModule reads the order to save from it.
     */
    private ArrayList<WorkMenuList.ResultBean.MenuBean> mData = new ArrayList<>();
    private WorkSectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_section_sort);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();

        WorkMenuList.ResultBean data = (WorkMenuList.ResultBean) getIntent().getSerializableExtra("data");
        // Without data or its my list the screen opens empty, and saving then sends an empty
        // module list.
        if (data != null && data.getMy() != null) {
            mData.addAll(data.getMy());
        }

        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
                // The left button and the right text are tested separately; the right text starts
                // the save.
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    sortModule();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkSectionAdapter(mData, this);
        // Swiping is off, so rows can only be dragged and never swiped out of the list.
        adapter.getDraggableModule().setSwipeEnabled(false);
        adapter.getDraggableModule().setDragEnabled(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Collects each group's moduleId in mData order (e.g. groups A, C, B give [A, C, B]) and posts
     * them with the user's rsbm_pk and user_code while a progress dialog shows.
     */
    private void sortModule() {
        ArrayList<String> modules = new ArrayList<>();
        for (WorkMenuList.ResultBean.MenuBean menu : mData) {
            modules.add(menu.getModuleId());
        }
        MenuSortData sortData = new MenuSortData();
        sortData.setModules(modules);

        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                // 0000 is the success code; putting the constant first sends a null code to the
                // else branch.
                if ("0000".equals(result.getCode())) {
                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    // 1024 is the result code the caller receives; the intent carries no extras.
                    setResult(1024, new Intent());
                    finish();
                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpWorkUtil.getInstance(this, false).sortModule(new ProgressSubscriber<>(listener, this, "保存中"),
                app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code(), sortData);
    }
}
