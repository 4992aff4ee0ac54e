/*
 * Shows a paged feed of posts in a pull-to-refresh list, loading pages of 20 filtered by a post
 * type. It lets the user like or unlike posts and open details, author profiles, videos and image
 * galleries. Every request goes through getLomoList, whose callback either replaces list_lomo and
 * builds a new adapter (page 1) or appends to it (later pages), then sets the LoadSir screen and
 * the list's pull modes from total. The adapter reads that same list object, so setLike and
 * cancelLike edit entries in place and then notify it. onCreateView must run first, because it
 * binds listNews, sets app and registers loadService, all of which the callbacks use.
 */
package cn.zaldero.ygoa3.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Cycle.CycleDetailActivity;
import cn.zaldero.ygoa3.Cycle.PersonalCycleActivity;
import cn.zaldero.ygoa3.Entry.Like;
import cn.zaldero.ygoa3.Entry.Lomo;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CircleImageView;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.callback.EmptyCallback;
import cn.zaldero.ygoa3.callback.ErrorCallback;
import cn.zaldero.ygoa3.callback.LoadingCallback;
import cn.zaldero.ygoa3.callback.PostUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber2;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicFragment extends Fragment {
    @BindView(R.id.list_news)
    LYYPullToRefreshListView listNews;

    /**
     * Binding returned by ButterKnife in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Wraps listNews to switch between the loading, empty, error and success screens. It is
     * created in onCreateView and driven from the request callbacks.
     */
    private LoadService loadService;
    /**
     * Post count reported by the server, refreshed on every successful page. Pull-up requests
     * another page only while list_lomo holds fewer rows than this.
     */
    private int total;
    /**
     * Rebuilt on every page-1 response and reused for later pages.
     */
    private LomoAdapter adapter;
    private YGApplication app;
    /**
     * Backing list for the adapter. Page 1 replaces the reference with the response rows, and
     * later pages append to it. The adapter sees the appended rows because it holds this same list
     * object.
     */
    private List<Lomo.LomoBean> list_lomo = new ArrayList<>();
    /**
     * Post type sent with every list request. getInstance sets it, and onCreateView reads it again
     * from the arguments.
     */
    private String lomo_type;
    /**
     * lomo_type is also kept in the arguments Bundle, so it is restored if the system recreates
     * this fragment from saved state.
     */
    public static PicFragment getInstance(String lomo_type){
        PicFragment sf = new PicFragment();
        // The field is set directly as well as stored in the arguments, so it is filled even
        // before onCreateView reads the Bundle.
        sf.lomo_type = lomo_type;
        Bundle args = new Bundle();
        args.putString("lomo_type", lomo_type);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment host adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_fragment_pic,container,false);
        unbinder = ButterKnife.bind(this,view);
        // The application object supplies the logged-in user, used for request parameters and
        // handed to the adapter.
        app = (YGApplication) getActivity().getApplication();
        // Arguments take precedence over the field, so a fragment rebuilt by the system without
        // getInstance still gets its type back.
        if (getArguments() != null) lomo_type = getArguments().getString("lomo_type");
        listNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down always restarts from page 1, which replaces the whole list in the
                // callback.
                getLomoList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With 20 rows per page, the next page is the number of whole pages loaded plus
                // one. For example, 40 loaded rows give page 3, and 45 rows also give 3 because of
                // integer division. Once every row is loaded, nothing is requested.
                if(list_lomo.size()<total) {
                    getLomoList(list_lomo.size() / 20 + 1);
                }
            }
        });
        // Registering places listNews inside a LoadSir container. The reload listener fires when
        // the user taps a state screen that supports reloading, such as the error screen.
        loadService = LoadSir.getDefault().register(listNews, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Posted to the main looper so that switching to the loading screen and starting
                // the request both happen on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadService.showCallback(LoadingCallback.class);
                        getLomoList(1);
                    }
                });
            }
        }).setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                // Sets the empty-state layout's text view to a fixed no-data message.
                TextView tv_empty = view.findViewById(R.id.tv_empty);
                tv_empty.setText("暂无数据!");
            }
        });
        // The first page is requested as soon as the view is built.
        getLomoList(1);
        return view;
    }

    /**
     * Fetches one page of 20 posts for the logged-in user and the current type. The page argument
     * picks the callback's path: 1 replaces everything, and any other value appends.
     */
    private void getLomoList(final int page){
        SubscriberOnNextListener2<Lomo> onNextListener = new SubscriberOnNextListener2<Lomo>() {
            @Override
            public void onNext(final Lomo data) {
                // total is updated from every response, including appended pages, so the pull-up
                // check and the mode switch below always use the latest count.
                total = data.getTotal();
                // Called on the whole response before any row is logged, stored or shown.
                data.initImage();
                Log.i("getLomoList", data.toString());
                if(page==1){
                    // The reference is replaced rather than cleared, so a new adapter must be
                    // built below to show the new list.
                    list_lomo = data.getRows();
                    if(list_lomo.size()>0){
                        // A non-empty first page shows the list, and an empty one shows the
                        // empty-state screen.
                        PostUtil.postCallbackDelayed(loadService, SuccessCallback.class);
                    }else{
                        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class);
                    }

                    adapter = new LomoAdapter(list_lomo,getActivity(), app.getUser_2());
                    listNews.setAdapter(adapter);
                    // Set again on each page-1 response, replacing the previous listener.
                    listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), CycleDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The clicked position is shifted down by one before indexing, so
                            // position 1 opens row 0. Rows are read from the page-1 response
                            // captured by this callback and cast to Serializable for the Bundle.
                            bundle.putSerializable("cycle", (Serializable) data.getRows().get(position-1));
                            intent.putExtras(bundle);
                            // onActivityResult checks for request code 2457 and reloads page 1
                            // when the detail screen returns.
                            startActivityForResult(intent, 2457);
                        }
                    });
                }else{
                    // Later pages always switch to the success screen, even when the appended page
                    // is empty.
                    PostUtil.postCallbackDelayed(loadService, SuccessCallback.class);
                    list_lomo.addAll(data.getRows());
                    // The adapter already holds list_lomo, so appending and notifying is enough to
                    // show the new rows.
                    adapter.notifyDataSetChanged();
                }
                // Ends the pull animation before the mode is recalculated.
                listNews.onRefreshComplete();
                // Pull-up stays on only while rows are missing. With total 45 and 40 rows loaded
                // the mode is BOTH; at 45 of 45 only pull-down remains.
                if (adapter.getCount() < total) {
                    listNews.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    listNews.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure on any page ends the refresh and shows the error screen, where a tap
                // reaches the reload listener.
                Log.i("error",e.toString());
                listNews.onRefreshComplete();
                PostUtil.postCallbackDelayed(loadService, ErrorCallback.class);
            }
        };
        // The page size 20 here must match the divisor in onPullUpToRefresh. The subscriber is
        // given a progress message for the duration of the request.
        HttpUtil.getInstance(getActivity(),false).getLomoList(new ProgressSubscriber2<>(onNextListener,getContext(),"获取中"),page, 20 ,app.getUser_2().getUser_id(),lomo_type);

    }

    /**
     * Any result code triggers the reload for request 2457, so the feed is fetched again from page
     * 1 after the detail screen closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2457) getLomoList(1);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView. Bound views such as listNews must
        // not be used after this.
        unbinder.unbind();
    }

    /**
     * Likes the post at index k. Only a result of 0 counts as success: the row's thumb_up is set
     * to the value the server returns, and its count rises by one. After that, getView shows the
     * filled icon and sends the next tap to cancelLike with that value.
     */
    private void setLike(final int k, String lomo_id){
        SubscriberOnNextListener<Like> listener = new SubscriberOnNextListener<Like>() {
            @Override
            public void onNext(Like data) {
                Log.i("setLike",data.toString());
                if(data.getResult()==0){
                    list_lomo.get(k).setThumb_up(data.getThumb_up());
                    list_lomo.get(k).setTh_num(list_lomo.get(k).getTh_num()+1);
                    // The icon and count change only after the server confirms. Any nonzero result
                    // leaves the row as it was.
                    adapter.notifyDataSetChanged();
                }
            }

        };
        HttpUtil.getInstance(getActivity(), false).setLike(new ProgressSubscriber<Like>(listener, getActivity()),app.getUser_2().getUser_id(),lomo_id);
    }



    /**
     * Removes a like. The id passed in is the row's current thumb_up value. On result 0 the row is
     * set back to 0, which marks it not liked, and its count drops by one.
     */
    private void cancelLike(final int k, String cycle_id){
        SubscriberOnNextListener<Like> listener = new SubscriberOnNextListener<Like>() {
            @Override
            public void onNext(Like data) {
                Log.i("cancelLike",data.toString());
                if(data.getResult()==0){
                    list_lomo.get(k).setThumb_up("0");
                    list_lomo.get(k).setTh_num(list_lomo.get(k).getTh_num()-1);
                    adapter.notifyDataSetChanged();
                }
            }

        };
        HttpUtil.getInstance(getActivity(),false).cancelLike(new ProgressSubscriber<Like>(listener, getActivity()),cycle_id);
    }

    /**
     * Grabs one frame from the video at videoUrl on the calling thread, which blocks on network
     * I/O; setVideoImage calls it from a new thread. Returns null when the source is rejected with
     * IllegalArgumentException.
     */
    public Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        //创建MediaMetadataRetriever对象
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            //根据url获取网络资源的相关信息
            retriever.setDataSource(videoUrl, new HashMap());
            //获取一帧画面
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            //释放资源
            try {
                // Release runs in the finally block on both paths. An IOException from it is
                // rethrown unchecked.
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return bitmap;
    }

    /**
     * Loads a video thumbnail into imageView asynchronously: the frame is grabbed on a new thread
     * and delivered on the main thread. Errors are ignored, and a null frame leaves the current
     * image, so the placeholder set by getView stays.
     */
    private void setVideoImage(final ImageView imageView,final String url){
        Observer<Bitmap> observer = new Observer<Bitmap>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Bitmap bitmap) {
                if (bitmap != null) imageView.setImageBitmap(bitmap);
            }
        };
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Emits exactly one value, which may be null, then completes.
                subscriber.onNext(getNetVideoBitmap(url));
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Builds one feed row per post from the shared list. Each row shows a video preview, a grid of
     * up to nine images or no media at all. Like, profile and image taps call back into the
     * fragment.
     */
    public class LomoAdapter extends BaseAdapter {
        private List<Lomo.LomoBean> data;
        private Context context;
        private User user;

        public LomoAdapter(List<Lomo.LomoBean> data, Context context, User user) {
            this.data = data;
            this.context = context;
            this.user = user;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);

        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated on every call. Each row therefore
            // gets its own holder, and no listener or visibility carries over from a recycled
            // view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lomo, null);
            final ViewHolder viewHolder = new ViewHolder(convertView);
            // Posts with an empty type get a fixed fallback tag label; other posts show their type
            // after a #.
            if(data.get(position).getLomo_type().length()>0) {
                viewHolder.type_button.setText("  #" + data.get(position).getLomo_type() + "  ");
            }else{
                viewHolder.type_button.setText("  #全部  ");
            }
            // Anonymous posts (flag 1) get the default avatar and no click handler, so no profile
            // screen can be opened from them.
            if (data.get(position).getIS_ANONYMOUS() == 1) {
                viewHolder.head.setImageResource(R.mipmap.pic_head);
                viewHolder.head.setOnClickListener(null);
            } else {
                // The avatar bypasses both the disk and memory caches, so it is fetched from the
                // server every time a row is built.
                Glide.with(context).load("http://files.example/oa/upload/" + data.get(position).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().skipMemoryCache(true).into(viewHolder.head);
                viewHolder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(getActivity(), PersonalCycleActivity.class);
                        Bundle bundle = new Bundle();
                        // The profile screen gets the author's id, photo, name and code, read from
                        // the list entry when the tap happens.
                        bundle.putString("user_id", data.get(position).getUSER_ID());
                        bundle.putString("user_pic", data.get(position).getUser_photo());
                        bundle.putString("user_name", data.get(position).getUSER_NAME());
                        bundle.putString("user_code", data.get(position).getUSER_CODE());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            // Anonymous posts show a fixed name instead of the author's.
            if (data.get(position).getIS_ANONYMOUS() == 1) {
                viewHolder.name.setText("匿名");
            } else {
                viewHolder.name.setText(data.get(position).getUSER_NAME());
            }
            viewHolder.time.setText(data.get(position).getPUBLISH_TIME());
            try {
                // Post text is stored Base64-encoded. It is decoded to bytes and then read as
                // UTF-8.
                byte[] bytes = Base64.decode(data.get(position).getLOMO_CONTENT(), Base64.DEFAULT);
                viewHolder.content.setText(new String(bytes,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // A non-empty video value takes precedence over images. Only the first image row is
            // shown, with the play overlay, and the video thumbnail goes into newsPic.
            if(!"".equals(data.get(position).getLOMO_VIDEO())) {
                viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                viewHolder.layout_imgs2.setVisibility(View.GONE);
                viewHolder.layout_imgs3.setVisibility(View.GONE);
                viewHolder.img_play.setVisibility(View.VISIBLE);
                // This placeholder stays until setVideoImage delivers a frame.
                viewHolder.newsPic.setImageResource(R.drawable.image_init);
                setVideoImage(viewHolder.newsPic, "http://files.example/oa/upload/" + data.get(position).getLOMO_VIDEO());
                viewHolder.newsPic2.setVisibility(View.INVISIBLE);
                viewHolder.newsPic3.setVisibility(View.INVISIBLE);
                viewHolder.newsPic4.setVisibility(View.INVISIBLE);
                viewHolder.newsPic5.setVisibility(View.INVISIBLE);
                viewHolder.newsPic6.setVisibility(View.INVISIBLE);
                viewHolder.newsPic7.setVisibility(View.INVISIBLE);
                viewHolder.newsPic8.setVisibility(View.INVISIBLE);
                viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                // Tapping the preview opens VideoActivity with the video path exactly as stored,
                // without the upload prefix used for the thumbnail.
                viewHolder.newsPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", data.get(position).getLOMO_VIDEO());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }else if(!data.get(position).getList_imgs().isEmpty()) {
                // Every one of the nine slots gets a gallery listener carrying its own index, so a
                // tap opens the viewer at that image. Slots without an image are hidden by the
                // switch below.
                final List<String> list_imgs = data.get(position).getList_imgs();
                viewHolder.img_play.setVisibility(View.GONE);
                viewHolder.newsPic.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 0));
                viewHolder.newsPic2.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 1));
                viewHolder.newsPic3.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 2));
                viewHolder.newsPic4.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 3));
                viewHolder.newsPic5.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 4));
                viewHolder.newsPic6.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 5));
                viewHolder.newsPic7.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 6));
                viewHolder.newsPic8.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 7));
                viewHolder.newsPic9.setOnClickListener(new ImageClickListener(data.get(position).getList_imgs(), 8));
                // Each row holds three images: 1 to 3 images use row one, 4 to 6 add row two, and
                // 7 to 9 add row three. Unused slots are INVISIBLE rather than GONE, so they keep
                // their space within a visible row. A count above 9 matches no case, and the rows
                // keep their inflated visibility.
                switch (list_imgs.size()) {
                    case 1:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.GONE);
                        viewHolder.layout_imgs3.setVisibility(View.GONE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic3.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic4.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic5.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic6.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic7.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic8.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.GONE);
                        viewHolder.layout_imgs3.setVisibility(View.GONE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(1)).dontAnimate().into(viewHolder.newsPic2);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.VISIBLE);
                        viewHolder.newsPic3.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic4.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic5.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic6.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic7.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic8.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.GONE);
                        viewHolder.layout_imgs3.setVisibility(View.GONE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(1)).dontAnimate().into(viewHolder.newsPic2);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(2)).dontAnimate().into(viewHolder.newsPic3);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.VISIBLE);
                        viewHolder.newsPic3.setVisibility(View.VISIBLE);
                        viewHolder.newsPic4.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic5.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic6.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic7.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic8.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                        break;
                    // Four images are the first count that needs the second row.
                    case 4:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs3.setVisibility(View.GONE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(1)).dontAnimate().into(viewHolder.newsPic2);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(2)).dontAnimate().into(viewHolder.newsPic3);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(3)).dontAnimate().into(viewHolder.newsPic4);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.VISIBLE);
                        viewHolder.newsPic3.setVisibility(View.VISIBLE);
                        viewHolder.newsPic4.setVisibility(View.VISIBLE);
                        viewHolder.newsPic5.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic6.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic7.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic8.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs3.setVisibility(View.GONE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(1)).dontAnimate().into(viewHolder.newsPic2);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(2)).dontAnimate().into(viewHolder.newsPic3);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(3)).dontAnimate().into(viewHolder.newsPic4);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(4)).dontAnimate().into(viewHolder.newsPic5);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.VISIBLE);
                        viewHolder.newsPic3.setVisibility(View.VISIBLE);
                        viewHolder.newsPic4.setVisibility(View.VISIBLE);
                        viewHolder.newsPic5.setVisibility(View.VISIBLE);
                        viewHolder.newsPic6.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic7.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic8.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs3.setVisibility(View.GONE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(1)).dontAnimate().into(viewHolder.newsPic2);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(2)).dontAnimate().into(viewHolder.newsPic3);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(3)).dontAnimate().into(viewHolder.newsPic4);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(4)).dontAnimate().into(viewHolder.newsPic5);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(5)).dontAnimate().into(viewHolder.newsPic6);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.VISIBLE);
                        viewHolder.newsPic3.setVisibility(View.VISIBLE);
                        viewHolder.newsPic4.setVisibility(View.VISIBLE);
                        viewHolder.newsPic5.setVisibility(View.VISIBLE);
                        viewHolder.newsPic6.setVisibility(View.VISIBLE);
                        viewHolder.newsPic7.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic8.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                        break;
                    // Seven images are the first count that needs the third row.
                    case 7:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs3.setVisibility(View.VISIBLE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(1)).dontAnimate().into(viewHolder.newsPic2);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(2)).dontAnimate().into(viewHolder.newsPic3);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(3)).dontAnimate().into(viewHolder.newsPic4);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(4)).dontAnimate().into(viewHolder.newsPic5);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(5)).dontAnimate().into(viewHolder.newsPic6);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(6)).dontAnimate().into(viewHolder.newsPic7);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.VISIBLE);
                        viewHolder.newsPic3.setVisibility(View.VISIBLE);
                        viewHolder.newsPic4.setVisibility(View.VISIBLE);
                        viewHolder.newsPic5.setVisibility(View.VISIBLE);
                        viewHolder.newsPic6.setVisibility(View.VISIBLE);
                        viewHolder.newsPic7.setVisibility(View.VISIBLE);
                        viewHolder.newsPic8.setVisibility(View.INVISIBLE);
                        viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                        break;
                    case 8:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs3.setVisibility(View.VISIBLE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(1)).dontAnimate().into(viewHolder.newsPic2);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(2)).dontAnimate().into(viewHolder.newsPic3);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(3)).dontAnimate().into(viewHolder.newsPic4);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(4)).dontAnimate().into(viewHolder.newsPic5);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(5)).dontAnimate().into(viewHolder.newsPic6);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(6)).dontAnimate().into(viewHolder.newsPic7);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(7)).dontAnimate().into(viewHolder.newsPic8);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.VISIBLE);
                        viewHolder.newsPic3.setVisibility(View.VISIBLE);
                        viewHolder.newsPic4.setVisibility(View.VISIBLE);
                        viewHolder.newsPic5.setVisibility(View.VISIBLE);
                        viewHolder.newsPic6.setVisibility(View.VISIBLE);
                        viewHolder.newsPic7.setVisibility(View.VISIBLE);
                        viewHolder.newsPic8.setVisibility(View.VISIBLE);
                        viewHolder.newsPic9.setVisibility(View.INVISIBLE);
                        break;
                    case 9:
                        viewHolder.layout_imgs.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs2.setVisibility(View.VISIBLE);
                        viewHolder.layout_imgs3.setVisibility(View.VISIBLE);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(0)).dontAnimate().into(viewHolder.newsPic);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(1)).dontAnimate().into(viewHolder.newsPic2);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(2)).dontAnimate().into(viewHolder.newsPic3);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(3)).dontAnimate().into(viewHolder.newsPic4);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(4)).dontAnimate().into(viewHolder.newsPic5);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(5)).dontAnimate().into(viewHolder.newsPic6);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(6)).dontAnimate().into(viewHolder.newsPic7);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(7)).dontAnimate().into(viewHolder.newsPic8);
                        Glide.with(context).load("http://files.example/oa/upload/" + list_imgs.get(8)).dontAnimate().into(viewHolder.newsPic9);
                        viewHolder.newsPic.setVisibility(View.VISIBLE);
                        viewHolder.newsPic2.setVisibility(View.VISIBLE);
                        viewHolder.newsPic3.setVisibility(View.VISIBLE);
                        viewHolder.newsPic4.setVisibility(View.VISIBLE);
                        viewHolder.newsPic5.setVisibility(View.VISIBLE);
                        viewHolder.newsPic6.setVisibility(View.VISIBLE);
                        viewHolder.newsPic7.setVisibility(View.VISIBLE);
                        viewHolder.newsPic8.setVisibility(View.VISIBLE);
                        viewHolder.newsPic9.setVisibility(View.VISIBLE);
                        break;
                }
            }else{
                // A post with no video and no images collapses all three image rows.
                viewHolder.layout_imgs.setVisibility(View.GONE);
                viewHolder.layout_imgs2.setVisibility(View.GONE);
                viewHolder.layout_imgs3.setVisibility(View.GONE);
            }
            // The like count is shown as plain text built from the int.
            int sum = data.get(position).getTh_num();
            viewHolder.sumZan.setText(sum + "");
            // A thumb_up of 0 means the user has not liked the post: the empty icon is shown and a
            // tap calls setLike. Any other value is passed to cancelLike as the id of the like to
            // remove.
            if (data.get(position).getThumb_up().equals("0")) {
                viewHolder.imgZan.setImageResource(R.mipmap.heat0);
                viewHolder.imgZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setLike(position,data.get(position).getLOMO_ID());
                    }
                });
            } else {
                viewHolder.imgZan.setImageResource(R.mipmap.heat1);
                viewHolder.imgZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelLike(position,data.get(position).getThumb_up());
                    }
                });
            }
            // The second counter shows the post's info_num value.
            viewHolder.sumContent.setText(data.get(position).getInfo_num() + "");
            return convertView;
        }

        /**
         * Holds one row's views. ButterKnife fills it through the generated binding class named
         * after this nested type. Every field is optional, so a row layout that lacks an ID leaves
         * that field null.
         */
        class ViewHolder {
            @BindView(R.id.user)
            @Nullable
            TextView user;
            @BindView(R.id.img_user)
            @Nullable
            CircleImageView img_user;
            @BindView(R.id.head)
            @Nullable
            CircleImageView head;
            @BindView(R.id.name)
            @Nullable
            TextView name;
            @BindView(R.id.time)
            @Nullable
            TextView time;
            @BindView(R.id.content)
            @Nullable
            TextView content;
            @BindView(R.id.img_zan)
            @Nullable
            ImageView imgZan;
            @BindView(R.id.sum_zan)
            @Nullable
            TextView sumZan;
            @BindView(R.id.img_content)
            @Nullable
            ImageView imgContent;
            @BindView(R.id.sum_content)
            @Nullable
            TextView sumContent;
            @BindView(R.id.layout_imgs1)
            @Nullable
            LinearLayout layout_imgs;
            @BindView(R.id.layout_imgs2)
            @Nullable
            LinearLayout layout_imgs2;
            @BindView(R.id.layout_imgs3)
            @Nullable
            LinearLayout layout_imgs3;
            @BindView(R.id.img_play)
            @Nullable
            ImageView img_play;
            @BindView(R.id.news_pic)
            @Nullable
            ImageView newsPic;
            @BindView(R.id.news_pic2)
            @Nullable
            ImageView newsPic2;
            @BindView(R.id.news_pic3)
            @Nullable
            ImageView newsPic3;
            @BindView(R.id.news_pic4)
            @Nullable
            ImageView newsPic4;
            @BindView(R.id.news_pic5)
            @Nullable
            ImageView newsPic5;
            @BindView(R.id.news_pic6)
            @Nullable
            ImageView newsPic6;
            @BindView(R.id.news_pic7)
            @Nullable
            ImageView newsPic7;
            @BindView(R.id.news_pic8)
            @Nullable
            ImageView newsPic8;
            @BindView(R.id.news_pic9)
            @Nullable
            ImageView newsPic9;
            @BindView(R.id.type_button)
            @Nullable
            QMUIRoundButton type_button;
            ViewHolder(View view) {
                // Binding runs on every getView call, because each call inflates a new row.
                ButterKnife.bind(this,view);
            }
        }
        /**
         * Opens the full-screen image viewer with the post's whole image list and the index of the
         * tapped slot.
         */
        class ImageClickListener implements View.OnClickListener{
            private ArrayList<String> list_imgs;
            private int index;
            public ImageClickListener(ArrayList<String> list_imgs,int index){
                this.list_imgs = list_imgs;
                this.index = index;
            }
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),BasePicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index",index);
                bundle.putStringArrayList("imgs",list_imgs);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
