/*
 * Lets the user rearrange their own work menu. It loads the user's menu groups from the server and
 * shows them in a four-column grid as one flat list, with each group header followed by its items,
 * then posts the edited order back. queryMyMenuList fills mData and dataResult, which the click
 * handlers and the footer read. updateMenu reads mData in its current order to build the save
 * request. Dragging reorders items, but a dragged header is put back where it started, and the
 * list is reloaded on every resume and after each successful save.
 */
package cn.zaldero.ygoa3.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Adapter.WorkTableAdapter;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.MenuData;
import cn.zaldero.ygoa3.Entry.MySection;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpWorkUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;

public class WorkEditActivity extends AppCompatActivity {

    private YGApplication app;
    /**
     * Index where the last drag of a header started; onItemDragEnd reads it to put that header
     * back.
     */
    private int headerPosition = 0;
    /**
     * Flat list shared with the adapter: each group header is followed by its items, so the order
     * of this list is exactly what updateMenu saves.
     */
    private ArrayList<MySection> mData = new ArrayList<>();
    private WorkTableAdapter adapter;
    private boolean isHead = false;
    /**
     * Last successful query response; it stays null until the first load succeeds and is passed on
     * to the sort and table-edit screens.
     */
    private WorkMenuList dataResult;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @Override
    public void onResume() {
        super.onResume();
        queryMyMenuList();
    }

    /**
     * Turns the flat mData back into groups: each header starts a new MenuData, and the menu ids
     * of the items after it are collected until the next header. For example [H(A), x, y, H(B), z]
     * gives group A with ids x,y and group B with id z. Ids seen before any header are not
     * cleared, so they land in the first group.
     */
    private void updateMenu() {
        ArrayList<MenuData> menuData = new ArrayList<>();
        ArrayList<String> menuIds = new ArrayList<>();
        for (MySection item : mData) {
            if (item.isHeader()) {
                if (menuData.size() > 0) {
                    MenuData data = menuData.get(menuData.size() - 1);
                    // Copies the ids because menuIds is cleared and reused for the next group.
                    ArrayList<String> temp = new ArrayList<>();
                    temp.addAll(menuIds);
                    data.setMenus(temp);
                    menuIds.clear();
                }

                WorkMenuList.ResultBean.MenuBean menu = (WorkMenuList.ResultBean.MenuBean) item.getObject();
                MenuData menuGroup = new MenuData();
                menuGroup.setModuleId(menu.getModuleId());
                menuGroup.setModuleName(menu.getModuleName());
                menuData.add(menuGroup);
            } else {
                WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) item.getObject();
                menuIds.add(dataBean.getMenuId());
            }
        }
        // assign the remaining menu ids to the last group
        if (menuData.size() > 0) {
            // Without this flush the last group would never get its menus set.
            MenuData data = menuData.get(menuData.size() - 1);
            ArrayList<String> temp = new ArrayList<>();
            temp.addAll(menuIds);
            data.setMenus(temp);
            menuIds.clear();
        }


        // On a success code the list is reloaded from the server so the screen shows what was
        // stored; any other code shows the server's message and keeps the local order.
        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                if (result.getCode().equals("0000")) {
                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    queryMyMenuList();
                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sent even when mData is empty, in which case the group list is empty.
        HttpWorkUtil.getInstance(WorkEditActivity.this, false)
                .updateMyMenu(new ProgressSubscriber(listener, WorkEditActivity.this, "保存中")
                        , app.getUser_2().getRsbm_pk(), menuData, app.getUser_2().getUser_code());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_edit);
        // Must run after setContentView so titlebar and mRecyclerView are bound before they are
        // used below.
        ButterKnife.bind(this);

        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 returns result code 1024 with the launching intent and closes the
                // screen; action 3 saves the current order; any other action is ignored.
                if (action == 2) {
                    Intent intent = getIntent();
                    setResult(1024, intent);
                    finish();
                }
                if (action == 3) {
                    updateMenu();
                }
            }
        });

        app = (YGApplication) getApplication();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new WorkTableAdapter(mData, this, 23);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only taps on the managerLayout child react; they open WorkManagerActivity with
                // the tapped entry's MenuBean.
                if (view.getId() == R.id.managerLayout) {
                    MySection section = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean menu = (WorkMenuList.ResultBean.MenuBean) section.getObject();
                    Intent intent = new Intent(WorkEditActivity.this, WorkManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", menu);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2457);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MySection item = mData.get(position);
                // Only an item whose menu id is "add" reacts to a plain tap; it opens the table
                // editor with the whole result of the last load.
                if (!item.isHeader()) {
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean) item.getObject();
                    if (data.getMenuId().equals("add")) {
                        Intent intent = new Intent(WorkEditActivity.this, WorkTableEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", dataResult.getResult());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2457);
                    }
                }
            }
        });

        // The footer's two cards share one listener and are told apart by view id. The edit card
        // opens the sort screen with the loaded result; the add card opens WorkManagerActivity
        // with an empty bundle. Every screen is started with request code 2457, but
        // onActivityResult does nothing with it, so changes show up through the reload in
        // onResume.
        View footView = getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                switch (v.getId()) {
                    case R.id.editCard:
                        // Needs dataResult to be loaded; a tap before the first successful query
                        // does nothing.
                        if (dataResult == null) {
                            return;
                        }
                        intent = new Intent(WorkEditActivity.this, WordSectionSortActivity.class);
                        bundle.putSerializable("data", dataResult.getResult());
                        break;
                    case R.id.addCard:
                        intent = new Intent(WorkEditActivity.this, WorkManagerActivity.class);
                        break;
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 2457);
            }
        });
        // Inserted at index 0 of the adapter's footer area, which sits after all list entries.
        adapter.addFooterView(footView, 0);

        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Toast.makeText(app, "onItemChildLongClick " + position, Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        OnItemDragListener mOnItemDragListener = new OnItemDragListener() {

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Only a drag that starts on a header updates headerPosition; item drags leave the
                // previous value in place.
                MySection section = mData.get(pos);
                if (section.isHeader()) {
                    headerPosition = pos;
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                BaseViewHolder holder = (BaseViewHolder) source;
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                MySection endSection = mData.get(pos);
                // headers are moved back to where the drag started
                if (endSection.isHeader()) {
                    // pos is the dragged entry's final index. Example: a header dragged from 0 to
                    // 5 is removed at 5 and inserted back at 0, then the whole list is redrawn.
                    // Items keep their new place, which can move them into another group, since
                    // updateMenu groups by position.
                    mData.remove(pos);
                    mData.add(headerPosition, endSection);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // Drag is on and swipe is off, so entries can be reordered but not swiped away.
        adapter.getDraggableModule().setSwipeEnabled(false);
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setOnItemDragListener(mOnItemDragListener);
        adapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        // Loads the menu here too; because onResume follows onCreate, a fresh start queries twice.
        queryMyMenuList();
    }

    private View getFooterView(View.OnClickListener listener) {
        // Inflated against the RecyclerView without attaching it, since the adapter adds the
        // footer itself.
        View view = getLayoutInflater().inflate(R.layout.footer_work_view, mRecyclerView, false);
        CardView addCard = view.findViewById(R.id.addCard);

        CardView editCardView = view.findViewById(R.id.editCard);
        editCardView.setOnClickListener(listener);

        addCard.setOnClickListener(listener);

        return view;
    }

    private View getHeadView(View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.head_work_view, mRecyclerView, false);

        view.setOnClickListener(listener);
        return view;
    }


    /**
     * Rebuilds mData from the server: for each group in getMy() a header entry is added, followed
     * by one entry per menu item. Any code other than "0000" leaves the list and dataResult
     * unchanged, while a null getMy() leaves the list empty.
     */
    private void queryMyMenuList() {
        SubscriberOnNextListener<WorkMenuList> listener = new SubscriberOnNextListener<WorkMenuList>() {
            @Override
            public void onNext(WorkMenuList workMenuList) {
                if (workMenuList.getCode().equals("0000")) {
                    dataResult = workMenuList;
                    mData.clear();
                    if (workMenuList.getResult().getMy() != null) {
                        for (WorkMenuList.ResultBean.MenuBean item : workMenuList.getResult().getMy()) {
                            MySection section = new MySection(true, item);
                            mData.add(section);

                            for (WorkMenuList.ResultBean.MenuBean.DataBean data : item.getMenuList()) {
                                MySection model = new MySection(false, data);
                                mData.add(model);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        HttpWorkUtil.getInstance(WorkEditActivity.this, false)
                .queryMyMenuList(new ProgressSubscriber<>(listener, WorkEditActivity.this, "加载中")
                        , app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Broadcasts the "workUpdate" action whenever this screen is destroyed, before calling
        // super.
        Intent intent = new Intent();
        intent.setAction("workUpdate");
        sendBroadcast(intent);

        super.onDestroy();

    }
}
