/*
 * Manages the seal images (jpg/png) stored under AppConfig.companyName: the user either picks one
 * seal to return, or switches to a manage mode to check several seals and delete them. onResume
 * rebuilds the list every time, sorting files by name in descending order and then inserting a
 * null at index 0, which onItemClick treats as the tile that opens PhotoAlbumForSealActivity. The
 * code uses a grid position directly as an index into sealFiles. The text on the top-right button
 * doubles as state: "管理印章" enters manage mode, "确定" returns the chosen seal copied to a uuid-named
 * file, and "取消" leaves manage mode. Deleting removes files from disk, from the list and from the
 * adapter, then broadcasts the deleted base names.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.nj.wellsign.young.quill.BitmapRotator;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.image.BaseActivity;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;
import com.nj.wellsign.young.wellsignsdk.view.IosMessageDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * 印章管理Activity
 */

public class SealManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public static int REQUEST_ADD_SEAL = 1;
    private TextView backView;
    private TextView confirmView;
    private LinearLayout editLayout;
    private GridView sealGrid;

    private TextView selectAllView;
    private ImageView selectAllIcon;
    private TextView deleteView;

    private UUID uuid;
    /**
     * Grid position of the chosen seal, or -1 for none; in manage mode it holds the most recently
     * tapped position.
     */
    private int selectedIndex = -1;

    private String sealDirectory;
    /**
     * After loadSeals, index 0 always holds the null add entry and the real files follow it.
     */
    private List<File> sealFiles;

    private SignAdapter sealAdapter;
    /**
     * true means pick mode (one selection, returned with 确定); false means manage mode (multi-check
     * and delete).
     */
    private boolean singleSelectMode = true;
    private boolean allSelected = false;
    private boolean sealsLoaded = true;

    /**
     * 获取目录下所有 jpg/png 图片文件
     */
    private List<File> listSealFiles(String filesPath) {
        List<File> sealFilesList;

        File path = new File(filesPath);
        // listFiles returns null when the path is not a readable directory; in that case the
        // method returns an empty list instead.
        File[] files = path.listFiles(new ImageFileFilter());
        sealFilesList = new ArrayList<File>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                sealFilesList.add(files[i]);
            }
        }
        return sealFilesList;
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.tv_right);
        confirmView.setOnClickListener(this);
        editLayout = (LinearLayout) findViewById(R.id.ll_edit_seal);
        editLayout.setVisibility(View.GONE);
        selectAllView = (TextView) findViewById(R.id.tv_choose_seal);
        selectAllView.setOnClickListener(this);
        selectAllIcon = (ImageView) findViewById(R.id.img_choose_seal);
        selectAllIcon.setOnClickListener(this);
        deleteView = (TextView) findViewById(R.id.tv_delete_seal);
        deleteView.setOnClickListener(this);
        sealGrid = (GridView) findViewById(R.id.gv_seal);
        // The "extra_uuid" extra is required; UUID.fromString throws if it is missing or
        // malformed.
        uuid = UUID.fromString(getIntent().getStringExtra("extra_uuid"));
    }

    private void loadSeals() {
        sealDirectory = AppConfig.companyName;
        File destinationDir = new File(sealDirectory);
        if (!destinationDir.exists()) {
            // The folder is created on first use so the listing below finds an empty directory
            // instead of a missing one.
            destinationDir.mkdirs();
        }
        sealFiles = listSealFiles(sealDirectory);
        Collections.sort(sealFiles, new FileNameComparator());
        // The null is inserted after sorting so it always stays at index 0, the add entry handled
        // in onItemClick.
        sealFiles.add(0, null);
        // A new adapter is built on each call, so onResume has to reapply selectedIndex
        // afterwards.
        sealAdapter = new SignAdapter(this, sealFiles, false);
        sealGrid.setAdapter(sealAdapter);
        sealGrid.setOnItemClickListener(this);
    }

    /**
     * 创建生成图片文件
     *
     * @return 创建成功的文件
     */
    private File createExportFile() {
        String fileName = generateFileName();
        File destinationDir = new File(AppConfig.fileName);
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }

        File file = new File(destinationDir.getAbsolutePath(), fileName);
        // The file is only registered for deletion when the VM exits normally; it is still
        // returned to the caller.
        file.deleteOnExit();

        return file;
    }

    private String generateFileName() {
        return BitmapRotator.toFileName(uuid);
    }

    /**
     * 100毫秒后恢复图片状态
     */
    public void scheduleAdapterRefresh() {
        // Posted to the grid so it runs on the main thread; images are re-enabled 100 ms after a
        // tap.
        sealGrid.postDelayed(new Runnable() {

            @Override
            public void run() {
                sealAdapter.setImagesDisabled(false);
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with only the uuid; no extra_file_uri is set.
        Intent intent = new Intent();
        intent.putExtra("extra_uuid", uuid.toString());
        setResult(RESULT_OK, intent);
        //清除glide缓存
        Glide.get(mContext).getBitmapPool().clearMemory();
        SealManageActivity.this.finish();
    }

    /**
     * 实现了View.OnClickListener方法
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            //点击按钮由取消切换为管理印章
            if (!singleSelectMode) {
                singleSelectMode = true;
                sealAdapter.setSingleSelectMode(singleSelectMode);
                confirmView.setText("管理印章");
                confirmView.setTextColor(getResources().getColor(R.color.black));
                editLayout.setVisibility(View.GONE);
                allSelected = false;
                selectedIndex = -1;
                sealAdapter.setSelectedPosition(selectedIndex);
                selectAllView.setText("全选");
                selectAllIcon.setImageResource(R.mipmap.icon_sign_unselected);
                deleteView.setText("删除(0)");
                deleteView.setEnabled(false);
                deleteView.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                sealAdapter.clearChecked();
            } else {
                //点击确定，返回所选印章
                if (confirmView.getText().equals("确定")) {
                    // Disabled so a second tap cannot copy the seal twice before finish takes
                    // effect.
                    confirmView.setEnabled(false);
                    File outputFile = createExportFile();
                    // selectedIndex is a grid position, which equals the sealFiles index because
                    // both start with the null entry.
                    FileUtils.copyFile(sealFiles.get(selectedIndex).getAbsolutePath(), outputFile.getAbsolutePath());

                    Intent intent = new Intent();
                    intent.putExtra("extra_file_uri", Uri.fromFile(outputFile).toString());
                    intent.putExtra("extra_uuid", uuid.toString());
                    setResult(RESULT_OK, intent);
                    //清除glide缓存
                    Glide.get(mContext).getBitmapPool().clearMemory();
                    SealManageActivity.this.finish();
                    return;
                } else {
                    // Any other label means pick mode with nothing selected, so the button
                    // switches into manage mode.
                    singleSelectMode = false;
                    sealAdapter.setSingleSelectMode(singleSelectMode);
                    confirmView.setText("取消");
                    confirmView.setTextColor(getResources().getColor(R.color.black));
                    editLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.tv_back) {
            Intent intent = new Intent();
            intent.putExtra("extra_uuid", uuid.toString());
            setResult(RESULT_OK, intent);
            //清除glide缓存
            Glide.get(mContext).getBitmapPool().clearMemory();
            SealManageActivity.this.finish();
            return;
        } else if (id == R.id.tv_choose_seal || id == R.id.img_choose_seal) {
            // Toggles between checking every seal and clearing all checks; the delete label shows
            // how many the adapter reports as checked.
            if (allSelected) {
                allSelected = false;
                selectAllView.setText("全选");
                selectAllIcon.setImageResource(R.mipmap.icon_sign_unselected);
                sealAdapter.clearChecked();
                deleteView.setText("删除(0)");
                deleteView.setEnabled(false);
                deleteView.setBackgroundColor(getResources().getColor(R.color.gray_bg));
            } else {
                allSelected = true;
                selectAllView.setText("取消全选");
                selectAllIcon.setImageResource(R.mipmap.icon_sign_selected);
                sealAdapter.checkAll();
                int selectedCount = sealAdapter.getCheckedCount();
                deleteView.setText("删除(" + selectedCount + ")");
                deleteView.setEnabled(true);
                deleteView.setBackgroundColor(getResources().getColor(R.color.red_selected));
            }
        } else {
            if (id == R.id.tv_delete_seal) {
                // With nothing checked, only a toast is shown and no dialog opens.
                if (sealAdapter.getCheckedCount() == 0) {
                    Toast.makeText(mContext, "您未选择任何印章", Toast.LENGTH_SHORT).show();
                } else {
                    IosMessageDialog dialog = new IosMessageDialog(mContext);
                    dialog.showSimple("删除印章？", getResources().getColor(R.color.red_dialog), "印章一旦删除，将无法恢复",
                            "取消", getResources().getColor(R.color.black), "删除",
                            getResources().getColor(R.color.red_dialog), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The checked files are copied into a separate list first, so
                                    // the loop does not walk a collection that removeFile may
                                    // change.
                                    List<File> fileList = new ArrayList<>();
                                    for (File f : sealAdapter.getCheckedFiles()) {
                                        fileList.add(f);
                                    }
                                    String file_data = "";
                                    for (int i = 0; i < fileList.size(); i++) {
                                        File f = fileList.get(i);
                                        f.delete();
                                        sealFiles.remove(f);
                                        sealAdapter.removeFile(f);
                                        // Collects each name up to its first dot, followed by ";",
                                        // e.g. "a.png" and "b.jpg" give "a;b;".
                                        file_data += f.getName().substring(0, f.getName().indexOf(".")) + ";";

                                    }
                                    //发送本地广播，通知删除印章数据
                                    Intent localIntent = new Intent(getResources().getString(R.string.delete_seal_data));
                                    localIntent.putExtra("file_name", file_data);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
                                    //清空选择
                                    allSelected = false;
                                    selectAllView.setText("全选");
                                    selectAllIcon.setImageResource(R.mipmap.icon_sign_unselected);
                                    deleteView.setText("删除(0)");
                                    deleteView.setEnabled(false);
                                    deleteView.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                                    sealAdapter.notifyDataSetChanged();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }
            }
            // Returns early so the notify below is skipped; the dialog's confirm handler refreshes
            // the grid itself.
            return;
        }
        // Reached after the mode button or the select-all toggle, to redraw the grid with the new
        // state.
        sealAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seal_manage);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the add entry; it opens the album only in pick mode and is ignored in
        // manage mode.
        if (position == 0) {
            if (singleSelectMode) {
                Toast.makeText(mContext, "新增印章", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, PhotoAlbumForSealActivity.class);
                startActivity(intent);
                //清除glide缓存
                Glide.get(mContext).getBitmapPool().clearMemory();
            }
        } else {
            if (singleSelectMode) {
                // Tapping the already selected seal deselects it, and the button goes back to
                // "管理印章".
                if (sealAdapter.getSelectedPosition() == position) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = position;
                }
                // Images are disabled during the redraw and re-enabled 100 ms later by
                // scheduleAdapterRefresh.
                sealAdapter.setImagesDisabled(true);
                sealAdapter.setSelectedPosition(selectedIndex);
                sealAdapter.notifyDataSetChanged();
                scheduleAdapterRefresh();
                if (selectedIndex == -1) {
                    confirmView.setText("管理印章");
                    confirmView.setTextColor(getResources().getColor(R.color.black));
                } else {
                    confirmView.setText("确定");
                    confirmView.setTextColor(getResources().getColor(R.color.red_selected));
                }
            } else {
                selectedIndex = position;
                sealAdapter.setImagesDisabled(true);
                sealAdapter.setSelectedPosition(selectedIndex);
                sealAdapter.notifyDataSetChanged();
                scheduleAdapterRefresh();
                // The checked count is read back from the adapter after setSelectedPosition, and
                // it drives the delete label and its enabled state.
                int selectedCount = sealAdapter.getCheckedCount();
                deleteView.setText("删除(" + selectedCount + ")");
                if (selectedCount == 0) {
                    deleteView.setEnabled(false);
                    deleteView.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                } else {
                    deleteView.setEnabled(true);
                    deleteView.setBackgroundColor(getResources().getColor(R.color.red_selected));
                }
                // Everything counts as checked when the count equals the number of seals excluding
                // the null entry; e.g. 3 files give a size of 4 and need a count of 3.
                if (selectedCount == sealFiles.size() - 1) {
                    allSelected = true;
                    selectAllView.setText("取消全选");
                    selectAllIcon.setImageResource(R.mipmap.icon_sign_selected);
                } else {
                    allSelected = false;
                    selectAllView.setText("全选");
                    selectAllIcon.setImageResource(R.mipmap.icon_sign_unselected);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so seals added in the album screen appear, then reapplies the
        // previous selection to the new adapter.
        File selectedFile = selectedIndex > 0 && selectedIndex < sealFiles.size() ? sealFiles.get(selectedIndex) : null;
        List<File> checked = singleSelectMode ? null : new ArrayList<>(sealAdapter.getCheckedFiles());
        loadSeals();
        selectedIndex = selectedFile == null ? -1 : sealFiles.indexOf(selectedFile);
        if (selectedIndex != -1)
            sealAdapter.setSelectedPosition(selectedIndex);
        else if (selectedFile != null && singleSelectMode) {
            confirmView.setText("管理印章");
            confirmView.setTextColor(getResources().getColor(R.color.black));
        }
        if (!singleSelectMode) {
            sealAdapter.setSingleSelectMode(singleSelectMode);
            for (File f : checked)
                if (sealFiles.contains(f))
                    sealAdapter.setSelectedPosition(sealFiles.indexOf(f));
            sealAdapter.notifyDataSetChanged();
        }
    }

    //按照名字倒序排序
    private class FileNameComparator implements Comparator<Object> {
        public FileNameComparator() {
        }

        /**
         * Compares the part of each path between the last "/" and the last "."; s2 is compared to
         * s1, so "b" sorts before "a". If either value is null the result is 0.
         */
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null)
                return 0;
            File file1 = (File) o1;
            File file2 = (File) o2;
            String s1 = file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf("/") + 1, file1.getAbsolutePath().lastIndexOf("."));
            String s2 = file2.getAbsolutePath().substring(file2.getAbsolutePath().lastIndexOf("/") + 1, file2.getAbsolutePath().lastIndexOf("."));
            int result = s2.compareTo(s1);
            return result;
        }
    }

    /**
     * 文件过滤器
     */
    class ImageFileFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName();
            // The match is case-sensitive, so files ending in ".JPG" or ".PNG" are not listed.
            return name.endsWith(".jpg") || name.endsWith(".png");
        }
    }
}
