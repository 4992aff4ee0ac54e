/*
 * Shows a list fetched from a URL passed by the launching screen, under a title also taken from
 * the intent. onCreate reads the extras and calls getRequiredUrl, which fetches the list behind a
 * progress dialog and attaches an adapter only when success is 0. The back icon closes the screen.
 */
package cn.zaldero.ygoa3.Task;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.AgreementMonthAdapter;
import cn.zaldero.ygoa3.Entry.AgreementDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

public class TaskAgreementListActivity extends AppCompatActivity {
    @BindView(R.id.list_agreement)
    ListView list_agreement;
    @BindView(R.id.titleText)
    TextView titleText;

    AgreementMonthAdapter adapter;
    private String loadUrl;
    private String businessId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_agreement_list);
        ButterKnife.bind(this);
        titleText.setText(getIntent().getStringExtra("title"));
        loadUrl=getIntent().getStringExtra("url");
        businessId=getIntent().getStringExtra("businessId");
        getRequiredUrl();
    }
    /**
     * Requests the URL given in the intent as is, with no further parameters added here.
     */
    private void getRequiredUrl() {
        String url = loadUrl;
        SubscriberOnNextListener getTopStatisticsOnNext = new SubscriberOnNextListener<AgreementDetail>() {
            @Override
            public void onNext(AgreementDetail detail) {

                // Any other success value leaves the list without an adapter, so it stays empty.
                if (detail.getSuccess()==0) {
                    adapter=new AgreementMonthAdapter(detail.getList(),TaskAgreementListActivity.this);
                    list_agreement.setAdapter(adapter);
                }


            }
        };
        HttpUtil.getInstance(this, false).queryAgreement(new ProgressSubscriber<AgreementDetail>(getTopStatisticsOnNext, this, ""), url);
    }
    @OnClick(R.id.pic_back)
    public void onViewClicked() {
        finish();
    }
}
