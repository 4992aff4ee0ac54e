/*
 * Hosts a handwriting-signing screen on top of the SDK's SignViewActivity for a file stored under
 * the public Downloads folder. onCreate reads the file path, attachment id and remark from the
 * intent extras, initializes the SDK with the serial and key, and registers the current user as
 * signer. It then opens the file or, for model 2, creates it from a template, and installs a
 * callback. When that callback reports a positive code, a dialog asks whether signing is finished,
 * and either answer uploads the file. A successful upload is followed by posting the remark when
 * one was typed, then closing the file and the activity.
 */
package cn.zaldero.ygoa3.main.work.well_sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.FileResult;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.alibaba.fastjson.JSON;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.write.SignViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class HqDemoActivity extends SignViewActivity {
    /**
     * Multi-line remark box; whether it is empty decides if saveDetail runs after an upload and
     * whether the save button does anything.
     */
    @BindView(R.id.knife)
    EditText knife;
    private YGApplication app;
    /**
     * Name relative to the public Downloads folder, resolved by getLocalFile and
     * filesToMultipartBodyParts; when null, saveFile returns without uploading.
     */
    private String path;
    /**
     * Attachment id sent with both the file upload and the remark post.
     */
    private String attchID;
    /**
     * 1 turns on noteMode, 2 creates the file from a template, and any other value, including the
     * default 0, opens the existing file.
     */
    private int model;

    //    授权密钥
    final String key = "YOUR_WELLSIGN_SN_KEY";
    //    授权序列号
    final String sn = "YOUR_WELLSIGN_SN";

    /**
     * The camera hooks required by the base class are left empty here.
     */
    @Override
    protected void getCameraFunction() {
    }

    @Override
    protected void releaseCameraFunction() {
    }

    @Override
    protected void initParam() {
        // initParam runs inside super.onCreate, before onCreate below reads the extra
        model = getIntent().getIntExtra("model", 0);
        // brushOptions, userSelfSet, noteMode and the screen ratios are inherited fields,
        // configured here before the signing view is built.
        brushOptions = new BrushOptions();
        //设置批注初始笔的颜色
        brushOptions.setCommentBrushDefaultColor(BrushOptions.BrushColor.BlACK);
        //设置批注初始笔的档位
        brushOptions.setCommentBrushGear(3);
        //设置签名初识笔的颜色
        brushOptions.setSignBrushDefaultColor(BrushOptions.BrushColor.BLUE);
        //设置签名初识笔的档位
        brushOptions.setSignBrushGear(4);
        //不让用户自己选择笔的颜色
        userSelfSet = false;
        if (model == 1) {
            noteMode = true;
        }

        screenHeightRatio = 100;
        screenWidthRatio = 100;
    }

    @Override
    protected void closeActivity() {
        // Every exit path, from onCreate, the callback, the upload and the remark post, ends here.
        finish();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hq_demo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bind runs after super.onCreate because it looks up R.id.knife and R.id.saveBtn,
        // which exist only once the layout from initContentView is in place.
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        knife.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);//适应多行
        knife.setGravity(Gravity.TOP);//文字顶头显示
        knife.setSingleLine(false);//点击软键盘回车键生效
        Intent intent = getIntent();

        // The activity must be started with extras; content, path and id are all read from them.
        knife.setText(getIntent().getExtras().getString("content"));
        model = intent.getIntExtra("model", 0);
        path = getIntent().getExtras().getString("path");
        attchID = getIntent().getExtras().getString("id");

        // A return code of 0 means the SDK accepted the serial and key; any other code shows its
        // message and finishes without opening a file.
        ReturnResult returnResult = initializeSNKey(this, sn, key);
        //只有初始化成功后才调用业务方法
        if (returnResult.getReturnCode() == 0) {
            //注册签名人
            wsHQMethodRegSigner(app.getUser_2().getUser_code(), app.getUser_2().getUser_name(), "签字信息");
            //model 为 2 时从模板创建痕迹文件，否则打开原文件
            if (model == 2) {
                // Both branches use the same Downloads-relative path, so a create and an open
                // target the same location.
                createHQFromTemplateFile(getLocalFile().getPath());
            } else {
                openHQFile(getLocalFile().getPath());
            }
            setHQCallBack(new SignCallBack() {
                @Override
                public void signOut(int i, String s) {
                    System.out.println("接收到回调：" + i + "," + s);
                    // A positive code leads to the finish-or-hold dialog and then an upload; zero
                    // or negative closes the file and leaves without uploading.
                    if (i > 0) {

                        MaterialDialog();
                    } else {
                        closeHQFile();
                        closeActivity();
                    }

                }

                @Override
                public void notifyChangePage(int i, String s) {
                    System.out.println("接收到页面变更回调：" + i + "," + s);
                }
            });
        } else {
            Toast.makeText(this, returnResult.getReturnMsg(), Toast.LENGTH_LONG).show();
            closeActivity();
        }
    }

    /**
     * The status string is passed unchanged to the server; "0000" in the reply counts as success,
     * and any other code only shows a toast and keeps the activity open.
     */
    private void saveFile(String status) {
        if (path == null) {
            return;
        }
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(path);
        SubscriberOnNextListener<FileResult> listener = new SubscriberOnNextListener<FileResult>() {
            @Override
            public void onNext(FileResult o) {
                Log.i("saveFile", JSON.toJSONString(o));
                if ("0000".equals(o.getCode())) {
                    if (knife.getText().length() > 0) {
                        saveDetail();
                    } else {
                        Toast.makeText(HqDemoActivity.this, "签出成功", Toast.LENGTH_SHORT).show();
                        closeHQFile();
                        closeActivity();
                    }
                } else {

                    Toast.makeText(HqDemoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The request carries the user's rsbm_pk, the attachment id, the status and the single
        // file part, and ProgressSubscriber shows the upload message while it runs.
        HttpUtil2.getInstance(this, false).saveSignFile(new ProgressSubscriber<>(listener, this, "附件上传中"), app.getUser_2().getRsbm_pk(), attchID, status, parts);
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(String fileName) {
        List<MultipartBody.Part> parts = new ArrayList<>();

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/*"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
        parts.add(part);
        return parts;
    }

    /**
     * Pure pass-through to the base class.
     */
    @Override
    protected ReturnResult initializeSNKey(Context context, String sn, String key) {
        return super.initializeSNKey(context, sn, key);
    }

    private File getLocalFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), path);
    }

    /**
     * Posts the remark text for this attachment. Only a "0000" reply closes the file and the
     * activity; a different code or an error shows a toast and leaves the screen open, so the user
     * can retry.
     */
    private void saveDetail() {
        Subscriber<FileResult> subscriber = new Subscriber<FileResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(HqDemoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(final FileResult fileResult) {
                Log.i("getUnfinishMetting", fileResult.toString());
                if ("0000".equals(fileResult.getCode())) {
                    Toast.makeText(HqDemoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
//                    签出文件
                    closeHQFile();
                    closeActivity();


                } else {
                    Toast.makeText(HqDemoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        };

        HttpUtil2.getInstance(this, false).postSignRemark(subscriber, app.getUser_2().getRsbm_pk(), attchID
                , knife.getText().toString());
    }

    /**
     * The first button, labelled 暂存, uploads with status "10", and the second, labelled 签毕,
     * uploads with status "11". The dialog is dismissed right after the upload starts, and the
     * result arrives later through saveFile's listener.
     */
    private void MaterialDialog() {
        FlipVerticalSwingEnter flipVerticalSwingEnter = new FlipVerticalSwingEnter();
        FadeExit fadeExit = new FadeExit();

        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("文件是否已经签毕").btnText("暂存", "签毕").showAnim(flipVerticalSwingEnter).dismissAnim(fadeExit).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                saveFile("10");
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                saveFile("11");
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.saveBtn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.saveBtn) {
            // With an empty remark the click does nothing, so saveHQFile is called only once some
            // remark text exists.
            if(knife.getText().toString().length() > 0 ) {
                saveHQFile();
            }
        }
    }
}
