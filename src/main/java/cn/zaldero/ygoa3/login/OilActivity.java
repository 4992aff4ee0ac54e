/*
 * Fuel card screen on the shared records layout. Two independent requests start in onCreate, each
 * sending the session id of the user held by YGApplication. One fills the oil_left text with the
 * card number and balance, or with the server's message. The other turns each record into a
 * two-line row of a SimpleAdapter list.
 */
package cn.zaldero.ygoa3.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.Entry.OilHistory;
import cn.zaldero.ygoa3.Entry.OilLeaft;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 油卡：卡号、余额和加油记录
 */
public class OilActivity extends AppCompatActivity {
    private YGApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_records);
        app = (YGApplication) getApplication();
        ((TextView) findViewById(R.id.records_title)).setText("油卡");
        findViewById(R.id.close).setOnClickListener(v -> finish());
        // The two requests run independently and each updates its own view, so the order of their
        // replies does not matter.
        getOil();
        getOilHistory();
    }

    private void getOil() {
        Subscriber subscriber = new Subscriber<OilLeaft>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(OilLeaft t) {
                TextView left = findViewById(R.id.oil_left);
                // Made visible on any reply, so on failure it shows the server's message instead
                // of the card details.
                left.setVisibility(View.VISIBLE);
                // Success is the string "0", compared as text; a null value takes the else branch.
                if ("0".equals(t.getSuccess())) {
                    left.setText("卡号 " + t.getKh() + "　余额 " + t.getYe() + "元");
                } else {
                    left.setText(t.getMsg());
                }
            }
        };
        HttpUtil.getInstance(this, false).getOilLeft(subscriber, app.getUser_2().getSessionId());
    }

    private void getOilHistory() {
        Subscriber subscriber = new Subscriber<OilHistory>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // Only the record request toasts on failure; the balance request just logs.
                Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(OilHistory t) {
                List<Map<String, String>> rows = new ArrayList<>();
                // A non-"0" result or a null list still installs an adapter with no rows, so the
                // empty view is shown.
                if ("0".equals(t.getSuccess()) && t.getDataList() != null) {
                    for (OilHistory.HistoryBean h : t.getDataList()) {
                        Map<String, String> row = new HashMap<>();
                        // The keys line1 and line2 map to text1 and text2 of simple_list_item_2
                        // through the arrays given to SimpleAdapter.
                        row.put("line1", h.getYpmc() + "  " + h.getJyss() + "升  " + h.getJe() + "元");
                        row.put("line2", h.getJysj() + "  " + h.getJyd());
                        rows.add(row);
                    }
                }
                ListView list = findViewById(R.id.records_list);
                list.setEmptyView(findViewById(R.id.records_empty));
                list.setAdapter(new SimpleAdapter(OilActivity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"line1", "line2"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        };
        // The arguments 1 and 50 are fixed and no further request is made, so the list shows only
        // what this one reply holds.
        HttpUtil.getInstance(this, false).getOilHistory(subscriber, app.getUser_2().getSessionId(), 1, 50);
    }
}
