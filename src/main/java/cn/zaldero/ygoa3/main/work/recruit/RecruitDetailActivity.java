/*
 * Shows one recruitment posting. onCreate takes the posting's rowGuid from the launching Intent,
 * and getOARecruitDetail requests it. The response callback fills every bound view, stores the
 * result in detail, and wires up the attachment list. Image attachments open in BasePicActivity,
 * while any other file type is downloaded on a worker thread into the public Downloads directory
 * and then handed to LocalViewActivity. onViewClicked closes the screen or, once detail is set,
 * offers a dialog that dials the posting's contact number, using the animations supplied through
 * setBasIn and setBasOut.
 */
package cn.zaldero.ygoa3.main.work.recruit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.RecruitFileAdapter;
import cn.zaldero.ygoa3.Entry.RecruitDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.TimeUtil;
import cn.zaldero.ygoa3.View.CircleImageView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.BasePicActivity;
import cn.zaldero.ygoa3.main.LocalViewActivity;

import co.lujun.androidtagview.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecruitDetailActivity extends AppCompatActivity {
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.salaryText)
    TextView salaryText;
    @BindView(R.id.deptText)
    TextView deptText;
    @BindView(R.id.experText)
    TextView experText;
    @BindView(R.id.emailText)
    TextView emailText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.telText)
    TextView telText;
    @BindView(R.id.responsibilities)
    WebView responsibilities;
    @BindView(R.id.otherRequest)
    WebView otherRequest;
    @BindView(R.id.creatTimeText)
    TextView creatTimeText;
    @BindView(R.id.wallet_button)
    QMUIRoundButton wallet_button;
    @BindView(R.id.tagcontainerLayout2)
    TagContainerLayout mTagContainerLayout;
    @BindView(R.id.imageView22)
    ImageView imageView22;
    @BindView(R.id.fileList)
    ListView fileList;
    @BindView(R.id.headImg)
    CircleImageView headImg;
    private YGApplication app;
    /**
     * Posting id read from the "rowGuid" Intent extra and appended to the detail request path; it
     * stays null when the launcher omitted the extra.
     */
    private String rowGuid;
    RecruitFileAdapter adapter;
    /**
     * Last response received; it is null until onNext runs, which is why the tel_layout branch
     * checks it before building the dialog.
     */
    RecruitDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_detail);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        rowGuid = getIntent().getStringExtra("rowGuid");
        getOARecruitDetail();
    }

    /**
     * Builds the callback first and then issues the request; views are only touched inside onNext,
     * which the ProgressSubscriber wrapping this listener calls with the parsed RecruitDetail.
     */
    private void getOARecruitDetail() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<RecruitDetail>() {

            @Override
            public void onNext(final RecruitDetail data) {
                Log.i("news", data.toString());
                // Kept so the call dialog can read the contact number after this callback has
                // returned.
                detail = data;
                titleText.setText(data.getResult().getPositions());
                salaryText.setText(data.getResult().getSalary());
                deptText.setText(data.getResult().getDeptName());
                String educaion;
                // Maps the numeric education code to its display label; codes 2 and 9 share one
                // label, and any code not listed leaves that segment empty.
                switch (data.getResult().getEducation()){
                    case "0" :
                        educaion="高中及以下";
                        break;
                    case "1" :
                        educaion="大专";
                        break;
                    case "2" :
                    case "9" :
                        educaion="本科";
                        break;
                    case "3" :
                        educaion="研究生及以上";
                        break;
                    case "4" :
                        educaion="不限";
                        break;
                    case "5" :
                        educaion="初中及以上";
                        break;
                    case "6" :
                        educaion="高中及以上";
                        break;
                    case "7" :
                        educaion="中专及以上";
                        break;
                    case "8" :
                        educaion="大专及以上";
                        break;
                    case "10" :
                        educaion="硕士";
                        break;
                    case "11" :
                        educaion="博士";
                        break;
                    default:
                        educaion="";
                        break;
                }
                // Sex code "0" gives the female label, "1" the male label, and any other value the
                // no-preference label.
                String sexString = "";
                if (data.getResult().getSex().equals("0")) {
                    sexString = "女";
                } else if (data.getResult().getSex().equals("1")) {
                    sexString = "男";
                } else {
                    sexString = "性别不限";
                }
                // Joins four segments with spaced bars; for example experience "3年", education
                // "1", number 2 and sex "1" give "3年  |  大专  |  招聘2名  |  男".
                experText.setText(data.getResult().getExperment() + "  |  " + educaion + "  |  招聘" + data.getResult().getNumber() + "名  |  " + sexString);
                nameText.setText(data.getResult().getCreatorName());
                emailText.setText(data.getResult().getEmail());
                telText.setText(data.getResult().getContact());
                // Labels arrive as one comma-separated string, so "Java,Android" becomes two tags.
                List<String> coursesList = Arrays.asList(data.getResult().getLabels().split(","));
                List<int[]> tagColor = new ArrayList<>();
                // One identical three-color array is added per tag so the color list is exactly as
                // long as the tag list handed to setTags.
                for (String s : coursesList
                ) {
                    int[] color = {Color.parseColor("#f3f9ff"), Color.parseColor("#f3f9ff"), Color.parseColor("#167dfa")};
                    tagColor.add(color);
                }
                mTagContainerLayout.setTags(coursesList, tagColor);
                // Pads the range text with two spaces on each side before placing it on the round
                // button.
                wallet_button.setText("  "+data.getResult().getRanges()+"  ");
                // An isExpired value of "0" shows imageView22; any other value hides it with
                // INVISIBLE, so it still keeps its layout space.
                if (data.getResult().getIsExpired().equals("0")) {
                    imageView22.setVisibility(View.VISIBLE);
                } else {
                    imageView22.setVisibility(View.INVISIBLE);
                }
                // Loads the photo URL into the round head image, center-cropped, showing
                // recruit_cover until the load finishes.
                Glide.with(RecruitDetailActivity.this)
                        .load(data.getResult().getPhoto())
                        .centerCrop()
                        .placeholder(R.mipmap.recruit_cover)
                        .into(headImg);
                // Both HTML bodies are rendered as UTF-8 text/html with a null base URL and a null
                // history URL.
                responsibilities.loadDataWithBaseURL(null, data.getResult().getResponsibilities(), "text/html", "utf-8", null);
                otherRequest.loadDataWithBaseURL(null, data.getResult().getOtherRequest(), "text/html", "utf-8", null);
                // The adapter shows getOaAttachmentList, and the click handler below indexes that
                // same list by position, so row n maps to attachment n.
                adapter = new RecruitFileAdapter(data.getResult().getOaAttachmentList(), RecruitDetailActivity.this);
                fileList.setAdapter(adapter);
                fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The local name is fileName plus "." plus subfix, e.g. "offer" and "pdf"
                        // give "offer.pdf"; it is both the download target inside Downloads and
                        // the path extra passed to LocalViewActivity.
                        final String path = data.getResult().getOaAttachmentList().get(position).getFileName() + "." + data.getResult().getOaAttachmentList().get(position).getSubfix();

                        // Only the exact lowercase suffixes jpg, png and jpeg open the picture
                        // viewer; every other value, including an uppercase JPG, goes to the
                        // download branch.
                        switch (data.getResult().getOaAttachmentList().get(position).getSubfix()) {
                            case "jpg":
                            case "png":
                            case "jpeg":
                                // The viewer gets a one-element list holding the attachment's
                                // remote address and starts at index 0.
                                ArrayList<String> imags = new ArrayList<>();
                                imags.add(data.getResult().getOaAttachmentList().get(position).getAddress());
                                Intent intent = new Intent(RecruitDetailActivity.this, BasePicActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", 0);
                                bundle.putStringArrayList("imgs", imags);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            default:
                                // Network and file I/O run on a new thread because Android forbids
                                // network access on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            URL url = new URL(data.getResult().getOaAttachmentList().get(position).getAddress());
                                            //获得连接
                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                            //读取超时时间为5秒
                                            conn.setRequestMethod("GET");
                                            // A read that stalls for 5000 ms throws, and the catch
                                            // below swallows it.
                                            conn.setReadTimeout(5000);
                                            //连接上写入文件的输入流
                                            conn.setDoInput(true);
                                            //新建文件，设置存储路径
                                            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                            File file = new File(downloadDir, path);
                                            // Resolves both paths and stops without downloading
                                            // when the file would land outside Downloads, e.g. a
                                            // name like "../x.pdf"; the trailing separator also
                                            // rejects a sibling directory whose name merely starts
                                            // with the same text.
                                            if (!file.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                                                return;
                                            }
                                            //如果文件存在，先删除文件
                                            if (file.exists()) {
                                                // Removes any earlier copy so the stream below
                                                // starts writing a fresh file.
                                                file.delete();
                                            }
                                            //建立输出流
                                            try (FileOutputStream outputStream = new FileOutputStream(file);
                                                 InputStream inputStream = conn.getInputStream()) {
                                                // Copies in 2048-byte chunks, writing only the len
                                                // bytes each read returned, until read reports end
                                                // of stream with -1.
                                                byte[] buffer = new byte[2048];
                                                int len;
                                                while ((len = inputStream.read(buffer)) != -1) {
                                                    outputStream.write(buffer, 0, len);
                                                }
                                                //关闭流
                                                inputStream.close();
                                                outputStream.close();
                                            } finally {
                                                // The finally disconnects the connection even when
                                                // opening a stream or the copy throws.
                                                conn.disconnect();
                                            }
                                            // The viewer starts only after a complete copy; any
                                            // exception in this block, from URL parsing to the
                                            // copy, ends in the catch and nothing opens; the path
                                            // extra is the bare file name, not the full Downloads
                                            // path.
                                            Intent intent2 = new Intent(RecruitDetailActivity.this, LocalViewActivity.class);
                                            //传输文件路径
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("path", path);
                                            intent2.putExtras(bundle2);
                                            startActivity(intent2);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                                break;
                        }
                    }
                });

                // Long.parseLong throws NumberFormatException unless createTime is a decimal
                // number, and since this runs last, all views above are already filled by then.
                creatTimeText.setText(TimeUtil.INSTANCE.timeFormatWithDoday(Long.parseLong(data.getResult().getCreateTime())));
            }
        };
        // Requests the detail by appending rowGuid to the queryForDetail path, passing the
        // logged-in user's Rsbm_pk as the other argument.
        HttpUtil2.getInstance(this, false).getOaRecruitDetail(new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"),
                "v1/oa/oaRecruitInfo/queryForDetail/" + rowGuid, app.getUser_2().getRsbm_pk());
    }

    /**
     * Show and dismiss animations for the call dialog; they remain null until setBasIn and
     * setBasOut are called.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    public void setBasIn(BaseAnimatorSet bas_in) {
        mBasIn = bas_in;
    }

    public void setBasOut(BaseAnimatorSet bas_out) {
        mBasOut = bas_out;
    }

    @OnClick({R.id.finishButton, R.id.tel_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finishButton:
                finish();
                break;
            // Reads detail, so tapping this before the response arrives does nothing.
            case R.id.tel_layout:
                if (detail == null) {
                    break;
                }
                // The dialog shows the contact number with a cancel button and a call button, and
                // the two listeners below match those buttons in the same order.
                final NormalDialog dialog = new NormalDialog(RecruitDetailActivity.this);
                dialog.content(detail.getResult().getContact())
                        .btnText("取消", "呼叫")
                        .showAnim(mBasIn)
                        .dismissAnim(mBasOut)
                        .show();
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
                                // The call button dismisses first, then builds an ACTION_CALL for
                                // the contact; when CALL_PHONE is not granted it returns without
                                // calling and without asking for the permission.
                                dialog.dismiss();
                                //拨打电话
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + detail.getResult().getContact()));
                                //检查权限
                                if (ActivityCompat.checkSelfPermission(RecruitDetailActivity.this,
                                        android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                        });
                break;
        }
    }
}
