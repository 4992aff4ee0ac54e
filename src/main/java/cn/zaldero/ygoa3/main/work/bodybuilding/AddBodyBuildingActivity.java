/*
 * Lets the user pick a date, a location, a category and then a device before moving on to the time
 * screen. Loading is a chain of server calls: getFitDay fills the date spinner and calls
 * getFitLoction, which selects the first location and calls getFitCategory. That in turn selects
 * the first category and calls getFitDevice. The shared fields date, location, type and typeName
 * carry each step's choice into the next request and into the Intent for
 * AddBodyBuildingTimeActivity. Tapping a location or category, or picking a new date, reruns the
 * chain from that step downward, so devices are requested with the current choices.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.BodyCategoryAdapter;
import cn.zaldero.ygoa3.Adapter.BodyDeviceAdapter;
import cn.zaldero.ygoa3.Adapter.BodyLoctionAdapter;
import cn.zaldero.ygoa3.Entry.FitCategory;
import cn.zaldero.ygoa3.Entry.FitDay;
import cn.zaldero.ygoa3.Entry.FitDevice;
import cn.zaldero.ygoa3.Entry.FitLoction;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class AddBodyBuildingActivity extends AppCompatActivity {
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    private List<String> daylist;
    private List<FitCategory.CategoryBean> categoryBeanList;
    private List<FitDevice.DeviceBean> deviceBeanList;
    BodyCategoryAdapter categoryAdapter;
    BodyDeviceAdapter deviceAdapter;
    @BindView(R.id.categoryList)
    ListView categoryList;
    @BindView(R.id.deviceList)
    ListView deviceList;
    @BindView(R.id.LocationList)
    ListView LocationList;
    private List<FitLoction.LocationBean> deviceLoctionList;
    BodyLoctionAdapter loctionAdapter;
    /**
     * Current selection state. Each field stays empty until the first entry of its list is picked,
     * and stays empty if that list comes back empty; an empty value is then sent in requests as it
     * is.
     */
    String date = "";
    String type = "";
    String typeName = "";
    String location = "";
    String locationName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_body_building);
        ButterKnife.bind(this);
        // The days come first; the locations (and with them categories and devices) load once the
        // date is known.
        getFitDay();
    }

    private void getFitLoction() {
        SubscriberOnNextListener<FitLoction> onNextListener = new SubscriberOnNextListener<FitLoction>() {
            @Override
            public void onNext(FitLoction data) {
                Log.i("news", data.toString());
                deviceLoctionList = data.getData();
                // The 0 passed here is the index later changed by setNum on a tap, so the first
                // row starts as the marked one, matching the default location chosen below.
                loctionAdapter = new BodyLoctionAdapter(deviceLoctionList, 0, AddBodyBuildingActivity.this);
                LocationList.setAdapter(loctionAdapter);
                // With no locations, nothing further loads, so the category and device lists keep
                // what they showed before, which is nothing on the first load.
                if (deviceLoctionList.size() > 0) {
                    location = deviceLoctionList.get(0).getId();
                    locationName = deviceLoctionList.get(0).getDdmc();
                    getFitCategory();
                }
                // The listener is set only after the data arrives because it indexes into
                // deviceLoctionList; a tap reselects the location, moves the highlight and reloads
                // categories, which in turn reloads devices.
                LocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        location = deviceLoctionList.get(position).getId();
                        locationName = deviceLoctionList.get(position).getDdmc();
                        loctionAdapter.setNum(position);
                        loctionAdapter.notifyDataSetChanged();
                        getFitCategory();
                    }
                });

            }
        };
        HttpUtil.getInstance(this, false).getFitLoction(new ProgressSubscriber(onNextListener, AddBodyBuildingActivity.this, "获取中"));
    }

    private void getFitCategory() {
        SubscriberOnNextListener<FitCategory> onNextListener = new SubscriberOnNextListener<FitCategory>() {
            @Override
            public void onNext(FitCategory data) {
                Log.i("news", data.toString());
                categoryBeanList = data.getData();
                categoryAdapter = new BodyCategoryAdapter(categoryBeanList, 0, AddBodyBuildingActivity.this);
                categoryList.setAdapter(categoryAdapter);
                // If the location has categories, the first one becomes the type and devices load
                // for it. Otherwise the type is cleared and the device list gets an empty adapter,
                // so devices from the previous location do not stay on screen.
                if (categoryBeanList.size() > 0) {
                    type = categoryBeanList.get(0).getId();
                    typeName = categoryBeanList.get(0).getTitle();
                    getFitDevice();
                } else {
                    type = "";
                    typeName = "";
                    deviceBeanList = new ArrayList<>();
                    deviceAdapter = new BodyDeviceAdapter(deviceBeanList, AddBodyBuildingActivity.this);
                    deviceList.setAdapter(deviceAdapter);
                }


                categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        type = categoryBeanList.get(position).getId();
                        typeName = categoryBeanList.get(position).getTitle();
                        categoryAdapter.setNum(position);
                        categoryAdapter.notifyDataSetChanged();
                        getFitDevice();
                    }
                });

            }
        };
        // Categories are requested for the current location, so location must be set before this
        // call.
        HttpUtil.getInstance(this, false).getFitCategory(new ProgressSubscriber(onNextListener, this, "获取中"), location);
    }

    private void getFitDevice() {
        SubscriberOnNextListener<FitDevice> onNextListener = new SubscriberOnNextListener<FitDevice>() {
            @Override
            public void onNext(FitDevice data) {
                Log.i("news", data.toString());
                deviceBeanList = data.getData();
                // A null device list is replaced by an empty one so the adapter never receives
                // null.
                if (deviceBeanList == null) {
                    deviceBeanList = new ArrayList<>();
                }
                deviceAdapter = new BodyDeviceAdapter(deviceBeanList, AddBodyBuildingActivity.this);
                deviceList.setAdapter(deviceAdapter);

                // A tap passes the device and the current date, category name and location to the
                // time screen; these are read when the tap happens, not when the list was loaded.
                deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("deviceID", deviceBeanList.get(position).getId());
                        intent.putExtra("deviceName", deviceBeanList.get(position).getName());
                        // Picking a new date in the spinner reloads the device list for it.
                        intent.putExtra("day", date);
                        intent.putExtra("category", typeName);
                        intent.putExtra("gym_dd_id", location);
                        intent.setClass(AddBodyBuildingActivity.this, AddBodyBuildingTimeActivity.class);
                        startActivity(intent);
                    }
                });


            }
        };
        // Devices are filtered by date, type and location together, so all three fields must hold
        // the current choices before this runs.
        HttpUtil.getInstance(this, false).getFitDevice(new ProgressSubscriber(onNextListener, AddBodyBuildingActivity.this, "获取中"), date, type, location);

    }

    private void getFitDay() {
        SubscriberOnNextListener<FitDay> onNextListener = new SubscriberOnNextListener<FitDay>() {
            @Override
            public void onNext(FitDay data) {
                Log.i("news", data.toString());
                daylist = data.getDateList();
                // With an empty day list the date stays empty, yet locations still load below.
                if (daylist.size() > 0){
                    date = daylist.get(0);
                }
                spinner.setItems(daylist);
                // Locations load only after the date is set, since getFitDevice at the end of the
                // chain sends the date.
                getFitLoction();
                spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                        // A new date reloads only the devices; the location and category
                        // selections are kept.
                        date = daylist.get(position);
                        getFitDevice();
                    }
                });
                // Nothing is cleared when the spinner reports no selection, so the previous date
                // stays in use.
                spinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
                    @Override
                    public void onNothingSelected(MaterialSpinner view) {

                    }
                });


            }
        };
        HttpUtil.getInstance(this, false).getFitDay(new ProgressSubscriber(onNextListener, AddBodyBuildingActivity.this, "获取中"));
    }

    /**
     * Only the back image is bound to this handler, and it closes the screen.
     */
    @OnClick(R.id.pic_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_back:
                finish();
                break;
        }
    }
}
