/*
 * Replacement for FilePicker (droidninja.filepicker, not served): its document list. The files of the
 * device's Download and Documents folders, checked up to the maximum; 完成 returns their paths under
 * FilePickerConst.KEY_SELECTED_DOCS, 全选 checks as many as allowed.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FilePickerActivity extends Activity {
    private final List<File> files = new ArrayList<>();
    private ListView list;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getIntent().getIntExtra("orientation", -1);
        if (orientation != -1) setRequestedOrientation(orientation);
        max = Math.max(1, getIntent().getIntExtra(FilePickerConst.EXTRA_MAX, 9));
        for (String type : new String[]{Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS}) {
            File[] found = Environment.getExternalStoragePublicDirectory(type).listFiles();
            if (found == null) continue;
            for (File f : found) if (f.isFile()) files.add(f);
        }
        if (getIntent().getBooleanExtra(FilePickerConst.EXTRA_SORT, false)) {
            files.sort(Comparator.comparing(f -> f.getName().toLowerCase()));
        }
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(FilePickerConst.EXTRA_TITLE));
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (getIntent().getBooleanExtra(FilePickerConst.EXTRA_SELECT_ALL, false)) {
            TextView all = button("全选");
            all.setOnClickListener(v -> {
                for (int i = 0; i < files.size() && i < max; i++) list.setItemChecked(i, true);
            });
            bar.addView(all);
        }
        TextView done = button("完成");
        done.setOnClickListener(v -> finishWithChoice());
        bar.addView(done);
        root.addView(bar);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) list.setItemChecked(position, false);
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有文件");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty);
        list.setEmptyView(empty);
        setContentView(root);
    }

    private TextView button(String text) {
        TextView b = new TextView(this);
        b.setText(text);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    private void finishWithChoice() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (list.isItemChecked(i)) paths.add(files.get(i).getAbsolutePath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, paths);
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
