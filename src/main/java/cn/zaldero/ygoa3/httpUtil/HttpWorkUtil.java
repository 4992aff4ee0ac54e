/*
 * Builds a Retrofit client for the platform server and exposes calls that read and edit the user's
 * menu modules. Most write methods first pack their arguments into a MenuData, MenuAllData or
 * MenuMoveData body. Each method then passes the Observable, with the caller's Subscriber, to
 * toSubscribe, which runs it on the io scheduler and delivers results on the main thread. Every
 * call carries userId and token as separate arguments. getInstance creates a new instance per
 * call, and receiveCookies picks the cookie interceptor.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

import cn.zaldero.ygoa3.Entry.MenuAllData;
import cn.zaldero.ygoa3.Entry.MenuData;
import cn.zaldero.ygoa3.Entry.MenuMoveData;
import cn.zaldero.ygoa3.Entry.MenuSortData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 智慧工程平台
 */

public class HttpWorkUtil {
    /**
     * Overwritten by each getInstance call.
     */
    private static HttpWorkUtil INSTANCE = null;

    private HttpService httpService;

    private HttpWorkUtil(Context context, boolean receiveCookies) {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient client = getOkHttpClient(context, receiveCookies);

        // This literal base address matches Urls.WorkSERVER but is written inline, so changing one
        // does not change the other.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://platform.portal-two.example/")
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())//这里是重点解析方法
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        httpService = retrofit.create(HttpService.class);
    }

    /**
     * Unlike the other utility classes, this returns a built client, with a 15-second connect,
     * 30-second write and 15-second read timeout. Exactly one cookie interceptor is added, then
     * logging.
     */
    private OkHttpClient getOkHttpClient(Context context, boolean receiveCookies) {
        HttpLoggingInterceptor.Level type = HttpLoggingInterceptor.Level.BASIC; //设置日志级别
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("lyy", "OkHttp====Message:" + message);
            }
        });
        logging.setLevel(type);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);

        if (receiveCookies) {
            builder.interceptors().add(new ReceivedCookiesInterceptor(context));//接收cookie
        }
        if (!receiveCookies) {
            builder.interceptors().add(new AddCookiesInterceptor(context));
        }


        builder.addInterceptor(logging);
        return builder.build();
    }

    /**
     * Always creates a fresh client and proxy.
     */
    public static HttpWorkUtil getInstance(Context context, boolean receiveCookies) {
        INSTANCE = new HttpWorkUtil(context, receiveCookies);
        return INSTANCE;
    }

    //统一处理方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // The io scheduler does the network work, and the main thread receives the callbacks; the
        // Subscription is discarded.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 获取 我的应用
     *
     * @param subscriber
     */
    public void queryMyMenuList(Subscriber subscriber, String userId, String token) {
        // Sends only userId and token.
        Observable o = httpService.queryMyMenuList(userId, token);

        toSubscribe(o, subscriber);
    }

    /**
     * 获取所有模块
     *
     * @param subscriber
     */
    public void queryAllModule(Subscriber subscriber, String userId, String token, String moduleId) {
        Observable o = httpService.queryAllModule(userId, token, moduleId);

        toSubscribe(o, subscriber);
    }

    /**
     * 删除模块
     *
     * @param subscriber
     */
    public void deleteMyModule(Subscriber subscriber, String userId, String moduleId, String token) {
        // Forwards the arguments in the order userId, moduleId, token.
        Observable o = httpService.deleteMyModule(userId, moduleId, token);

        toSubscribe(o, subscriber);
    }

    /**
     * 获取所有功能
     *
     * @param subscriber
     */
    public void queryAllMenuList(Subscriber subscriber, String userId, String token, String moduleId) {
        // The caller passes token before moduleId, but the service receives userId, moduleId,
        // token.
        Observable o = httpService.queryAllMenuList(userId, moduleId, token);

        toSubscribe(o, subscriber);
    }

    /**
     * 编辑 我的应用
     *
     * @param subscriber
     */
    public void updateMyMenu(Subscriber subscriber, String userId, List<String> menus,
                             String moduleName, String moduleId, String token) {

        // Builds a body with the menu id list, module name and module id of the module being
        // edited.
        MenuData menuData = new MenuData();
        menuData.setMenus(menus);
        menuData.setModuleName(moduleName);
        menuData.setModuleId(moduleId);

        Observable o = httpService.updateMyMenu(userId, token, menuData);

        toSubscribe(o, subscriber);
    }

    /**
     * 编辑 我的应用 OA
     *
     * @param subscriber
     */
    public void updateMyMenu(Subscriber subscriber, String userId, List<MenuData> my,
                             String token) {

        // This overload takes whole MenuData entries and wraps them as the my list of a
        // MenuAllData for updateMyAllModule.
        MenuAllData menuData = new MenuAllData();
        menuData.setMy(my);

        Observable o = httpService.updateMyAllModule(userId, token, menuData);

        toSubscribe(o, subscriber);
    }

    /**
     * 对模块进行排序
     *
     * @param subscriber
     */
    public void sortModule(Subscriber subscriber, String userId, String token,
                           MenuSortData menuSortData) {

        // The caller's MenuSortData is sent as-is, with no local checks.
        Observable o = httpService.sortModule(userId, token, menuSortData);

        toSubscribe(o, subscriber);
    }

    /**
     * @param subscriber
     * @param moduleName 模块名称
     * @param menus      功能id数组
     * @param userId     用户id
     * @param token      加密
     */
    public void saveMyModule(Subscriber subscriber, String userId, List<String> menus,
                             String moduleName, String token) {

        // Sets menus and moduleName but no module id, unlike updateMyMenu.
        MenuData menuData = new MenuData();
        menuData.setMenus(menus);
        menuData.setModuleName(moduleName);

        Observable o = httpService.saveMyModule(userId, token, menuData);

        toSubscribe(o, subscriber);
    }

    /**
     * 移动应用至另外的模块
     *
     * @param subscriber
     * @param menus        模块id集合
     * @param currModuleId 待移入新模块
     * @param oriModuleId  从当前模块移出
     * @param userId       用户id
     * @param token        加密
     */
    public void moveMenu(Subscriber subscriber, String userId, List<String> menus,
                         String currModuleId, String oriModuleId, String token) {

        // currModuleId and oriModuleId are copied into the body as given; nothing here checks that
        // they differ.
        MenuMoveData menuData = new MenuMoveData();
        menuData.setMenus(menus);
        menuData.setCurrModuleId(currModuleId);
        menuData.setOriModuleId(oriModuleId);

        Observable o = httpService.moveMenu(userId, token, menuData);

        toSubscribe(o, subscriber);
    }


}
