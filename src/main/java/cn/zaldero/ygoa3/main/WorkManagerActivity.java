/*
 * Lets the user create or edit one group of work menus: the group's name and its menus appear in a
 * four-column grid that ends in an "add" tile, and saving, moving and deleting go through
 * HttpWorkUtil. The group arrives as the "data" extra, and when it is absent a new group is being
 * built. Any activity result with code 1026 or 1027 that carries a "list" extra rebuilds mData and
 * total together. Saving, deleting and going back all finish with result code 1024.
 */
package cn.zaldero.ygoa3.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.WorkTableAdapter;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.MySection;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.Entry.WorkMenuTitleList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.decoration.GridSectionAverageGapItemDecoration;
import cn.zaldero.ygoa3.httpUtil.HttpWorkUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class WorkManagerActivity extends AppCompatActivity {

    YGApplication app;

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.editTextName)
    EditText etName;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.del_button)
    Button delButton;

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Group being edited; null when the screen opens without a "data" extra, and replaced by a
     * fresh bean with no moduleId when a list comes back for a new group.
     */
    private WorkMenuList.ResultBean.MenuBean menuBean;

    /**
     * Grid rows: one section per menu in total's order, then one trailing placeholder whose menuId
     * is "add". Keep both lists in step, because the click handlers index total with adapter
     * positions.
     */
    private ArrayList<MySection> mData = new ArrayList<>();
    /**
     * Menus of the group without the placeholder; sent to the edit picker and the sort screen, and
     * index i matches mData row i for every real menu.
     */
    private ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean> total = new ArrayList<>();

    private WorkTableAdapter adapter;

    /**
     * All groups for the move picker; null until queryMyMenuList fetches them once, and reused for
     * every later move.
     */
    List<WorkMenuList.ResultBean.MenuBean> menuAllList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_manager);
        ButterKnife.bind(this);

        app = (YGApplication) this.getApplication();

        menuBean = (WorkMenuList.ResultBean.MenuBean) getIntent().getSerializableExtra("data");

        // Delete applies only to an existing group, so the button is shown only when one was
        // passed in; deleteMyModule relies on menuBean being non-null.
        if (menuBean != null) {
            delButton.setVisibility(View.VISIBLE);
        } else {
            delButton.setVisibility(View.GONE);
        }

        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String title) {
                // 2: back, 3: save
                if (action == 2) {
                    // Returns the launching intent unchanged with code 1024, the same code used
                    // after a save or a delete.
                    Intent intent = getIntent();
                    setResult(1024, intent);
                    finish();
                }
                if (action == 3) {
                    if (etName.getText().toString().length() > 0) {
                        // An update needs the group's moduleId; a group without one, including one
                        // created in onActivityResult, is saved as new. For example, opening
                        // without data, adding menus and saving calls addMenu.
                        if (menuBean != null) {
                            if (menuBean.getModuleId() != null) {
                                updateMenu();
                            } else {
                                addMenu();
                            }
                        } else {
                            addMenu();
                        }
                    } else {
                        Toast.makeText(app, "分组名称不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(10.0F, 10.0F, 20.0F, 15.0F));

        // Copies the group's menus into both lists in the same order so that row indexes and total
        // indexes match.
        if (menuBean != null) {
            etName.setText(menuBean.getModuleName());
            if (menuBean.getMenuList() != null) {
                List<WorkMenuList.ResultBean.MenuBean.DataBean> list = menuBean.getMenuList();
                for (WorkMenuList.ResultBean.MenuBean.DataBean data : list) {
                    mData.add(new MySection(false, data));
                    total.add(data);
                }
            }
        }

        // The placeholder goes last so every real menu keeps the same index in mData and total;
        // tapping it opens the picker instead of the item menu.
        WorkMenuList.ResultBean.MenuBean.DataBean dataBean = new WorkMenuList.ResultBean.MenuBean.DataBean();
        dataBean.setMenuId("add");
        dataBean.setMenuName("");
        mData.add(new MySection(false, dataBean));

        adapter = new WorkTableAdapter(mData, WorkManagerActivity.this, 22);

        // Tile clicks: the placeholder opens WorkTableEditActivity with request 1026; any other
        // tile opens a bottom menu to move or delete that menu.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MySection data = mData.get(position);
                if (!data.isHeader()) {
                    WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) data.getObject();
                    // Every row needs a non-null menuId, because a switch on a null String throws
                    // NullPointerException.
                    switch (dataBean.getMenuId()) {
                        case "add":
                            Intent intent = new Intent(WorkManagerActivity.this, WorkTableEditActivity.class);
                            Bundle bundle = new Bundle();
                            // When there is no group yet, menuBean stays null and the extra sent
                            // under "data" is null.
                            if (menuBean != null) menuBean.setMenuList(total);//选择器按分组现有的菜单勾选（删除、移走的不算）
                            bundle.putSerializable("data", menuBean);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1026);
                            break;
                        default:

                            BottomMenu.show(WorkManagerActivity.this, new String[]{"移动分组", "删除菜单"}, new OnMenuItemClickListener() {
                                @Override
                                public void onClick(String text, int index) {
                                    switch (index) {
                                        case 0:
                                            //移动分组
                                            if (menuAllList != null) {
                                                // Uses the cached group list when present; otherwise
                                                // the list is fetched first and the picker opens
                                                // once it arrives.
                                                changeConfim(position);
                                            } else {
                                                queryMyMenuList(position);
                                            }
                                            break;
                                        case 1:
                                            //删除菜单
                                            mData.remove(position);
                                            // This removal is local only, and nothing is sent
                                            // until the title bar save, which rebuilds the id list
                                            // from mData. Removing the same index from both lists
                                            // keeps them aligned, and the placeholder shifts down
                                            // by one.
                                            total.remove(position);
                                            adapter.notifyDataSetChanged();
                                            break;
                                    }
                                }
                            }).setTitle(total.get(position).getMenuName());
                            break;
                    }
                }
            }
        });


        // Child-view clicks get the same handling as tile clicks, testing for the placeholder with
        // equals instead of a switch.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MySection data = mData.get(position);
                WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) data.getObject();
                if (dataBean.getMenuId().equals("add")) {
                    Intent intent = new Intent(WorkManagerActivity.this, WorkTableEditActivity.class);
                    Bundle bundle = new Bundle();
                    if (menuBean != null) menuBean.setMenuList(total);//选择器按分组现有的菜单勾选（删除、移走的不算）
                    bundle.putSerializable("data", menuBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1026);
                } else {

                    BottomMenu.show(WorkManagerActivity.this, new String[]{"移动分组", "删除菜单"}, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            switch (index) {
                                case 0:
                                    //移动分组
                                    if (menuAllList != null) {
                                        changeConfim(position);
                                    } else {
                                        queryMyMenuList(position);
                                    }
                                    break;
                                case 1:
                                    //删除菜单
                                    mData.remove(position);
                                    total.remove(position);
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }).setTitle(total.get(position).getMenuName());
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Keyed on the result code only, not the request code. The returned list replaces the
        // group's menus, total and mData are rebuilt, and the placeholder is appended again.
        if (resultCode == 1027 && data != null) {
            // Creating a bean here gives the list somewhere to live, but the bean has no moduleId,
            // so saving still goes to addMenu.
            if (menuBean == null) {
                menuBean = new WorkMenuList.ResultBean.MenuBean();
            }
            // Expects non-null extras with a "list" entry; a null list would throw in addAll.
            ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean> list = (ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean>) data.getExtras().getSerializable("list");
            menuBean.setMenuList(list);

            total.clear();
            total.addAll(list);

            mData.clear();

            for (WorkMenuList.ResultBean.MenuBean.DataBean item : menuBean.getMenuList()) {
                mData.add(new MySection(false, item));
            }

            WorkMenuList.ResultBean.MenuBean.DataBean dataBean = new WorkMenuList.ResultBean.MenuBean.DataBean();
            dataBean.setMenuId("add");
            dataBean.setMenuName("");
            mData.add(new MySection(false, dataBean));

            adapter.notifyDataSetChanged();
        }

        // Same rebuild as for 1027, so either screen leaves mData and total in step.
        if (resultCode == 1026 && data != null) {
            if (menuBean == null) {
                menuBean = new WorkMenuList.ResultBean.MenuBean();
            }
            ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean> list = (ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean>) data.getExtras().getSerializable("list");
            menuBean.setMenuList(list);

            total.clear();
            total.addAll(list);

            mData.clear();

            for (WorkMenuList.ResultBean.MenuBean.DataBean item : menuBean.getMenuList()) {
                mData.add(new MySection(false, item));
            }

            WorkMenuList.ResultBean.MenuBean.DataBean dataBean = new WorkMenuList.ResultBean.MenuBean.DataBean();
            dataBean.setMenuId("add");
            dataBean.setMenuName("");
            mData.add(new MySection(false, dataBean));

            adapter.notifyDataSetChanged();

        }

        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Creates a new group on the server, named from the text field, with the ids of rows whose
     * isMine is "Y". The ids are read from mData, so menus deleted in the grid are left out. On
     * code "0000" the screen closes with 1024; otherwise the server message is shown and the
     * screen stays open.
     */
    private void addMenu() {
        ArrayList<String> menuIDs = new ArrayList<String>();
        for (MySection section : mData) {
            WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) section.getObject();
            if (dataBean.getIsMine() != null && dataBean.getIsMine().equals("Y")) {
                menuIDs.add(dataBean.getMenuId());
            }
        }

        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                if (result.getCode().equals("0000")) {

                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = getIntent();
                    setResult(1024, intent);
                    finish();

                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        HttpWorkUtil.getInstance(WorkManagerActivity.this, false).saveMyModule(new ProgressSubscriber<CheckResult>(listener, WorkManagerActivity.this, "保存中"), app.getUser_2().getRsbm_pk(), menuIDs, etName.getText().toString(), app.getUser_2().getUser_code());
    }


    /**
     * Works like addMenu but updates the existing group identified by menuBean's moduleId; it is
     * called only when that id is non-null.
     */
    private void updateMenu() {
        ArrayList<String> menuIDs = new ArrayList<String>();
        for (MySection section : mData) {
            WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) section.getObject();
            if (dataBean.getIsMine() != null && dataBean.getIsMine().equals("Y")) {
                menuIDs.add(dataBean.getMenuId());
            }
        }

        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                if (result.getCode().equals("0000")) {

                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = getIntent();
                    setResult(1024, intent);
                    finish();

                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        HttpWorkUtil.getInstance(WorkManagerActivity.this, false).updateMyMenu(new ProgressSubscriber(listener, WorkManagerActivity.this, "保存中"), app.getUser_2().getRsbm_pk(), menuIDs, etName.getText().toString(), menuBean.getModuleId(), app.getUser_2().getUser_code());
    }


    /**
     * Moves one menu, the one at pos in total, from the current group to targetModuleId; the old
     * id is "" for a group without a moduleId. The lists change only after a "0000" reply, so a
     * failed move leaves the grid unchanged.
     */
    private void moveMenu(final String targetModuleId, final int pos) {

        String oldModuleId = "";

        if (menuBean != null) {
            if (menuBean.getModuleId() != null) {
                oldModuleId = menuBean.getModuleId();
            }
        }

        ArrayList<String> menuIDs = new ArrayList<String>();
        menuIDs.add(total.get(pos).getMenuId());

        final String finalOldModuleId = oldModuleId;
        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                if (result.getCode().equals("0000")) {

                    Toast.makeText(app, "移动分组成功", Toast.LENGTH_SHORT).show();
                    // pos was captured when the bottom menu opened; both lists drop the same index
                    // so they stay aligned.
                    mData.remove(pos);
                    total.remove(pos);
                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        HttpWorkUtil.getInstance(WorkManagerActivity.this, false).moveMenu(new ProgressSubscriber<CheckResult>(listener, WorkManagerActivity.this, "保存中"), app.getUser_2().getRsbm_pk(), menuIDs, targetModuleId, finalOldModuleId, app.getUser_2().getUser_code());

    }


    /**
     * Deletes the whole group on the server; reached only through deleteConfim from the delete
     * button, which is visible only when menuBean is non-null.
     */
    private void deleteMyModule() {

        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                if (result.getCode().equals("0000")) {

                    Toast.makeText(app, "删除成功", Toast.LENGTH_SHORT).show();
                    Intent intent = getIntent();
                    setResult(1024, intent);
                    finish();

                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        HttpWorkUtil.getInstance(WorkManagerActivity.this, false).deleteMyModule(new ProgressSubscriber(listener, WorkManagerActivity.this, "保存中"), app.getUser_2().getRsbm_pk(), menuBean.getModuleId(), app.getUser_2().getUser_code());
    }


    /**
     * Loads every group for the move picker, passing the current moduleId or "" when there is
     * none, stores the result in menuAllList and then opens the picker for pos. On a code other
     * than "0000" the message is shown and the cache stays null, so the next move fetches again.
     */
    private void queryMyMenuList(final int pos) {

        String moduleId = "";
        if (menuBean != null) {
            if (menuBean.getModuleId() != null) {
                moduleId = menuBean.getModuleId();
            }
        }

        SubscriberOnNextListener<WorkMenuTitleList> listener = new SubscriberOnNextListener<WorkMenuTitleList>() {
            @Override
            public void onNext(WorkMenuTitleList list) {
                if (list.getCode().equals("0000")) {

                    menuAllList = list.getResult();

                    if (menuAllList != null) {
                        changeConfim(pos);
                    }

                } else {
                    Toast.makeText(app, list.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        HttpWorkUtil.getInstance(WorkManagerActivity.this, false).queryAllModule(new ProgressSubscriber<WorkMenuTitleList>(listener, WorkManagerActivity.this, "加载中"), app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code(), moduleId);

    }


    /**
     * managerLayout opens WorkSortActivity with the current menus under request 1027; its reply is
     * handled in onActivityResult by result code.
     */
    @OnClick({R.id.managerLayout, R.id.del_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.managerLayout:
                Intent intent = new Intent(WorkManagerActivity.this, WorkSortActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", total);
                intent.putExtras(bundle);
                this.startActivityForResult(intent, 1027);
                break;
            case R.id.del_button:
                deleteConfim();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the picker labels in menuAllList order so that the selected index options1 maps
     * straight back to the same group. For example, choosing the third name moves the menu to the
     * moduleId of menuAllList.get(2).
     */
    private void changeConfim(final int pos) {

        final ArrayList<String> list = new ArrayList<>();
        for (WorkMenuList.ResultBean.MenuBean menu : menuAllList) {
            list.add(menu.getModuleName());
        }

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(WorkManagerActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = menuAllList.get(options1).getModuleId();
                moveMenu(tx, pos);
            }

        }).build();


        optionsPickerView.setTitleText("选择要移动到的分组");
        optionsPickerView.setPicker(list);
        optionsPickerView.show();

    }


    /**
     * Asks for confirmation: the first button listener only dismisses the dialog, and the second
     * dismisses it and then deletes the group.
     */
    private void deleteConfim() {

        BounceTopEnter bas_in = new BounceTopEnter();
        SlideBottomExit bas_out = new SlideBottomExit();


        final NormalDialog dialog = new NormalDialog(WorkManagerActivity.this);
        dialog.content("是否确定要删除该分组？")//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        deleteMyModule();
                    }
                });
    }

}
