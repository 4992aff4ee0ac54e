/*
 * Collects a new supervision item and posts it as JSON to the supervision service. The activity
 * fills its form from several sources: department and proposer lists fetched on first tap and then
 * cached, a tab-name picker built from the "menu" extra, two date pickers, and one optional
 * attachment chosen through an image or document picker. Submitting with an attachment first
 * uploads the file, then passes the returned file id into saveSign. Submitting without one calls
 * saveSign directly. The dbbmID, cbrID, cooperateDept and path fields connect the pickers to the
 * final request.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Contacts.Select.SelectDepartmentActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.FileDetailIds;
import cn.zaldero.ygoa3.Entry.MeetMessage;
import cn.zaldero.ygoa3.Entry.SuperviseModule;
import cn.zaldero.ygoa3.Entry.SupervisionDeptList;
import cn.zaldero.ygoa3.Entry.SupervisionPostData;
import cn.zaldero.ygoa3.Entry.SupervisionProposalList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.Util.YGUtils;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSupervisionUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.accesscontrol.SampleModel;
import cn.zaldero.ygoa3.main.work.mail_new.GlideEngine;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.popupwindowlibrary.bean.FiltrateBean;
import com.example.popupwindowlibrary.view.ScreenPopWindow;
import com.hb.dialog.dialog.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yonggang.liyangyang.ios_dialog.widget.ActionSheetDialog;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperviseAddActivity extends AppCompatActivity {
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    /**
     * 督办部门
     */
    @BindView(R.id.text_dbbm)
    TextView tvDbbm;
    /**
     * 提呈类别
     */
    @BindView(R.id.text_menu)
    TextView text_menu;
    /**
     * Cached result of getSupervisionDept. It stays null until a fetch returns code "0000" with a
     * result, so every tap on dbbmLayout before then triggers a new request.
     */
    private List<SupervisionDeptList.ResultBean> dbbmList;
    /**
     * Set only by the request-291 branch of onActivityResult. saveSign sends cbrID instead, so
     * this value never reaches the posted data.
     */
    private Contacts leadContacts;
    /**
     * Cached proposer list from getProposal. checkbzh reads it by index, so it must not change
     * while its search dialog is open.
     */
    private List<SupervisionProposalList.ResultBean> jbrList;
    /**
     * 承办人
     */
    @BindView(R.id.text_leader)
    TextView tvLeader;
    /**
     * 协办机构
     */
    @BindView(R.id.text_implement)
    TextView tvImplement;
    /**
     * 截止时间
     */
    @BindView(R.id.time_text)
    TextView tvTime;
    /**
     * 提呈时间
     */
    @BindView(R.id.tctime_text)
    TextView tvtcTime;
    /**
     * 交办事项
     */
    @BindView(R.id.title_text)
    EditText etTitle;
    /**
     * 交办内容
     */
    @BindView(R.id.editTextTextMultiLine)
    EditText etMutltiText;
    /**
     * Application object that supplies the user code. That code is sent as the query argument of
     * every list fetch and as a request header on both OkGo posts.
     */
    private YGApplication app;
    /**
     * Cached department list for the multi-select pop-up in checkType. It is filled by getCbjgDept
     * and never cleared.
     */
    private List<SupervisionDeptList.ResultBean> cooperateList;
    /**
     * Set only by the request-292 branch of onActivityResult. The posted cooperating departments
     * come from cooperateDept, not from this field.
     */
    private Contacts implementContacts;
    /**
     * Module description taken from the "menu" intent extra. Its tabs supply the choices for the
     * category picker.
     */
    private SuperviseModule.ResultDTO resultDTO;

    /**
     * Local path of the single attachment. An empty string means no attachment, and the pic_search
     * branch tests exactly that to decide whether to upload first.
     */
    private String path = "";
    /**
     * 图片选择
     */
    @BindView(R.id.img_file)
    ImageView img_file;
    @BindView(R.id.layout_file)
    LinearLayout layout_file;

    /**
     * 文件名称
     */
    @BindView(R.id.file_name)
    TextView file_name;
    /**
     * 文件大小
     */
    @BindView(R.id.file_size)
    TextView file_size;
    /**
     * 图片类型图片
     */
    @BindView(R.id.file_img)
    ImageView file_img;
    /**
     * 删除文件
     */
    @BindView(R.id.file_delete)
    ImageView file_delete;
    /**
     * Row guids confirmed in the cooperating-department pop-up. saveSign requires at least one
     * entry.
     */
    private ArrayList<String> cooperateDept = new ArrayList<>();
    /**
     * Row guid of the chosen supervising department. It stays empty until a search-dialog
     * selection, and saveSign refuses to submit while it is empty.
     */
    private String dbbmID = "";
    /**
     * Row guid of the chosen proposer. It is posted as proposalName, not as a display name.
     */
    private String cbrID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The starting Intent must carry extras holding a Serializable under "menu". Without them,
        // getExtras() or the cast fails here, before any view is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_add);
        ButterKnife.bind(this);
        resultDTO = (SuperviseModule.ResultDTO) this.getIntent().getExtras().getSerializable("menu");
        app = (YGApplication) getApplication();
    }

    /**
     * Opens a multi-select drop-down of cooperating departments below the title bar. Each child
     * keeps the long name as its value and the row guid as its key, so confirming returns display
     * names and ids in two parallel lists. It does nothing while cooperateList is null.
     */
    private void checkType() {
        if (cooperateList != null) {
            List<FiltrateBean> list = new ArrayList<>();
            FiltrateBean s = new FiltrateBean();
            s.setTypeName("承办机构");
            List<FiltrateBean.Children> children = new ArrayList<>();
            for (SupervisionDeptList.ResultBean child : cooperateList) {
                FiltrateBean.Children childTemp = new FiltrateBean.Children();
                childTemp.setValue(child.getLongName());
                childTemp.setKey(child.getRowGuid());
                children.add(childTemp);
            }
            s.setChildren(children);
            list.add(s);
            ScreenPopWindow spw = new ScreenPopWindow(SuperviseAddActivity.this, list);
            // setSingle(false) allows several departments to be ticked. reset() clears earlier
            // ticks, so each opening starts empty, whatever cooperateDept currently holds.
            spw.setSingle(false).reset().build();
            spw.showAsDropDown(titleLayout);
            spw.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(List<String> typeNames, List<String> pidList) {
                    // Every name is followed by a comma, so picking A and B shows "A,B,". This
                    // text is display only; the ids are what get posted.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < typeNames.size(); i++) {
                        sb.append(typeNames.get(i)).append(",");
                    }
                    tvImplement.setText(sb);
                    // The previous selection is replaced rather than merged. Confirming with
                    // nothing ticked leaves cooperateDept empty, which blocks saveSign.
                    cooperateDept = new ArrayList<>();
                    cooperateDept.addAll(pidList);
                }
            });
        }
    }

    /**
     * Fetches the supervising-department list behind a progress dialog, then opens the search
     * dialog. Any code other than "0000", or a null result, leaves dbbmList null and opens
     * nothing.
     */
    private void getSupervisionDept() {
        SubscriberOnNextListener getSendFileListOnNextListener = new SubscriberOnNextListener<SupervisionDeptList>() {
            @Override
            public void onNext(SupervisionDeptList sendFileItemListBean) {
                Log.i("news", sendFileItemListBean.toString());
                if (sendFileItemListBean.getCode().equals("0000")) {
                    dbbmList = sendFileItemListBean.getResult();
                    if (dbbmList != null) {
                        checkDbbm();
                    }
                }
            }
        };
        HttpSupervisionUtil.getInstance(this, false).getSupervisionDept(
                new ProgressSubscriber<>(getSendFileListOnNextListener, this, "获取中"), app.getUser_2().getUser_code());
    }

    /**
     * Same pattern as getSupervisionDept, but it fills cooperateList and opens the multi-select
     * pop-up instead of the search dialog.
     */
    private void getCbjgDept() {
        SubscriberOnNextListener getSendFileListOnNextListener = new SubscriberOnNextListener<SupervisionDeptList>() {
            @Override
            public void onNext(SupervisionDeptList sendFileItemListBean) {
                Log.i("news", sendFileItemListBean.toString());
                if (sendFileItemListBean.getCode().equals("0000")) {
                    cooperateList = sendFileItemListBean.getResult();
                    if (cooperateList != null) {
                        checkType();
                    }
                }
            }
        };
        HttpSupervisionUtil.getInstance(this, false).getCbjgDept(
                new ProgressSubscriber<>(getSendFileListOnNextListener, this, "获取中"), app.getUser_2().getUser_code());
    }

    /**
     * Fetches proposers, caches them in jbrList, and opens the proposer search dialog. A failed or
     * empty reply leaves the cache null, so the next tap on leaderLayout retries.
     */
    private void getProposal() {
        SubscriberOnNextListener getSendFileListOnNextListener = new SubscriberOnNextListener<SupervisionProposalList>() {
            @Override
            public void onNext(SupervisionProposalList sendFileItemListBean) {
                Log.i("news", sendFileItemListBean.toString());
                if (sendFileItemListBean.getCode().equals("0000")) {
                    jbrList = sendFileItemListBean.getResult();
                    if (jbrList != null) {
                        checkbzh();
                    }
                }
            }
        };
        HttpSupervisionUtil.getInstance(this, false).getProposal(
                new ProgressSubscriber<>(getSendFileListOnNextListener, this, "获取中"), app.getUser_2().getUser_code());
    }

    /**
     * Renders a byte count with two decimals, always rounded down. Sizes above 1048576 bytes are
     * shown in MB, all others in KB. For example, 1572864 becomes "1.50 MB", exactly 1048576
     * becomes "1024.00 KB", 1500 becomes "1.46 KB", and 0 becomes "0.00 KB".
     */
    private String formatSize(long bytes) {
        BigDecimal fileSizeNum = new BigDecimal(bytes);
        String fileSizeString;
        if (bytes > 1024 * 1024) {
            BigDecimal fileSizeNum2 = new BigDecimal(1024 * 1024);
            BigDecimal div = fileSizeNum.divide(fileSizeNum2, 2, RoundingMode.DOWN);
            fileSizeString = div.toString() + " MB";
        } else {
            BigDecimal fileSizeNum2 = new BigDecimal(1024);
            BigDecimal div = fileSizeNum.divide(fileSizeNum2, 2, RoundingMode.DOWN);
            fileSizeString = div.toString() + " KB";
        }
        return fileSizeString;
    }

    /**
     * Swaps the add-file button for the attachment card and fills in the name, size and thumbnail
     * for the current path.
     */
    private void showFile() {
        if (path != null) {
            img_file.setVisibility(View.GONE);
            layout_file.setVisibility(View.VISIBLE);
            File file = new File(path);
            file_name.setText(file.getName());
            file_size.setText(formatSize(file.length()));
            // This is the text after the last dot. When the path has no dot, lastIndexOf returns
            // -1, so the whole path is used as the type name.
            String typeName = path.substring(path.lastIndexOf(".") + 1, path.length());
            // If YGUtils.is_img accepts the path, Glide shows the file itself. Otherwise Glide
            // loads whatever YGUtils.getString returns for the extension.
            if (YGUtils.is_img(path)){
                Glide.with(this).load(path).centerCrop().into(file_img);
            }else {
                Glide.with(this).load(YGUtils.getString(typeName)).centerCrop().into(file_img);
            }
        }
    }

    /**
     * Shows a searchable list of department long names. Each SampleModel stores its index into
     * dbbmList, so a pick made in a filtered list still maps back to the right department.
     */
    private void checkDbbm() {
        ArrayList<SampleModel> models = new ArrayList<>();
        int i = 0;
        for (SupervisionDeptList.ResultBean md : dbbmList) {
            models.add(new SampleModel(md.getLongName(), i));
            i++;
        }

        SimpleSearchDialogCompat dialogCompat = new SimpleSearchDialogCompat<>(SuperviseAddActivity.this, "选择...",
                "选择督办部门...?", null, models,
                new SearchResultListener<SampleModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, SampleModel item, int position) {
                        // item.getmNum() is used instead of position, because position refers to
                        // the filtered results and may not match dbbmList.
                        tvDbbm.setText(dbbmList.get(item.getmNum()).getLongName());
                        dbbmID = dbbmList.get(item.getmNum()).getRowGuid();
                        dialog.dismiss();
                    }
                });
        dialogCompat.show();
        dialogCompat.getSearchBox().setTypeface(Typeface.SERIF);
    }

    /**
     * Proposer version of checkDbbm. It shows sub names and stores the chosen row guid in cbrID.
     */
    private void checkbzh() {
        ArrayList<SampleModel> models = new ArrayList<>();
        int i = 0;
        for (SupervisionProposalList.ResultBean md : jbrList) {
            models.add(new SampleModel(md.getSubName(), i));
            i++;
        }

        SimpleSearchDialogCompat dialogCompat = new SimpleSearchDialogCompat<>(SuperviseAddActivity.this, "选择...",
                "选择交办人...?", null, models,
                new SearchResultListener<SampleModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, SampleModel item, int position) {
                        // The index kept in the SampleModel is used, as in checkDbbm, so filtering
                        // does not select the wrong proposer.
                        tvLeader.setText(jbrList.get(item.getmNum()).getSubName());
                        cbrID = jbrList.get(item.getmNum()).getRowGuid();
                        dialog.dismiss();
                    }
                });
        dialogCompat.show();
        dialogCompat.getSearchBox().setTypeface(Typeface.SERIF);
    }

    /**
     * One handler for all form taps. The list-backed fields use a load-once pattern: the first tap
     * fetches and then shows the dialog, and later taps reuse the cached list.
     */
    @OnClick({R.id.menuLayout, R.id.file_delete, R.id.tcTimeLayout, R.id.pic_search, R.id.startTimeLayout, R.id.img_file, R.id.implementLayout, R.id.leaderLayout, R.id.cancel_img, R.id.dbbmLayout})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, SelectDepartmentActivity.class);
        switch (view.getId()) {
            // The category choices are the names of resultDTO's tabs. The chosen text is later
            // posted as lb.
            case R.id.menuLayout: {
                List<String> titles = new ArrayList<>();
                for (SuperviseModule.ResultDTO.ModuleDTO.TabDTO tabDTO : resultDTO.getTab()) {
                    titles.add(tabDTO.getName());
                }
                OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        text_menu.setText(titles.get(options1));
                    }
                }).build();

                pvCustomOptions.setPicker(titles);
                pvCustomOptions.show();
                break;
            }
            // Clearing path to an empty string makes the next submit skip the upload and call
            // saveSign(null).
            case R.id.file_delete:
                path = "";
                img_file.setVisibility(View.VISIBLE);
                layout_file.setVisibility(View.GONE);
                break;
            case R.id.img_file:
                new ActionSheetDialog(this)
                        .builder()
                        .setTitle("请选择操作")
                        .addSheetItem("图片", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Request code 188 matches the branch in onActivityResult.
                                        // With compression on, that branch reads the compressed
                                        // path.
                                        PictureSelector.create(SuperviseAddActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .maxSelectNum(1)
                                                .isCompress(true)
                                                .compressQuality(60)
                                                .loadImageEngine(GlideEngine.createGlideEngine())
                                                .forResult(188);
                                    }
                                })
                        .addSheetItem("文件", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The document picker returns under
                                        // FilePickerConst.REQUEST_CODE_DOC, and at most one file
                                        // is allowed.
                                        FilePickerBuilder.getInstance()
                                                .setMaxCount(1)
                                                .setActivityTitle("选择附件")
                                                .enableDocSupport(true)
                                                .enableSelectAll(true)
                                                .sortDocumentsBy(SortingTypes.name)
                                                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                .pickFile(SuperviseAddActivity.this);
                                    }
                                }).show();
                break;
            // When an attachment exists, the upload runs first and saveSign is called from its
            // callback. The form fields are checked only inside saveSign, so the file is uploaded
            // before they are validated.
            case R.id.pic_search:
                if (path.length() > 0)
                    saveImagePath();
                else
                    saveSign(null);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.dbbmLayout:
                if (dbbmList == null) {
                    getSupervisionDept();
                } else {
                    checkDbbm();
                }
                break;
            case R.id.startTimeLayout:
                showTimePick(1);
                break;
            case R.id.tcTimeLayout:
                showTimePick(2);
                break;
            case R.id.leaderLayout:
                if (jbrList == null) {
                    getProposal();
                } else {
                    checkbzh();
                }
                break;
            case R.id.implementLayout:
                if (cooperateList == null) {
                    getCbjgDept();
                } else {
                    checkType();
                }
                break;
        }
    }

    /**
     * Sends each picker result back into the form: contact lists for 291 and 292 (result 801),
     * compressed images for 188, and documents from the file picker. Only the first entry of any
     * returned list is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291 && resultCode == 801) {
            if (data != null) {
                // This assumes the extras hold a non-empty-or-empty "list". An empty list leaves
                // the current selection and label unchanged.
                List<Contacts> list = (List<Contacts>) data.getExtras().getSerializable("list");
                Log.i("select", JSON.toJSONString(list));
                if (list.size() > 0) {
                    leadContacts = list.get(0);
                    tvLeader.setText(leadContacts.getUser_name());
                }
            }
        } else if (requestCode == 292 && resultCode == 801) {
            if (data != null) {
                List<Contacts> list = (List<Contacts>) data.getExtras().getSerializable("list");
                Log.i("select", JSON.toJSONString(list));
                if (list.size() > 0) {
                    implementContacts = list.get(0);
                    tvImplement.setText(implementContacts.getUser_name());
                }
            }
        } else if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = null;
            if (data != null) {
                selectList = PictureSelector.obtainMultipleResult(data);
            }
            if (selectList != null && !selectList.isEmpty()) {
                Log.i("photos", selectList.toString());
                // The compressed path is taken because the picker was opened with
                // isCompress(true).
                path = selectList.get(0).getCompressPath();
                showFile();
            }
        } else if (requestCode == FilePickerConst.REQUEST_CODE_DOC && resultCode == RESULT_OK && data != null) {
            // Only the first selected document becomes the attachment, which matches
            // setMaxCount(1) in the picker.
            ArrayList<String> docPaths = new ArrayList<>();
            docPaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));
            path = docPaths.get(0);
            showFile();
        }
    }

    /**
     * Shows a date-only picker as a bottom dialog. A flag of 1 writes the deadline into tvTime, a
     * flag of 2 writes the proposal date into tvtcTime, and any other flag writes nothing.
     */
    private void showTimePick(int flag) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("pvTime", "onTimeSelect");
                // The "yyyy-MM-dd" text placed in the views is sent unchanged as endTime and
                // proposeTime.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if(flag==1){
                    tvTime.setText(sdf.format(date));
                }else if(flag==2){
                    tvtcTime.setText(sdf.format(date));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(3)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // In dialog mode the picker's container is stretched to full width and pinned to the
            // bottom, so it looks like a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

    /**
     * Posts the form when every required field is filled, and shows a toast otherwise. A non-null
     * rowGuid is sent as the single entry of editFileIds. A null rowGuid leaves that field unset.
     * On code "0000" the activity closes; any other code shows the server message.
     */
    public void saveSign(String rowGuid) {
        // All eight conditions must hold: category, department id, proposer id, at least one
        // cooperating department, title, content, proposal date and deadline.
        if (text_menu.getText().toString().length() > 0 &&
                dbbmID.length() > 0 && cbrID.length() > 0 &&
                cooperateDept.size() > 0 && etTitle.getText().toString().length() > 0
                && etMutltiText.getText().toString().length() > 0 && tvtcTime.getText().toString().length() > 0 &&
                tvTime.getText().toString().length() > 0) {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("保存中");
            loadingDialog.show();
            SupervisionPostData data = new SupervisionPostData();
            data.setContent(etMutltiText.getText().toString());
            data.setTitle(etTitle.getText().toString());
            data.setEndTime(tvTime.getText().toString());
            data.setProposeTime(tvtcTime.getText().toString());
            data.setSupervisionDeptId(dbbmID);
            data.setProposalName(cbrID);
            data.setCooperateDept(cooperateDept);
            data.setLb(text_menu.getText().toString());

            Map<String, String> params = new HashMap<>();
            params.put("title", etTitle.getText().toString());
            params.put("content", etMutltiText.getText().toString());
            params.put("endTime", tvTime.getText().toString());
            params.put("supervisionDeptId", dbbmID);
            params.put("proposalName", cbrID);
            // saveImagePath passes an empty string when the upload reply has a non-"0000" code.
            // Because that is not null, editFileIds is still set, with one empty entry.
            if (rowGuid != null) {
                ArrayList<String> editFileIds = new ArrayList<>();
                editFileIds.add(rowGuid);
                data.setEditFileIds(editFileIds);
            }
            // The JSON body is built from the SupervisionPostData object, so any new field has to
            // be set on data to reach the server.
            String content = JSON.toJSONString(data);
            OkGo.<String>post("http://oa.example/innovate-api3/v3/oa/supervision")
                    .tag(this)
                    .headers("X-Innovate-UserCode", app.getUser_2().getUser_code())
                    .headers("X-Innovate-Application", "OA")
                    .upJson(content)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The loading dialog is dismissed before the reply is parsed, so it
                            // closes on every success path as well as in onError.
                            loadingDialog.dismiss();
                            if (JsonUtils.isGoodJson(response.body())) {
                                MeetMessage message = JSON.parseObject(response.body(), MeetMessage.class);
                                if ("0000".equals(message.getCode())) {
                                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(app, message.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(app, "数据解析错误", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            loadingDialog.dismiss();
                            Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }else{
            Toast.makeText(app,"信息没有填写完整",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the file at path as multipart field "files". It then hands the first returned file
     * id to saveSign, which performs the actual submission. path must be non-empty when this is
     * called.
     */
    public void saveImagePath() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("保存中");
        loadingDialog.show();
        File file = new File(path);
        OkGo.<String>post("http://oa.example/innovate-api3/v3/oa/supervision/file")
                .tag(this)
                .headers("X-Innovate-UserCode", app.getUser_2().getUser_code())
                .headers("X-Innovate-Application", "OA")
                .params("files", new File(path), file.getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        if (JsonUtils.isGoodJson(response.body())) {
                            FileDetailIds fileDetailIds = JSON.parseObject(response.body(), FileDetailIds.class);
                            if ("0000".equals(fileDetailIds.getCode())) {
                                // Only the first id is used, because at most one attachment can be
                                // chosen.
                                saveSign(fileDetailIds.getResult().getFileIds().get(0));
                            } else {
                                saveSign("");
                            }
                        } else {
                            // An unparseable reply ends the flow here, so saveSign is not called
                            // and nothing is submitted.
                            Toast.makeText(app, "数据解析错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // This cancels the OkGo requests tagged with this activity in saveSign and saveImagePath,
        // so they stop when the screen goes away.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
