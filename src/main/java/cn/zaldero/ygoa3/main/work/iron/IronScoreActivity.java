/*
 * Shows the activity_iron_score layout and nothing more; no views are bound and no data is loaded.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.R;

/**
 * 钢公司评分
 */
public class IronScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iron_score);
    }
}
