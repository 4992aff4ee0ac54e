/*
 * Draws the attendance points from the "list" extra as circles with markers on an AMap map. It
 * also marks the position from the "lat" and "lng" extras and centers the map on it. The lifecycle
 * methods forward to the MapView.
 */
package cn.zaldero.ygoa3.SignIn;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.AttendanceConfig;
import cn.zaldero.ygoa3.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 打卡区域：地图上画出各打卡点的范围，并标出我当前的位置
 */
public class SignDetailActivity extends AppCompatActivity {

    @BindView(R.id.map)
    MapView mapView;

    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail);
        ButterKnife.bind(this);
        // Forwarded before getMap, so the map view is set up first.
        mapView.onCreate(savedInstanceState);
        AttendanceConfig.AttendanceResult config = (AttendanceConfig.AttendanceResult) getIntent().getSerializableExtra("list");
        // Missing extras default to 0, so the marker and the camera then sit at latitude 0,
        // longitude 0.
        LatLng me = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        aMap = mapView.getMap();
        if (config != null && config.getPoints() != null) {
            for (AttendanceConfig.AttendanceResult.PointBean pointBean : config.getPoints()) {
                LatLng center = new LatLng(toDouble(pointBean.getLatitude(), 0),
                        toDouble(pointBean.getLongitude(), 0));
                // The radius also falls back to 0; the fill colour's leading 33 is its alpha byte,
                // so the circle is translucent.
                aMap.addCircle(new CircleOptions().center(center)
                        .radius(toDouble(pointBean.getRadius(), 0))
                        .strokeColor(Color.parseColor("#59a8f3"))
                        .fillColor(Color.parseColor("#335caaf8"))
                        .strokeWidth(1));
                aMap.addMarker(new MarkerOptions().position(center).title(pointBean.getName()).snippet(pointBean.getAddress()));
            }
        }
        //我的位置
        aMap.addMarker(new MarkerOptions().position(me).title("我的位置"));
        // Zoom 15 centered on my position, wherever the attendance points lie.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Catches every Exception, including the NullPointerException from a null string, and returns
     * the default.
     */
    private static double toDouble(String number, double defaultValue) {
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @OnClick(R.id.location_button)
    public void onViewClicked(View view) {
        finish();
    }
}
