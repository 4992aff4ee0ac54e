/*
 * Lists the user's upcoming fitness bookings in a pull-to-refresh list wrapped by a LoadSir
 * service that switches between loading, empty, error and content states. Each onResume fetches
 * the list with the stored session. A success code of "0" fills a new adapter and wires item
 * clicks to BodyDetailActivity, while other codes go to errorHandle. Code 9 runs login, which
 * signs in again with the saved name and password, stores the new user on the application and
 * fetches the list again. A failed login opens LoginActivity.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Adapter.BodyHistoryAdapter;
import cn.zaldero.ygoa3.Entry.FitHistory;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.MD5;
import cn.zaldero.ygoa3.Util.SpUtil;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.callback.EmptyCallback;
import cn.zaldero.ygoa3.callback.ErrorCallback;
import cn.zaldero.ygoa3.callback.LoadingCallback;
import cn.zaldero.ygoa3.callback.PostUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.login.LoginActivity;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;

import java.util.List;

import rx.Subscriber;

/**
 * 即将开始
 */
public class BeginBodyFragment extends Fragment {

    @BindView(R.id.historyList)
    LYYPullToRefreshListView historyList;
    /**
     * Returned by bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private YGApplication app;
    private LoadService loadService;

    BodyHistoryAdapter historyAdapter;
    /**
     * The list from the last non-empty load. The click listener reads this field at click time, so
     * it follows the latest data.
     */
    private List<FitHistory.HistoryBean> historyBeanList;


    /**
     * Read from SpUtil in login and kept in fields so a successful onNext can write the same
     * values back.
     */
    private String userName;
    private String password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_begin_body, container, false);

        unbinder = ButterKnife.bind(this, view);
        app = (YGApplication) getActivity().getApplication();

        // register wraps historyList with the state views, so it must follow bind, which sets
        // historyList. A tap on a state view shows loading and fetches again.
        loadService = LoadSir.getDefault().register(historyList, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadService.showCallback(LoadingCallback.class);
                        getBeginList();
                    }
                }).start();
            }
        }).setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                // Replaces the empty state's text with a no-data message.
                TextView textView = view.findViewById(R.id.tv_empty);
                textView.setText("暂无数据!");
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Replies arriving later find historyList null and return early.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on every resume, not only on creation, shows current data after returning from
        // the detail or booking screens.
        getBeginList();

    }

    /**
     * 正在预约列表
     */
    private void getBeginList() {
        Subscriber<FitHistory> subscriber = new Subscriber<FitHistory>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // The reply can arrive after the fragment's view or activity is gone, so nothing
                // is touched then.
                if (getActivity() == null || historyList == null) {
                    return;
                }
                Toast.makeText(getActivity(), "请求超时，请检查网络后重新尝试", Toast.LENGTH_SHORT).show();
                historyList.onRefreshComplete();
                // Shows the error state, where a tap triggers the reload listener.
                PostUtil.postCallbackDelayed(loadService, ErrorCallback.class);
            }

            @Override
            public void onNext(FitHistory fitHistory) {
                Log.i("news", fitHistory.toString());
                if (historyList == null) {
                    return;
                }
                // Stops the refresh indicator for every reply, before the code is checked.
                historyList.onRefreshComplete();
                if (fitHistory.getSuccess().equals("0")) {
                    PostUtil.postCallbackDelayed(loadService, SuccessCallback.class);
                    // A success reply with zero rows also posts the empty state, and the old
                    // adapter and list stay in place.
                    if (fitHistory.getData().size() > 0) {
                        historyBeanList = fitHistory.getData();
                        // Each load builds a new adapter rather than updating the old one.
                        historyAdapter = new BodyHistoryAdapter(historyBeanList, getActivity());
                        historyList.setAdapter(historyAdapter);
                        //设置点击事件
                        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                // Click positions are one higher than list indexes, so position 1
                                // reads historyBeanList index 0.
                                intent.putExtra("id", historyBeanList.get(position - 1).getId());
                                intent.putExtra("code", historyBeanList.get(position - 1).getOrderNo());
                                intent.putExtra("state", historyBeanList.get(position - 1).getState());
                                intent.putExtra("person", historyBeanList.get(position - 1).getRemark());
                                intent.putExtra("num", historyBeanList.get(position - 1).getSprotNo());
                                // Joins the record's date and start-end time with one space.
                                intent.putExtra("time", historyBeanList.get(position - 1).getOrderDate() + " " + historyBeanList.get(position - 1).getStartEndTime());
                                intent.putExtra("name", historyBeanList.get(position - 1).getName());
                                intent.putExtra("place", historyBeanList.get(position - 1).getPlace());
                                intent.setClass(getActivity(), BodyDetailActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    } else {
                        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class);
                    }

                } else {
                    // A non-zero code is parsed as an int, so it must be numeric text. The list
                    // then falls back to the empty state.
                    errorHandle(Integer.parseInt(fitHistory.getSuccess()), fitHistory.getMsg());
                    PostUtil.postCallbackDelayed(loadService, EmptyCallback.class);
                }
            }
        };

        HttpUtil.getInstance(getActivity(), false).getFitBegin(subscriber, app.getUser_2().getSessionId());

    }


    /**
     * Code 9 means signing in again. Any other code just shows the server's message.
     */
    public void errorHandle(int success, String msg) {
        switch (success) {
            case 9:
                login();
                break;
            default:
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void login() {

        userName = SpUtil.INSTANCE.getName(getContext());
        password = SpUtil.INSTANCE.getPass(getContext());

        Subscriber<User> subscriber = new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("login", e.toString());
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "自动登录失败，请重新尝试", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onNext(User user) {
                Log.i("login", user.toString());
                if (getActivity() == null) {
                    return;
                }
                // This success code is an int, unlike the string code of FitHistory.
                if (user.getSuccess() == 0) {
                    // Stores the fresh user on the application, saves the credentials back, and
                    // then fetches the list again with the new session.
                    app = (YGApplication) getActivity().getApplication();
                    app.setUser(user);
                    SpUtil.INSTANCE.setName(getContext(), userName);
                    SpUtil.INSTANCE.setPass(getContext(), password);
                    getBeginList();
                } else {
                    Toast.makeText(getActivity(), user.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        };

        // The password is sent twice, once as its MD5.GetMD5Code value and once as entered.
        // getInstance gets true here, where the list request passes false.
        HttpUtil.getInstance(getActivity(), true).login(subscriber, userName, MD5.Companion.GetMD5Code(password), password);
    }


}
