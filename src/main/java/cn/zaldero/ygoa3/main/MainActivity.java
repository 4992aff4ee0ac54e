/*
 * Runs the main screen: a title with the user's name, a card button, and a bottom bar of
 * equal-width text tabs, each bound to one fragment that replaces the content area when its tab is
 * clicked. Five tabs are added in order (two notice pages, circle, contacts and the work table),
 * and the first tab is clicked programmatically at start. The edit button shows only while the
 * work-table tab is selected. A workUpdate broadcast receiver is registered in onCreate and
 * unregistered in onDestroy; it refreshes the work-table menu when that fragment is attached.
 */
package cn.zaldero.ygoa3.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.zaldero.ygoa3.Affiche.AfficheOAFragment;
import cn.zaldero.ygoa3.Affiche.AfficheYGFragment;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Contacts.Fragment.CyContactsFragment;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.login.FundCardActivity;

/**
 * 主界面：底部标签切换各个模块的页面
 */
public class MainActivity extends BaseActivity {
    private YGApplication app;
    /**
     * Stays an empty string unless the launching intent carries pushExtra.
     */
    private String pushExtra = "";//推送附带的内容
    private LinearLayout tabs;
    /**
     * The same instance is used by the receiver, the edit-button visibility check and its tab, so
     * all three refer to one fragment.
     */
    private WorkTableFragment work;
    private View editWork;
    //工作台编辑后（WorkEditActivity 关闭时发出 workUpdate）刷新工作台
    private final BroadcastReceiver workUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the refresh while the work-table fragment is not attached, for example while
            // another tab's fragment has replaced it.
            if (work.isAdded()) {
                work.refreshMenu();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        app = (YGApplication) getApplication();
        if (getIntent().getStringExtra("pushExtra") != null) {
            pushExtra = getIntent().getStringExtra("pushExtra");
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        // The user-name suffix is added only when a user is held; otherwise the layout's own title
        // text stays.
        if (app.getUser_2() != null) {
            tvTitle.setText(getString(R.string.app_name) + " - " + app.getUser_2().getUser_name());
        }
        //员工卡、钱包
        findViewById(R.id.tv_my_card).setOnClickListener(v -> startActivity(new Intent(this, FundCardActivity.class)));
        tabs = findViewById(R.id.main_tabs);
        //公告
        addTab("集团公告", new AfficheYGFragment());
        addTab("OA公告", new AfficheOAFragment());

        //圈子
        addTab(getString(R.string.tab_cycle), new CycleFragment());

        //通讯录
        addTab("通讯录", new CyContactsFragment());

        //工作台：其标签显示时标题栏有“编辑”
        work = new WorkTableFragment();
        addTab("工作台", work);
        editWork = findViewById(R.id.tv_edit_work);
        editWork.setOnClickListener(v -> startActivity(new Intent(this, WorkEditActivity.class)));
        // API 33 and above require an export flag; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(workUpdate, new IntentFilter("workUpdate"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(workUpdate, new IntentFilter("workUpdate"));
        }

        // Selects the first tab through its own click listener, so the colors, the edit-button
        // visibility and the fragment transaction all follow the same path as a user tap.
        if (tabs.getChildCount() > 0) {
            tabs.getChildAt(0).performClick();
        }
    }

    /**
     * 添加一个标签，点击时显示它的页面
     */
    private void addTab(String title, final Fragment fragment) {
        final TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 shares the bar evenly among all the tabs.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(v -> {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.tab_text));
            }
            tab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // This is a reference comparison, so only the exact work instance makes the edit
            // button visible.
            findViewById(R.id.tv_edit_work).setVisibility(fragment == work ? View.VISIBLE : View.GONE);
            // Each tab keeps one fragment instance, so switching back puts that same object in
            // place again instead of creating a new one.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        });
        tabs.addView(tab);
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call made in onCreate.
        unregisterReceiver(workUpdate);
        super.onDestroy();
    }
}
