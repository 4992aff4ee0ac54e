/*
 * Runs a daily clock-in screen: an attendance config passed in through the intent drives map
 * circles, one circular geofence per check point, and the current location. Geofence broadcasts
 * set isEnter and the chosen point, and initData redraws the header and the record list from them.
 * A sign tap first checks the phone against the last bound device, then signAction,
 * signIsNeedPhoto, an optional camera round trip and upload, and finally saveSign, which posts the
 * record and reloads today's list through getDaily. Location, point, remark and flag fields are
 * shared: callbacks write them and saveSign reads them.
 */
package cn.zaldero.ygoa3.SignIn;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.ApplyButtonList;
import cn.zaldero.ygoa3.Entry.AttendanceConfig;
import cn.zaldero.ygoa3.Entry.MeetMessage;
import cn.zaldero.ygoa3.Entry.SignDayListTypeData;
import cn.zaldero.ygoa3.Entry.SignDayRecordList;
import cn.zaldero.ygoa3.Entry.UserPbList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.Util.MD5;
import cn.zaldero.ygoa3.Util.YGUtils;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.extra.SignDetailDialog;
import cn.zaldero.ygoa3.extra.SignResultDialog;
import cn.zaldero.ygoa3.extra.TimeConfimDialog;
import cn.zaldero.ygoa3.httpUtil.HttpClockInUtil;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.alibaba.fastjson.JSON;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.DeviceUtils;
import com.flyco.animation.BaseAnimatorSet;
import com.hb.dialog.dialog.LoadingDialog;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Implements GeoFenceListener so that the fence client reports each addGeoFence result to
 * onGeoFenceCreateFinished.
 */
public class SignDayActivity extends AppCompatActivity implements GeoFenceListener {
    /**
     * The same action string is used for the receiver's IntentFilter and for the fence client's
     * pending intent. The two must match or fence events never reach mGeoFenceReceiver.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "cn.zaldero.ygoa3.round";
    /**
     * Request code for the system permission settings page. onActivityResult ignores it, and
     * permissions are asked for again on the next onResume.
     */
    private static final int REQUEST_CODE_SETTING = 1;
    /**
     * Extra key under which the camera screen returns the captured image path, read by
     * getImagePath.
     */
    public static final String IMAGE_PATH = "image_path";
    /**
     * Request code used when signIsNeedPhoto launches the camera. A result carrying this code is
     * uploaded and then signed.
     */
    public static final int TYPE_IDCARD_FRONT = 10;
    @BindView(R.id.signArea)
    TextView signAreaText;
    @BindView(R.id.TipText)
    TextView TipText;
    @BindView(R.id.TimeText)
    TextView TimeText;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.checkImage)
    ImageView checkImage;
    private YGApplication app;
    @BindView(R.id.list_input)
    RecyclerView list_input;
    private SignInAdapter adapter;
    private ArrayList<SignDayListTypeData> typeData;
    /**
     * Written only by mGeoFenceReceiver. It is also hashed into the sign checksum in saveSign, so
     * its exact text changes the value of the sign field.
     */
    private String isEnter = "N";//是否在打卡范围内 Y-是 N-否
    /**
     * Becomes "Y" only after the phone matches the last bound device or a bind succeeds, and is
     * sent as isComDevice.
     */
    private String isCommonDevice = "N";//是否是默认打卡手机
    /**
     * Set in onCreate from the "config" extra and replaced by getAttendance. Every method that
     * reads points, devices or district data needs it set first.
     */
    private AttendanceConfig.AttendanceResult attendacneData;
    //定位需要的声明
    private AMapLocationClient locationClient = null;//定位发起端
    /**
     * Kept alongside the client so that destroyLocation can drop both together.
     */
    private AMapLocationClientOption locationOption = null;//定位参数

    //地图需要的声明
    private AMap aMap;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.signLayout)
    FrameLayout signLayout;
    @BindView(R.id.errorText)
    TextView errorText;
    @BindView(R.id.fab)
    SpeedDialView speedDialView;
    final private int Sign_normal = 101;
    final private int Sign_out = 102;
    /**
     * Both coordinates stay 0.0 until the first successful fix, so a sign sent before then carries
     * 0.0 for them.
     */
    private double userLong = 0.0;//用户当前经度
    private double userLat = 0.0;//用户当前纬度
    private String userAddress = "";//用户当前地址
    /**
     * Filled with the last bound device's id when this phone differs from it, then sent by
     * saveDevice. It stays empty when no device is bound.
     */
    private String deviceId = "";//绑定设备Id
    /**
     * pointId, pointCode and pointName are set by initSignBtn when a fence is entered. Leaving
     * passes an empty id that normally matches no point, so they keep the last entered point's
     * values.
     */
    private String pointId = "";//使用打卡范围Id
    private String pointCode = "";//使用打卡范围code
    private String pointName = "";//使用打卡范围名称
    private String remark = "";//备注
    /**
     * Stored by signIsNeedPhoto so that saveSign, which may run only after the camera and upload
     * round trip, can still pass the sign type to SignResultDialog.
     */
    private int sign_Type = 0;
    /**
     * The three locErr fields are filled on a failed fix and cleared on a successful one, and
     * every sign request sends their current values.
     */
    private String locErrCode = "";
    private String locErrInfo = "";
    private String locErrDes = "";

    @BindView(R.id.today)
    TextView todayText;
    /**
     * Shown after the in-range or out-of-range label. onCreate sets it to the district name if it
     * is still empty, and initSignBtn replaces it with a point address.
     */
    private String userArea = "";
    private MarkerOptions markerOption;
    /**
     * 地理围栏相关
     */

    private GeoFenceClient fenceClient = null;
    /**
     * Overwritten for every point in addRoundFence, so it ends up holding the radius of the last
     * point added.
     */
    private float fenceRadius = 0;//获取围栏半径
    private int activatesAction = GeoFenceClient.GEOFENCE_IN;
    //传人的类型是int
    private String areaID;//最近一次进入的围栏customId
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    public void setBasIn(BaseAnimatorSet bas_in) {
        mBasIn = bas_in;
    }

    public void setBasOut(BaseAnimatorSet bas_out) {
        mBasOut = bas_out;
    }

    /**
     * Runs on every onResume. A grant needs no further step. A denial opens the settings dialog
     * only when the permission is permanently denied, because a normal denial is asked again on
     * the next resume.
     */
    private void requestPermission(final String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(SignDayActivity.this, permissions)) {
                            showSettingDialog(SignDayActivity.this, permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * Joins the readable names of the denied permissions with line breaks into the message
     * resource. The dialog cannot be cancelled by back or an outside tap, so the user must choose
     * either settings or cancel.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    //把用户引导到系统的授权页，让用户手动授权
    private void setPermission() {
        // Opens the app's permission settings page. The result arrives in onActivityResult with
        // REQUEST_CODE_SETTING.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }

    /**
     * Returns "" when the intent is null. It returns whatever getStringExtra gives, which is null
     * when the extra is missing.
     */
    public static String getImagePath(Intent data) {
        if (data != null) {
            return data.getStringExtra(IMAGE_PATH);

        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SETTING:
                break;
            // Any camera result that carries an intent is uploaded through saveImagePath, which
            // then signs with the returned image address.
            case TYPE_IDCARD_FRONT:
                if (data != null) {
                    String path = getImagePath(data);
                    saveImagePath(path);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. Swallowing that keeps the
        // fence and location cleanup below running.
        try {
            unregisterReceiver(mGeoFenceReceiver);
        } catch (Throwable e) {
        }
        // Removing the fences and destroying the location client stops their callbacks from
        // reaching this finished activity.
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        destroyLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Asked on every resume so that a permission granted in settings takes effect when the
        // user returns.
        requestPermission(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        todayText.setText(StringData());
        // adapter is null only if onResume could run before onCreate built it. The refresh redraws
        // rows whose state may have changed while paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Date dt = new Date();//dt就是当前系统时间
        DateFormat df = new SimpleDateFormat("HH:mm");//设置显示格式
        // The clock is formatted in UTC+8 whatever the device zone. For example, 01:30 UTC shows
        // as "09:30".
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String nowTime = df.format(dt);//用DateFormat的format()方法在dt中获取并返回时间
        TimeText.setText(nowTime);
    }

    /**
     * 返回时间
     *
     * @return
     */
    private static String StringData() {
        // Builds text in the form year年month月day日 星期X in UTC+8. Calendar months start at 0, hence
        // the +1: MONTH 0 gives "1".
        Calendar c = Calendar.getInstance();
//      特别注意TimeZone是获取时区时间
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当日期
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. 1 maps to 天 and 2 through 7 map to
        // 一 through 六.
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return mYear + "年" + mMonth + "月" + mDay + "日  星期" + mWay;

    }

    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // The option must be set before startLocation, which onCreate calls right after this
        // method. This method must run first, or startLocation and stopLocation have no client to
        // use.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * On error code 0 it stores the coordinates and the non-empty address and clears the error
     * fields. On any other code it records the code, info and detail for the next sign and sends
     * an analytics event tagged with the user code.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    userLong = location.getLongitude();
                    userLat = location.getLatitude();
                    // An empty address keeps the previous one, so a later fix without reverse
                    // geocoding does not blank the address that gets sent.
                    if (location.getAddress().length() > 0) {
                        userAddress = location.getAddress();
                    }
                    errorText.setVisibility(View.GONE);
                    errorText.setText("");
                    locErrCode = "";
                    locErrInfo = "";
                    locErrDes = "";
                } else {
                    // The error text stays hidden even on failure. The failure details travel in
                    // the sign request instead.
                    errorText.setVisibility(View.GONE);
                    //定位失败
                    Map<String, String> map = new HashMap<>();
                    map.put("user", app.getUser_2().getUser_code());
                    map.put("locCode", location.getErrorCode() + "");
                    locErrCode = location.getErrorCode() + "";
                    if (location.getErrorInfo() != null) {
                        map.put("locInfo", location.getErrorInfo());
                        locErrInfo = location.getErrorInfo();
                    }
                    if (location.getLocationDetail() != null) {
                        map.put("locDes", location.getLocationDetail());
                        locErrDes = location.getLocationDetail();
                    }

                    MobclickAgent.onEvent(SignDayActivity.this, "OALocation", map);
                }
            }
        }
    };

    /**
     * A null or empty string, or unparsable text, returns defaultValue. With a default of 0,
     * "30.5" gives 30.5 and "abc" gives 0.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    private void initMap() {
        // The null check makes this run once. It needs attendacneData set, which is why onCreate
        // calls it only after reading the config.
        if (aMap == null) {
            aMap = mapView.getMap();
            MyLocationStyle style = new MyLocationStyle();
            // Refreshes the blue dot every 2000 ms. The accuracy circle is made transparent so
            // only the point circles stand out.
            style.interval(2000);
            style.strokeColor(Color.TRANSPARENT);
            style.radiusFillColor(Color.TRANSPARENT);
            style.strokeWidth(0);
            aMap.setMyLocationStyle(style);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
            // 地图对准第一个打卡点（打开本页时不传 lat/lng）
            LatLng defaultPoint = attendacneData.getPoints().isEmpty() ? new LatLng(0, 0) : new LatLng(convertToDouble(attendacneData.getPoints().get(0).getLatitude(), 0), convertToDouble(attendacneData.getPoints().get(0).getLongitude(), 0));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultPoint, 15));
            // Draws one translucent circle per point with the point's radius in metres. A bad
            // radius string becomes 0 and the circle gets no area.
            for (AttendanceConfig.AttendanceResult.PointBean pointBean : attendacneData.getPoints()) {
                LatLng centerPoint = new LatLng(convertToDouble(pointBean.getLatitude(), 0), convertToDouble(pointBean.getLongitude(), 0));
                CircleOptions options = new CircleOptions().center(centerPoint)
                        .radius(convertToDouble(pointBean.getRadius(), 0))
                        .strokeColor(Color.parseColor("#59a8f3"))
                        .fillColor(Color.parseColor("#335caaf8"))
                        .strokeWidth(1);
                aMap.addCircle(options);
            }
        }
    }

    /**
     * Takes the first point whose code equals customId. A null or empty id matches no real code,
     * so the point fields keep their earlier values. initData then redraws the header from
     * isEnter.
     */
    private void initSignBtn(int type, String customId) {
        for (AttendanceConfig.AttendanceResult.PointBean pointBean : attendacneData.getPoints()) {
            if (pointBean.getCode().equals(customId)) {
                userArea = pointBean.getAddress();
                pointId = pointBean.getRowGuid();
                pointCode = pointBean.getCode();
                pointName = pointBean.getName();
                break;
            }
        }
        initData();
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy location every 2000 ms with reverse-geocoded addresses, a 30000
        // ms network timeout and mock locations disabled.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so it applies to every location client in the process,
        // not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setMockEnable(false);//可选，设置是否允许模拟位置
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {

        // Needs initLocation to have created the client. Fixes then arrive in locationListener
        // every interval.
        locationClient.startLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // The null check makes repeated calls harmless. Location is stopped before the client is
        // destroyed, and both fields are cleared so later calls skip.
        if (null != locationClient) {
            /**
             * AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中执行AMapLocationClient的onDestroy
             */
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Asks the server which leave, overtime and card-repair actions this user may use, keyed by
     * the user's getRsbm_pk value. One speed-dial item is added per known type, and unknown types
     * are skipped.
     */
    private void queryJBType() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<ApplyButtonList>() {
            @Override
            public void onNext(ApplyButtonList applyButtonList) {
                // Only "0000" counts as success. Any other code leaves the menu empty with no
                // message.
                if (applyButtonList.getCode().equals("0000")) {
                    String finaljbtx = "";
                    String finaljb = "";
                    for (ApplyButtonList.ResultBean resultBean : applyButtonList.getResult()) {
                        switch (resultBean.getType()) {
                            case "qj":
                                speedDialView.addActionItem(
                                        new SpeedDialActionItem.Builder(R.id.fab_qj, R.mipmap.kq_menu_qj)
                                                .setLabel(resultBean.getName())
                                                .setLabelBackgroundColor(Color.WHITE)
                                                .setFabBackgroundColor(Color.parseColor("#24a4ff"))
                                                .create()
                                );
                                break;
                            case "jb_tx":
                                // If a type occurs more than once, the last name read is the one
                                // passed on as the "name" extra.
                                finaljbtx = resultBean.getName();
                                speedDialView.addActionItem(
                                        new SpeedDialActionItem.Builder(R.id.fab_jb_tx, R.mipmap.kq_menu_jbtx)
                                                .setLabel(resultBean.getName())
                                                .setLabelBackgroundColor(Color.WHITE)
                                                .setFabBackgroundColor(Color.parseColor("#f1a33a"))
                                                .create()
                                );
                                break;
                            case "jb_jb":
                                finaljb=resultBean.getName();
                                speedDialView.addActionItem(
                                        new SpeedDialActionItem.Builder(R.id.fab_jb, R.mipmap.kq_menu_jb)
                                                .setLabel(resultBean.getName())
                                                .setLabelBackgroundColor(Color.WHITE)
                                                .setFabBackgroundColor(Color.parseColor("#f1a33a"))
                                                .create()
                                );
                                break;
                            case "bk":
                                speedDialView.addActionItem(
                                        new SpeedDialActionItem.Builder(R.id.fab_bk, R.mipmap.kq_menu_bk)
                                                .setLabel(resultBean.getName())
                                                .setLabelBackgroundColor(Color.WHITE)
                                                .setFabBackgroundColor(Color.parseColor("#f2725d"))
                                                .create()
                                );
                                break;
                        }
                    }
                    // The anonymous listener can only capture final locals, while the loop
                    // reassigns finaljb and finaljbtx, hence these copies.
                    final String finaljb1 = finaljb;
                    final String finaljbtx1 = finaljbtx;
                    speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
                        @Override
                        public boolean onActionSelected(SpeedDialActionItem speedDialActionItem) {
                            Intent intent = null;
                            // Card repair and leave open their own screens. Both overtime items
                            // open the same list screen and are told apart by the "type" extra.
                            switch (speedDialActionItem.getId()) {
                                case R.id.fab_bk:
                                    intent = new Intent(SignDayActivity.this, SaveCardListActivity.class);
                                    break;
                                case R.id.fab_qj:
                                    intent = new Intent(SignDayActivity.this, AskLeaveActivity.class);
                                    break;
                                case R.id.fab_jb_tx:
                                    intent = new Intent(SignDayActivity.this, WorkOverListActivity.class);
                                    intent.putExtra("type", "jb_tx");
                                    intent.putExtra("name", finaljbtx1);
                                    break;
                                case R.id.fab_jb:
                                    intent = new Intent(SignDayActivity.this, WorkOverListActivity.class);
                                    intent.putExtra("type", "jb_jb");
                                    intent.putExtra("name", finaljb1);
                                    break;
                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
                            return false;
                        }
                    });
                }
            }
        };
        // ProgressSubscriber shows a "获取中" progress message while the request runs and forwards
        // the parsed ApplyButtonList to onNext.
        HttpSignUtil.getInstance(this, false)
                .getApplyButton(new ProgressSubscriber(onNextListener, this, "获取中"), app.getUser_2().getRsbm_pk());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views are bound before any use, mapView gets the saved state before
        // getMap, and the receiver is registered before the fence client's pending intent exists
        // so no broadcast is missed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_day);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        mapView.onCreate(savedInstanceState);
        queryJBType();

        fenceClient = new GeoFenceClient(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        registerReceiver(mGeoFenceReceiver, filter);
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        fenceClient.setGeoFenceListener(this);// 设置地理围栏事件回调
        // Enter, leave and stay events arrive in mGeoFenceReceiver as statuses 1, 2 and 3.
        fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
        typeData = new ArrayList<>();//初始化无数据，动态加载
        list_input.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before initData, which fills typeData and notifies it. The first
        // initData shows just the sign row, and getDaily refreshes the list once records load.
        adapter = new SignInAdapter(typeData, this);
        list_input.setAdapter(adapter);
        initData();
        getDaily();
        adapter.setOnMySignButtonClickListener(new SignInAdapter.OnMySignButtonClickListener() {
            @Override
            public void onMyItemClick(int pos, int type, int action) {
                // Action 101 is a sign tap on a row and 100 opens a record's detail. A sign first
                // compares this phone's signature with the last device in the config's list.
                if (action == 101) {
                    if (attendacneData.getDevices() != null) {
                        YGUtils utils = new YGUtils();
                        String phoneSign = utils.getPhoneSign(SignDayActivity.this);
                        if (attendacneData.getDevices().size() > 0) {
                            // The last entry of the device list is taken as the current binding. A
                            // mismatch keeps its id so saveDevice can replace it.
                            AttendanceConfig.AttendanceResult.DeviceBean device = attendacneData.getDevices().get(attendacneData.getDevices().size() - 1);
                            if (device.getDeviceNo().equals(phoneSign)) {
                                isCommonDevice = "Y";
                                signAction(type);
                            } else {
                                deviceId = attendacneData.getDevices().get(attendacneData.getDevices().size() - 1).getDeviceId();
                                showTipDialog(type, "是否修改该手机为常用打卡设备？");
                            }
                        } else {
                            showTipDialog(type, "是否绑定该手机为常用打卡设备？");
                        }
                    } else {
                        showTipDialog(type, "是否绑定该手机为常用打卡设备？");
                    }
                } else if (action == 100) {
                    // The detail dialog gets the record stored on that row, which exists only for
                    // the rows built from the in and out record lists.
                    SignDetailDialog dialog = new SignDetailDialog(SignDayActivity.this, typeData.get(pos).getData());
                    dialog.show();
                }
            }
        });

        initLocation();
        startLocation();
        // getExtras must not be null and must hold the config under "config". Everything below
        // (map, fences, shift name) depends on it.
        attendacneData = (AttendanceConfig.AttendanceResult) getIntent().getExtras().getSerializable("config");
        signAreaText.setText(attendacneData.getDistrictName());
        // userArea is still empty here unless a fence event already arrived, so the district name
        // becomes the default label.
        if (userArea.length() <= 0) {
            userArea = attendacneData.getDistrictName();
        }
        initMap();
        addFence();
        getUserPbList();
    }

    /**
     * The positive button signs without changing the binding. The negative one binds or rebinds
     * this phone through saveDevice, which then signs. Both carry the same sign type.
     */
    private void showTipDialog(final int sign_Type, String str) {
        final TimeConfimDialog dialog = new TimeConfimDialog(SignDayActivity.this);
        dialog.setTitle(str);
        dialog.setPositiveButton("不予理会", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                signAction(sign_Type);
            }
        }, 5);
        dialog.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveDevice(sign_Type);
            }
        }, 0);
        dialog.show();
        dialog.setButtonType(DialogInterface.BUTTON_POSITIVE, 5, false);
    }


    /**
     * The type is saved before branching because the photo branch only continues in
     * onActivityResult. With isPhoto "Y" the camera opens. Otherwise the sign goes out with an
     * empty image.
     */
    private void signIsNeedPhoto(int type) {
        sign_Type = type;
        if (attendacneData.getIsPhoto().equals("Y")) {
            Intent intent = new Intent(SignDayActivity.this, SignCameraActivity.class);
            startActivityForResult(intent, TYPE_IDCARD_FRONT);
        } else {
            saveSign("");
        }
    }

    /**
     * Inside a fence the sign goes ahead at once. Outside, an input dialog asks for a remark, and
     * only a non-empty remark continues.
     */
    private void signAction(int type) {
        if (isEnter.equals("Y")) {
            signIsNeedPhoto(type);
        } else {
            InputDialog.show(this, "是否确认本次为外勤打卡？", "请输入备注", "确定", "取消")
                    .setHintText("外勤打卡需填写")
                    .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            // Returning false lets the dialog close after accepting the remark.
                            // Returning true keeps it open so the user can type one.
                            if (inputStr.length() > 0) {
                                remark = inputStr;
                                signIsNeedPhoto(type);
                                return false;
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "备注不能为空", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        }
                    });
        }
    }


    /**
     * Rebuilds the list as type 32 rows for in-records, one type 0 sign row, then type 33 rows for
     * out-records. For example, 2 in and 1 out give positions 0–1 as 32, 2 as 0 and 3 as 33, and
     * the list scrolls to 3.
     */
    private void initData() {
        typeData.clear();
        // The lists come straight from the server in getDaily and may be null, so each is checked
        // before use.
        if (signRecordIn != null) {
            for (SignDayRecordList.SignDayRecordResult.SignDayRecordBean signDayRecordBean : signRecordIn) {
                SignDayListTypeData signDayListTypeData = new SignDayListTypeData();
                signDayListTypeData.setType(32);
                signDayListTypeData.setData(signDayRecordBean);
                typeData.add(signDayListTypeData);
            }
        }
        // The header switches between normal clock-in and field clock-in wording and images, using
        // the current isEnter and userArea.
        if (isEnter.equals("Y")) {
            TipText.setText("打卡");
            addressText.setText("已进入打卡范围" + userArea);
            checkImage.setBackgroundResource(R.mipmap.sign_in_check);
            signLayout.setBackgroundResource(R.mipmap.sign_in_normal);
        } else {
            TipText.setText("外勤");
            addressText.setText("不在打卡范围" + userArea);
            checkImage.setBackgroundResource(R.mipmap.sign_out_check);
            signLayout.setBackgroundResource(R.mipmap.sign_in_go);
        }

        Date dt = new Date();//dt就是当前系统时间
        DateFormat df = new SimpleDateFormat("HH:mm");//设置显示格式
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String nowTime = df.format(dt);//用DateFormat的format()方法在dt中获取并返回时间
        TimeText.setText(nowTime);

        SignDayListTypeData signDayListTypeData = new SignDayListTypeData();
        signDayListTypeData.setType(0);
        typeData.add(signDayListTypeData);

        if (signRecordOut != null) {
            for (SignDayRecordList.SignDayRecordResult.SignDayRecordBean signDayRecordBean : signRecordOut) {
                SignDayListTypeData signDayListTypeData1 = new SignDayListTypeData();
                signDayListTypeData1.setType(33);
                signDayListTypeData1.setData(signDayRecordBean);
                typeData.add(signDayListTypeData1);
            }
        }
        adapter.notifyDataSetChanged();
        // Scrolling to the last item keeps the newest out-records and the sign row in view.
        list_input.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String customId) {
        Message msg = Message.obtain();
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            fenceList.addAll(list);
            msg.obj = customId;
            msg.what = 0;
        } else {
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }

    /**
     * Created as a field during construction on the main thread, so it handles messages on the
     * main looper. What codes: 0 fence added, 1 fence error, 2 fence event text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("添加围栏成功");
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: ").append(customId);
                    }
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    break;
                case 2:
                    String statusStr = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Grows with every addFence run. A second run from getAttendance appends fences rather than
     * replacing them.
     */
    List<GeoFence> fenceList = new ArrayList<>();

    /**
     * 接收地理围栏状态的广播
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        // Reads the "customId", "fenceid" and "event" extras. It updates isEnter and the chosen
        // point, redraws the header through initSignBtn, and posts a text summary to the handler
        // as what 2.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                String customId = bundle.getString("customId");
                String fenceId = bundle.getString("fenceid");
                int status = bundle.getInt("event");
                StringBuffer sb = new StringBuffer();
                switch (status) {
                    case 1://进入围栏
                        areaID = customId;
                        sb.append("进入围栏 ");
                        isEnter = "Y";
                        initSignBtn(Sign_normal, customId);
                        break;
                    case 2://离开围栏，只处理最近进入的围栏
                        // Only leaving the last entered fence counts, or any fence if none was
                        // entered yet. For example, enter A, then enter B (areaID becomes B), then
                        // leave A: this is ignored and the user stays in range.
                        if (areaID == null || areaID.equals(customId)) {
                            isEnter = "N";
                            sb.append("离开围栏 ");
                            initSignBtn(Sign_out, "");
                        }
                        break;
                    case 3://停留在围栏内
                        sb.append("停留在围栏内 ");
                        isEnter = "Y";
                        initSignBtn(Sign_normal, customId);
                        break;
                    // A location failure inside the fence service is treated as out of range, so a
                    // sign then asks for a field remark.
                    case 4://定位失败
                        sb.append("定位失败");
                        isEnter = "N";
                        initSignBtn(Sign_out, "");
                        break;
                    default:
                        break;
                }
                // Status 4 carries no fence, so ids are added to the text only for fence events.
                if (status != 4) {
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append(" customId: " + customId);
                    }
                    sb.append(" fenceId: " + fenceId);
                }
                String str = sb.toString();
                Message msg = Message.obtain();
                msg.obj = str;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Adds one fence per point. The point code becomes the fence customId, which is what
     * initSignBtn later matches on.
     */
    private void addFence() {
        for (AttendanceConfig.AttendanceResult.PointBean pointBean : attendacneData.getPoints()) {
            addRoundFence(pointBean);
        }
    }

    private void addRoundFence(AttendanceConfig.AttendanceResult.PointBean pointBean) {
        String customId = pointBean.getCode();
        String radius = pointBean.getRadius();
        // Float.parseFloat throws on empty or non-numeric coordinates. An empty radius shows a
        // toast and skips only that point.
        float mDeviceLat = Float.parseFloat(pointBean.getLatitude());
        float mDeviceLon = Float.parseFloat(pointBean.getLongitude());
        if (TextUtils.isEmpty(radius)) {
            Toast.makeText(getApplicationContext(), "参数不全", Toast.LENGTH_SHORT).show();
            return;
        }
        // DPoint takes latitude first, then longitude. The radius is in metres, as with the map
        // circles.
        DPoint centerPoint = new DPoint(mDeviceLat, mDeviceLon);
        fenceRadius = Float.parseFloat(radius);
        // 添加一个圆形地理围栏
        fenceClient.addGeoFence(centerPoint, fenceRadius, customId);
    }

    /**
     * Clicks on the area label, the sign button, the tip button and back all come to this method.
     */
    @OnClick({R.id.signArea, R.id.signLayout, R.id.tip_button, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_button:
                finish();
                break;
            case R.id.signArea:
                // Opens the area detail with the whole config and the latest coordinates (0.0
                // before the first fix).
                Intent intent = new Intent(SignDayActivity.this, SignDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", attendacneData);
                bundle.putDouble("lat", userLat);
                bundle.putDouble("lng", userLong);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.signLayout:
                // Real devices go through the same device-binding check as a list tap, with sign
                // type 30. Emulators are refused unless Build.BRAND equals the literal tested
                // below.
                if (!DeviceUtils.isEmulator()) {
                    if (attendacneData.getDevices() != null) {
                        YGUtils utils = new YGUtils();
                        String phoneSign = utils.getPhoneSign(SignDayActivity.this);
                        if (attendacneData.getDevices().size() > 0) {
                            AttendanceConfig.AttendanceResult.DeviceBean device = attendacneData.getDevices().get(attendacneData.getDevices().size() - 1);
                            if (device.getDeviceNo().equals(phoneSign)) {
                                isCommonDevice = "Y";
                                signAction(30);
                            } else {
                                deviceId = attendacneData.getDevices().get(attendacneData.getDevices().size() - 1).getDeviceId();
                                showTipDialog(30, "是否修改该手机为常用打卡设备？");
                            }
                        } else {
                            showTipDialog(30, "是否绑定该手机为常用打卡设备？");
                        }
                    } else {
                        showTipDialog(30, "是否绑定该手机为常用打卡设备？");
                    }
                } else {
                    if (Build.BRAND.equals("3318")) {
                        if (attendacneData.getDevices() != null) {
                            YGUtils utils = new YGUtils();
                            String phoneSign = utils.getPhoneSign(SignDayActivity.this);
                            if (attendacneData.getDevices().size() > 0) {
                                AttendanceConfig.AttendanceResult.DeviceBean device = attendacneData.getDevices().get(attendacneData.getDevices().size() - 1);
                                if (device.getDeviceNo().equals(phoneSign)) {
                                    isCommonDevice = "Y";
                                    signAction(30);
                                } else {
                                    deviceId = attendacneData.getDevices().get(attendacneData.getDevices().size() - 1).getDeviceId();
                                    showTipDialog(30, "是否修改该手机为常用打卡设备？");
                                }
                            } else {
                                showTipDialog(30, "是否绑定该手机为常用打卡设备？");
                            }
                        } else {
                            showTipDialog(30, "是否绑定该手机为常用打卡设备？");
                        }
                    } else {
                        Toast.makeText(app, "模拟器无法使用该功能", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tip_button:
                startActivity(new Intent(this, SignCalendarActivity.class));
                break;
        }
    }

    /**
     * Reloads the config for the user code, shows the district with a coloured suffix through
     * Html.fromHtml, and adds fences for the new points.
     */
    public void getAttendance() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<AttendanceConfig>() {
            @Override
            public void onNext(AttendanceConfig attendanceConfig) {
                Log.i("news", attendanceConfig.toString());
                if ("0000".equals(attendanceConfig.getCode())) {
                    attendacneData = attendanceConfig.getResult();
                    signAreaText.setText(Html.fromHtml(attendacneData.getDistrictName() + "<font color=\"#40a8ff\">(查看区域)</font>"));
                    if (userArea.length() <= 0) {
                        userArea = attendacneData.getDistrictName();
                    }
                    addFence();

                }
            }
        };
        HttpClockInUtil.getInstance(this, false)
                .getAttendanceConfig(new ProgressSubscriber(onNextListener, this, "获取中"), app.getUser_2().getUser_code());
    }

    /**
     * Uses today's yyyy-MM-dd in the device zone as both range ends. It appends the first shift
     * name of the first result to the district name only when both lists are non-empty.
     */
    public void getUserPbList() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<UserPbList>() {
            @Override
            public void onNext(UserPbList userPbList) {
                Log.i("news", userPbList.toString());
                if ("0000".equals(userPbList.getCode())) {
                    if (userPbList.getResult() != null && userPbList.getResult().size() > 0 &&
                            userPbList.getResult().get(0).getPbResult() != null && userPbList.getResult().get(0).getPbResult().size() > 0) {
                        signAreaText.setText(attendacneData.getDistrictName() + "    " + userPbList.getResult().get(0).getPbResult().get(0).getShiftName());
                    }
                }
            }
        };
        HttpClockInUtil.getInstance(this, false)
                .getMyScheduleInfo(new ProgressSubscriber(onNextListener, this, "获取中"), app.getUser_2().getUser_code(), dateStr, dateStr);
    }

    /**
     * 今日打卡记录
     */
    private List<SignDayRecordList.SignDayRecordResult.SignDayRecordBean> signRecordIn = new ArrayList<>();
    /**
     * signRecordIn and signRecordOut start empty and are replaced wholesale by getDaily, so
     * initData always draws the latest server lists.
     */
    private List<SignDayRecordList.SignDayRecordResult.SignDayRecordBean> signRecordOut = new ArrayList<>();

    /**
     * Fetches today's in and out records, then rebuilds the list. It runs from onCreate and after
     * every successful sign.
     */
    public void getDaily() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<SignDayRecordList>() {
            @Override
            public void onNext(SignDayRecordList signDayRecordList) {
                Log.i("news", signDayRecordList.toString());
                if ("0000".equals(signDayRecordList.getCode())) {
                    signRecordIn = signDayRecordList.getResult().getSignRecordIn();
                    signRecordOut = signDayRecordList.getResult().getSignRecordOut();
                    initData();
                }
            }
        };
        HttpClockInUtil.getInstance(this, false)
                .getAttendanceDayList(new ProgressSubscriber(onNextListener, this, "获取中"), app.getUser_2().getUser_code(), dateStr);
    }

    /**
     * Posts this phone's signature and model with the user and the old deviceId (empty for a first
     * bind). On "0000" the phone counts as the common device and the pending sign continues with
     * the same type.
     */
    public void saveDevice(final int type) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("保存中");
        loadingDialog.show();
        YGUtils ygUtils = new YGUtils();
        String phoneSign = ygUtils.getPhoneSign(this);
        String phoneModel = ygUtils.getSystemModel();
        Map map = new HashMap<>();
        map.put("userCode", app.getUser_2().getUser_code());
        map.put("userName", app.getUser_2().getUser_name());
        map.put("deviceNo", phoneSign);
        map.put("deviceId", deviceId);
        map.put("deviceName", phoneModel);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest timetablePostRequest = OkGo.<String>post("http://oakq.attendance.example/innovate-api3/v3/oa/attendance/bindDevice")
                .tag(this)
                .headers("X-Innovate-UserCode", app.getUser_2().getUser_code())
                .headers("X-Innovate-Application", "OA");
        timetablePostRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading dialog is dismissed on success and on error alike, whatever the
                // response holds.
                loadingDialog.dismiss();
                if (JsonUtils.isGoodJson(response.body())) {
                    MeetMessage meetMessage = JSON.parseObject(response.body(), MeetMessage.class);
                    if ("0000".equals(meetMessage.getCode())) {
                        Toast.makeText(app, "设备绑定成功", Toast.LENGTH_SHORT).show();
                        isCommonDevice = "Y";
                        signAction(type);
                    } else {
                        Toast.makeText(app, meetMessage.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(app, "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts one clock-in record built from the shared fields. A checksum is derived from user
     * code, isEnter, the millisecond timestamp and a fixed salt, and the same timestamp is sent as
     * signTime.
     */
    public void saveSign(String imClouds) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("保存中");
        loadingDialog.show();
        YGUtils ygUtils = new YGUtils();
        String phoneSign = ygUtils.getPhoneSign(this);
        String phoneModel = ygUtils.getSystemModel();
        long s = System.currentTimeMillis();
        String timeStamp = "" + s;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // The HH:mm text uses the device zone, not the UTC+8 of the header clock, and is what the
        // result dialog shows.
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        String waitEncryStr = app.getUser_2().getUser_code() + isEnter + timeStamp + "<SIGN_SALT>";
        String encryptCodge = MD5.Companion.GetMD5Code(waitEncryStr);
        // Keeps the first 8 and last 8 hex characters of the MD5. For a 32-character digest these
        // are substring(0, 8) and substring(24, 32), giving a 16-character sign.
        String checkSign = encryptCodge.substring(0, 8) + encryptCodge.substring(encryptCodge.length() - 8, encryptCodge.length());

        Map map = new HashMap<>();
        map.put("userCode", app.getUser_2().getUser_code());
        map.put("userName", app.getUser_2().getUser_name());
        map.put("longitude", "" + userLong);
        map.put("latitude", "" + userLat);

        map.put("address", userAddress);
        map.put("isEnter", isEnter);
        map.put("isComDevice", isCommonDevice);
        map.put("pointId", pointId);
        map.put("pointCode", pointCode);
        map.put("pointName", pointName);
        map.put("deviceNo", phoneSign);
        map.put("deviceName", phoneModel);
        map.put("signType", "I");//打卡类型
        map.put("signTime", timeStamp);
        map.put("proposerId", attendacneData.getProposerId());
        map.put("districtId", attendacneData.getDistrictId());
        map.put("districtName", attendacneData.getDistrictName());
        map.put("remark", remark);
        map.put("locErrCode", locErrCode);
        map.put("locErrInfo", locErrInfo);
        map.put("locErrDes", locErrDes);
        map.put("version", "4.0");
        // Only null is left out. An empty string from the no-photo path is still sent as imageUrl.
        if (imClouds != null) {
            map.put("imageUrl", imClouds);
        }
        map.put("signStatus", "C");
        map.put("sign", checkSign);
        //通过event的id总计统计点击次数
        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("user", app.getUser_2().getUser_code());
        // Counted on every attempt before the request is sent, so failed signs are counted too.
        MobclickAgent.onEvent(this, "OASignALL", map2);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest timetablePostRequest = OkGo.<String>post("http://oakq.attendance.example/innovate-api3/v3/oa/attendance/sign")
                .tag(this)
                .headers("X-Innovate-UserCode", app.getUser_2().getUser_code())
                .headers("X-Innovate-Application", "OA");
        timetablePostRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismiss();
                if (JsonUtils.isGoodJson(response.body())) {
                    MeetMessage meetMessage = JSON.parseObject(response.body(), MeetMessage.class);
                    if ("0000".equals(meetMessage.getCode())) {
                        // On success the list is reloaded and the result dialog shows the time and
                        // the sign type saved by signIsNeedPhoto.
                        getDaily();
                        new SignResultDialog(SignDayActivity.this, dateStr, sign_Type).show();
                    } else {
                        Toast.makeText(app, meetMessage.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(app, "数据解析错误", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Uploads the photo as multipart "file" under a millisecond-based name. On any HTTP success
     * the local file is deleted first. A "0000" reply signs with the returned address and another
     * code signs without an image.
     */
    public void saveImagePath(String path) {
        String imageName = System.currentTimeMillis() + ".jpeg";
        PostRequest request = OkGo.<String>post("http://oakq.attendance.example/innovate-api3/v3/oa/attendance/image")
                .tag(this)
                .headers("X-Innovate-UserCode", app.getUser_2().getUser_code())
                .headers("X-Innovate-Application", "OA")
                .params("file", new File(path), imageName);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                delFile(new File(path));
                if (JsonUtils.isGoodJson(response.body())) {
                    MeetMessage meetMessage = JSON.parseObject(response.body(), MeetMessage.class);
                    if ("0000".equals(meetMessage.getCode())) {
                        saveSign(meetMessage.getResult());
                    } else {
                        saveSign("");
                    }
                } else {
                    // An unparsable reply, or a network error below, shows a toast and does not
                    // sign. After a network error the local file is kept.
                    Toast.makeText(app, "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes only a regular file. Any exception is swallowed, so a failed delete never interrupts
     * the upload callback.
     */
    public void delFile(File file) {
        if (file != null) {
            try {
                File file1 = new File(file.getAbsolutePath());
                if (file1.isFile()) {
                    file1.delete();
                }
                file1.exists();
            } catch (Exception e) {
            }
        }

    }
}
