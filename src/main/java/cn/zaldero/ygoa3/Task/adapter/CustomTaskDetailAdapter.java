/*
 * Shows the components of a task detail as RecyclerView rows, with one row layout per component
 * type string. getItemViewType maps the type ("label", "file", "frame", "grid", "signfile") to a
 * view type constant, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * only the views that layout has, reading mostly the component's first data entry. Clicking a file
 * row previews or downloads the file through goShowImage. A signfile row is handed to the
 * registered OnMyItemClickListener when the deal flag is set. Grid rows become a SmartTable whose
 * cells of type "dialog" open a WebViewActivity.
 */
package cn.zaldero.ygoa3.Task.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.StandardFormatTask;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.ConvertUtils;
import cn.zaldero.ygoa3.Util.FileImageUtil;
import cn.zaldero.ygoa3.Util.YGUtils;
import cn.zaldero.ygoa3.WebView.WebViewActivity;
import cn.zaldero.ygoa3.main.BasePicActivity;
import cn.zaldero.ygoa3.main.LocalViewActivity;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
import com.bumptech.glide.Glide;
import com.haozhang.lib.SlantedTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomTaskDetailAdapter extends RecyclerView.Adapter<CustomTaskDetailAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The components shown, one per row. The list is kept by reference, so getItemCount and every
     * lookup by position read its current contents.
     */
    private ArrayList<StandardFormatTask.ResultBean.ComponentBean> data;

    /**
     * View type constants returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. NULL marks a component type that has no row layout of its own.
     */
    public static final int LABEL = 21;
    public static final int FILE = 22;
    public static final int FRAME = 23;
    public static final int GRID = 24;
    public static final int SIGENFILE = 99;
    public static final int NULL = 20;


    /**
     * When true, signfile rows show the sign prompt and pass clicks to the listener. When false
     * they show the preview prompt and their clicks do nothing.
     */
    private Boolean deal;

    /**
     * Must be set before a signfile row is clicked while deal is true, because that click calls it
     * without checking.
     */
    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * One holder class serves all row layouts. Every field is optional, and only those present in
     * the layout inflated for the row's view type are non-null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.signImage)
        @Nullable
        ImageView signImage;
        @BindView(R.id.signText)
        @Nullable
        TextView signText;
        @BindView(R.id.nameText)
        @Nullable
        TextView nameText;
        @BindView(R.id.contentText)
        @Nullable
        TextView contentText;
        @BindView(R.id.backLayout)
        @Nullable
        LinearLayout backLayout;
        @BindView(R.id.fileName)
        @Nullable
        TextView tvFileName;
        @BindView(R.id.size)
        @Nullable
        TextView tvFileSize;
        @BindView(R.id.pic)
        @Nullable
        ImageView IvFile;
        @BindView(R.id.fileWebView)
        @Nullable
        WebView file_webView;
        @BindView(R.id.slv_right_tri)
        @Nullable
        SlantedTextView slv_right_tri;
        @BindView(R.id.img_right_tri)
        @Nullable
        ImageView img_right_tri;
        @BindView(R.id.table)
        @Nullable
        SmartTable table;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binding class, which finds each annotated field's view by id
            // inside itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The context is kept only through the inflater, which later supplies the context for starting
     * activities, showing toasts and Glide loads.
     */
    public CustomTaskDetailAdapter(ArrayList<StandardFormatTask.ResultBean.ComponentBean> data, Context context, Boolean deal) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.deal = deal;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType, so each constant picks the layout whose views its
        // bind branch expects.
        switch (viewType) {
            case SIGENFILE:
                view = inflater.inflate(R.layout.item_sign_file, parent, false);
                return new ViewHolder(view);
            case LABEL:
                view = inflater.inflate(R.layout.item_measuring_list, parent, false);
                return new ViewHolder(view);
            case FILE:
                view = inflater.inflate(R.layout.item_file_detail, parent, false);
                return new ViewHolder(view);
            case FRAME:
                view = inflater.inflate(R.layout.item_frame_url, parent, false);
                return new ViewHolder(view);
            case GRID:
                view = inflater.inflate(R.layout.item_customtask_table, parent, false);
                return new ViewHolder(view);
            // An unlisted component type gets an empty row.
            default:
                return new ViewHolder(inflater.inflate(R.layout.item_detail_hidden, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A click listener is set on every row, but only file and signfile components react to it;
        // other types fall through the switch.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (data.get(position).getType()) {
                    case "file":
                        // A file row opens only its first data entry, and only when that entry has
                        // a URL. The name passed on is the name plus "." plus the file type, e.g.
                        // "report" and "pdf" give "report.pdf", and goShowImage uses it to choose
                        // between image preview and download.
                        if (data.get(position).getDatas().get(0).getUrl() != null) {
                            goShowImage(new Long(data.get(position).getDatas().get(0).getSize()).intValue(), data.get(position).getDatas().get(0).getUrl(),
                                    data.get(position).getDatas().get(0).getName() + "." + data.get(position).getDatas().get(0).getFileType(),
                                    data.get(position).getDatas().get(0).getName());
                        }
                        break;
                    case "signfile":
                        if (deal) {
                            listener.onMyItemClick(position, data.get(position).getType());
                        }
                        break;
                }
            }
        });
        switch (getItemViewType(position)) {
            case LABEL:
                holder.nameText.setText(data.get(position).getDatas().get(0).getName());
                holder.contentText.setText(data.get(position).getDatas().get(0).getValue());
                // Resets the label row background to white on each bind.
                holder.backLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case FILE:
                holder.tvFileName.setText(data.get(position).getDatas().get(0).getName());
                // The server size is taken as kilobytes and turned into bytes for formatting, e.g.
                // 2048 becomes 2,097,152.
                long fileSize = data.get(position).getDatas().get(0).getSize() * 1024;
                holder.tvFileSize.setText(ConvertUtils.toFileSizeString(fileSize));
                // A thumbnail is loaded from the URL when the name contains "png", or the file
                // type contains "jpg" or "jpeg", ignoring case. Any other file gets an icon chosen
                // by its file type.
                if (data.get(position).getDatas().get(0).getName().toUpperCase().contains("png".toUpperCase()) ||
                        data.get(position).getDatas().get(0).getFileType().toUpperCase().contains("jpg".toUpperCase()) ||
                        data.get(position).getDatas().get(0).getFileType().toUpperCase().contains("jpeg".toUpperCase())) {
                    Glide.with(inflater.getContext()).load(data.get(position).getDatas().get(0).getUrl()).into(holder.IvFile);
                } else {
                    Integer drawableId = new FileImageUtil().getFielTypeImage(data.get(position).getDatas().get(0).getFileType());
                    holder.IvFile.setImageResource(drawableId);
                }
                break;
            case FRAME:
                // Settings are applied before the page loads. The client set next keeps links
                // inside the frame from navigating.
                initWebView(holder.file_webView);
                holder.file_webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                YgWebViewClient ygWebViewClient = new YgWebViewClient();
                holder.file_webView.setWebViewClient(ygWebViewClient);
                // Every bind reapplies the settings and loads the first entry's URL again,
                // including when the holder is reused.
                holder.file_webView.loadUrl(data.get(position).getDatas().get(0).getUrl());
                holder.file_webView.setWebChromeClient(new WebChromeClient());
                break;
            case GRID:
                List<Object> dataMap = new ArrayList<>();
                List<StandardFormatTask.ResultBean.ComponentBean.ComponentData.ColumnBean> titles = new ArrayList<>();
                // The first row holds the column titles, the remaining rows hold the cell values
                for (int i = 0; i < data.get(position).getDatas().size(); i++) {
                    StandardFormatTask.ResultBean.ComponentBean.ComponentData datas = data.get(position).getDatas().get(i);
                    if (i == 0) {
                        titles.addAll(datas.getColumn());
                        // The header background is parsed from the first entry's colour string.
                        holder.table.getConfig().setColumnTitleBackground(new BaseBackgroundFormat(Color.parseColor(data.get(position).getDatas().get(0).getColor())));
                    } else {
                        // Each data row maps title text to cell text in column order. Cells are
                        // paired with titles by index, and when two columns share the same title
                        // text only the later cell value is kept.
                        Map<String, String> map = new LinkedHashMap<>();
                        for (int j = 0; j < datas.getColumn().size(); j++) {
                            StandardFormatTask.ResultBean.ComponentBean.ComponentData.ColumnBean columnBean = datas.getColumn().get(j);
                            map.put(titles.get(j).getContent(), columnBean.getContent());
                        }
                        dataMap.add(map);
                    }
                }
                int length = data.get(position).getDatas().size();
                // Sequence numbers and the table title are hidden, so only column titles and cells
                // are drawn.
                holder.table.getConfig()
                        .setShowXSequence(false)
                        .setShowYSequence(false)
                        .setShowTableTitle(false)
                        .setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
                            @Override
                            public int getBackGroundColor(CellInfo cellInfo) {
                                // Table row indexes skip the title entry, so row 0 reads data
                                // entry 1. Each row takes its background from that entry's colour.
                                return Color.parseColor(data.get(position).getDatas().get(cellInfo.row + 1).getColor());
                            }

                            @Override
                            public int getTextColor(CellInfo cellInfo) {
                                // Cells of type "dialog" are drawn in the primary colour, matching
                                // the row click handler, which reacts only to dialog cells. Cells
                                // with no type or any other type keep the default text colour.
                                if (data.get(position).getDatas().get(cellInfo.row + 1).getColumn().get(cellInfo.col).getType() != null) {
                                    if (data.get(position).getDatas().get(cellInfo.row + 1).getColumn().get(cellInfo.col).getType().equals("dialog")) {
                                        return ContextCompat.getColor(inflater.getContext(), R.color.primary);
                                    }
                                    return super.getTextColor(cellInfo);
                                }
                                return super.getTextColor(cellInfo);
                            }
                        });
                // The first argument is the table name, which is not drawn because the table title
                // is hidden above.
                MapTableData tableData = MapTableData.create("", dataMap);
                holder.table.setTableData(tableData);
                holder.table.setOnColumnClickListener(new OnColumnClickListener() {
                    @Override
                    public void onClick(ColumnInfo columnInfo) {
                    }
                });
                // The row click listener goes on the table data just set, so it must come after
                // setTableData.
                holder.table.getTableData().setOnRowClickListener(new TableData.OnRowClickListener<Map>() {
                    @Override
                    public void onClick(Column column, Map map, int col, int row) {
                        // Only dialog cells react to a click. They open WebViewActivity with the
                        // cell text as the name and the cell's URL.
                        if (data.get(position).getDatas().get(row + 1).getColumn().get(col).getType() != null) {
                            if (data.get(position).getDatas().get(row + 1).getColumn().get(col).getType().equals("dialog")) {
                                String url = data.get(position).getDatas().get(row + 1).getColumn().get(col).getUrl();
                                Intent intent = new Intent(inflater.getContext(), WebViewActivity.class);
                                intent.putExtra("name", data.get(position).getDatas().get(row + 1).getColumn().get(col).getContent());
                                intent.putExtra("url", url);
                                inflater.getContext().startActivity(intent);
                            }
                        }
                    }
                });
                break;
            case SIGENFILE:
                // The signed file's thumbnail shows a PDF icon placeholder until the image has
                // loaded.
                Glide.with(inflater.getContext()).load(data.get(position).getFilesBean().getFile().getDownUrl())
                        .centerCrop()
                        .placeholder(R.mipmap.filetype_pdf_h32)
                        .into(holder.img_right_tri);
                if (deal) {
                    holder.signImage.setBackgroundResource(R.mipmap.measuring_sign);
                    holder.signText.setText("点击签批");
                } else {
                    holder.signImage.setBackgroundResource(R.mipmap.measuring_copy);
                    holder.signText.setText("点击预览");
                }
                // Status "1" shows a grey "signed" ribbon; every other value shows a pink "to
                // sign" ribbon.
                if (data.get(position).getFilesBean().getSignStatus().equals("1")) {
                    holder.slv_right_tri.setText("已签");
                    holder.slv_right_tri.setSlantedBackgroundColor(Color.parseColor("#607D8B"));
                } else {
                    holder.slv_right_tri.setText("待签");
                    holder.slv_right_tri.setSlantedBackgroundColor(Color.parseColor("#e91e63"));
                }
                break;
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView(WebView webView) {
        // Turns off saving of passwords and form data. Turns on zoom, wide viewport, JavaScript,
        // script-opened windows, file access and DOM storage for the frame page.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);  //支持数据存储

        webSettings.setJavaScriptEnabled(true);  //开启Javascript
    }

    /**
     * Images open in BasePicActivity as a one-item gallery starting at index 0. Any other file is
     * downloaded first, with size as the progress maximum in kilobytes, and then opened in
     * LocalViewActivity under the given title.
     */
    private void goShowImage(final int size, String path, final String name, final String title) {
        if (YGUtils.is_img(name)) {
            ArrayList<String> list = new ArrayList<String>();
            Bundle bundle = new Bundle();
            list.add(path);
            Intent intent = new Intent(inflater.getContext(), BasePicActivity.class);
            bundle.putStringArrayList("imgs", list);
            bundle.putInt("index", 0);
            intent.putExtras(bundle);
            inflater.getContext().startActivity(intent);
        } else {
            // getName keeps only the last path segment, so "a/b.pdf" becomes "b.pdf". An empty
            // result, "." or ".." shows the "download failed" toast, and nothing is downloaded.
            final String fileName = new File(name).getName();
            if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                Toast.makeText(inflater.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                return;
            }
            final ProgressDialog progressDialog = new ProgressDialog(inflater.getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍后...");
            progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
            progressDialog.setProgress(0);
            // The maximum is the server size in kilobytes; the progress is given in kilobytes too.
            progressDialog.setMax(size);
            progressDialog.show();
            // The dialog cannot be cancelled by the user, so it stays up until the success or
            // error callback dismisses it.
            progressDialog.setCancelable(false);

            // A file of the same name already in the public Downloads folder is deleted before the
            // request starts.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (file.exists()) {
                file.delete();
            }
            OkGo.<File>get(path)
                    .tag(this)
                    .execute(new FileCallback(fileName) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(inflater.getContext(), LocalViewActivity.class);
                            // The viewer gets only the bare file name as its path, plus the title
                            // to display.
                            bundle.putString("path", fileName);
                            bundle.putString("name", title);
                            intent.putExtras(bundle);
                            inflater.getContext().startActivity(intent);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(inflater.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            // 这里回调下载进度
                            float totalSize = progress.totalSize / 1024f / 1024f;
                            float currentSize = progress.currentSize / 1024f / 1024f;
                            // Progress is set in kilobytes to match the maximum, e.g. 3,145,728
                            // bytes gives 3072. The label switches to megabytes with two decimals,
                            // such as "3.00M/…", replacing the initial kb format.
                            progressDialog.setProgress((int) (progress.currentSize / 1024));
                            progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", currentSize, (float) totalSize));
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Works in two steps: the type string picks an index from 0 to 4, then the index picks the
        // view type constant. An unlisted string leaves -1 and ends as NULL, e.g. "text" gives 20
        // and the hidden layout.
        int type = -1;
        switch (data.get(position).getType()) {
            case "signfile":
                type = 3;
                break;
            case "label":
                type = 0;
                break;
            case "file":
                type = 1;
                break;
            case "frame":
                type = 2;
                break;
            case "grid":
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                type = LABEL;
                break;
            case 1:
                type = FILE;
                break;
            case 2:
                type = FRAME;
                break;
            case 3:
                type = SIGENFILE;
                break;
            case 4:
                type = GRID;
                break;
            default:
                type = NULL;
        }
        return type;
    }

    private class YgWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView does not load the requested URL itself. Nothing
            // else loads it here, so links followed inside a frame row stay on the current page.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

    /**
     * Receives the position and type string of a clicked signfile row.
     */
    public interface OnMyItemClickListener {
        void onMyItemClick(int position, String type);
    }
}
