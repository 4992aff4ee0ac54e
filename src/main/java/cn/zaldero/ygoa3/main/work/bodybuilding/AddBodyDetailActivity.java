/*
 * Shows one bookable time slot passed in the launching intent, collects a booker name and a
 * companion count from 1 to 4, and submits the booking. onCreate copies the intent extras into
 * fields and fills the labels. A tap on save runs getFitSave, which checks both inputs and sends
 * the request with the logged-in user's session. On success it closes this screen and opens
 * BodyDetailActivity, built from the first returned record plus the day, name and place kept here.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.FitHistory;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.InputFilterMinMax;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 新增预约
 */
public class AddBodyDetailActivity extends AppCompatActivity {

    @BindView(R.id.categoryText)
    TextView categoryText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.locationText)
    TextView locationText;
    @BindView(R.id.personText)
    EditText personText;
    @BindView(R.id.numText)
    EditText numText;

    /**
     * Slot data copied from the intent in onCreate. deviceID and timeID are sent with the save
     * request, and day, name and place are reused to build the detail screen.
     */
    private String category;
    private String timeID;
    private String name;
    private String time;
    private String day;
    private String place;
    private String deviceID;
    private YGApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_body_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        app = (YGApplication) this.getApplication();

        //携带人数必须输入1~4
        numText.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});

        category = intent.getStringExtra("category");
        day = intent.getStringExtra("day");
        name = intent.getStringExtra("name");
        time = intent.getStringExtra("time");
        deviceID = intent.getStringExtra("id");
        timeID = intent.getStringExtra("timeID");
        // The extra key is spelled "loction" and must match the caller's key exactly, or place
        // stays null.
        place = intent.getStringExtra("loction");

        locationText.setText(place);
        categoryText.setText(category);
        nameText.setText(name);
        timeText.setText(day + "  " + time);

    }

    /**
     * 新增预约
     */
    private void getFitSave() {
        // Only an exactly empty field is rejected, so whitespace passes. The name is checked
        // first, so one tap shows at most one toast. The input filter bounds typed values but
        // still allows an empty field, hence the second check.
        if ("".equals(personText.getText().toString())) {
            Toast.makeText(app, "请输入预约人姓名", Toast.LENGTH_SHORT).show();
        } else if ("".equals(numText.getText().toString())) {
            Toast.makeText(app, "请输入携带人数", Toast.LENGTH_SHORT).show();
        } else {
            SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<FitHistory>() {
                @Override
                public void onNext(FitHistory fitHistory) {
                    Log.i("news", fitHistory.toString());
                    // A success code of "0" is compared as a string with the literal first, so a
                    // null code falls into the else branch.
                    if ("0".equals(fitHistory.getSuccess())) {
                        // finish only schedules teardown, so the detail screen below still starts,
                        // and this form is not kept under it.
                        AddBodyDetailActivity.this.finish();
                        Intent intent0 = new Intent();
                        // Only element 0 of the returned data is read, so a success reply must
                        // carry at least one record.
                        intent0.putExtra("id", fitHistory.getData().get(0).getId());
                        intent0.putExtra("code", fitHistory.getData().get(0).getOrderNo());
                        // State "0" is the booked state in BodyDetailActivity, which makes its
                        // cancel button visible.
                        intent0.putExtra("state", "0");
                        intent0.putExtra("person", fitHistory.getData().get(0).getRemark());
                        intent0.putExtra("num", fitHistory.getData().get(0).getSprotNo());
                        // The server's start-end text is prefixed with the day chosen here and one
                        // space, the same form the list screen uses for "time".
                        intent0.putExtra("time", day + " " + fitHistory.getData().get(0).getStartEndTime());
                        intent0.putExtra("name", name);
                        intent0.putExtra("place", place);
                        intent0.setClass(AddBodyDetailActivity.this, BodyDetailActivity.class);
                        AddBodyDetailActivity.this.startActivity(intent0);
                    } else {
                        Toast.makeText(app, fitHistory.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // The listener is wrapped in a ProgressSubscriber with this activity and a message.
            // The arguments are session id, device id, slot id, day, companion count and name. The
            // text fields are read when the request is built, and getUser_2 must already be set.
            HttpUtil.getInstance(this, false).getSaveFit(new ProgressSubscriber<>(onNextListener, this, "获取中"),
                    app.getUser_2().getSessionId(),
                    deviceID,
                    timeID,
                    day,
                    numText.getText().toString(),
                    personText.getText().toString());
        }
    }

    /**
     * Both clicks arrive through the binding class, and back leaves without sending anything.
     */
    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:

                getFitSave();

                break;
        }
    }
}
