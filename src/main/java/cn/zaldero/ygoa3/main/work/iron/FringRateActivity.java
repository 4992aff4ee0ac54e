/*
 * Shows the activity_fring_rate layout and adds no behaviour of its own.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.R;

public class FringRateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fring_rate);
    }
}
