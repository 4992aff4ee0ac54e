/*
 * Shows the current user's free-meal orders in a list, fetched from the canteen service each time
 * the screen resumes. onCreate binds the views and registers the list with LoadSir, so loading,
 * empty, error and success views take the list's place, and a tap on the error view refetches.
 * getInfo stores the response's data block in dataBean, which both the per-row cancel request and
 * the floating button's add screen depend on. A confirmed cancel calls cancelOrder, which
 * refreshes the list through getInfo on success. Every request is tagged with this activity so
 * onDestroy can cancel whatever is still pending.
 */
package cn.zaldero.ygoa3.main.work.foodorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.OrderFoodAdapter;
import cn.zaldero.ygoa3.Entry.FreefoodOrder;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.callback.EmptyCallback;
import cn.zaldero.ygoa3.callback.ErrorCallback;
import cn.zaldero.ygoa3.callback.LoadingCallback;
import cn.zaldero.ygoa3.callback.PostUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.hb.dialog.dialog.LoadingDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 免费餐订单列表
 */
public class FoodOrderListActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; it is also the view that LoadSir wraps.
     */
    @BindView(R.id.list_press)
    ListView listNew;

    /**
     * Show and dismiss animations for the cancel-confirmation dialog; they stay null unless the
     * setters below are called.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    private YGApplication app;
    private OrderFoodAdapter adapter;
    /**
     * Orders from the last successful fetch, handed to a new adapter each time.
     */
    private List<FreefoodOrder.DataBean.OrderBean> list_fun;
    private LoadService loadService;
    /**
     * Null until the first successful getInfo; the floating button refuses to open the add screen
     * while it is null.
     */
    private FreefoodOrder.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_order_list);

        // Must run before the LoadSir registration below, because registration needs listNew to be
        // already bound.
        ButterKnife.bind(this);

        this.app = (YGApplication) getApplication();
        // Registering replaces listNew in the layout with LoadSir's container, so later
        // showCallback calls swap the state view shown in its place.
        this.loadService = LoadSir.getDefault().register(listNew, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the loading state before refetching, so repeated taps on the error
                        // view don't leave it on screen.
                        loadService.showCallback(LoadingCallback.class);
                        getInfo();
                    }
                });
            }
        }).setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                // Customises the empty-state view text each time EmptyCallback is shown.
                TextView tv = (TextView) view.findViewById(R.id.tv_empty);
                tv.setText("暂无免费餐申请!");

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate never fetches, so this is both the first load and the refresh after returning
        // from the add screen.
        getInfo();
    }

    /**
     * position comes from the adapter's cancel click and indexes the order list in dataBean from
     * the most recent fetch.
     */
    private void cancelOrder(int position) {
        LoadingDialog dialogInfo = new LoadingDialog(FoodOrderListActivity.this);
        dialogInfo.setMessage("获取中");
        dialogInfo.show();

        OkGo.<String>get("http://canteen.example/frees/cancelOrder/" + dataBean.getOrder().get(position).getId())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialogInfo.dismiss();
                        // The body is validated before parsing; a flag of "1" means the cancel
                        // succeeded and the list is reloaded, otherwise the server's msg is shown.
                        if (JsonUtils.isGoodJson(response.body())) {
                            JSONObject jo = JSON.parseObject(response.body());
                            if (jo.getString("flag").equals("1")) {
                                getInfo();
                            } else {
                                Toast.makeText(app, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(app, "数据解析出错", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // On a network failure only the dialog is closed; the list and its state view
                    // are left as they were.
                    @Override
                    public void onError(Response<String> response) {
                        dialogInfo.dismiss();
                    }
                });

    }

    /**
     * Lets callers choose the confirmation dialog's animations; they are read each time the dialog
     * opens.
     */
    public void setBasIn(BaseAnimatorSet mBasIn) {
        this.mBasIn = mBasIn;
    }

    public void setBasOut(BaseAnimatorSet mBasOut) {
        this.mBasOut = mBasOut;
    }

    //申请详细记录查询 接口
    private void getInfo() {

        //显示Loading
        final LoadingDialog dialogInfo = new LoadingDialog(FoodOrderListActivity.this);
        dialogInfo.setMessage("获取中");
        dialogInfo.show();

        // The pid parameter is the logged-in user's code taken from the application object.
        OkGo.<String>get("http://canteen.example/frees/getConfig")
                .tag(this)
                .params("pid", app.getUser_2().getUser_code())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialogInfo.dismiss();
                        // fastjson maps the body onto FreefoodOrder; a flag of 1 marks success,
                        // and any other value takes the error branch with the server's msg.
                        FreefoodOrder freefoodOrder = JSON.parseObject(response.body(), FreefoodOrder.class);

                        if (freefoodOrder.getFlag() == 1) {

                            dataBean = freefoodOrder.getData();

                            list_fun = freefoodOrder.getData().getOrder();

                            // An empty order list shows EmptyCallback with the custom text; any
                            // orders show SuccessCallback, revealing the list.
                            if (list_fun.isEmpty()) {
                                PostUtil.postCallbackDelayed(loadService, EmptyCallback.class);
                            } else {
                                PostUtil.postCallbackDelayed(loadService, SuccessCallback.class);
                            }

                            // A fresh adapter is built on each fetch, so the cancel listener
                            // always refers to the latest data.
                            adapter = new OrderFoodAdapter(list_fun, FoodOrderListActivity.this);
                            adapter.setOnOrderCancelListener(new OrderFoodAdapter.OnOrderCancelClickListener() {
                                @Override
                                public void onMyItemClick(final int postion) {
                                    // The first button only closes the dialog; the second sends
                                    // the cancel request for the clicked row and then closes it.
                                    final NormalDialog m_normalDialog = new NormalDialog(FoodOrderListActivity.this);
                                    m_normalDialog.content("是否确认取消该预定？")//
                                            .showAnim(mBasIn)//
                                            .dismissAnim(mBasOut)//
                                            .show();
                                    m_normalDialog.setOnBtnClickL(
                                            new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    m_normalDialog.dismiss();
                                                }
                                            },
                                            new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    //向后台请求取消该预定
                                                    cancelOrder(postion);
                                                    m_normalDialog.dismiss();
                                                }
                                            });
                                }
                            });
                            listNew.setAdapter(adapter);
                        } else {
                            // Besides the toast, the error state is shown, and tapping it calls
                            // getInfo again through the reload listener.
                            Toast.makeText(FoodOrderListActivity.this, freefoodOrder.getMsg(), Toast.LENGTH_SHORT).show();
                            PostUtil.postCallbackDelayed(loadService, ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialogInfo.dismiss();
                        // Network failures also land in the error state, which offers the same
                        // reload.
                        PostUtil.postCallbackDelayed(loadService, ErrorCallback.class);
                    }
                });
    }


    /**
     * The floating button passes dataBean to FoodOrderAddActivity as the serializable extra
     * "data"; back simply finishes the activity.
     */
    @OnClick({R.id.fab, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                if (dataBean!=null){
                    Intent intent = new Intent(this,FoodOrderAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Toast.makeText(this,"信息获取失败，请返回重试",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, so no callback runs against the
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
