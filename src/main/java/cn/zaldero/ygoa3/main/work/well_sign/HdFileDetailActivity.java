/*
 * Shows the detail of one document sent out for signing and opens its source file. attachId and
 * page come from the intent. Each onResume reloads the detail from the sent endpoint when page is
 * 2, or from the received endpoint otherwise. The response fills the header texts, the rows in
 * list, the source files in signList and baseUrl, and it sets which bottom buttons are visible.
 * Row clicks and the buttons all lead to goSign, which opens the first source file. Images open in
 * a picture viewer; other files are downloaded with a progress dialog and then opened in a viewer.
 * In the sent view, rows can also trigger a reminder to that row's user. The click handlers read
 * fields that only the detail response sets, so they rely on that response having arrived.
 */
package cn.zaldero.ygoa3.main.work.well_sign;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.HdMydetailFileAdapter;
import cn.zaldero.ygoa3.Entry.FileResult;
import cn.zaldero.ygoa3.Entry.FileSignDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.TimeUtil;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.main.BasePicActivity;
import cn.zaldero.ygoa3.main.LocalViewActivity;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HdFileDetailActivity extends AppCompatActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.reSignBtn)
    QMUIRoundButton reSignBtn;
    @BindView(R.id.continueBtn)
    QMUIRoundButton continueBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.remark)
    TextView remarkText;
    @BindView(R.id.name)
    TextView nameText;
    @BindView(R.id.timeDesText)
    TextView timeDesText;
    @BindView(R.id.end_time)
    TextView end_timeText;
    @BindView(R.id.midText)
    TextView midText;

    /**
     * Id of the document; it is put into the detail URL and also handed to the PDF signing screen.
     */
    private String attachId;
    YGApplication app;
    /**
     * Row guid of the sent item, set only when page is 2; it is the key for reminders and stays ""
     * in the received view.
     */
    private String rowGuild = "";
    private String status;
    private String baseUrl;
    /**
     * 2 selects the sender view. 0 is the receiver view with sign buttons and PDF signing. Any
     * other value shows the received detail without buttons.
     */
    private int page;
    HdMydetailFileAdapter adapter;
    /**
     * Rows of the list view: in the sender view this is the server's receive list; otherwise it is
     * a one-element list holding the received record.
     */
    private List<FileSignDetail.ResultBean.OaSignReceive> list;
    /**
     * Source files of the document; only the element at index 0 is ever opened.
     */
    private List<FileSignDetail.ResultBean.OaAttachmentList> signList;
    /**
     * Received content passed to the PDF signing screen; it is emptied in the sender view.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_file_detail);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        Bundle bundle = getIntent().getExtras();
        // The starter must put extras here, because a null bundle would fail on this line.
        // Bundle.getInt returns 0 when page is missing, which gives the receiver view with
        // buttons.
        attachId = bundle.getString("attachId");
        page = bundle.getInt("page");


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks the row's PDF download URL when it has a signed file. Otherwise it uses
                // baseUrl plus the first source file's address, or "" when there are no source
                // files. For example, baseUrl "web/" and address "a/b.doc" give "web/a/b.doc".
                String url = list.get(position).getWellSignFile() != null ? list.get(position).getWellSignFile().getDownUrlpdf() : (signList.size() > 0 ? baseUrl + signList.get(0).getAddress() : "");
                goSign(url);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume rather than once in onCreate, so coming back from
        // the signing screen shows the updated status and buttons.
        getDetail(attachId);

    }

    @Override
    protected void onDestroy() {
        // Cancels downloads tagged with this activity, so their callbacks do not open dialogs or
        // start screens after it is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @OnClick({R.id.backBtn, R.id.continueBtn, R.id.reSignBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.continueBtn:
                String url;
                // The bottom bar is visible only in the receiver view, where list holds exactly
                // one record. The sign URL is preferred, then that record's PDF URL, then "".
                if (list.get(0).getSignUrl() != null) {
                    url = list.get(0).getSignUrl();
                } else {
                    url = list.get(0).getWellSignFile() != null ? list.get(0).getWellSignFile().getDownUrlpdf() : "";
                }
                goSign(url);

                break;
            case R.id.reSignBtn:
                // Re-sign opens the original source file, and does nothing when the document has
                // no source files.
                if (signList.size() > 0) {
                    url = baseUrl + signList.get(0).getAddress();
                    goSign(url);
                }
                break;
        }
    }

    private void getDetail(String attachId) {
        String urlInfo;
        // Same switch as in onNext: page 2 reads the sender detail, and every other value reads
        // the received detail.
        if (page == 2) {
            urlInfo = "v1/oa/oaSign/send/detail/" + attachId;
        } else {
            urlInfo = "v1/oa/oaSign/receiveForPhone/detail/" + attachId;
        }
        Subscriber<FileSignDetail> subscriber = new Subscriber<FileSignDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(HdFileDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(FileSignDetail o) {
                Log.i("getUnfinishMetting", o.toString());
                // "0000" is the success code; any other code only shows the failure toast and
                // leaves the screen as it was.
                if ("0000".equals(o.getCode())) {
                    if (page == 2) {
                        content = "";
                        remarkText.setText(o.getResult().getOaSignSend().getRemark());
                        nameText.setText(o.getResult().getOaSignSend().getCreaterName());
                        // Only the sender view has a row guid, which the reminder request needs.
                        rowGuild = o.getResult().getOaSignSend().getRowGuid();
                        end_timeText.setText(TimeUtil.INSTANCE.timeFormat(o.getResult().getOaSignSend().getCreateTime()));
                        list = o.getResult().getReceiveList();
                        // The sender view relabels the time field as the sending time; the
                        // received view keeps the layout's own label and shows the end time.
                        timeDesText.setText("送签时间");

                    } else {
                        status = o.getResult().getOaSignReceiveVo().getSignStatus();
                        content = o.getResult().getOaSignReceiveVo().getContent();
                        remarkText.setText(o.getResult().getOaSignReceiveVo().getRemark());
                        nameText.setText(o.getResult().getOaSignReceiveVo().getSenderName());
                        end_timeText.setText(TimeUtil.INSTANCE.timeFormat(o.getResult().getOaSignReceiveVo().getEndTime()));
                        // The single received record is wrapped in a list, so the same adapter and
                        // the row click code serve both views.
                        list = new ArrayList<>();
                        list.add(o.getResult().getOaSignReceiveVo());
                    }
                    signList = o.getResult().getSourceFilelist();
                    baseUrl = o.getResult().getWebPath();
                    // A new adapter is built on every successful load, which replaces the rows
                    // from the previous resume.
                    adapter = new HdMydetailFileAdapter(list,
                            HdFileDetailActivity.this, signList, page);
                    listView.setAdapter(adapter);
                    //催办点击事件
                    adapter.setRemindClickListener(new HdMydetailFileAdapter.RemindClickListener() {
                        @Override
                        public void onRemind(View v, int position) {
                            BounceTopEnter bas_in = new BounceTopEnter();
                            SlideBottomExit bas_out = new SlideBottomExit();
                            final NormalDialog dialog = new NormalDialog(HdFileDetailActivity.this);
                            // position indexes list as it is when the dialog opens, and the
                            // confirm action sends the reminder for that same row's user.
                            dialog.content("是否确定要催办" + list.get(position).getUserName() + "？")
                                    .showAnim(bas_in)

                                    .dismissAnim(bas_out)

                                    .show();

                            // The first handler only closes the dialog; the second sends the
                            // reminder with the sent item's rowGuild and then closes it.
                            dialog.setOnBtnClickL(
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.dismiss();
                                        }
                                    },
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            remindPerson(rowGuild, list.get(position).getUserId());
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });
                    // Only the receiver view with buttons checks the status. "00" shows just the
                    // continue button, relabelled for reading and signing. "10" adds the middle
                    // text and the re-sign button. Any other status hides the whole bar, and every
                    // other page always hides it.
                    if (page == 0) {
                        //判断隐藏按钮
                        if (o.getResult().getOaSignReceiveVo().getSignStatus().equals("00")) {
                            midText.setVisibility(View.GONE);
                            reSignBtn.setVisibility(View.GONE);
                            continueBtn.setText("签阅");
                        } else if (o.getResult().getOaSignReceiveVo().getSignStatus().equals("10")) {
                            midText.setVisibility(View.VISIBLE);
                            reSignBtn.setVisibility(View.VISIBLE);
                        } else {
                            //隐藏整个布局
                            bottomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(HdFileDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The request is made for the logged-in user's rsbm_pk, taken from the application object.
        HttpUtil2.getInstance(this, false).getSignFileDetail(subscriber, urlInfo, app.getUser_2().getRsbm_pk());
    }

    /**
     * Posts a reminder for one receiver of the sent item. On code "0000" it shows a success toast;
     * on any other code it shows the server's message.
     */
    private void remindPerson(String rowGuid, String userId) {
        Subscriber<FileResult> subscriber = new Subscriber<FileResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(HdFileDetailActivity.this, "催办失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(FileResult o) {
                Log.i("getUnfinishMetting", o.toString());
                if ("0000".equals(o.getCode())) {
                    Toast.makeText(HdFileDetailActivity.this, "催办成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HdFileDetailActivity.this, o.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil2.getInstance(this, false).postSignRemind(subscriber, app.getUser_2().getRsbm_pk(), rowGuid, userId);
    }

    /**
     * Does nothing when there are no source files. The file type and the saved name always come
     * from the first source file, while url only sets where the download is fetched from.
     */
    private void goSign(String url) {
        if (signList.size() > 0) {
            FileSignDetail.ResultBean.OaAttachmentList signFile = signList.get(0);
            String fileName = signFile.getFileName() + "." + signFile.getSubfix();
            String type = signFile.getSubfix();
            // Matching is case-sensitive, so a suffix such as "JPG" falls to the download branch;
            // a null suffix would throw here.
            switch (type) {
                case "jpg":
                case "png":
                case "jpeg":
                    // Images open at index 0 of a one-item list built from baseUrl and the file's
                    // address; the url argument is not used in this branch.
                    List<String> list = new ArrayList<>();
                    list.add(baseUrl + signFile.getAddress());
                    Intent intent = new Intent(this, BasePicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    bundle.putStringArrayList("imgs", (ArrayList<String>) list);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setTitle("正在下载");
                    progressDialog.setMessage("请稍后...");
                    // This starting KB format is replaced by a MB text on the first progress
                    // callback.
                    progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
                    progressDialog.setProgress(0);
                    // The max is set from the file size in KB, and progress is reported in KB too.
                    progressDialog.setMax((int) signFile.getSize());
                    progressDialog.show();
                    // Back cannot dismiss the dialog, so it closes only in onSuccess or onError.
                    progressDialog.setCancelable(false);
                    // Any earlier copy with the same name in the public Downloads folder is
                    // deleted before the new download.
                    final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    //加载文档
                    OkGo.<File>get(url)
                            .tag(this)
                            .execute(new FileCallback(fileName) {  //文件下载时，可以指定下载的文件目录和文件名
                                @Override
                                public void onSuccess(Response<File> response) {
                                    //加载文档内容
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    Intent chooseIntent;
                                    Bundle bundlePro = new Bundle();
                                    // In the receiver view a PDF opens in the signing screen in
                                    // model 0, with the document id and content. Every other case
                                    // opens the local viewer.
                                    if (page == 0) {
                                        if (type.equals("pdf")) {//判断是否是pdf类文件
                                            chooseIntent = new Intent(HdFileDetailActivity.this, HqDemoActivity.class);
                                            chooseIntent.putExtra("model", 0);
                                            bundlePro.putString("id", attachId);
                                            bundlePro.putString("content", content);
                                        } else {
                                            chooseIntent = new Intent(HdFileDetailActivity.this, LocalViewActivity.class);
                                        }
                                    } else {
                                        chooseIntent = new Intent(HdFileDetailActivity.this, LocalViewActivity.class);

                                    }
                                    // path carries only the file name, not a directory, so the
                                    // viewer has to resolve where the file was saved.
                                    bundlePro.putString("path", fileName);//文件位置 fileName
                                    bundlePro.putString("name", "文件预览");
                                    chooseIntent.putExtras(bundlePro);
                                    startActivity(chooseIntent);
                                }

                                @Override
                                public void onError(Response<File> response) {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    Toast.makeText(HdFileDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void downloadProgress(Progress progress) {
                                    //这里回调下载进度(该回调在主线程,可以直接更新ui)
                                    float totalL = progress.totalSize / 1024f / 1024f;
                                    float currentL = progress.currentSize / 1024f / 1024f;
                                    progressDialog.setProgress((int) (progress.currentSize / 1024));
                                    progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", currentL, totalL));
                                }
                            });

                    break;
            }
        }

    }
}
