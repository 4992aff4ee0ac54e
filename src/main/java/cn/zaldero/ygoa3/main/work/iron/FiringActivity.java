/*
 * Shows a grid of modules drawn from the application's stored permission data and opens a web page
 * for the chosen one. onCreate starts a fixed two-line marquee and fills dataList through
 * getData(), which reads each SJRight permission's name and maps its sort code to an icon with
 * checkIcon. It then hands that list to a SimpleAdapter. A grid click reads the permission at the
 * same position from the same SJRight list, builds a URL from its sort code, the user code and
 * DevName, and starts PublicWebActivity with it. Grid positions line up with permissions only
 * because both sides walk that list in the same order.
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

public class FiringActivity extends AppCompatActivity {
    private YGApplication app;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.gridview)
    GridView gridView;
    /**
     * Rows for the grid adapter, one map per SJRight entry with the keys "text" and "image".
     */
    private List<Map<String,Object>> dataList;
    private SimpleAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firing);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        List<String> info = new ArrayList<>();
        info.add("2#高炉暂无数据");
        info.add("2#高炉暂无数据");
        marqueeView.startWithList(info);
        // dataList must exist before getData() runs on the next line, since getData() appends to
        // it.
        dataList = new ArrayList<>();
        // The "image" and "text" values of each map are copied into R.id.image and R.id.text of
        // item_iron_grid, paired in that order.
        adapter = new SimpleAdapter(this, getData(), R.layout.item_iron_grid,
                new String[]{"image","text"},
                new int[]{R.id.image,R.id.text});
        gridView .setAdapter(adapter);
        //为GridView设置监听器  
        gridView .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same SJRight list that getData() walked, so the third grid
                // cell opens the third permission.
                IronPermission.PermissionBean permissionBean = app.getPermission().getData().getSJRight().get(position);
                Intent intent = new Intent(FiringActivity.this, PublicWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name",permissionBean.getModuleName());
                bundle.putBoolean("showRefresh",true);
                // Switching on a String throws NullPointerException if getModuleSort() returns
                // null. Sorts 1-3 through 1-8 set hideNav to true, 1-9 and unknown sorts set it to
                // false, and 1-1 and 1-2 leave it out of the bundle.
                switch (permissionBean.getModuleSort()){
                    case "1-1":
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/firingState?user_code=" + app.getUser_2().getUser_code() + "&DevName=" + app.getPermission().getData().getDevName());
                        break;
                    case "1-3":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/firing?user_code=" + app.getUser_2().getUser_code() + "&DevName=" + app.getPermission().getData().getDevName());
                        break;
                    case "1-2":
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/firingFurnace?user_code=" + app.getUser_2().getUser_code() + "&DevName=" + app.getPermission().getData().getDevName());
                        break;
                    case "1-6":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/firingBox?user_code=" + app.getUser_2().getUser_code() + "&DevName=" + app.getPermission().getData().getDevName());

                        break;
                    case "1-4":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/firingSmoke?user_code=" + app.getUser_2().getUser_code() + "&DevName=" + app.getPermission().getData().getDevName());

                        break;
                    case "1-5":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/sinterFinishRate?user_code=" + app.getUser_2().getUser_code() + "&DevName=" + app.getPermission().getData().getDevName());

                        break;

                    case "1-8":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/firingImportant?user_code=" + app.getUser_2().getUser_code() + "&DevName=" + app.getPermission().getData().getDevName());
                        break;
                    case "1-7":
                        bundle.putBoolean("hideNav", true);
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/firingBalance?user_code=" + app.getUser_2().getUser_code() + "&DevName=" + app.getPermission().getData().getDevName());
                        break;
                    case "1-9":
                        bundle.putBoolean("hideNav", false);
                        bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/submitPower?user_code=" + app.getUser_2().getUser_code()+ "&DevName=" + app.getPermission().getData().getDevName());
                        break;
                    // Any other sort code is used directly as the page name, and userName is added
                    // to the query.
                    default:
                        bundle.putBoolean("hideNav", false);
                        // Codes for which countStr reports more than one "-" go to the JSTZ base
                        // URL; all others use the IRON base URL.
                        if (StringUtil.countStr(permissionBean.getModuleSort(),"-") > 1){
                            bundle.putString("path",Domain.INSTANCE.getIRON_JSTZ_URL() + "pages/index/"+ permissionBean.getModuleSort() + "?user_code=" + app.getUser_2().getUser_code()+ "&DevName=" + app.getPermission().getData().getDevName()+ "&userName=" + app.getUser_2().getUser_name());
                        }else{
                            bundle.putString("path",Domain.INSTANCE.getIRON_URL() + "pages/index/"+ permissionBean.getModuleSort() + "?user_code=" + app.getUser_2().getUser_code()+ "&DevName=" + app.getPermission().getData().getDevName()+ "&userName=" + app.getUser_2().getUser_name());
                        }


                        break;
                }
                // clearCache is read from the application's getMesRef() flag afresh on every
                // click.
                bundle.putBoolean("clearCache", app.getMesRef());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * 定义数据源   
     */
    private List<Map<String, Object>> getData() {
        // Appends to dataList rather than replacing it, so each call adds a full set of entries;
        // the list returned is dataList itself.
        for (IronPermission.PermissionBean permissionBean : app.getPermission().getData().getSJRight()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", permissionBean.getModuleName());
            map.put("image", checkIcon(permissionBean.getModuleSort()));
            dataList.add(map);
        }
        return dataList;
    }
    /**
     * Maps a sort code to its grid icon. The nine codes 1-1 to 1-9 each have their own image, and
     * any other code, for example 1-10, gets iron_default. A null code throws NullPointerException
     * in the switch.
     */
    private int checkIcon(String sort){
        int icon;
        switch (sort) {
            case "1-1":
                icon = R.mipmap.sj_ztt;
                break;
            case "1-2":
                icon = R.mipmap.sj_qs;
                break;
            case "1-3":
                icon = R.mipmap.sj_cf;
                break;
            case "1-4":
                icon = R.mipmap.sj_hb;
                break;
            case "1-5":
                icon = R.mipmap.sj_zyl;
                break;
            case "1-6":
                icon = R.mipmap.sj_fx;
                break;
            case "1-7":
                icon = R.mipmap.sj_ph;
                break;
            case "1-8":
                icon = R.mipmap.sj_zys;
                break;
            case "1-9":
                icon = R.mipmap.sj_nydl;
                break;
            default:
                icon = R.mipmap.iron_default;
                break;
        }

        return icon;
    }

    /**
     * The binding class attaches this to iv_back_out, so the case below names iv_back_out.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back_out:
                finish();
                break;
        }
    }
}
