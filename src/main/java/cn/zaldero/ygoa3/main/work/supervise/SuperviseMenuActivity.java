/*
 * Lists the supervision modules available to the current user. onCreate binds the views and calls
 * getModule, which asks the server for the user's modules. On success code "0000", it fills the
 * list and sets a click handler that opens SuperviseListActivity with the chosen module under
 * "data" and the full result under "menu". The back view closes the screen.
 */
package cn.zaldero.ygoa3.main.work.supervise;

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

import cn.zaldero.ygoa3.Entry.SuperviseModule;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSupervisionUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.readystatesoftware.chuck.R;

import java.io.Serializable;
import java.util.List;

public class SuperviseMenuActivity extends AppCompatActivity {
    /**
     * The list view id comes from the imported R class of the chuck library, while the layout and
     * back ids below are named through the app's own R with its full package.
     */
    @BindView(R.id.list)
    ListView listNew;
    private YGApplication app;
    private List<SuperviseModule.ResultDTO.ModuleDTO> moduleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.zaldero.ygoa3.R.layout.activity_supervise_menu);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        getModule();


    }

    private void getModule() {
        //获取模块信息
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<SuperviseModule>() {
            @Override
            public void onNext(SuperviseModule data) {
                Log.i("news", data.toString());
                if (data.getCode().equals("0000")) {
                    // Kept in a field so the item click handler can read the module at the clicked
                    // position.
                    moduleList=data.getResult().getModule();
                    SuperviseMenuAdapter adapter = new SuperviseMenuAdapter(moduleList, SuperviseMenuActivity.this);
                    listNew.setAdapter(adapter);
                    listNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(SuperviseMenuActivity.this, SuperviseListActivity.class);
                            Bundle bundle = new Bundle();
                            // The module is cast to Serializable before it goes into the bundle,
                            // and the list screen casts it back.
                            bundle.putSerializable("data", (Serializable) moduleList.get(position));
                            bundle.putSerializable("menu", data.getResult());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        // The subscriber shows a progress message during the request. Any code other than "0000"
        // leaves the list empty, with no message shown here.
        HttpSupervisionUtil.getInstance(this, false).getModule(new ProgressSubscriber<SuperviseModule>(onNextListener, this, "获取中"), app.getUser_2().getUser_code());

    }
    @OnClick(cn.zaldero.ygoa3.R.id.back)
    public void onViewClicked(View v) {
        Intent intent = new Intent(SuperviseMenuActivity.this,SuperviseListActivity.class);
        switch (v.getId()){
            case cn.zaldero.ygoa3.R.id.back:
                finish();
                break;
        }
    }

}
