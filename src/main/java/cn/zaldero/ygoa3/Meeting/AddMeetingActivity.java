/*
 * Collects a new meeting's fields, checks the required ones, and posts them with an optional
 * attachment as one multipart request through HttpUtil2.addMeeting. The time comes from a chain of
 * four picker dialogs that fill the start and end calendars and then the four labels; the labels,
 * not the calendars, are what gets sent. Picking a room caps the NumberButton at that room's
 * capacity, and switching to the video type clears the room and lifts the cap. A picked attachment
 * is copied into the cache directory when needed and kept as a path, where an empty string means
 * none.
 */
package cn.zaldero.ygoa3.Meeting;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Contacts.Select.SelectContactsActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.MeetRoom;
import cn.zaldero.ygoa3.Entry.MeetingDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import ren.qinc.numberbutton.NumberButton;
import rx.Subscriber;

/**
 * 新建会议：主题、起止时间、类型、地点、人数、参会与通知人员、附件
 */
public class AddMeetingActivity extends AppCompatActivity {
    private static final int SELECT_ATTEND = 291;//参会人员
    private static final int SELECT_NOTE = 292;//通知人员
    private static final int SELECT_FILE = 188;//附件
    /**
     * Index 0 is the on-site type; several checks test getSelectedIndex() == 0, so this order
     * matters. The chosen entry's text is sent as the type field.
     */
    private static final String[] TYPES = {"现场会议", "视频会议"};

    /**
     * 会议地点
     */
    @BindView(R.id.txt_address)
    TextView txtAddress;
    /**
     * 参会人员
     */
    @BindView(R.id.person_in)
    TextView personIn;
    /**
     * 通知人员
     */
    @BindView(R.id.person_note)
    TextView personNote;
    /**
     * 会议主题
     */
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.end_time)
    TextView endTime;
    /**
     * 添加附件
     */
    @BindView(R.id.img_file)
    ImageView img_file;
    @BindView(R.id.layout_file)
    LinearLayout layout_file;
    @BindView(R.id.file_img)
    ImageView file_img;
    @BindView(R.id.file_name)
    TextView file_name;
    @BindView(R.id.file_size)
    TextView file_size;
    @BindView(R.id.file_delete)
    ImageView file_delete;
    /**
     * 会议类型
     */
    @BindView(R.id.spinner)
    MaterialSpinner typeSpinner;
    /**
     * 地点一栏（视频会议时隐藏）
     */
    @BindView(R.id.layout_site)
    LinearLayout layout_site;
    @BindView(R.id.layout_address)
    LinearLayout layout_address;
    /**
     * 会议人数
     */
    @BindView(R.id.number_button)
    NumberButton numberButton;
    /**
     * 会议室可容纳人数
     */
    @BindView(R.id.tipText)
    TextView tipText;

    private YGApplication app;
    /**
     * Empty means no attachment. showFile and addMeeting both test the length, never null.
     */
    private String path = "";
    /**
     * Replaced as a whole by onActivityResult and handed back to the picker as the starting
     * selection.
     */
    private ArrayList<Contacts> attendList = new ArrayList<>();
    private ArrayList<Contacts> noteList = new ArrayList<>();
    /**
     * Both calendars start at the current moment; the pickers open on their current values.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * Set only at the end of the full four-dialog chain; addMeeting refuses to send without it.
     */
    private boolean timeChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        typeSpinner.setItems(TYPES);
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                //视频会议不需要会议地点
                layout_site.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Anything other than the on-site entry drops the room and its capacity cap.
                if (position != 0) {
                    //没有会议室，也就没有人数上限
                    txtAddress.setText("");
                    // Integer.MAX_VALUE acts as "no upper limit" for the NumberButton.
                    numberButton.setBuyMax(Integer.MAX_VALUE);
                    tipText.setText("");
                }
            }
        });
        // No attachment at first, so only the add icon shows.
        layout_file.setVisibility(View.GONE);
    }

    @OnClick({R.id.img_file, R.id.layout_file, R.id.file_delete, R.id.layout_address, R.id.return_img, R.id.layout_time, R.id.pic_search, R.id.layout_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_img://返回
                finish();
                break;
            case R.id.layout_time://选择会议时间
                pickTime();
                break;
            case R.id.layout_address://选择会议室
                getRoom();
                break;
            case R.id.layout_in://参会人员、通知人员
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"参会人员", "通知人员"}, (dialog, which) -> {
                            Intent intent = new Intent(this, SelectContactsActivity.class);
                            Bundle bundle = new Bundle();
                            // The same picker serves both lists; the request code tells
                            // onActivityResult which list to replace.
                            bundle.putSerializable("list", which == 0 ? attendList : noteList);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, which == 0 ? SELECT_ATTEND : SELECT_NOTE);
                        })
                        .show();
                break;
            case R.id.img_file:
            case R.id.layout_file://选择附件
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type, restricted to openable content so localPath can read it as a
                // stream.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "选择附件"), SELECT_FILE);
                break;
            case R.id.file_delete://删除附件
                // Clearing the path is enough to drop the attachment; the cached copy stays on
                // disk.
                path = "";
                img_file.setVisibility(View.VISIBLE);
                layout_file.setVisibility(View.GONE);
                break;
            case R.id.pic_search://完成
                addMeeting();
                break;
            default:
                break;
        }
    }

    /**
     * 依次选择开始日期、开始时间、结束日期、结束时间
     */
    private void pickTime() {
        // Each dialog opens the next from its confirm callback. Dismissing any dialog ends the
        // chain, so the labels and timeChosen keep their earlier values even though the calendars
        // may already have changed.
        pickDate(start, () -> pickClock(start, () -> {
            // Keeps the end picker from opening at or before the start. For example, with start
            // set to 14:00 and end still at 09:00 on that day, end is moved to 15:00.
            if (!end.after(start)) {
                // 60 * 60 * 1000 is 3,600,000 ms, one hour after the chosen start.
                end.setTimeInMillis(start.getTimeInMillis() + 60 * 60 * 1000);
            }
            pickDate(end, () -> pickClock(end, () -> {
                // The four labels are written only here, after both calendars are final.
                timeChosen = true;
                startDate.setText(date(start));
                startTime.setText(clock(start));
                endDate.setText(date(end));
                endTime.setText(clock(end));
            }));
        }));
    }

    private void pickDate(final Calendar c, final Runnable next) {
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // DatePickerDialog months are zero-based like Calendar's, so they pass straight
            // through. Hour and minute are kept.
            c.set(year, month, day);
            next.run();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickClock(final Calendar c, final Runnable next) {
        new TimePickerDialog(this, (picker, hour, minute) -> {
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            next.run();
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    private static String date(Calendar c) {
        // %tF gives the date as yyyy-MM-dd.
        return String.format(Locale.CHINA, "%tF", c);
    }

    private static String clock(Calendar c) {
        // %tR gives the 24-hour time as HH:mm.
        return String.format(Locale.CHINA, "%tR", c);
    }

    /**
     * 会议室列表，选中后人数不超过其容量
     */
    private void getRoom() {
        Subscriber<MeetRoom> subscriber = new Subscriber<MeetRoom>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(app, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MeetRoom meetRoom) {
                // A non-success code only shows the server message; no dialog opens.
                if (!"0000".equals(meetRoom.getCode())) {
                    Toast.makeText(app, meetRoom.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                final List<MeetRoom.ResultBean> rooms = meetRoom.getResult();
                // Each entry shows the name with its capacity, such as a room of 12 listed as its
                // name followed by （12人）.
                String[] names = new String[rooms.size()];
                for (int i = 0; i < rooms.size(); i++) {
                    names[i] = rooms.get(i).getName() + "（" + rooms.get(i).getCapacity() + "人）";
                }
                new AlertDialog.Builder(AddMeetingActivity.this)
                        .setTitle("选择会议室")
                        .setItems(names, (dialog, which) -> {
                            txtAddress.setText(rooms.get(which).getName());
                            // The attendee count cannot go above the chosen room's capacity.
                            numberButton.setBuyMax(rooms.get(which).getCapacity());
                            tipText.setText("可容纳 " + rooms.get(which).getCapacity() + " 人");
                        })
                        .show();
            }
        };
        HttpUtil2.getInstance(this, false).getMeetingRoom(subscriber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 801 is the picker's success code here; any other code keeps the previous list.
        if ((requestCode == SELECT_ATTEND || requestCode == SELECT_NOTE) && resultCode == 801 && data != null) {
            ArrayList<Contacts> list = (ArrayList<Contacts>) data.getExtras().getSerializable("list");
            // A missing list is treated as an empty selection, which also clears the label.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (requestCode == SELECT_ATTEND) {
                attendList = list;
                personIn.setText(names(list));
            } else {
                noteList = list;
                personNote.setText(names(list));
            }
        } else if (requestCode == SELECT_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = localPath(data.getData());
            showFile();
        }
    }

    /**
     * Joins names with the Chinese enumeration comma; for example, names A and B give "A、B", and
     * an empty list gives "".
     */
    private static String names(List<Contacts> list) {
        StringBuilder sb = new StringBuilder();
        for (Contacts c : list) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(c.getUser_name());
        }
        return sb.toString();
    }

    /**
     * 选中文件的本地路径：content:// 的内容先复制到缓存目录
     */
    private String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The last path segment is the fallback name when the provider gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.i("file", e.toString());
        }
        // Taking getName() of the name removes any directory parts, so the copy always lands
        // directly in the cache directory. A null name becomes "file". A later pick with the same
        // name overwrites the earlier copy.
        File file = new File(getCacheDir(), new File(name == null ? "file" : name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Toast.makeText(app, "文件读取失败", Toast.LENGTH_SHORT).show();
            // Returning "" on failure makes showFile do nothing and leaves the meeting without an
            // attachment.
            return "";
        }
        return file.getPath();
    }

    /**
     * Shows two decimals, rounded down. For example, 1,572,864 bytes gives "1.50 MB" and 1,536
     * bytes gives "1.50 KB". Because the test is strictly greater, exactly 1,048,576 bytes gives
     * "1024.00 KB".
     */
    private String formatSize(long bytes) {
        BigDecimal fileSizeNum = new BigDecimal(bytes);
        String fileSizeString;
        if (bytes > 1024 * 1024) {
            BigDecimal div = fileSizeNum.divide(new BigDecimal(1024 * 1024), 2, RoundingMode.DOWN);
            fileSizeString = div.toString() + " MB";
        } else {
            BigDecimal div = fileSizeNum.divide(new BigDecimal(1024), 2, RoundingMode.DOWN);
            fileSizeString = div.toString() + " KB";
        }
        return fileSizeString;
    }

    private void showFile() {
        // An empty path leaves the current views as they are.
        if (path.length() > 0) {
            img_file.setVisibility(View.GONE);
            layout_file.setVisibility(View.VISIBLE);
            File file = new File(path);
            file_name.setText(file.getName());
            file_size.setText(formatSize(file.length()));
            // Lower-cased text after the last dot. With no dot, lastIndexOf is -1, so the whole
            // path is taken and falls to the default icon.
            String typeName = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
            switch (typeName) {
                case "jpg":
                case "jpeg":
                case "png":
                    // Image files get a centred thumbnail of the file itself; other types get a
                    // fixed icon.
                    Glide.with(this).load(path).centerCrop().into(file_img);
                    break;
                case "doc":
                case "docx":
                    file_img.setImageResource(R.mipmap.filetype_word_h32);
                    break;
                case "xls":
                case "xlsx":
                    file_img.setImageResource(R.mipmap.filetype_excel_h32);
                    break;
                case "pdf":
                    file_img.setImageResource(R.mipmap.filetype_pdf_h32);
                    break;
                default:
                    file_img.setImageResource(R.mipmap.filetype_others_h32);
                    break;
            }
        }
    }

    /**
     * Only name and user code are carried over, in the same shape AddAttendActivity sends.
     */
    private static List<MeetingDetail.ResultBean.AttendListBean> people(List<Contacts> list) {
        List<MeetingDetail.ResultBean.AttendListBean> people = new ArrayList<>();
        for (Contacts c : list) {
            MeetingDetail.ResultBean.AttendListBean bean = new MeetingDetail.ResultBean.AttendListBean();
            bean.setUserName(c.getUser_name());
            bean.setUserCode(c.getUser_code());
            people.add(bean);
        }
        return people;
    }

    private static RequestBody text(String value) {
        // Each plain form field goes as its own UTF-8 text part.
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value);
    }

    private void addMeeting() {
        // Index 0 is the on-site entry in TYPES.
        boolean onSite = typeSpinner.getSelectedIndex() == 0;
        // The checks run in screen order and stop at the first failure, so only one prompt shows
        // at a time.
        if (title.getText().toString().trim().isEmpty()) {
            Toast.makeText(app, "请输入会议主题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!timeChosen) {
            Toast.makeText(app, "请选择会议时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // A room is required only on site; a video meeting sends an empty address.
        if (onSite && txtAddress.getText().toString().isEmpty()) {
            Toast.makeText(app, "请选择会议地点", Toast.LENGTH_SHORT).show();
            return;
        }
        // Attendees are required; the notice list may be empty and is then sent as an empty JSON
        // array.
        if (attendList.isEmpty()) {
            Toast.makeText(app, "请选择参会人员", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("userCode", text(app.getUser_2().getUser_code()));
        fields.put("title", text(title.getText().toString().trim()));
        // Joins the labels into yyyy-MM-dd HH:mm, the form written at the end of pickTime.
        fields.put("startTime", text(startDate.getText() + " " + startTime.getText()));
        fields.put("endTime", text(endDate.getText() + " " + endTime.getText()));
        fields.put("type", text(TYPES[typeSpinner.getSelectedIndex()]));
        fields.put("address", text(onSite ? txtAddress.getText().toString() : ""));
        // The current NumberButton value, already held within any room capacity by setBuyMax.
        fields.put("number", text(String.valueOf(numberButton.getNumber())));
        fields.put("attendList", text(JSON.toJSONString(people(attendList))));
        fields.put("noticeList", text(JSON.toJSONString(people(noteList))));
        // Stays null when there is no attachment, and is then passed on as null.
        MultipartBody.Part filePart = null;
        if (path.length() > 0) {
            File file = new File(path);
            // 文件名可能含中文：Content-Disposition 按 UTF-8 原样发送
            Headers headers = new Headers.Builder()
                    .addUnsafeNonAscii("Content-Disposition", "form-data; name=\"file\"; filename=\"" + file.getName() + "\"")
                    .build();
            // Sent as generic binary content whatever the real file type is.
            filePart = MultipartBody.Part.create(headers, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Subscriber<MeetingDetail> subscriber = new Subscriber<MeetingDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(app, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MeetingDetail detail) {
                if ("0000".equals(detail.getCode())) {
                    Toast.makeText(app, "新建成功", Toast.LENGTH_SHORT).show();
                    // Tells the caller a meeting was created before this screen closes; failures
                    // keep the screen open.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(app, detail.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // All text fields go as named parts together with the optional file part.
        HttpUtil2.getInstance(this, false).addMeeting(subscriber, fields, filePart);
    }
}
