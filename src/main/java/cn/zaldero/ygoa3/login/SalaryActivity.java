/*
 * Salary screen on the shared records layout. A single request sends the user's rsbm_pk through
 * HttpUtil2. On code "0000", each result entry becomes a two-line row with the month and net pay
 * above and gross pay and deductions below. Any other code shows the server's message and sets no
 * list adapter.
 */
package cn.zaldero.ygoa3.login;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.Entry.Salary;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 工资条：每月应发、扣款和实发
 */
public class SalaryActivity extends AppCompatActivity {
    private YGApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_records);
        app = (YGApplication) getApplication();
        ((TextView) findViewById(R.id.records_title)).setText("工资条");
        findViewById(R.id.close).setOnClickListener(v -> finish());
        getSalary();
    }

    private void getSalary() {
        Subscriber subscriber = new Subscriber<Salary>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Salary t) {
                // The empty view is attached only on the success path below, so after this return
                // the list has neither rows nor an empty view assigned.
                if (!"0000".equals(t.getCode())) {
                    Toast.makeText(app, t.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Map<String, String>> rows = new ArrayList<>();
                // One row per result entry, in the order the server returned them.
                for (Salary.ResultBean r : t.getResult()) {
                    Map<String, String> row = new HashMap<>();
                    // For example, getMonth "M" and getSfgz "5000" give line1 "M  实发 5000元".
                    row.put("line1", r.getMonth() + "  实发 " + r.getSfgz() + "元");
                    row.put("line2", "应发 " + r.getYfgz() + "元，扣款 " + r.getKkhj() + "元");
                    rows.add(row);
                }
                ListView list = findViewById(R.id.records_list);
                list.setEmptyView(findViewById(R.id.records_empty));
                // line1 and line2 go into text1 and text2 of the built-in two-line item layout.
                list.setAdapter(new SimpleAdapter(SalaryActivity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"line1", "line2"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        };
        // Keyed by the logged-in user's rsbm_pk, which is read from YGApplication at request time.
        HttpUtil2.getInstance(this, false).getSalary(subscriber, app.getUser_2().getRsbm_pk());
    }
}
