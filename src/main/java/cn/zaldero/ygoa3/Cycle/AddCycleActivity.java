/*
 * Builds and publishes a new post made of text, a topic picked from a string array, an anonymity
 * flag and up to nine gallery images. Each picked image is copied into the cache directory and
 * kept as a File in `pics`. The grid adapter reads `pics` directly and adds an "add" tile at the
 * end. On submit the text is encoded as UTF-8 Base64 and sent with the files through
 * HttpUtil.addLomo. The screen closes with RESULT_OK only when the reply code is "0000".
 */
package cn.zaldero.ygoa3.Cycle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 发布圈子：文字、最多 9 张图片、话题、是否匿名；文字以 UTF-8 的 Base64 上传
 */
public class AddCycleActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks, so results from other launches are ignored.
     */
    private static final int REQUEST_PIC = 1;
    /**
     * Once `pics` reaches this size the adapter drops the add tile, so no more pictures can be
     * picked.
     */
    private static final int MAX_PIC = 9;

    @BindView(R.id.list_pic)
    RecyclerView listPic;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.no_name)
    CheckBox noName;
    @BindView(R.id.type_text)
    TextView typeText;

    private YGApplication app;
    private List<File> pics = new ArrayList<>();
    private PicAdapter adapter;
    /**
     * Stays empty until a topic is chosen and is sent as-is, so a post without a topic sends an
     * empty string.
     */
    private String lomo_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cycle);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        // Three columns, so the nine-picture maximum fits in three rows.
        listPic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PicAdapter();
        listPic.setAdapter(adapter);
    }

    @OnClick({R.id.type_text, R.id.return_img, R.id.layout_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_text:
                chooseType();
                break;
            case R.id.return_img:
                finish();
                break;
            case R.id.layout_add:
                addCycle();
                break;
        }
    }

    //选择话题
    private void chooseType() {
        final String[] types = getResources().getStringArray(R.array.lomo_types);
        new AlertDialog.Builder(this).setTitle("选择话题").setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // `which` indexes the same array shown in the dialog, so the stored topic matches
                // the tapped row.
                lomo_type = types[which];
                typeText.setText("#" + lomo_type);
            }
        }).show();
    }

    private void addCycle() {
        String text = content.getText().toString().trim();
        // Text-only and picture-only posts are both allowed, and only a post with neither is
        // rejected; trim makes whitespace-only text count as empty.
        if (text.length() == 0 && pics.isEmpty()) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // NO_WRAP keeps line breaks out of the encoded string; e.g. "hi" becomes the bytes 68 69
        // and encodes to "aGk=".
        String base64 = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult data) {
                Toast.makeText(AddCycleActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                // The server message is shown whatever the outcome, but only code "0000" reports
                // success and closes the screen.
                if ("0000".equals(data.getCode())) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        // The checkbox becomes 1 for anonymous and 0 otherwise.
        HttpUtil.getInstance(this, false).addLomo(new ProgressSubscriber<CheckResult>(listener, this, "发布中"),
                app.getUser_2().getUser_id(), base64, lomo_type, noName.isChecked() ? 1 : 0, pics);
    }

    //从相册选图
    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI is skipped.
        if (requestCode == REQUEST_PIC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The new file is appended just before the add tile's position, and
                // notifyDataSetChanged redraws the grid so the tile moves along.
                pics.add(copyToCache(data.getData()));
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                // On a read or copy failure nothing is added to `pics`, so the grid is unchanged.
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //把选中的图片复制到缓存目录，上传时用
    private File copyToCache(Uri uri) throws IOException {
        // The name combines the time with the current picture count, so two picks in the same
        // millisecond still differ; e.g. the third picture ends in "_2.jpg".
        File file = new File(getCacheDir(), "lomo_" + System.currentTimeMillis() + "_" + pics.size() + ".jpg");
        // try-with-resources closes both streams even when the copy throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /**
     * 已选图片，最后一格为添加（不足 9 张时）
     */
    private class PicAdapter extends RecyclerView.Adapter<PicAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            ImageView img;

            Holder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img_pic);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(AddCycleActivity.this).inflate(R.layout.item_add_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            // Only when fewer than MAX_PIC pictures exist does a position equal to pics.size()
            // occur, and that cell is the add tile.
            if (position == pics.size()) {
                holder.img.setImageResource(R.mipmap.add_pic);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPicture();
                    }
                });
            } else {
                Glide.with(AddCycleActivity.this).load(pics.get(position)).dontAnimate().into(holder.img);
                // Holders are recycled, so clearing the listener stops a former add-tile holder
                // from still opening the picker.
                holder.img.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 0 pictures give 1 cell (just the add tile), 8 give 9 cells, and 9 give 9
            // cells with no add tile.
            return pics.size() < MAX_PIC ? pics.size() + 1 : pics.size();
        }
    }
}
