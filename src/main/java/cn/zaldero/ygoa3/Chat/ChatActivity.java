/*
 * Runs a one-to-one chat screen. onCreate reads the peer from the contacts extra and the local
 * user's code from the application, wires the input bar, emoji pager and extra-action buttons,
 * then loads the history. All server traffic goes through HttpUtil with a ProgressSubscriber. The
 * history replaces the messages list, while each sent text or image appends the message the server
 * returns; both paths refresh MessageAdapter and scroll to the last row. Images come from the
 * camera or a content picker via onActivityResult, are turned into bytes and sent.
 */
package cn.zaldero.ygoa3.Chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Chat.view.ExpandGridView;
import cn.zaldero.ygoa3.Chat.view.PasteEditText;
import cn.zaldero.ygoa3.Contacts.ContactsDetailActivity;
import cn.zaldero.ygoa3.Entry.ChatMessage;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 聊天：与一个联系人（extra contacts）的会话，文字、表情和图片消息，打开时显示历史记录。
 * 语音消息、位置、视频、语音通话和视频通话要用的消息服务在这里没有，点它们只提示不可用
 */
public class ChatActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell a camera shot apart from a picked file.
     */
    private static final int REQUEST_CAMERA = 2;
    /**
     * The EMOJIS array below is the fixed set shown in the emoji grid; a tap inserts the entry at
     * the tapped index.
     */
    private static final int REQUEST_PICTURE = 3;
    //表情
    private static final String[] EMOJIS = {"😀", "😁", "😂", "😊", "😍", "😘", "😎", "😢", "😡", "👍",
            "👎", "👏", "🙏", "💪", "🌹", "🎉", "☕", "🍚", "❤", "👌"};

    /**
     * ButterKnife fills these fields from activity_chat when bind runs in onCreate, so none of
     * them can be used before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_temp)
    View viewTemp;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_setting_group)
    ImageView ivSettingGroup;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.btn_set_mode_voice)
    Button btnSetModeVoice;
    @BindView(R.id.btn_set_mode_keyboard)
    Button btnSetModeKeyboard;
    @BindView(R.id.btn_press_to_speak)
    LinearLayout btnPressToSpeak;
    @BindView(R.id.et_sendmessage)
    PasteEditText etSendmessage;
    @BindView(R.id.iv_emoticons_normal)
    ImageView ivEmoticonsNormal;
    @BindView(R.id.iv_emoticons_checked)
    ImageView ivEmoticonsChecked;
    @BindView(R.id.edittext_layout)
    RelativeLayout edittextLayout;
    @BindView(R.id.btn_more)
    Button btnMore;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.ll_face_container)
    LinearLayout llFaceContainer;
    @BindView(R.id.btn_take_picture)
    ImageView btnTakePicture;
    @BindView(R.id.btn_picture)
    ImageView btnPicture;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.btn_video)
    ImageView btnVideo;
    @BindView(R.id.btn_voice_call)
    ImageView btnVoiceCall;
    @BindView(R.id.container_voice_call)
    LinearLayout containerVoiceCall;
    @BindView(R.id.btn_video_call)
    ImageView btnVideoCall;
    @BindView(R.id.container_video_call)
    LinearLayout containerVideoCall;
    @BindView(R.id.ll_btn_container)
    LinearLayout llBtnContainer;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.bar_bottom)
    LinearLayout barBottom;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.recording_hint)
    TextView recordingHint;
    @BindView(R.id.recording_container)
    RelativeLayout recordingContainer;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Must arrive as the contacts extra, because onCreate calls methods on it right away.
     */
    private Contacts contacts;//对方
    /**
     * Compared with each message's from code to decide which side of the list the message sits on.
     */
    private String userCode;//自己
    /**
     * Backing list for MessageAdapter. It is final, so the inner adapter keeps reading the same
     * object while getHistory refills it in place.
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // bind must follow setContentView, since it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        contacts = (Contacts) getIntent().getSerializableExtra("contacts");
        userCode = ((YGApplication) getApplication()).getUser_2().getUser_code();
        name.setText(contacts.getUser_name());
        // Only the peer settings icon is used on this screen; the group settings icon is hidden.
        ivSettingGroup.setVisibility(View.GONE);
        adapter = new MessageAdapter();
        // The adapter is attached before getHistory runs, so the response callback can notify it
        // straight away.
        listView.setAdapter(adapter);

        ivBack.setOnClickListener(v -> finish());
        //对方的资料
        ivSetting.setOnClickListener(v -> {
            // The same Contacts object is passed on, so the detail screen shows the peer read from
            // this screen's extra.
            Intent intent = new Intent(this, ContactsDetailActivity.class);
            intent.putExtra("contacts", contacts);
            startActivity(intent);
        });
        //有文字时显示发送按钮，否则显示更多
        etSendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the send button appears only when
                // sendText would actually accept the text.
                boolean empty = s.toString().trim().isEmpty();
                btnSend.setVisibility(empty ? View.GONE : View.VISIBLE);
                btnMore.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        btnSend.setOnClickListener(v -> sendText(etSendmessage.getText().toString()));
        //更多：拍照、图片、位置、视频、通话
        btnMore.setOnClickListener(v -> {
            // A second tap closes the panel only when it is showing the action buttons. If the
            // panel was showing emojis, the tap switches it to the buttons instead.
            if (more.getVisibility() == View.VISIBLE && llBtnContainer.getVisibility() == View.VISIBLE) {
                more.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.VISIBLE);
                llBtnContainer.setVisibility(View.VISIBLE);
                llFaceContainer.setVisibility(View.GONE);
                // The unchecked emoji icon returns because the emoji grid was just hidden.
                showEmoticonsButton(true);
            }
        });
        //表情
        ivEmoticonsNormal.setOnClickListener(v -> {
            // The emoji grid and the action buttons share the more panel, so opening one hides the
            // other.
            more.setVisibility(View.VISIBLE);
            llFaceContainer.setVisibility(View.VISIBLE);
            llBtnContainer.setVisibility(View.GONE);
            showEmoticonsButton(false);
        });
        // Hiding the panel hides the emoji grid as well, so the icon goes back to its unchecked
        // state.
        ivEmoticonsChecked.setOnClickListener(v -> {
            more.setVisibility(View.GONE);
            showEmoticonsButton(true);
        });
        vPager.setAdapter(new EmojiPagerAdapter());
        //语音和键盘切换
        btnSetModeVoice.setOnClickListener(v -> setVoiceMode(true));
        // The voice and keyboard buttons call setVoiceMode with opposite flags, so only one mode
        // is ever active.
        btnSetModeKeyboard.setOnClickListener(v -> setVoiceMode(false));
        // Even in voice mode, the press-to-speak area only shows the unavailable dialog.
        btnPressToSpeak.setOnClickListener(v -> notAvailable("语音消息"));
        // With no output Uri supplied, the camera app returns a small bitmap in the data extra,
        // which onActivityResult reads.
        btnTakePicture.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        btnPicture.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        });
        btnLocation.setOnClickListener(v -> notAvailable("发送位置"));
        btnVideo.setOnClickListener(v -> notAvailable("视频消息"));
        btnVoiceCall.setOnClickListener(v -> notAvailable("语音通话"));
        btnVideoCall.setOnClickListener(v -> notAvailable("视频通话"));
        // History is requested last, once the adapter and all views are ready for the response.
        getHistory();
    }

    /**
     * The two icons swap visibility. INVISIBLE rather than GONE keeps their place in the layout,
     * so the input bar does not shift.
     */
    private void showEmoticonsButton(boolean normal) {
        ivEmoticonsNormal.setVisibility(normal ? View.VISIBLE : View.INVISIBLE);
        ivEmoticonsChecked.setVisibility(normal ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Voice mode hides the text field and the more panel and shows press-to-speak. The mode
     * buttons swap so that the visible one always offers the other mode.
     */
    private void setVoiceMode(boolean voice) {
        more.setVisibility(View.GONE);
        btnSetModeVoice.setVisibility(voice ? View.GONE : View.VISIBLE);
        btnSetModeKeyboard.setVisibility(voice ? View.VISIBLE : View.GONE);
        edittextLayout.setVisibility(voice ? View.GONE : View.VISIBLE);
        btnPressToSpeak.setVisibility(voice ? View.VISIBLE : View.GONE);
    }

    /**
     * 这些功能要用的消息服务在这里没有
     */
    private void notAvailable(String what) {
        // The dialog offers nothing beyond dismissing it, so the button gets a null listener.
        new AlertDialog.Builder(this)
                .setTitle(what)
                .setMessage(what + "在这里不可用：它所需的消息服务不在本环境中")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * 聊天记录
     */
    private void getHistory() {
        // The server's list replaces the local one completely, and the view then scrolls to the
        // last message.
        SubscriberOnNextListener<List<ChatMessage>> listener = list -> {
            messages.clear();
            messages.addAll(list);
            adapter.notifyDataSetChanged();
            listView.setSelection(messages.size() - 1);
        };
        // Asks for the messages between the local user code and the peer's code; the result
        // arrives in the listener above.
        HttpUtil.getInstance(this, false).getChatHistory(new ProgressSubscriber<>(listener, this), userCode, contacts.getUser_code());
    }

    private void sendText(String content) {
        // Blank or whitespace-only text is dropped before any request is made, matching the
        // watcher that hides the send button.
        if (content.trim().isEmpty()) {
            return;
        }
        // The field is cleared in the response callback rather than at tap time, so the typed text
        // stays until a message comes back.
        SubscriberOnNextListener<ChatMessage> listener = message -> {
            etSendmessage.setText("");
            added(message);
        };
        HttpUtil.getInstance(this, false).sendChatMessage(new ProgressSubscriber<>(listener, this), userCode, contacts.getUser_code(), content);
    }

    private void sendImage(byte[] image) {
        SubscriberOnNextListener<ChatMessage> listener = this::added;
        // Unlike text sends, this call gives ProgressSubscriber a progress message to show while
        // the image uploads.
        HttpUtil.getInstance(this, false).sendChatImage(new ProgressSubscriber<>(listener, this, "发送中"), userCode, contacts.getUser_code(), image);
    }

    /**
     * Appends the message the server returned, so the list shows the stored message rather than a
     * local copy.
     */
    private void added(ChatMessage message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled actions and results without an Intent stop here, and nothing is sent.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // Camera results carry only the bitmap from the extras, which is re-encoded as JPEG at
            // quality 90 before sending.
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                sendImage(out.toByteArray());
            } else if (requestCode == REQUEST_PICTURE && data.getData() != null) {
                Uri uri = data.getData();
                // try-with-resources closes the stream even when reading fails.
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Copies the picked file in 8 KB chunks. read returns -1 at the end of the
                    // stream, which ends the loop.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // The picked file's bytes are sent as they are, with no re-encoding, unlike
                    // camera shots.
                    sendImage(out.toByteArray());
                }
            }
        } catch (Exception e) {
            // Any failure while reading or encoding ends in this toast and nothing is sent; this
            // includes a null stream, whose read call throws.
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 消息列表：自己的靠右，对方的靠左；图片消息显示图片
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row uses the same layout, so any recycled view fits; alignment and content
            // type are reset below on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            ChatMessage m = messages.get(position);
            // equals is called on userCode, so a message with a null from code is shown as the
            // peer's.
            boolean mine = userCode.equals(m.getFrom_code());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(m.getFrom_name() + "  " + m.getTime());
            TextView content = convertView.findViewById(R.id.tv_content);
            ImageView picture = convertView.findViewById(R.id.iv_picture);
            // Putting the literal first avoids a call on a null type. Any type other than img,
            // including null, is rendered as text.
            if ("img".equals(m.getType())) {
                content.setVisibility(View.GONE);
                picture.setVisibility(View.VISIBLE);
                // The message content is handed straight to Glide as the image source, and the
                // text view stays hidden.
                Glide.with(ChatActivity.this).load(m.getContent()).into(picture);
            } else {
                content.setVisibility(View.VISIBLE);
                picture.setVisibility(View.GONE);
                content.setText(m.getContent());
            }
            return convertView;
        }
    }

    /**
     * 表情：一页表格，点一个插入到输入框
     */
    private class EmojiPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page holds all the emojis, so the pager never creates a second grid.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the grid itself as the page key, so comparing identity
            // matches each page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ExpandGridView grid = new ExpandGridView(ChatActivity.this);
            // With seven columns, the 20 emojis fill two full rows and put six in the third.
            grid.setNumColumns(7);
            grid.setAdapter(new ArrayAdapter<>(ChatActivity.this, android.R.layout.simple_list_item_1, EMOJIS));
            grid.setOnItemClickListener((parent, view, i, id) -> {
                // getSelectionStart returns -1 when the field has no cursor, so it is clamped to 0
                // and the emoji goes at the start.
                int start = Math.max(etSendmessage.getSelectionStart(), 0);
                // Inserting at the cursor rather than appending keeps any text after it in place.
                // The index i lines up with EMOJIS because the grid adapter was built from that
                // array.
                etSendmessage.getText().insert(start, EMOJIS[i]);
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same grid that instantiateItem added, since that grid was returned as
            // the page object.
            container.removeView((View) object);
        }
    }
}
