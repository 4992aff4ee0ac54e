/*
 * Shows one gas alarm record handed over in the launching intent and, depending on a page mode,
 * lets the user fill in and submit a handling report with photos, close an alarm that is being
 * handled, or only view a finished one. onCreate reads the serializable "data" record and the int
 * "page" extra, fills the display fields, then sets up either editable inputs with a local photo
 * picker grid (mode 0) or read-only values with a grid of server images (other modes). Clicks go
 * through onViewClicked: in mode 0 the reason and date pickers write straight into TextViews, and
 * saving reads those views back, Base64-encodes each picked image's compressed file and posts
 * everything; in mode 1 a close request is sent by alarm id. Both requests are tagged with the
 * activity so onDestroy can cancel any still pending, and a reply whose flag is "1" finishes the
 * activity.
 */
package cn.zaldero.ygoa3.main.work.gas;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.GridImageAdapter;
import cn.zaldero.ygoa3.Adapter.MyBaseQuickAdapter;
import cn.zaldero.ygoa3.Entry.GasAlarmList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.Util.StringUtil;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.main.work.mail_new.GlideEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hb.dialog.dialog.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class GasConfirmActivity extends AppCompatActivity {

    @BindView(R.id.siteName)
    TextView siteName;
    @BindView(R.id.warnTime)
    TextView warnTime;
    @BindView(R.id.tip_button)
    QMUIRoundButton tip_button;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.warnTitle)
    TextView warnTitle;
    @BindView(R.id.warnValue)
    TextView warnValue;
    @BindView(R.id.valueTitle)
    TextView valueTitle;
    @BindView(R.id.valueText)
    TextView valueText;
    @BindView(R.id.reasonText)
    TextView reasonText;
    @BindView(R.id.otherValue)
    TextView otherValue;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.saveBtn)
    Button saveBtn;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.remarkEdit)
    EditText remarkEdit;

    /**
     * Deserialized from the intent in onCreate; read there for display and later by saveWarning
     * and closeWarning for the id placed in the request path.
     */
    private GasAlarmList listData;
    /**
     * Passed both to the grid adapter and to the gallery picker, so the grid and the gallery
     * enforce the same limit.
     */
    private int maxSelectNum = 5;
    /**
     * Only created when page is 0; in the other modes it stays null, and the paths that read it
     * (picker launch and saveWarning) are only reachable in mode 0.
     */
    private GridImageAdapter mAdapter;
    /**
     * Supplies the logged-in user (name for the default handler, code for the close request) and
     * is used as the toast context, which stays valid even if a network callback arrives after the
     * activity finishes.
     */
    private YGApplication app;
    private int page = 0;//0代表待处理，1代表处理中，2代表历史纪录

    /**
     * The fixed reason choices; the options picker returns a row index that is looked up in this
     * list, and the chosen text is what saveWarning sends as warning_type.
     */
    private List<String> stringList = Arrays.asList("煤气设备泄漏", "其他单位煤气作业飘散", "剩余煤气放散", "燃烧不充分",
            "烟气或其他气体影响", "探测器故障");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_confirm);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        // Precondition: the intent must carry extras with a GasAlarmList under "data"; the record
        // and its device and area objects are dereferenced without checks below.
        Bundle bundle = getIntent().getExtras();
        listData = (GasAlarmList) bundle.getSerializable("data");
        // getInt yields 0 when "page" is absent, so a missing key opens the screen in the editable
        // pending mode.
        page = bundle.getInt("page");
        siteName.setText(listData.getGas_device().getName());
        warnTime.setText(listData.getStart_time());

        // Either bound may be null; the view then keeps its layout text, and a present value is
        // shown with a PPM suffix.
        if (listData.getTop() != null) {
            valueText.setText(listData.getTop() + "PPM");
        }
        if (listData.getBottom() != null) {
            warnValue.setText(listData.getBottom() + "PPM");
        }

        // A stored reason is always shown; otherwise pending alarms get a blank field, which makes
        // saveWarning's validation fail until a reason is picked, while the other modes show a
        // "not filled" placeholder.
        if (listData.getWarning_type() != null) {
            reasonText.setText(listData.getWarning_type());
        } else if (page == 0) {
            reasonText.setText("");
        } else {
            reasonText.setText("未填写");
        }
        otherValue.setText(listData.getNum() + "次");
        addressText.setText(listData.getGas_area().getName());

        // The handler defaults to the current user and the date to today in yyyy-MM-dd, the same
        // pattern the date picker writes, so deal_time is always sent in one format.
        if (page == 0) {
            nameEdit.setText(app.getUser_2().getUser_name());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date now = new Date();
            timeText.setText(dateFormat.format(now));
            if (listData.getLevel() != null) {
                String level = listData.getLevel();
                // Two-step mapping from the level string to a label: for example level "2" becomes
                // status 1 and gets the second-level text and colour; any string other than "1",
                // "2" or "3" leaves status at -1, which matches no case, so the button keeps its
                // layout text and colour.
                int status = -1;
                switch (level) {
                    case "1":
                        status = 0;
                        break;
                    case "2":
                        status = 1;
                        break;
                    case "3":
                        status = 2;
                        break;
                }
                switch (status) {
                    case 0:
                        tip_button.setText("  一级报警  ");
                        tip_button.setBackgroundColor(Color.parseColor("#ffd800"));
                        break;
                    case 1:
                        tip_button.setText("  二级报警  ");
                        tip_button.setBackgroundColor(Color.parseColor("#ff6c00"));
                        break;
                    case 2:
                        tip_button.setText("  三级报警  ");
                        tip_button.setBackgroundColor(Color.parseColor("#f35c64"));
                        break;
                }
            } else {
                // With no level at all the button shows a generic alarm label.
                tip_button.setBackgroundColor(Color.parseColor("#f35c64"));
                tip_button.setText("  报警  ");
            }
        } else {
            // Mode 1 turns the save button into a close action and mode 2 hides it with INVISIBLE,
            // which keeps its layout space; any other page value changes neither, and
            // onViewClicked then does nothing for the button.
            if (page == 1) {
                tip_button.setText("  检修  ");
                tip_button.setBackgroundColor(Color.parseColor("#ffbb00"));
                saveBtn.setText("报警关闭");
            } else if (page == 2) {
                tip_button.setText("  正常  ");
                tip_button.setBackgroundColor(Color.parseColor("#29d8ac"));
                saveBtn.setVisibility(View.INVISIBLE);
            }
            // Outside pending mode the stored handler, comment and update time are shown, and
            // removing focusability stops the user from editing them.
            nameEdit.setText(listData.getDealer());
            remarkEdit.setText(listData.getDeal_comment());
            timeText.setText(listData.getUpdated_at());

            nameEdit.setFocusable(false);
            remarkEdit.setFocusable(false);
        }

        // Pending mode uses a local picker grid of four columns with 8dp spacing; the adapter's
        // add tile opens the gallery through onAddPicClickListener.
        if (page == 0) {
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
            mAdapter = new GridImageAdapter(this, onAddPicClickListener);
            // Restores a selection saved under "selectorList" when the activity is recreated with
            // one.
            if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
                mAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
            }
            mAdapter.setSelectMax(maxSelectNum);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((v, position) -> {
                List<LocalMedia> selectList = mAdapter.getData();
                // The size check keeps the lookup from running on an empty list; the media type
                // then picks the video, audio or image previewer.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(GasConfirmActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(GasConfirmActivity.this).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                            break;
                        default:
                            // 预览图片
                            PictureSelector.create(GasConfirmActivity.this)
                                    .themeStyle(R.style.picture_default_style) // xml设置主题
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .isNotPreviewDownload(true)// 预览图片长按点击下载
                                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                    .openExternalPreview(position, selectList);
                            break;
                    }
                }
            });
            mAdapter.setItemLongClickListener((holder, position, v) -> {
            });
        } else {
            // Read-only modes show images already stored on the server instead of the local
            // picker.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);

            List<String> dataList;
            // Images arrive as one comma-separated string of names, for example "a.jpg,b.jpg"
            // gives two entries; null or an empty string gives an empty grid.
            if (listData.getImages() != null) {
                if (listData.getImages().length() > 0) {
                    String[] array = listData.getImages().split(",");
                    dataList = Arrays.asList(array);
                } else {
                    dataList = new ArrayList<>();
                }
            } else {
                dataList = new ArrayList<>();
            }

            // Built in the same order as dataList, so the clicked adapter position is also the
            // preview index; each entry is the server image path plus the stored name, while the
            // adapter itself receives the bare names.
            final List<UserViewInfo> infoList = new ArrayList<>();
            for (String str : dataList) {
                infoList.add(new UserViewInfo("http://gasmonitor.example/V1/app/image/" + str));
            }
            MyBaseQuickAdapter adapter = new MyBaseQuickAdapter(this);
            adapter.addData(dataList);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GPreviewBuilder.from(GasConfirmActivity.this)
                            .setData(infoList)
                            .setCurrentIndex(position)
                            .setSingleFling(false)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Number)//指示器样式
                            .start();//启动
                }

            });
        }

    }


    /**
     * Called by the grid's add tile; it passes the adapter's current items as selectionData so the
     * gallery opens with earlier picks checked, and the result then replaces the whole list
     * instead of adding to it.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(GasConfirmActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .isPageStrategy(true)
                    .isWithVideoImage(true)
                    .isMaxSelectEnabledMask(true)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)
                    .maxVideoSelectNum(1)// 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                    .isOriginalImageControl(true)
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(false)// 是否可预览/播放视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(true)//同步true或异步false 压缩
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)
                    .isOpenClickSound(true)// 拍照是否开启声音
                    .selectionData(mAdapter.getData())// 传入已选图片集合
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(new MyResultCallback(mAdapter));
        }
    };

    /**
     * Static and holding the adapter only weakly, so the pending picker callback does not keep the
     * adapter, and through it the activity, alive; if the adapter has been collected the result is
     * dropped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
            }
            // The reference is checked before use because the adapter may have been collected
            // while the gallery was open.
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Rebuilt each time the reason field is clicked in pending mode.
     */
    private OptionsPickerView pickerView;

    /**
     * Apart from back, every action depends on page: the reason and date pickers only open in mode
     * 0, and the save button saves in mode 0 and closes in mode 1.
     */
    @OnClick({R.id.back_button, R.id.reasonText, R.id.saveBtn, R.id.timeText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.reasonText:
                if (page == 0) {
                    pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // options1 is the chosen row of the single-level picker and indexes
                            // stringList directly.
                            reasonText.setText(stringList.get(options1));
                        }
                    })
                            .build();
                    pickerView.setPicker(stringList);//一级选择器
                    pickerView.show();
                }
                break;
            case R.id.saveBtn:
                if (page == 0) {
                    saveWarning();
                } else if (page == 1) {
                    closeWarning();
                }
                break;
            case R.id.timeText:
                if (page == 0) {
                    TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date selectDate, View v) {//选中事件回调
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            timeText.setText(dateFormat.format(selectDate));
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})//显示年月日
                            .build();
                    pvTime.show();
                }
                break;
        }
    }

    /**
     * Sends a GET with the alarm id in the path and the user code as pid; the loading dialog is
     * dismissed in both the success and the error callback.
     */
    private void closeWarning() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("关闭中");
        dialog.show();
        OkGo.<String>get("http://gasmonitor.example/V1/app/finishWarning/" + listData.getId())
                .tag(this)
                .params("pid", app.getUser_2().getUser_code())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        // A body that is not valid JSON only dismisses the dialog and leaves the
                        // screen open with no message.
                        if (JsonUtils.isGoodJson(response.body())) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // A flag of "1" means the server accepted the request; any other flag
                            // shows the server's msg text and keeps the screen open so the user
                            // can retry.
                            if (jsonObject.getString("flag").equals("1")) {
                                Toast.makeText(app, "关闭成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(app, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialog.dismiss();
                        Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Remark, handler and reason must all be non-empty (whitespace alone counts as filled); the
     * date is not checked because it is prefilled in pending mode.
     */
    private void saveWarning() {
        if (remarkEdit.getText().toString().length() > 0 &&
                nameEdit.getText().toString().length() > 0 &&
                reasonText.getText().toString().length() > 0) {

            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setMessage("保存中");
            dialog.show();

            // Each selected image is read from its compressed path; the first one that cannot be
            // read aborts the whole save, dismisses the dialog and sends nothing.
            ArrayList<String> strings = new ArrayList<>();
            for (LocalMedia media : mAdapter.getData()) {
                String base64 = imageToBase64(media.getCompressPath());
                if (base64 == null) {
                    dialog.dismiss();
                    Toast.makeText(app, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                strings.add(base64);
            }
            String images;
            // Commas do not occur in Base64 output, so the joined string can be split back on
            // them; with no images an empty string is sent.
            if (strings.size() > 0) {
                images = StringUtil.listToString(strings, ",");
            } else {
                images = "";
            }

            // Form fields are taken from the current view text, so whatever the pickers last wrote
            // is what gets saved; repair is always sent as "1".
            OkGo.<String>post("http://gasmonitor.example/V1/app/saveWarning/" + listData.getId())
                    .tag(this)
                    .params("comment", remarkEdit.getText().toString())
                    .params("dealer", nameEdit.getText().toString())
                    .params("deal_time", timeText.getText().toString())
                    .params("warning_type", reasonText.getText().toString())
                    .params("repair", "1")
                    .params("image", images)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dialog.dismiss();
                            if (JsonUtils.isGoodJson(response.body())) {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                if (jsonObject.getString("flag").equals("1")) {
                                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(app, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dialog.dismiss();
                            Toast.makeText(app, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            Toast.makeText(app, "信息请填写完整", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity before teardown, so an unfinished save
        // or close stops once the screen is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Returns null for an empty path or on any exception while reading or encoding, which
     * saveWarning treats as a failed image; otherwise the file's bytes, read into an array sized
     * from available(), are returned as a Base64 string.
     */
    private String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字节数组
            data = new byte[is.available()];
            //将文件中的内容读取到字节数组中
            is.read(data);
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released whether reading succeeded or
            // threw.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
