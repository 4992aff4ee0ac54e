/*
 * Composes and sends a mail. The recipient and copy lists are filled from two picker screens
 * through activity results. Attachments from the camera, gallery or file picker are each turned
 * into a local file and added to files. Three adapters show these lists, and tapping an entry
 * removes it. send checks for a recipient and a subject, then builds one multipart form with the
 * user code, the to and cc lists as JSON, the subject, the content and one part per attachment,
 * and it closes the screen with RESULT_OK when the server answers "0000".
 */
package cn.zaldero.ygoa3.main.work.mail;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.Contacts.Select.SelectContactsActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.MailAddress;
import cn.zaldero.ygoa3.Entry.MailCC;
import cn.zaldero.ygoa3.Entry.MailDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil3;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.mail_new.ContactsListActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 写信：收件人（选择人员）、收件人和抄送（通讯录两页）、主题、正文、附件（拍照、相册、文件），发送
 */
public class SendMailActivity extends AppCompatActivity {
    /**
     * Request codes that onActivityResult uses to tell the returning screens apart.
     */
    private static final int SELECT_TO = 1;
    private static final int SELECT_ADDRESS = 2;
    private static final int CAMERA = 3;
    private static final int GALLERY = 4;
    private static final int FILE = 5;

    @BindView(R.id.list_to)
    RecyclerView list_to;
    @BindView(R.id.list_copy)
    RecyclerView list_copy;
    @BindView(R.id.subject)
    EditText edit_subject;
    @BindView(R.id.content)
    EditText edit_content;
    @BindView(R.id.list_file)
    RecyclerView listFile;

    /**
     * These lists are passed to the pickers and refilled in place when they return, so the
     * adapters keep pointing at the same objects.
     */
    private ArrayList<Contacts> toList = new ArrayList<>();//收件人
    private ArrayList<Contacts> copyList = new ArrayList<>();//抄送
    private final List<File> files = new ArrayList<>();//附件
    private PersonAdapter toAdapter;
    private PersonAdapter copyAdapter;
    private FileAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mail);
        ButterKnife.bind(this);
        // Each PersonAdapter holds a reference to its list, so clearing and refilling the list in
        // onActivityResult shows after a notify.
        toAdapter = new PersonAdapter(toList);
        copyAdapter = new PersonAdapter(copyList);
        fileAdapter = new FileAdapter();
        list_to.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list_to.setAdapter(toAdapter);
        list_copy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list_copy.setAdapter(copyAdapter);
        listFile.setLayoutManager(new LinearLayoutManager(this));
        listFile.setAdapter(fileAdapter);
    }

    @OnClick({R.id.img_back, R.id.send, R.id.to_add, R.id.address_add, R.id.btn_camera, R.id.btn_gallary, R.id.btn_file})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.send:
                send();
                break;
            case R.id.to_add://选择收件人
                intent = new Intent(this, SelectContactsActivity.class);
                // The current recipients are passed so the picker can start from them.
                intent.putExtra("list", toList);
                startActivityForResult(intent, SELECT_TO);
                break;
            case R.id.address_add://通讯录：收件人、抄送
                intent = new Intent(this, ContactsListActivity.class);
                intent.putExtra("to", toList);
                intent.putExtra("cc", copyList);
                startActivityForResult(intent, SELECT_ADDRESS);
                break;
            case R.id.btn_camera://拍照
                // With no output URI set, the camera returns only a small bitmap in the result
                // extras, which the CAMERA branch saves.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                break;
            case R.id.btn_gallary://相册
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY);
                break;
            case R.id.btn_file://文件
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream,
                // which localFile needs.
                startActivityForResult(Intent.createChooser(intent, "选择附件"), FILE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns no intent, and then every branch is skipped.
        if (data == null) {
            return;
        }
        // The recipient picker is accepted only when it returns result code 801, not RESULT_OK.
        if (requestCode == SELECT_TO && resultCode == 801) {
            ArrayList<Contacts> list = (ArrayList<Contacts>) data.getSerializableExtra("list");
            toList.clear();
            if (list != null) {
                toList.addAll(list);
            }
            toAdapter.notifyDataSetChanged();
        } else if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK) {
            ArrayList<Contacts> to = (ArrayList<Contacts>) data.getSerializableExtra("to");
            ArrayList<Contacts> cc = (ArrayList<Contacts>) data.getSerializableExtra("cc");
            // The contacts screen returns both lists, so both are replaced together even if only
            // one changed.
            toList.clear();
            copyList.clear();
            if (to != null) {
                toList.addAll(to);
            }
            if (cc != null) {
                copyList.addAll(cc);
            }
            toAdapter.notifyDataSetChanged();
            copyAdapter.notifyDataSetChanged();
        } else if (requestCode == CAMERA && resultCode == RESULT_OK) {
            Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                // The name uses the current time in milliseconds, so successive photos get
                // distinct names in the cache directory.
                File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90 of 100; addFile runs only if writing does not throw.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    addFile(file);
                } catch (Exception e) {
                    Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if ((requestCode == GALLERY || requestCode == FILE) && resultCode == RESULT_OK && data.getData() != null) {
            File file = localFile(data.getData());
            if (file != null) {
                addFile(file);
            }
        }
    }

    private void addFile(File file) {
        files.add(file);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * 选中文件的本地文件：content:// 的内容先复制到缓存目录
     */
    private File localFile(Uri uri) {
        // A file URI already names a local path and needs no copy.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Used as the fallback name when the provider gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            //没有文件名时用路径的最后一段
        }
        // getName keeps only the last path component, so a name like "a/b.pdf" becomes "b.pdf" and
        // the copy stays directly in the cache directory.
        File file = new File(getCacheDir(), new File(name == null ? "file" : name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Toast.makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
            // On failure no file is returned, so nothing is attached.
            return null;
        }
        return file;
    }

    /**
     * Maps each contact to a name and mail address pair; an empty list gives an empty result, so
     * cc may be sent empty.
     */
    private static List<MailAddress.AddressBean> addresses(List<Contacts> list) {
        List<MailAddress.AddressBean> out = new ArrayList<>();
        for (Contacts c : list) {
            out.add(new MailAddress.AddressBean(c.getUser_name(), c.getUser_mail()));
        }
        return out;
    }

    private void send() {
        // The checks run in order, and the first one that fails shows its message and stops the
        // send.
        if (toList.isEmpty()) {
            Toast.makeText(this, "请添加收件人", Toast.LENGTH_SHORT).show();
            return;
        }
        String subject = edit_subject.getText().toString().trim();
        if (subject.isEmpty()) {
            Toast.makeText(this, "请输入主题", Toast.LENGTH_SHORT).show();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // All fields go into one multipart form, and the server reads them by the part names used
        // here.
        builder.addFormDataPart("userCode", ((YGApplication) getApplication()).getUser_2().getUser_code());
        builder.addFormDataPart("to", JSON.toJSONString(new MailAddress(addresses(toList))));
        builder.addFormDataPart("cc", JSON.toJSONString(new MailCC(addresses(copyList))));
        builder.addFormDataPart("subject", subject);
        builder.addFormDataPart("content", edit_content.getText().toString());
        for (File file : files) {
            // Every attachment uses the same part name "file" and a generic binary type, and keeps
            // its file name.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // Only code "0000" counts as sent; otherwise the server message is shown and the draft
        // stays open.
        SubscriberOnNextListener<MailDetail> listener = result -> {
            if ("0000".equals(result.getCode())) {
                Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // Only the list of parts is passed, not the built body.
        HttpUtil3.getInstance(this, false).sendMail(new ProgressSubscriber<>(listener, this, "发送中"), builder.build().parts());
    }

    /**
     * 收件人、抄送：点一下移除
     */
    private class PersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Contacts> people;

        PersonAdapter(List<Contacts> people) {
            this.people = people;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mail_person, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(people.get(position).getUser_name());
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because removals shift the rows, so the
                // position given at bind may be stale.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                people.remove(pos);
                // After a removal every row is refreshed, so the remaining rows rebind and their
                // listeners read fresh positions.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return people.size();
        }
    }

    /**
     * 附件：点一下移除
     */
    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mail_file, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Sizes of 1024 bytes or more show as KB with two decimals, e.g. 1536 bytes gives
            // "1.50 KB"; smaller files show bytes, e.g. "512 B".
            File file = files.get(position);
            ((TextView) holder.itemView.findViewById(R.id.mail_file_name)).setText(file.getName());
            ((TextView) holder.itemView.findViewById(R.id.mail_file_size)).setText(file.length() >= 1024
                    ? String.format("%.2f KB", file.length() / 1024f) : file.length() + " B");
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removing an entry from files also leaves it out of the next send.
                files.remove(pos);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
