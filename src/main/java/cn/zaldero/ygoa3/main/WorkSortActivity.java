/*
 * Reorders the apps of one group by dragging them in a four-column grid, then returns the new
 * order. The data extra is an ArrayList of DataBean, and each bean is wrapped as a non-header
 * MySection in mData, the list given to the adapter. On confirm each section is unwrapped back
 * into a DataBean list in mData order and returned under list with result code 1027. The left
 * button finishes without setting a result.
 */
package cn.zaldero.ygoa3.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaldero.ygoa3.Adapter.WorkTableAdapter;
import cn.zaldero.ygoa3.Entry.MySection;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.decoration.GridSectionAverageGapItemDecoration;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 分组中应用的排序：长按拖动调整顺序，确定时以 1027 返回新顺序的应用（list）
 */
public class WorkSortActivity extends AppCompatActivity {

    private CommonTitleBar titlebar;
    private RecyclerView mRecyclerView;
    private ArrayList<MySection> mData = new ArrayList<>();
    private WorkTableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sort);
        titlebar = findViewById(R.id.titlebar);
        mRecyclerView = findViewById(R.id.rv_list);

        // The extra must be an ArrayList of DataBean; when it is absent the grid starts empty.
        ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean> list = (ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean>) getIntent().getSerializableExtra("data");
        if (list != null) {
            for (WorkMenuList.ResultBean.MenuBean.DataBean item : list) {
                // Every item is added as a non-header section, so the grid has no category
                // headers.
                mData.add(new MySection(false, item));
            }
        }

        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // Walks mData in its current order; e.g. after C is dragged before B the
                    // result is [A, C, B]. The cast holds because only DataBean sections were
                    // added.
                    ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean> sorted = new ArrayList<>();
                    for (MySection section : mData) {
                        sorted.add((WorkMenuList.ResultBean.MenuBean.DataBean) section.getObject());
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", sorted);
                    intent.putExtras(bundle);
                    // 1027 is the code under which the caller reads the list.
                    setResult(1027, intent);
                    finish();
                }
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Uses the same spacing values as the selection grid in WorkTableEditActivity.
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(10.0F, 10.0F, 20.0F, 15.0F));
        // The shared adapter runs here in EDIT mode, while the selection screen uses ADD.
        adapter = new WorkTableAdapter(mData, this, WorkTableAdapter.EDIT);
        adapter.getDraggableModule().setSwipeEnabled(false);
        adapter.getDraggableModule().setDragEnabled(true);
        mRecyclerView.setAdapter(adapter);
    }
}
