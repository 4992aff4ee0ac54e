/*
 * Shows the activity_checkdata layout when created and adds no further behaviour, binding or state
 * of its own.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.R;

public class CheckdataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkdata);
    }
}
