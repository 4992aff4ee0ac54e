/*
 * Stands in for SearchableDialog (ir.mirrajabi.searchdialog, not served): a dialog with a title, a
 * search box and the list of items whose title holds the typed text (case ignored); a tap on an
 * item reports it to the SearchResultListener. The app passes no Filter (null): the dialog filters by
 * title itself. Only the members the app calls.
 */
package ir.mirrajabi.searchdialog.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {
    private final List<T> items;
    private final List<T> shown = new ArrayList<>();
    private final SearchResultListener<T> listener;
    private final EditText searchBox;
    private final ListView listView;
    private final ArrayAdapter<String> adapter;

    /**
     * The filter argument is never used, so even a non-null Filter has no effect and show always
     * matches by title; the library filters with the Filter passed in when there is one.
     */
    public BaseSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                  List<T> items, SearchResultListener<T> listener) {
        super(context);
        this.items = items == null ? new ArrayList<T>() : items;
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);
        searchBox = new EditText(context);
        searchBox.setHint(searchHint);
        searchBox.setSingleLine(true);
        root.addView(searchBox);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (this.listener != null) {
                this.listener.onSelected(this, shown.get(position), position);
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });
        show("");
    }

    /** Lists the items whose title holds the text. */
    private void show(String text) {
        String key = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        List<String> titles = new ArrayList<>();
        for (T item : items) {
            String t = item.getTitle() == null ? "" : item.getTitle();
            if (key.isEmpty() || t.toLowerCase(Locale.ROOT).contains(key)) {
                shown.add(item);
                titles.add(t);
            }
        }
        adapter.clear();
        adapter.addAll(titles);
        adapter.notifyDataSetChanged();
    }

    public EditText getSearchBox() {
        return searchBox;
    }
}
