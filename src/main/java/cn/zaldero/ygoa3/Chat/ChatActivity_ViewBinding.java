/*
 * Wires ChatActivity's view fields to the views of its already inflated layout and later detaches
 * them. One constructor looks up each id under a root view, checks the view's type and stores it
 * straight into the activity's fields, and unbind then nulls the same fields. Between those two
 * calls the binding holds the activity in target, and target also marks whether unbind has already
 * run, so the order is construct once, then unbind at most once. No click handlers are attached
 * here, so unbinding only clears references.
 */
package cn.zaldero.ygoa3.Chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.Chat.view.PasteEditText;
import cn.zaldero.ygoa3.R;

/**
 * Holds no views itself; every bound view lives in a field of the activity.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the fields were already
   * released.
   */
  private ChatActivity target;

  /**
   * Searches from the window's decor view so every id in the activity's content can be reached;
   * the layout must already be set on the window, or the lookups fail.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is not of the requested class,
   * and the quoted field description appears in the message; lookups run in order, so a failure
   * leaves the fields before it assigned and the rest untouched.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Stored as a plain View with no cast, so a widget of any type with this id is accepted.
    target.viewTemp = Utils.findRequiredView(source, R.id.view_temp, "field 'viewTemp'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivSettingGroup = Utils.findRequiredViewAsType(source, R.id.iv_setting_group, "field 'ivSettingGroup'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.btnSetModeVoice = Utils.findRequiredViewAsType(source, R.id.btn_set_mode_voice, "field 'btnSetModeVoice'", Button.class);
    target.btnSetModeKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_set_mode_keyboard, "field 'btnSetModeKeyboard'", Button.class);
    target.btnPressToSpeak = Utils.findRequiredViewAsType(source, R.id.btn_press_to_speak, "field 'btnPressToSpeak'", LinearLayout.class);
    // The message input is bound as PasteEditText, so the layout must declare that class for this
    // id and not a plain EditText.
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", PasteEditText.class);
    target.ivEmoticonsNormal = Utils.findRequiredViewAsType(source, R.id.iv_emoticons_normal, "field 'ivEmoticonsNormal'", ImageView.class);
    target.ivEmoticonsChecked = Utils.findRequiredViewAsType(source, R.id.iv_emoticons_checked, "field 'ivEmoticonsChecked'", ImageView.class);
    target.edittextLayout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'edittextLayout'", RelativeLayout.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    target.llFaceContainer = Utils.findRequiredViewAsType(source, R.id.ll_face_container, "field 'llFaceContainer'", LinearLayout.class);
    target.btnTakePicture = Utils.findRequiredViewAsType(source, R.id.btn_take_picture, "field 'btnTakePicture'", ImageView.class);
    target.btnPicture = Utils.findRequiredViewAsType(source, R.id.btn_picture, "field 'btnPicture'", ImageView.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", ImageView.class);
    target.btnVoiceCall = Utils.findRequiredViewAsType(source, R.id.btn_voice_call, "field 'btnVoiceCall'", ImageView.class);
    target.containerVoiceCall = Utils.findRequiredViewAsType(source, R.id.container_voice_call, "field 'containerVoiceCall'", LinearLayout.class);
    target.btnVideoCall = Utils.findRequiredViewAsType(source, R.id.btn_video_call, "field 'btnVideoCall'", ImageView.class);
    target.containerVideoCall = Utils.findRequiredViewAsType(source, R.id.container_video_call, "field 'containerVideoCall'", LinearLayout.class);
    target.llBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'llBtnContainer'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", LinearLayout.class);
    target.barBottom = Utils.findRequiredViewAsType(source, R.id.bar_bottom, "field 'barBottom'", LinearLayout.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    // The field listView is bound to the id list, so renaming only one of the two breaks the
    // lookup.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.recordingHint = Utils.findRequiredViewAsType(source, R.id.recording_hint, "field 'recordingHint'", TextView.class);
    target.recordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'recordingContainer'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind hits this guard because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views so the old view tree can be
    // collected; any activity code that uses these fields afterwards gets null.
    target.ivBack = null;
    target.viewTemp = null;
    target.name = null;
    target.ivSetting = null;
    target.ivSettingGroup = null;
    target.topBar = null;
    target.btnSetModeVoice = null;
    target.btnSetModeKeyboard = null;
    target.btnPressToSpeak = null;
    target.etSendmessage = null;
    target.ivEmoticonsNormal = null;
    target.ivEmoticonsChecked = null;
    target.edittextLayout = null;
    target.btnMore = null;
    target.btnSend = null;
    target.rlBottom = null;
    target.vPager = null;
    target.llFaceContainer = null;
    target.btnTakePicture = null;
    target.btnPicture = null;
    target.btnLocation = null;
    target.btnVideo = null;
    target.btnVoiceCall = null;
    target.containerVoiceCall = null;
    target.btnVideoCall = null;
    target.containerVideoCall = null;
    target.llBtnContainer = null;
    target.more = null;
    target.barBottom = null;
    target.pbLoadMore = null;
    target.listView = null;
    target.micImage = null;
    target.recordingHint = null;
    target.recordingContainer = null;
    target.rootLayout = null;
  }
}
