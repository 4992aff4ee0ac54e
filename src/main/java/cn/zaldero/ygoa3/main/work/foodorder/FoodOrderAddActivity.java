/*
 * Lets the user place a meal order: the screen receives a meal-ticket record in the intent, lists
 * its canteens and meal slots, and posts the chosen combination as form parameters. onCreate
 * parses the ticket's places JSON into parallel id, name and search-item lists, then requests the
 * user's department. The canteen dialog and the meal picker fill stID and configBean, which
 * saveInfo reads together with depData. Saving closes the screen only when the server reports
 * success.
 */
package cn.zaldero.ygoa3.main.work.foodorder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.DepData;
import cn.zaldero.ygoa3.Entry.FreefoodOrder;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.accesscontrol.SampleModel;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodOrderAddActivity extends AppCompatActivity {
    private YGApplication app;
    /**
     * Id of the chosen canteen. Empty means none is chosen, which saveInfo rejects.
     */
    private String stID = "";
    @BindView(R.id.stText)
    TextView stText;
    @BindView(R.id.typeText)
    TextView typeText;
    /**
     * Set only when the department request returns the success code; saveInfo reads its name and
     * id.
     */
    private DepData.ResultBean depData;
    private FreefoodOrder.DataBean dataBean;//餐券信息
    /**
     * Stays null until a slot is picked in the meal picker, and saveInfo requires it.
     */
    private FreefoodOrder.DataBean.ConfigBean configBean;//某次订餐信息
    /**
     * keyIds, valueNames and items are filled in the same loop, so index n in each refers to the
     * same canteen. Each SampleModel carries that index, so a search selection can be mapped back
     * to its id.
     */
    private ArrayList<String> keyIds = new ArrayList<>();
    private ArrayList<String> valueNames = new ArrayList<>();
    private ArrayList<SampleModel> items = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_order_add);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        // The caller must put the ticket record under the "data" extra; its places string is
        // parsed next.
        dataBean = (FreefoodOrder.DataBean) getIntent().getSerializableExtra("data");
        try {
            //转JSON
            JSONObject jsonObject = new JSONObject(dataBean.getPlaces());
            Iterator<String> keys = jsonObject.keys();
            int i = 0;
            while (keys.hasNext()) {
                //key为食堂id
                String key = String.valueOf(keys.next());
                //value为食堂名称
                String value = jsonObject.getString(key);
                // An entry that matches the ticket's default place id starts out selected. For
                // example, places {"3":"East"} with default "3" sets stID to "3" and shows East.
                if (dataBean.getDefault_place_id() != null) {
                    if (key.equals(dataBean.getDefault_place_id())) {
                        stID = key;
                        stText.setText(value);
                    }
                }
                keyIds.add(key);
                valueNames.add(value);
                items.add(new SampleModel(value, i));
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        SubscriberOnNextListener<DepData> subscriberOnNextListener = new SubscriberOnNextListener<DepData>() {
            @Override
            public void onNext(DepData data) {
                Log.i("getUnfinishMetting", data.toString());
                // Only the code "0000" counts as success. Any other code shows the server message
                // and closes the screen, since saving needs the department.
                if ("0000".equals(data.getCode())) {
                    depData = data.getResult();
                } else {
                    Toast.makeText(app, data.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        ProgressSubscriber<DepData> progressSubscriber = new ProgressSubscriber<DepData>(subscriberOnNextListener, FoodOrderAddActivity.this, "获取中");
        // The department is looked up from the logged-in user's rsbm_pk and user code held by the
        // application object.
        HttpSignUtil.getInstance(FoodOrderAddActivity.this, false)
                .getUserDepByUserCode(progressSubscriber, app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code());
    }
    @OnClick({R.id.backView, R.id.stLayout, R.id.typeLayout, R.id.pic_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
                /**选择时间*/
            case R.id.typeLayout:
                ArrayList<String> options1Items = new ArrayList<>();
                // The loop variable shadows the configBean field, which is assigned only in the
                // picker callback below.
                for (FreefoodOrder.DataBean.ConfigBean configBean : dataBean.getConfig()) {
                    String timeDes = "";
                    // Types "1", "2" and "3" become breakfast, lunch and dinner. A null or other
                    // type leaves the description empty, giving a label like "date    food name".
                    if (configBean.getType() != null) {
                        switch (configBean.getType()) {
                            case "1":
                                timeDes = "早餐";
                                break;
                                case "2":
                                timeDes = "午餐";
                                break;
                                case "3":
                                timeDes = "晚餐";
                                break;
                        }
                    }
                    options1Items.add(configBean.getDate() + "  " + timeDes + "  " + configBean.getFood().getFood_name());
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(FoodOrderAddActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        typeText.setText(options1Items.get(options1));
                        // The picker index is used directly on getConfig(). This works because the
                        // labels were built in the same order from the same list.
                        configBean = dataBean.getConfig().get(options1);
                    }
                }).build();
                pvOptions.setPicker(options1Items);
                pvOptions.show();
                break;
            case R.id.stLayout:
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(FoodOrderAddActivity.this, "选择...",
                        "选择食堂...?", null, items,
                        new SearchResultListener<SampleModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleModel item, int position) {
                                stText.setText(item.getTitle());
                                // getmNum() holds the index assigned in onCreate, so the matching
                                // id is read from keyIds at that index.
                                stID = keyIds.get(item.getmNum());
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                dialog.getSearchBox().setTypeface(Typeface.SERIF);
                break;
            case R.id.pic_search:
                saveInfo();
                break;
        }
    }
    /**
     * 保存订单
     */
    private void saveInfo() {
        // The meal slot is checked first, then the canteen, so with neither chosen only the
        // meal-ticket prompt appears.
        if (configBean != null) {
            if (stID.length() > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("pid", app.getUser_2().getUser_code());
                params.put("dept", depData.getDeptName());
                params.put("place_id", stID);
                params.put("food_id", "" + configBean.getFood().getFood_id());
                params.put("plan_date", configBean.getDate());
                params.put("food_name", configBean.getFood().getFood_name());
                params.put("type", configBean.getType());
                JSONObject jsonObject = new JSONObject(params);
                // Fields are sent as form parameters, including deptId from the department
                // response, and the request is tagged with this activity.
                OkGo.<String>post("http://canteen.example/frees/saveOrder")
                        .tag(FoodOrderAddActivity.this)
                        .params("pid", app.getUser_2().getUser_code())
                        .params("dept", depData.getDeptName())
                        .params("deptId", depData.getDeptId())
                        .params("place_id", stID)
                        .params("food_id", configBean.getFood().getFood_id())
                        .params("plan_date", configBean.getDate())
                        .params("food_name", configBean.getFood().getFood_name())
                        .params("type", configBean.getType())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // A body that is not valid JSON shows a parse-error toast.
                                // Otherwise flag "1" means saved and closes the screen, and any
                                // other flag shows the server's msg.
                                if (JsonUtils.isGoodJson(response.body())) {
                                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                                    if (jsonObject.getString("flag").equals("1")) {
                                        Toast.makeText(app,"保存成功",Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(app, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(app, "数据解析出错", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // Failed requests show a generic try-later message and leave the
                                // screen open.
                                Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                Toast.makeText(app, "请先选择食堂", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(app, "请先选择餐券", Toast.LENGTH_SHORT).show();
        }
    }
}
