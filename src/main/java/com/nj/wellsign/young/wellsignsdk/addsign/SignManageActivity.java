/*
 * Shows the saved signature images as a grid with an add tile first, and lets the user either pick
 * one signature to return or switch to a manage mode to check and delete several. onResume reloads
 * the folder through loadSigns and builds a SignAdapter that shares the signFiles list, so a grid
 * position is also an index into signFiles. The normalMode flag and the current text of tvRight
 * together decide what the right button does. selectedIndex, allChecked and the adapter's checked
 * set are reset together when manage mode ends. Every exit returns extra_uuid with RESULT_OK, and
 * the confirm exit also returns a copied file URI and the picked file's base name.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.nj.wellsign.young.quill.BitmapRotator;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.view.IosMessageDialog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SignManageActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvBack;
    private TextView tvRight;
    private GridView gridView;
    private TextView tvChooseAll;
    private TextView tvDelete;
    private ImageView imgChooseAll;
    private LinearLayout llEditSign;

    private UUID uuid;
    private SignAdapter adapter;
    private String signDir;
    private Activity activity;
    /**
     * Grid position of the tapped signature, or -1 for none; since slot 0 is the add tile, real
     * values start at 1 and index signFiles directly.
     */
    private int selectedIndex = -1;
    /**
     * True while picking a single signature, false in manage mode, where taps toggle checks
     * instead.
     */
    private boolean normalMode = true;
    private boolean allChecked = false;

    /**
     * Same list object the adapter displays; index 0 holds null for the add tile.
     */
    private List<File> signFiles;


    // 获取目录中所有的签名图片
    private List<File> listSignFiles(String sign_dir) {
        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty; otherwise the order is whatever the file system returns.
        File dir = new File(sign_dir);
        File[] array = dir.listFiles(new ImageFileFilter());
        List<File> list = new ArrayList<>();
        if (array != null)
            for (int i = 0; i < array.length; i++)
                list.add(array[i]);
        return list;
    }

    // 单个文件复制
    private void copyFile(String oldPath, String newPath) {
        try {
            // Copies in 1444-byte chunks; a missing source does nothing, and any exception is
            // printed and not rethrown, so the confirm path continues either way.
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) //文件存在时
            {
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                    inStream.close();
                    fs.close();
                }
                System.out.println("文件：" + newPath + "拷贝成功");
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    private void initViews() {
        tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvChooseAll = findViewById(R.id.tv_choose_all);
        tvChooseAll.setOnClickListener(this);
        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        imgChooseAll = findViewById(R.id.img_choose_all);
        imgChooseAll.setOnClickListener(this);
        llEditSign = findViewById(R.id.ll_edit_sign);
        // The delete bar stays hidden until manage mode is entered.
        llEditSign.setVisibility(View.GONE);

        gridView = findViewById(R.id.gv_sign);
        // The launching intent must carry a UUID string under extra_uuid; UUID.fromString throws
        // on a null or malformed value.
        uuid = UUID.fromString(getIntent().getStringExtra("extra_uuid"));
    }

    private void loadSigns() {
        // Signatures are read from the folder named by AppConfig.password, which is created first
        // so an absent folder gives an empty grid.
        signDir = AppConfig.password;
        File sig = new File(signDir);
        if (!sig.exists())
            sig.mkdirs();
        signFiles = listSignFiles(signDir);

        // 第一项为新增入口
        signFiles.add(0, null);
        // The adapter keeps this list itself rather than a copy, so removals from signFiles change
        // what it shows; a new adapter starts in single-select mode with nothing checked.
        adapter = new SignAdapter(activity, signFiles, true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }


    private File createOutputFile() {
        String filename = generateFileName();
        // The output goes to AppConfig.signFilePath under a name derived from uuid by
        // BitmapRotator.getFileName.
        File sig = new File(AppConfig.signFilePath);
        if (!sig.exists())
            sig.mkdirs();
        File outputFile = new File(sig.getAbsolutePath(), filename);
        // deleteOnExit only schedules removal when the JVM exits, so the file stays available for
        // the returned URI until then.
        outputFile.deleteOnExit();
        return outputFile;
    }

    private String generateFileName() {
        return BitmapRotator.getFileName(uuid);
    }


    public void refreshAdapter() {
        // bindView skips Glide loads while imagesDisabled is set; this clears the flag 100 ms
        // later on the grid's message queue, after the rebind caused by a selection change, so
        // later binds load images again.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setImagesDisabled(false);
            }
        }, 100);
    }


    class ImageFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            String tmp = file.getName();
            // endsWith is case-sensitive, so only lowercase .jpg and .png names count; for example
            // sig.png is accepted, sig.PNG and sig.txt are not.
            if (tmp.endsWith(".jpg") || tmp.endsWith(".png"))
                return true;
            else
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the request-code-4 launch from onItemClick are not read here; new signatures
        // appear because onResume reloads the folder.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Same exit as the back text button: return only the uuid, clear Glide's bitmap pool, and
        // finish.
        Intent intent = new Intent();
        intent.putExtra("extra_uuid", uuid.toString());
        setResult(RESULT_OK, intent);
        Glide.get(activity).getBitmapPool().clearMemory();
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            Intent intent = new Intent();
            intent.putExtra("extra_uuid", uuid.toString());
            setResult(RESULT_OK, intent);
            Glide.get(activity).getBitmapPool().clearMemory();
            finish();
            return;
        } else if (id == R.id.tv_right) {
            if (normalMode) {
                // The button reads 确定 only after a signature was picked in normal mode, so this
                // branch returns that signature; any other text means the tap enters manage mode.
                if (tvRight.getText().equals("确定")) {//用所选签名替换原来签名，并退出当前界面
                    // Disabled first so a second tap cannot start another copy before finish takes
                    // effect.
                    tvRight.setEnabled(false);
                    // 先生成输出文件
                    File sig = createOutputFile();
                    // 把所选签名复制到输出文件
                    File dbSigFile = signFiles.get(selectedIndex);
                    // Base name up to the last dot, returned as extra_date; for example sig.v2.png
                    // gives sig.v2.
                    String date = dbSigFile.getName().substring(0, dbSigFile.getName().lastIndexOf("."));
                    copyFile(dbSigFile.getAbsolutePath(), sig.getAbsolutePath());
                    Intent it = new Intent();
                    it.putExtra("extra_file_uri", Uri.fromFile(sig).toString());
                    it.putExtra("extra_uuid", uuid.toString());
                    it.putExtra("extra_date", date);
                    setResult(RESULT_OK, it);
                    Glide.get(activity).getBitmapPool().clearMemory();
                    finish();
                    return;
                } else {
                    // Entering manage mode: the adapter switches to checkboxes and the delete bar
                    // appears.
                    normalMode = false;
                    adapter.setSingleSelectMode(normalMode);
                    tvRight.setText("取消");
                    tvRight.setTextColor(getResources().getColor(R.color.black));
                    llEditSign.setVisibility(View.VISIBLE);
                }
            } else {
                // Leaving manage mode resets all selection state together, so normal mode starts
                // with nothing picked and the delete button back at 0.
                normalMode = true;
                adapter.setSingleSelectMode(normalMode);
                tvRight.setText("管理签名");
                tvRight.setTextColor(getResources().getColor(R.color.black));
                llEditSign.setVisibility(View.GONE);
                allChecked = false;
                selectedIndex = -1;
                adapter.setSelectedPosition(selectedIndex);
                imgChooseAll.setImageResource(R.mipmap.icon_sign_manage_unchecked);
                tvDelete.setText("删除(0)");
                tvDelete.setEnabled(false);
                tvDelete.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                adapter.clearChecked();
            }
        } else if (id == R.id.tv_choose_all || id == R.id.img_choose_all) {
            // Toggles between none and all; checkAll skips the null add tile, so the count equals
            // the number of signature files, e.g. 3 files show 删除(3).
            if (allChecked) {
                allChecked = false;
                imgChooseAll.setImageResource(R.mipmap.icon_sign_manage_unchecked);//全选按钮改成普通状态
                // 清空当前所有选择
                adapter.clearChecked();
                tvDelete.setText("删除(0)");
                tvDelete.setEnabled(false);//删除按钮设为禁用状态
                tvDelete.setBackgroundColor(getResources().getColor(R.color.gray_bg));//删除按钮设置颜色
            } else {
                allChecked = true;
                imgChooseAll.setImageResource(R.mipmap.icon_sign_selected);//全选按钮改为选中状态
                adapter.checkAll();
                // 删除按钮改为可用状态
                int count = adapter.getCheckedCount();
                tvDelete.setText("删除(" + count + ")");
                tvDelete.setEnabled(true);//删除按钮设为可用状态
                tvDelete.setBackgroundColor(getResources().getColor(R.color.red_selected));//删除按钮设置颜色
            }
        } else if (id == R.id.tv_delete) {
            // Stops before the confirmation dialog when nothing is checked.
            if (adapter.getCheckedCount() == 0) {
                Toast.makeText(activity, "您未选择任何签名", Toast.LENGTH_SHORT).show();
                return;
            }
            IosMessageDialog imDialog = new IosMessageDialog(activity);
            imDialog.showSimple("删除签名？", getResources().getColor(R.color.red_dialog),
                    "签名一旦删除，将无法恢复", "取消", getResources().getColor(R.color.black),
                    "删除", getResources().getColor(R.color.red_dialog), new View.OnClickListener() {// 确定
                        @Override
                        public void onClick(View v) {
                            // Copies the adapter's checked list because removeFile below removes
                            // from that same list, which would break iteration over it.
                            List<File> checkedList = new ArrayList<>();
                            List<File> savedList = adapter.getCheckedFiles();
                            for (File file : savedList)
                                checkedList.add(file);

                            String fileName = "";//记录该顺利删除的图片名称
                            for (int i = 0; i < checkedList.size(); i++) {
                                File f = checkedList.get(i);
                                String filePath = f.getAbsolutePath();
                                // Each image may have a companion .txt file with the same base
                                // name, which is deleted with it; for example /d/a.png maps to
                                // /d/a.txt.
                                String newPath = filePath.substring(0, filePath.lastIndexOf(".") + 1) + "txt";
                                File txtFile = new File(newPath);
                                if (txtFile.exists()) {
                                    txtFile.delete();
                                }
                                f.delete();
                                // signFiles is the adapter's list, so this already updates the
                                // grid data; removeFile then drops the file from the checked set.
                                signFiles.remove(f);
                                adapter.removeFile(f);
                                // Deleted names are joined as base names up to the first dot, each
                                // followed by a semicolon; for example a.png and b.jpg give a;b;.
                                String file_name = f.getName();
                                //取出文件名称
                                fileName = fileName + file_name.substring(0, file_name.indexOf(".")) + ";";
                            }
                            //发送本地广播，带上已删除的文件名称
                            Intent local_intent = new Intent(getResources().getString(R.string.delete_sign_data));
                            // Receivers registered for the delete_sign_data action get that joined
                            // string under file_name.
                            local_intent.putExtra("file_name", fileName);
                            LocalBroadcastManager.getInstance(activity)
                                    .sendBroadcast(local_intent);

                            // After deleting, the checked set is empty, so the delete button and
                            // choose-all go back to their zero state.
                            tvDelete.setText("删除(0)");
                            tvDelete.setEnabled(false);
                            tvDelete.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                            allChecked = false;
                            imgChooseAll.setImageResource(R.mipmap.icon_sign_manage_unchecked);//全选按钮恢复成未选定状态
                            adapter.notifyDataSetChanged();
                        }
                    }, new View.OnClickListener() {// 取消逻辑
                        @Override
                        public void onClick(View v) {
                        }
                    });
            // Returns without the refresh below; the grid is refreshed in the dialog's confirm
            // callback instead.
            return;
        } else {
            return;
        }
        // Reached only from the mode toggle and choose-all branches, which both change what
        // bindView draws.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_sign_manage);

        // Only views and uuid are set up here; the grid data is filled by onResume, which runs
        // after onCreate.
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the add tile: in normal mode it opens AddSignActivity with the same uuid,
        // and in manage mode the tap is ignored.
        if (position == 0) {
            if (normalMode) {// 新增逻辑
                Intent intent = new Intent(this, AddSignActivity.class);
                intent.putExtra("extra_uuid", uuid.toString());
                startActivityForResult(intent, 4);
            }
        } else {
            // Tapping the already selected tile deselects it, which sets selectedIndex back to -1
            // and the right button back to 管理签名.
            if (normalMode) {
                // 重复点击，其实是取消逻辑
                if (adapter.getSelectedPosition() == position)
                    selectedIndex = -1;
                else {
                    selectedIndex = position;
                }
                // 暂停ImageView的图片加载
                adapter.setImagesDisabled(true);
                // Image loading is paused for this rebind and turned back on by refreshAdapter.
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
                // 恢复ImageView非禁用状态
                refreshAdapter();

                // 更新按钮状态
                if (selectedIndex == -1) {
                    tvRight.setText("管理签名");
                    tvRight.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tvRight.setText("确定");
                    tvRight.setTextColor(getResources().getColor(R.color.red_selected));
                }
            } else {
                // In manage mode setSelectedPosition toggles this file's check rather than marking
                // one choice, so the count read below already includes this tap.
                selectedIndex = position;
                // 暂停ImageView的图片加载
                adapter.setImagesDisabled(true);
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
                // 恢复ImageView非禁用状态
                refreshAdapter();
                // 显示已选数量
                int count = adapter.getCheckedCount();
                // Delete is enabled only with at least one check, and choose-all shows checked
                // only when the count equals signFiles.size() - 1, the size minus the null add
                // tile; for example 4 entries and 3 checks mean all are checked.
                tvDelete.setText("删除(" + count + ")");
                // 根据选择数量，确定删除按钮是否可用
                if (count == 0) {
                    tvDelete.setEnabled(false);
                    tvDelete.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                } else {
                    tvDelete.setEnabled(true);
                    tvDelete.setBackgroundColor(getResources().getColor(R.color.red_selected));
                }
                // 根据所选图片数量是否等于签名总数量，来确定全选按钮状态
                if (count == signFiles.size() - 1) {
                    // 全选状态
                    allChecked = true;
                    imgChooseAll.setImageResource(R.mipmap.icon_sign_selected);
                } else {
                    // 任意取消状态
                    allChecked = false;
                    imgChooseAll.setImageResource(R.mipmap.icon_sign_manage_unchecked);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the folder on every resume, so files written while another screen was on top
        // appear, then gives the rebuilt adapter the previous selection back.
        File picked = normalMode && selectedIndex > 0 ? signFiles.get(selectedIndex) : null;
        List<File> checked = normalMode ? null : new ArrayList<>(adapter.getCheckedFiles());
        loadSigns();
        if (picked != null) {
            selectedIndex = signFiles.indexOf(picked);
            if (selectedIndex == -1) {
                tvRight.setText("管理签名");
                tvRight.setTextColor(getResources().getColor(R.color.black));
            }
        }
        if (selectedIndex != -1 && normalMode)
            adapter.setSelectedPosition(selectedIndex);
        if (!normalMode) {
            adapter.setSingleSelectMode(normalMode);
            for (File f : checked)
                if (signFiles.contains(f))
                    adapter.setSelectedPosition(signFiles.indexOf(f));
            adapter.notifyDataSetChanged();
        }

    }


}
