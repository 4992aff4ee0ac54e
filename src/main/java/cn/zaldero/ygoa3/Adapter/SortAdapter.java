/*
 * Shows contacts grouped by their sortLetter, relying on data already being ordered so that equal
 * letters sit together. Each row shows its letter header only when it starts a run, then the last
 * character of the name, the name and the department. When selected is non-null, every row shows a
 * checkbox, ticked when selected contains that contact. getPositionForSection finds the first row
 * for a letter by scanning from the top.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;

import java.util.List;

/**
 * 按首字母分组的联系人列表（数据已按拼音排好）：每组第一行显示字母；
 * selected 不为空时每行带勾选框，勾选的人员在 selected 中
 */
public class SortAdapter extends BaseAdapter {
    private List<Contacts> data;
    /**
     * Null hides all checkboxes. Otherwise ticks are decided by List.contains, so Contacts
     * equality decides which rows appear checked.
     */
    private List<Contacts> selected;
    private LayoutInflater inflater;

    public SortAdapter(Context context, List<Contacts> data, List<Contacts> selected) {
        this.data = data;
        this.selected = selected;
        this.inflater = LayoutInflater.from(context);
    }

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

    /**
     * 首字母为 letter 的第一行，没有时为 -1
     */
    public int getPositionForSection(String letter) {
        // Linear scan from the top: with sorted data the first match is where the letter's run
        // begins, and the cost grows with the list size.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).sortLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contacts, parent, false);
        }
        Contacts c = data.get(position);
        TextView catalog = convertView.findViewById(R.id.catalog);
        String letter = c.sortLetter();
        // Example: letters A, A, B give headers on rows 0 and 2 only. Position 0 always gets a
        // header because nothing precedes it.
        boolean first = position == 0 || !data.get(position - 1).sortLetter().equals(letter);
        catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        catalog.setText(letter);
        // A null name becomes empty. A three-character name puts only its last character in
        // head_text, and an empty name leaves head_text blank.
        String name = c.getUser_name() == null ? "" : c.getUser_name();
        ((TextView) convertView.findViewById(R.id.head_text)).setText(name.isEmpty() ? "" : name.substring(name.length() - 1));
        ((TextView) convertView.findViewById(R.id.name)).setText(name);
        ((TextView) convertView.findViewById(R.id.depart)).setText(c.getDepartment_name());
        CheckBox check = convertView.findViewById(R.id.check);
        // Visibility and checked state are both set on every bind, so recycled rows never keep
        // another contact's tick.
        check.setVisibility(selected == null ? View.GONE : View.VISIBLE);
        check.setChecked(selected != null && selected.contains(c));
        return convertView;
    }
}
