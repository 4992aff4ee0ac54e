/*
 * Shows the upcoming-booking list in a fragment container, with a back button that closes the
 * screen and an add button that opens AddBodyBuildingActivity.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.R;

/**
 * 健身预约首页：即将开始的预约（BeginBodyFragment），右上角进入新增预约
 */
public class DeviceListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);

        findViewById(R.id.pic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceListActivity.this, AddBodyBuildingActivity.class));
            }
        });

        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // here would put a second copy on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bodyContent, new BeginBodyFragment())
                    .commit();
        }
    }
}
