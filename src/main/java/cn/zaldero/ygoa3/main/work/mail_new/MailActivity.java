/*
 * Mail screen with Inbox and Sent tabs that share one ListView and one list of MailBean rows. The
 * selected tab index in folder picks the folder sent with the list request and also sets row
 * styling. Only Inbox rows get an unread dot and bold subject. Inbox rows show the sender, while
 * Sent rows show the recipients. Tapping a row fetches the full mail and shows it in a dialog with
 * its attachments, then quietly refreshes the list and the Inbox unread count. A successful
 * compose result refreshes both as well.
 */
package cn.zaldero.ygoa3.main.work.mail_new;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.Entry.MailAddress;
import cn.zaldero.ygoa3.Entry.MailDetail;
import cn.zaldero.ygoa3.Entry.MailList;
import cn.zaldero.ygoa3.Entry.MeetCount;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil3;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.mail.SendMailActivity;

/**
 * 邮件：收件箱（未读的带圆点，标签上是未读数）、已发送，点开一封读信（正文、附件），右上角写信
 */
public class MailActivity extends AppCompatActivity {
    public static final String INBOX = "INBOX";
    public static final String SENT = "SENT";
    /**
     * Request code for SendMailActivity, checked in onActivityResult before refreshing.
     */
    private static final int SEND_MAIL = 1;

    /**
     * Indexed by folder: 0 is INBOX and 1 is SENT, matching the order of tabs.
     */
    private final String[] folders = {INBOX, SENT};
    /**
     * Replaced in place by each list response; MailAdapter and the row click handler read it
     * directly.
     */
    private final List<MailList.MailBean> data = new ArrayList<>();
    private TextView[] tabs;
    private ListView listMail;
    private TextView empty;
    private MailAdapter adapter;
    private int folder = 0;
    private String userCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);
        // The user code is read once here and sent with every mail request on this screen.
        userCode = ((YGApplication) getApplication()).getUser_2().getUser_code();
        findViewById(R.id.mail_back).setOnClickListener(v -> finish());
        //写信
        findViewById(R.id.mail_write).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SendMailActivity.class), SEND_MAIL));
        tabs = new TextView[]{findViewById(R.id.tab_inbox), findViewById(R.id.tab_sent)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // Switching tabs does not clear data; the previous folder's rows stay until the new
            // response replaces them.
            tabs[i].setOnClickListener(v -> {
                folder = index;
                showTab();
                getMailList();
            });
        }
        listMail = findViewById(R.id.mail_list);
        empty = findViewById(R.id.mail_empty);
        adapter = new MailAdapter();
        listMail.setAdapter(adapter);
        // position indexes data, so a row maps straight to its mail id.
        listMail.setOnItemClickListener((parent, view, position, id) -> getMailDetail(data.get(position).getMailId()));
        showTab();
        getMailList();
        // The unread count is always requested for INBOX, whichever tab is shown, and it only ever
        // labels tabs[0].
        getMailNum();
    }

    private void showTab() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == folder ? R.color.colorPrimary : R.color.tab_text));
        }
    }

    /**
     * 收件箱的未读数
     */
    private void getMailNum() {
        SubscriberOnNextListener<MeetCount> listener = result -> {
            // A missing result counts as zero and shows the bare Inbox label; a count of 3 gives
            // 收件箱(3).
            int count = result.getResult() == null ? 0 : result.getResult().getCount();
            tabs[0].setText(count > 0 ? "收件箱(" + count + ")" : "收件箱");
        };
        HttpUtil3.getInstance(this, false).getMailNum(new ProgressSubscriber<>(listener, this), userCode, INBOX, "2");
    }

    private void getMailList() {
        getMailList(true);
    }

    /**
     * @param progress 是否显示进度框（读信后在后台刷新，不挡住信的内容）
     */
    private void getMailList(boolean progress) {
        SubscriberOnNextListener<MailList> listener = result -> {
            // A null result leaves data empty, which clears the list and shows the empty view
            // instead of keeping old rows.
            data.clear();
            if (result.getResult() != null) {
                data.addAll(result.getResult());
            }
            adapter.notifyDataSetChanged();
            empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        };
        HttpUtil3.getInstance(this, false).getMailList(progress ? new ProgressSubscriber<>(listener, this, "获取中")
                : new ProgressSubscriber<>(listener, this), userCode, folders[folder], 1, 100);
    }

    /**
     * 读信：读过后列表和未读数随之刷新
     */
    private void getMailDetail(String mailId) {
        SubscriberOnNextListener<MailDetail> listener = result -> {
            // A code other than "0000" or a null result shows the server message and returns, so
            // neither the dialog nor the refreshes happen.
            if (!"0000".equals(result.getCode()) || result.getResult() == null) {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            showDetail(result.getResult());
            // Refreshes the list without the progress text so the dialog just opened is not
            // covered, and reloads the count so the Inbox label follows the read state.
            getMailList(false);
            getMailNum();
        };
        HttpUtil3.getInstance(this, false).getMailDetail(new ProgressSubscriber<>(listener, this, "获取中"), userCode, mailId);
    }

    private void showDetail(MailList.MailBean mail) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mail_detail, null);
        ((TextView) view.findViewById(R.id.detail_subject)).setText(mail.getSubject());
        ((TextView) view.findViewById(R.id.detail_from)).setText("发件人：" + mail.getFromName() + " <" + mail.getFromAddress() + ">");
        ((TextView) view.findViewById(R.id.detail_to)).setText("收件人：" + names(mail.getTo()));
        TextView cc = view.findViewById(R.id.detail_cc);
        cc.setText("抄送：" + names(mail.getCc()));
        // The Cc line is hidden when the mail has no Cc addresses, so an empty 抄送： label never
        // shows.
        cc.setVisibility(mail.getCc() == null || mail.getCc().isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.detail_time)).setText(mail.getSendTime());
        ((TextView) view.findViewById(R.id.detail_content)).setText(mail.getContent());
        ListView files = view.findViewById(R.id.detail_files);
        // A null file list becomes an empty one so FileAdapter can call size() without checks; the
        // click handler below indexes this same list.
        List<MailList.FileBean> list = mail.getFiles() == null ? new ArrayList<>() : mail.getFiles();
        files.setAdapter(new FileAdapter(list));
        //打开附件
        files.setOnItemClickListener((parent, v, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getFileURL()))));
        // A null listener on the positive button just closes the dialog.
        new AlertDialog.Builder(this).setView(view).setPositiveButton("关闭", null).show();
    }

    /**
     * Joins display names with the enumeration comma 、; null or empty input gives an empty string,
     * and names A and B give "A、B".
     */
    static String names(List<MailAddress.AddressBean> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (MailAddress.AddressBean a : list) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(a.getName());
            }
        }
        return sb.toString();
    }

    /**
     * Picks the largest 1024-based unit that fits: 512 stays "512 B", 1536 gives "1.50 KB",
     * 3145728 gives "3.00 MB". String.format uses the default locale, so the decimal mark follows
     * the device.
     */
    static String size(long bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format("%.2f MB", bytes / 1024f / 1024f);
        }
        if (bytes >= 1024) {
            return String.format("%.2f KB", bytes / 1024f);
        }
        return bytes + " B";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发送后刷新
        if (requestCode == SEND_MAIL && resultCode == RESULT_OK) {
            getMailList();
            getMailNum();
        }
    }

    /**
     * Rows read data and folder at draw time, so notifyDataSetChanged after a tab switch restyles
     * every row.
     */
    private class MailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every field below, the unread dot and typeface
            // included, is set each time, so nothing carries over from a previous mail.
            if (convertView == null) {
                convertView = LayoutInflater.from(MailActivity.this).inflate(R.layout.item_mail, parent, false);
            }
            MailList.MailBean mail = data.get(position);
            // Sent rows are never marked unread, whatever their seen flag.
            boolean unread = INBOX.equals(folders[folder]) && !mail.isSeen();
            convertView.findViewById(R.id.mail_unread).setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
            //收件箱显示发件人，已发送显示收件人
            ((TextView) convertView.findViewById(R.id.mail_from)).setText(INBOX.equals(folders[folder]) ? mail.getFromName() : names(mail.getTo()));
            TextView subject = convertView.findViewById(R.id.mail_subject);
            subject.setText(mail.getSubject());
            subject.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
            ((TextView) convertView.findViewById(R.id.mail_summary)).setText(mail.getContent());
            ((TextView) convertView.findViewById(R.id.mail_time)).setText(mail.getSendTime());
            return convertView;
        }
    }

    /**
     * Lists one mail's attachments by name and readable size; the dialog's click handler opens the
     * file URL of the tapped row.
     */
    private class FileAdapter extends BaseAdapter {
        private final List<MailList.FileBean> files;

        FileAdapter(List<MailList.FileBean> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MailActivity.this).inflate(R.layout.item_mail_file, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.mail_file_name)).setText(files.get(position).getFileName());
            ((TextView) convertView.findViewById(R.id.mail_file_size)).setText(size(files.get(position).getSize()));
            return convertView;
        }
    }
}
