/*
 * Shows one colleague's card from the "contacts" extra and turns each field into an action. Phone
 * numbers open the dialer, the mail address opens a mail composer, and the phone number also opens
 * an SMS composer. Other buttons open the in-app chat or prefill the system "new contact" form.
 * All actions read the same `contacts` field loaded in onCreate.
 */
package cn.zaldero.ygoa3.Contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Chat.ChatActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CircleImageView;

/**
 * 联系人详情：电话、邮箱、部门；打电话、发邮件、发短信、发消息、存入手机通讯录
 */
public class ContactsDetailActivity extends BaseActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.depart)
    TextView depart;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.mail)
    TextView mail;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.layout_icon)
    LinearLayout layoutIcon;
    @BindView(R.id.head_text)
    TextView headText;

    /**
     * Set once in onCreate from the intent and read by every click handler; the screen must be
     * started with a "contacts" extra or onCreate fails on the first getter.
     */
    private Contacts contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_detail);
        ButterKnife.bind(this);
        contacts = (Contacts) getIntent().getSerializableExtra("contacts");
        name.setText(contacts.getUser_name());
        num.setText(contacts.getUser_code());
        sex.setText(contacts.getUser_sex());
        depart.setText(contacts.getDepartment_name());
        phone.setText(contacts.getUser_phone());
        tel.setText(contacts.getUser_tel());
        mail.setText(contacts.getUser_mail());
        //有头像时显示头像，否则显示姓名的最后一个字
        if (contacts.getUser_photo() != null && contacts.getUser_photo().length() > 1) {
            headImg.setVisibility(View.VISIBLE);
            layoutIcon.setVisibility(View.GONE);
            // The stored photo value is a file name relative to the upload folder, appended to a
            // fixed base URL.
            Glide.with(this).load("http://oa.example/ygoa/upload/" + contacts.getUser_photo()).into(headImg);
        } else {
            headImg.setVisibility(View.GONE);
            layoutIcon.setVisibility(View.VISIBLE);
            String n = contacts.getUser_name() == null ? "" : contacts.getUser_name();
            // The badge shows the last character of the name, e.g. a three-character name shows
            // its third character; a null or empty name gives an empty badge.
            headText.setText(n.isEmpty() ? "" : n.substring(n.length() - 1));
        }
    }

    @OnClick({R.id.phone, R.id.tel, R.id.mail, R.id.add, R.id.layout_message, R.id.layout_friend, R.id.layout_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone://手机
                // ACTION_DIAL only fills the dialer with the number; the user still has to press
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacts.getUser_phone())));
                break;
            case R.id.tel://办公电话
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacts.getUser_tel())));
                break;
            case R.id.mail://邮件
                // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contacts.getUser_mail())));
                break;
            case R.id.layout_message://发消息
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("contacts", contacts);
                startActivity(intent);
                break;
            case R.id.layout_friend://发短信
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contacts.getUser_phone())));
                break;
            // Both the header button and the bottom row fall through to the same insert action.
            case R.id.add:
            case R.id.layout_add://存入手机通讯录
                // Opens the system contact editor prefilled with name, mobile number and mail;
                // nothing is saved until the user confirms there.
                Intent insert = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                insert.putExtra(ContactsContract.Intents.Insert.NAME, contacts.getUser_name());
                insert.putExtra(ContactsContract.Intents.Insert.PHONE, contacts.getUser_phone());
                insert.putExtra(ContactsContract.Intents.Insert.EMAIL, contacts.getUser_mail());
                startActivity(insert);
                break;
        }
    }
}
