/*
 * Shows a grid of modules taken from the application's permission list (LCRight). Each grid cell
 * shows the module name and an icon chosen by its sort code. Tapping a cell opens BrowserActivity
 * with a URL built from the sort code, the user code, the device name and the user name. Display
 * flags such as hideNav and showRefresh are also set there. Grid positions line up with the
 * permission list because getData walks that same list in order.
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
import cn.zaldero.ygoa3.FileShow.BrowserActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.Domain;
import cn.zaldero.ygoa3.Util.StringUtil;
import cn.zaldero.ygoa3.YGApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiaochangActivity extends AppCompatActivity {
    @BindView(R.id.gridview)
    GridView gridView;
    private SimpleAdapter adapter;
    /**
     * Backing list for the adapter; getData fills it in place and returns this same object.
     */
    private List<Map<String, Object>> dataList;

    private YGApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaochang);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        dataList = new ArrayList<>();
        //new一个SimpleAdapter，传入Data信息
        adapter = new SimpleAdapter(this, getData(), R.layout.item_iron_grid,
                new String[]{"image", "text"}, new int[]{R.id.image, R.id.text});
        gridView.setAdapter(adapter);
        //item点击监听器设置
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped module by grid position in the same LCRight list that
                // getData iterated, so each index matches its cell.
                IronPermission.PermissionBean bean = app.getPermission().getData().getLCRight().get(position);
                Intent intent = new Intent(LiaochangActivity.this, BrowserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name",bean.getModuleName());
                // This default of true is overwritten with false by every branch except 3-1 and
                // 3-2.
                bundle.putBoolean("showRefresh",true);
                switch (bean.getModuleSort()){
                    case "3-1":
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL()+"pages/index/warehouseMonitoring?user_code="+app.getUser_2().getUser_code()+"&DevName="+app.getPermission().getData().getDevName());
                        break;

                    case "3-2":
                        bundle.putString("path", Domain.INSTANCE.getIRON_URL()+"pages/index/materialCode?user_code="+app.getUser_2().getUser_code()+"&DevName="+app.getPermission().getData().getDevName());
                        break;
                    case "3-3":
                        // Code 3-3 uses the second base URL and passes userName instead of
                        // DevName, with navigation hidden.
                        bundle.putString("path", Domain.INSTANCE.getIRON_JSTZ_URL()+"pages/index/wharfscan?user_code="+app.getUser_2().getUser_code()+"&userName="+app.getUser_2().getUser_name());
                        bundle.putBoolean("hideNav",true);
                        bundle.putBoolean("showRefresh",false);
                        break;
                    default:
                        bundle.putBoolean("hideNav",false);
                        bundle.putBoolean("showRefresh",false);
                        // Any other code picks its base URL by counting dashes. For example,
                        // "3-4-1" has two dashes and uses IRON_JSTZ_URL, while "3-4" has one dash
                        // and uses IRON_URL. The code itself becomes the page name in the path.
                        if(StringUtil.countStr(bean.getModuleSort(),"-")>1){
                            bundle.putString("path", Domain.INSTANCE.getIRON_JSTZ_URL()+"pages/index/"+bean.getModuleSort()+"?user_code="+app.getUser_2().getUser_code()+"&DevName="+app.getPermission().getData().getDevName()+"&userName="+app.getUser_2().getUser_name());
                        }else{
                            bundle.putString("path", Domain.INSTANCE.getIRON_URL()+"pages/index/"+bean.getModuleSort()+"?user_code="+app.getUser_2().getUser_code()+"&DevName="+app.getPermission().getData().getDevName()+"&userName="+app.getUser_2().getUser_name());
                        }
                }
                // The clearCache flag comes from the application's getMesRef value for every
                // module.
                bundle.putBoolean("clearCache",app.getMesRef());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取动态数组
     */
    private List<Map<String, Object>> getData() {
        // Builds one map per permission entry with the keys named in the adapter's from-array, so
        // "text" fills R.id.text and "image" fills R.id.image.
        for (IronPermission.PermissionBean bean : app.getPermission().getData().getLCRight()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", bean.getModuleName());
            map.put("image", checkIcon(bean.getModuleSort()));
            dataList.add(map);
        }
        return dataList;
    }

    /**
     * Only codes 3-1 and 3-2 have their own icons; every other code, including 3-3, gets the
     * default icon.
     */
    private int checkIcon(String code) {
        switch (code) {
            case "3-1":
                return R.mipmap.lc_cbcjs;
            case "3-2":
                return R.mipmap.lc_wlbbx;
            default:
                return R.mipmap.iron_default;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
