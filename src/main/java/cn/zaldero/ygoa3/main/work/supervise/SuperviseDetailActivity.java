/*
 * Shows the details of one supervision item as a flat RecyclerView list and offers follow-up
 * actions from a floating button. Each onResume loads the item's top detail and, only after that
 * succeeds, its schedule and advice lists. It then rebuilds typeData, the list instance the
 * adapter shares, so the list is rebuilt only after both responses arrive. Tapping a top-level
 * file row opens image files in a picture viewer; any other file is downloaded into the public
 * Downloads folder on a background thread and then opened in LocalViewActivity. The button offers
 * the progress and instruction screens that the tab's button names allow, passing along the item
 * id.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.FileDetail;
import cn.zaldero.ygoa3.Entry.SuperviseBottomDetail;
import cn.zaldero.ygoa3.Entry.SuperviseDetailTypeData;
import cn.zaldero.ygoa3.Entry.SuperviseModule;
import cn.zaldero.ygoa3.Entry.SuperviseTopDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSupervisionUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.BasePicActivity;
import cn.zaldero.ygoa3.main.LocalViewActivity;

import com.kongzue.dialog.v3.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SuperviseDetailActivity extends AppCompatActivity {

    @BindView(R.id.list_input)
    RecyclerView list_input;

    private SuperviseDetailAdapter adapter;
    private YGApplication app;
    /**
     * Read from the intent extra "id" and appended to both request paths; it is also passed to the
     * screens opened from the action dialog.
     */
    private String id = "";
    /**
     * Arrives as the serializable "data" extra; its button names decide which actions the floating
     * button offers.
     */
    private SuperviseModule.ResultDTO.ModuleDTO tabBean;
    private SuperviseTopDetail.ResultBean topResult;
    private List<SuperviseBottomDetail.ResultBean.scheduleBean> scheduleList = new ArrayList<>();
    private List<SuperviseBottomDetail.ResultBean.scheduleBean.SupervisionDetailBean> adviceList = new ArrayList<>();
    /**
     * Handed to the adapter in onCreate; initResultList clears and refills this same instance
     * rather than replacing it, so the adapter keeps reading the current rows.
     */
    private  ArrayList<SuperviseDetailTypeData> typeData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_detail);
        ButterKnife.bind(this);
        app = (YGApplication) this.getApplication();
        id = this.getIntent().getStringExtra("id");
        // getExtras() is dereferenced directly, so the starting intent must carry both the "id"
        // string and the "data" serializable.
        tabBean = (SuperviseModule.ResultDTO.ModuleDTO) getIntent().getExtras().getSerializable("data");

        // 设置RcyclerView
        list_input.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SuperviseDetailAdapter(typeData,this);
        list_input.setAdapter(adapter);
        // Only rows of type 30, which carry a top-level attachment's file bean, react to clicks;
        // every other row type, including the type-301 schedule attachments, is ignored.
        adapter.setOnSuperviseItemListener(new SuperviseDetailAdapter.OnSuperviseItemClickListener() {
            @Override
            public void onMyItemClick(int position) {
                SuperviseDetailTypeData data = typeData.get(position);
                if(data.getType() == 30){
                    String name =  data.getFileBean().getFileName();
                    // The extension is the text after the last dot, lowercased: "Plan.JPG" gives
                    // "jpg". A name with no dot makes lastIndexOf return -1, so substring starts
                    // at 0 and the whole name is used.
                    String extType = name.substring(name.lastIndexOf(".")+1,name.length()).toLowerCase();
                    switch (extType){
                        case "jpg":
                        case "png":
                        case "jpeg":
                            // An image opens in BasePicActivity as a one-element list of
                            // addresses, starting at index 0.
                            ArrayList files = new ArrayList();
                            files.add(data.getFileBean().getAddress());
                            Intent picintent = new Intent(SuperviseDetailActivity.this, BasePicActivity.class);
                            Bundle date = new Bundle();
                            date.putInt("index",0);
                            date.putStringArrayList("imgs", files);
                            picintent.putExtras(date);
                            SuperviseDetailActivity.this.startActivity(picintent);
                            break;
                        default:
                            // Other files are fetched on a new thread because Android forbids
                            // network I/O on the main thread. Any exception is only printed, so
                            // the user gets no message.
                            new Thread(new Runnable() {
                                @Override
                                public void run(){
                                    try {
                                        URL url = new URL(data.getFileBean().getAddress());
                                        HttpURLConnection conn =(HttpURLConnection)url.openConnection();
                                        conn.setRequestMethod("GET");//获取服务器数据
                                        // Limits each wait for incoming data to 5000 ms.
                                        conn.setReadTimeout(5000);
                                        conn.setDoInput(true);//读取服务器返回的数据
                                        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                        File file = new File(downloadDir,name);
                                        // The saved file must resolve inside Downloads. Both paths
                                        // are made canonical and the directory gets a trailing
                                        // separator. So a name like "../x.pdf" resolves outside
                                        // and is rejected, and a sibling folder such as
                                        // "Downloads2" cannot pass the prefix test.
                                        String dirPath = downloadDir.getCanonicalPath();
                                        if (!dirPath.endsWith(File.separator)) {
                                            dirPath = dirPath + File.separator;
                                        }
                                        if (!file.getCanonicalPath().startsWith(dirPath)) {
                                            throw new IllegalArgumentException("Invalid file name: " + name);
                                        }
                                        // An existing file with the same name is removed, so the
                                        // new download replaces it.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // Copies the response in 2048-byte chunks until read
                                        // returns -1. try-with-resources closes both streams and
                                        // finally disconnects even if the copy fails; in that case
                                        // the exception skips opening the viewer.
                                        try (FileOutputStream fos = new FileOutputStream(file);
                                             InputStream inputStream = conn.getInputStream()) {
                                            byte[] buffer = new byte[2048];
                                            int len = 0;
                                            while( (len = inputStream.read(buffer))!=-1 ){
                                                fos.write(buffer, 0, len);//获取的数据保存在目录中
                                            }
                                        } finally {
                                            conn.disconnect();
                                        }
                                        // Both extras carry the bare file name, not the full path
                                        // under Downloads.
                                        Intent intent = new Intent(SuperviseDetailActivity.this, LocalViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("path", name);
                                        bundle.putString("name", name);
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            break;
                    }


                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the progress or instruction screens shows
        // their changes.
        getTopDatail();
    }

    /**
     * 重新排列数据
     */
    private void initResultList() {
        // Rows go in a fixed order: the type-29 title row, then four type-28 label/value rows,
        // then the attachment, progress and leader-opinion sections. Each section starts with its
        // own type-29 label row, and a type-0 row follows the basic fields and each of the first
        // two sections.
        typeData.clear();
        // 标题
        SuperviseDetailTypeData itemZ = new SuperviseDetailTypeData();
        itemZ.setType(29);
        if(topResult != null) {
            itemZ.setValue(topResult.getTitle());
        }else {
            itemZ.setValue("");
        }
        typeData.add(itemZ);
        // 事项内容
        SuperviseDetailTypeData itemZb = new SuperviseDetailTypeData();
        itemZb.setType(28);
        itemZb.setTitle("事项内容");
        itemZb.setValue(topResult.getContent());
        typeData.add(itemZb);
        // 时间
        SuperviseDetailTypeData itemA = new SuperviseDetailTypeData();
        itemA.setType(28);
        itemA.setTitle("完成时间");
        itemA.setValue(topResult.getEndTime());
        typeData.add(itemA);
        SuperviseDetailTypeData itemC = new SuperviseDetailTypeData();
        itemC.setType(28);
        itemC.setTitle("交办人");
        itemC.setValue(topResult.getProposalName());
        typeData.add(itemC);

        SuperviseDetailTypeData itemD = new SuperviseDetailTypeData();
        itemD.setType(28);
        itemD.setTitle("提出时间");
        itemD.setValue(topResult.getCreateTime());
        typeData.add(itemD);

        SuperviseDetailTypeData itemE = new SuperviseDetailTypeData();
        // This one type-0 row object, with no title or value, is added three times, so the list
        // holds the same instance at three positions.
        itemE.setType(0);
        typeData.add(itemE);
        // 附件信息
        SuperviseDetailTypeData itemB = new SuperviseDetailTypeData();
        itemB.setType(29);
        itemB.setValue("附件信息");
        typeData.add(itemB);
        // Each attachment adds two rows: a type-31 row with its creation time, then a type-30 row
        // with the file bean, which is the row the click listener opens.
        for(FileDetail.FileBean file:topResult.getFiles()){
            SuperviseDetailTypeData itemBd = new SuperviseDetailTypeData();
            itemBd.setType(31);
            itemBd.setValue(file.getCreateTime());
            typeData.add(itemBd);
            SuperviseDetailTypeData itemBf = new SuperviseDetailTypeData();
            itemBf.setType(30);
            itemBf.setFileBean(file);
            typeData.add(itemBf);
        }

        typeData.add(itemE);
        // 工作进度
        SuperviseDetailTypeData itemF = new SuperviseDetailTypeData();
        itemF.setType(29);
        itemF.setValue("进度信息");
        typeData.add(itemF);
        // Each schedule adds a type-321 row with its department name and status. Then each of its
        // detail entries adds a type-32 row, and each of that entry's attachments adds a 311 time
        // row and a 301 file row. For example, one schedule with two details holding one file each
        // yields 1 + 2×(1+2) = 7 rows.
        for(SuperviseBottomDetail.ResultBean.scheduleBean sch : scheduleList){
            SuperviseDetailTypeData itemFf = new SuperviseDetailTypeData();
            itemFf.setType(321);
            itemFf.setTitle(sch.getDeptName());
            itemFf.setValue(sch.getStatus());
            typeData.add(itemFf);

            for(SuperviseBottomDetail.ResultBean.scheduleBean.SupervisionDetailBean d : sch.getOaSupervisionDetails()){
                SuperviseDetailTypeData item4Info = new SuperviseDetailTypeData();
                item4Info.setType(32);
                item4Info.setInfoBean(d);
                typeData.add(item4Info);
                for(FileDetail.FileBean file:d.getOaAttachmentList()){
                    SuperviseDetailTypeData item4Bd = new SuperviseDetailTypeData();
                    item4Bd.setType(311);
                    item4Bd.setValue(file.getCreateTime());
                    typeData.add(item4Bd);
                    SuperviseDetailTypeData item4Bf = new SuperviseDetailTypeData();
                    item4Bf.setType(301);
                    item4Bf.setFileBean(file);
                    typeData.add(item4Bf);
                }
            }
        }
        typeData.add(itemE);
        // 领导意见
        SuperviseDetailTypeData itemG = new SuperviseDetailTypeData();
        itemG.setType(29);
        itemG.setValue("领导意见");
        typeData.add(itemG);
        // Each advice becomes a type-31 date row followed by a type-33 row holding the advice
        // bean.
        for(SuperviseBottomDetail.ResultBean.scheduleBean.SupervisionDetailBean anAdviceList:adviceList) {
            SuperviseDetailTypeData itemAd = new SuperviseDetailTypeData();
            itemAd.setType(31);
            itemAd.setValue(anAdviceList.getDate());
            typeData.add(itemAd);
            SuperviseDetailTypeData itemHh = new SuperviseDetailTypeData();
            itemHh.setType(33);
            itemHh.setInfoBean(anAdviceList);
            typeData.add(itemHh);
        }
        // One full refresh is used because every row was rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取详情顶部详情
     */
    public void getTopDatail() {
        // Only a response whose code equals "0000" stores the result and starts the second
        // request. So within this class initResultList runs only after topResult has been set by
        // this chain.
        SubscriberOnNextListener<SuperviseTopDetail> getModulesOnNext = new SubscriberOnNextListener<SuperviseTopDetail>() {
            @Override
            public void onNext(SuperviseTopDetail superviseTopDetail) {
                Log.i("news", superviseTopDetail.toString());
                if ("0000".equals(superviseTopDetail.getCode())) {
                    topResult = superviseTopDetail.getResult();
                    getBottomDatail();
                }
            }
        };
        // Sends the request with the current user's code and a path carrying the item id, wrapping
        // the listener above in a ProgressSubscriber.
        HttpSupervisionUtil.getInstance(this, false).getSupervisionTopDetail(
                new ProgressSubscriber<SuperviseTopDetail>(getModulesOnNext, this, "获取中"),
                app.getUser_2().getUser_code(),
                "v3/oa/supervision/querySupervision?id=" + id
        );
    }

    /**
     * 获取详情下面部详情
     */
    public void getBottomDatail() {
        SubscriberOnNextListener<SuperviseBottomDetail> getModulesOnNext = new SubscriberOnNextListener<SuperviseBottomDetail>() {
            @Override
            public void onNext(SuperviseBottomDetail info) {
                Log.i("news", info.toString());
                if ("0000".equals(info.getCode())) {
                    // Both lists are replaced with the ones from this response before the rebuild,
                    // so the rows shown match the latest reply.
                    scheduleList = info.getResult().getScheduleList();
                    adviceList = info.getResult().getAdviseList();
                    initResultList();
                }
            }
        };
        HttpSupervisionUtil.getInstance(this, false).getSupervisionBottomDetail(
                new ProgressSubscriber<SuperviseBottomDetail>(getModulesOnNext, this, "获取中"),
                app.getUser_2().getUser_code(),
                "v3/oa/supervision/detail/" + id
        );
    }


    @OnClick({R.id.back, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fab:
                // Nothing happens when the tab has no button names. Otherwise the dialog gets an
                // item for "进度" and for "批示" only if each is among those names, in that order.
                if (tabBean.getButtonName().size() > 0) {
                    List<ShareDialog.Item> shareDialogItemList = new ArrayList<>();
                    // 添加 进度、批示
                    if (tabBean.getButtonName().contains("进度")) {
                        ShareDialog.Item shareDialogItem = new ShareDialog.
                                Item(this, R.mipmap.supervise_jd, "进度");
                        shareDialogItemList.add(shareDialogItem);
                    }
                    if (tabBean.getButtonName().contains("批示")) {
                        shareDialogItemList.add(new ShareDialog.Item(this, R.mipmap.supervise_ps, "批示"));
                    }

                    ShareDialog.show(SuperviseDetailActivity.this, shareDialogItemList, new ShareDialog.OnItemClickListener() {
                        @Override

                        public boolean onClick(ShareDialog dialog, int position, ShareDialog.Item item) {
                            Intent intent = null;
                            // Dispatch is on the item text, so these labels must match the ones
                            // used when building the list. "计划" leaves intent null, so nothing
                            // starts.
                            switch (item.getText()) {
                                case "进度":
                                    intent = new Intent(SuperviseDetailActivity.this, SuperviseScheduleActivity.class);
                                    break;
                                case "计划":
                                    break;
                                case "批示":
                                    intent = new Intent(SuperviseDetailActivity.this, SuperviseLeadCommentActivity.class);
                                    break;
                                case "协同":
                                    intent = new Intent(SuperviseDetailActivity.this, SupervisePlanActivity.class);
                                    break;
                            }
                            if (intent != null) {
                                // The screens opened here take the id of the item this screen shows,
                                // which needs no loaded detail.
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }
                            return false;
                        }
                    }).setTitle("请选择");
                }
                break;
        }
    }

}
