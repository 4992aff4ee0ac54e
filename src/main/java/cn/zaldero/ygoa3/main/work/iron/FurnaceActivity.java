/*
 * Shows the blast-furnace module menu: a grid built from the GL permission list held by the
 * application object, with a scrolling marquee of fixed text above it. onCreate fills dataList
 * through getData, where checkIcon picks an icon for each module code. The adapter draws that same
 * list, so grid position i is entry i of the permission list. A tap reads that entry again by
 * position, turns its module code into a web address plus display flags, and opens
 * PublicWebActivity with them. The back view closes the screen.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.IronPermission;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.Domain;
import cn.zaldero.ygoa3.Util.StringUtil;
import cn.zaldero.ygoa3.WebView.PublicWebActivity;
import cn.zaldero.ygoa3.YGApplication;

import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FurnaceActivity extends AppCompatActivity {

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.gridview)
    GridView gridView;

    /**
     * Rows for the grid adapter, one map per permission entry, with "image" holding an icon
     * resource id and "text" the module name. getData appends to it, so it must be created before
     * getData runs.
     */
    private List<Map<String, Object>> dataList;
    private SimpleAdapter adapter;
    /**
     * Application object, read for permissions, the current user and the cache flag. It is set in
     * onCreate before getData or any click uses it.
     */
    private YGApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_furnace);
        ButterKnife.bind(this);

        // This must come before the adapter is built, since getData reads the permission list
        // through app.
        app = (YGApplication) getApplication();
        List<String> info = new ArrayList<>();
        info.add("2#高炉暂无数据");
        info.add("2#高炉暂无数据");
        // Both marquee entries are the same fixed text, and none of it comes from the permission
        // data.
        marqueeView.startWithList(info);

        dataList = new ArrayList<>();
        // getData fills and returns dataList itself, so the adapter shows these maps in
        // permission-list order. The keys "image" and "text" feed the views R.id.image and
        // R.id.text of each item layout.
        adapter = new SimpleAdapter(this, getData(), R.layout.item_iron_grid, new String[]{"image", "text"},
                new int[]{R.id.image, R.id.text});
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the permission list directly. This holds because getData
                // added exactly one row per entry in the same order, and the list is read again
                // here rather than taken from dataList.
                IronPermission.PermissionBean pb = app.getPermission().getData().getGLRight().get(i);
                Intent intent = new Intent(FurnaceActivity.this, PublicWebActivity.class);
                Bundle bundle = new Bundle();
                // The module name goes under "name"; the switch below adds "path" and the display
                // flags.
                bundle.putString("name", pb.getModuleName());
                // each module code opens its own web page
                switch (pb.getModuleSort()) {
                    // Codes 2-1 to 2-9, 2-13 and 2-14 build IRON_URL plus a page path plus
                    // user_code and DevName. Codes 2-1, 2-2 and 2-9 leave hideNav unset, while the
                    // others in this group set it true.
                    case "2-1":
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/blaststate" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-2":
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/blastfurnace" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-3":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/iron" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-4":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/slag" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-5":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/blasttrend" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-6":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/charge" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-7":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/finishRate" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-8":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/blastScore" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-9":
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/ironhearth" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    // Codes 2-10 and 2-11 use the IRON_JSTZ_URL base, pass userName instead of
                    // DevName, and turn showRefresh off.
                    case "2-10":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_JSTZ_URL() + "pages/index/feedlist" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&userName=" + app.getUser_2().getUser_name());
                        bundle.putBoolean("showRefresh", false);
                        break;
                    case "2-11":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_JSTZ_URL() + "pages/index/addfeedlist" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&userName=" + app.getUser_2().getUser_name());
                        bundle.putBoolean("showRefresh", false);
                        break;
                    case "2-12":
                        // Code 2-12 is the only case with a fixed absolute address in place of a
                        // Domain base. Only the user code is passed, as pid, and hideNav is left
                        // unset.
                        bundle.putString("path", "http://mesapp.example/lt?pid=" + app.getUser_2().getUser_code());
                        bundle.putBoolean("showRefresh", true);
                        break;
                    case "2-13":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/cokelist" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        // Codes 2-13 and 2-14 keep IRON_URL and DevName but also turn showRefresh
                        // off.
                        bundle.putBoolean("showRefresh", false);
                        break;
                    case "2-14":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/sjkslist" +
                                "?user_code=" + app.getUser_2().getUser_code() +
                                "&DevName=" + app.getPermission().getData().getDevName());
                        bundle.putBoolean("showRefresh", false);
                        break;
                    // Any other code is used as the page name under pages/index/ and gets all
                    // three query values. hideNav is set to false, and showRefresh is not set at
                    // all.
                    default:
                        bundle.putBoolean("hideNav", false);
                        // The base depends on what countStr returns for the code and "-". A result
                        // above 1 picks IRON_JSTZ_URL; anything else, for example 1, picks
                        // IRON_URL.
                        if (StringUtil.countStr(pb.getModuleSort(), "-") > 1) {
                            bundle.putString("path", Domain.INSTANCE.getIRON_JSTZ_URL() + "pages/index/" + pb.getModuleSort() +
                                    "?user_code=" + app.getUser_2().getUser_code() +
                                    "&DevName=" + app.getPermission().getData().getDevName() +
                                    "&userName=" + app.getUser_2().getUser_name());
                        } else {
                            bundle.putString("path", Domain.INSTANCE.getIRON_URL() + "pages/index/" + pb.getModuleSort() +
                                    "?user_code=" + app.getUser_2().getUser_code() +
                                    "&DevName=" + app.getPermission().getData().getDevName() +
                                    "&userName=" + app.getUser_2().getUser_name());
                        }
                        break;
                }
                // clearCache follows the application's getMesRef flag on every tap, whatever the
                // module.
                bundle.putBoolean("clearCache", app.getMesRef());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends one map per permission entry to dataList and returns that same list. It does not
     * clear dataList first, so a second call would add every module again.
     */
    private List<Map<String, Object>> getData() {
        for (IronPermission.PermissionBean pb : app.getPermission().getData().getGLRight()) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", pb.getModuleName());
            map.put("image", checkIcon(pb.getModuleSort()));
            dataList.add(map);
        }
        return dataList;
    }

    /**
     * Maps a module code to its grid icon: codes 2-1 to 2-14 each have their own icon, and any
     * other code gets iron_default. A switch on a null String throws NullPointerException, so the
     * code must be non-null here.
     */
    private int checkIcon(String s) {
        int i = 0;
        switch (s) {
            case "2-1":
                i = R.mipmap.iron_state;
                break;
            case "2-2":
                i = R.mipmap.iron_line;
                break;
            case "2-3":
                i = R.mipmap.iron_ts;
                break;
            case "2-4":
                i = R.mipmap.iron_cf;
                break;
            case "2-5":
                i = R.mipmap.iron_bb;
                break;
            case "2-6":
                i = R.mipmap.iron_lz;
                break;
            case "2-7":
                i = R.mipmap.iron_clmx;
                break;
            case "2-8":
                i = R.mipmap.iron_pf;
                break;
            case "2-9":
                i = R.mipmap.iron_jkzs;
                break;
            case "2-10":
                i = R.mipmap.iron_jstz;
                break;
            case "2-11":
                i = R.mipmap.iron_add;
                break;
            case "2-12":
                i = R.mipmap.iron_m;
                break;
            case "2-13":
                i = R.mipmap.iron_jk;
                break;
            case "2-14":
                i = R.mipmap.iron_sjksf;
                break;
            default:
                i = R.mipmap.iron_default;
                break;
        }
        return i;
    }

    /**
     * Only tv_back is bound to this handler, and it closes the screen.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
