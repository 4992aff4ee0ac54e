/*
 * Feeds office-collaboration announcement rows into item_affiche, the same layout the plain
 * announcement list uses. The title goes in the title view, and the second view shows the
 * publishing department and the publishing time joined by two spaces. Row views are recycled
 * through a ViewHolder kept in the view tag, so each bind only sets text.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldero.ygoa3.Entry.AfficheOaList;
import cn.zaldero.ygoa3.R;

import java.util.List;

/**
 * 协同办公的公告列表：每行显示标题、发布部门和发布时间
 */
public class AfficheOAAdapter extends BaseAdapter {

    private List<AfficheOaList.AfficheOaBean.rows> data;
    private LayoutInflater inflater;

    public AfficheOAAdapter(List<AfficheOaList.AfficheOaBean.rows> data, Context context) {
        this.data = data;
        inflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation happens only when no recycled row is passed in. A reused row brings its holder
        // back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_affiche, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.affiche_title);
            holder.time = convertView.findViewById(R.id.affiche_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is fetched once so that both setText calls read the same row.
        AfficheOaList.AfficheOaBean.rows row = data.get(position);
        holder.title.setText(row.getTitle());
        // Example: department "Finance" and time "09:30" show as "Finance  09:30", with the two
        // spaces separating the values.
        holder.time.setText(row.getPublish_dept() + "  " + row.getPublish_time());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView time;
    }
}
