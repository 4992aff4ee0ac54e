/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview, not served): only the members the app calls.
 * Options in up to three linked columns (a list each; the second and third follow the item chosen
 * before them). An item shows getPickerViewText() where it has one, else its text.
 */
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final ListView[] columns = new ListView[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        selected[0] = options.option1;
        selected[1] = options.option2;
        selected[2] = options.option3;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.removeAllViews();
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            final int column = i;
            // Each column is a plain ListView, 200dp high, where a tap picks an item. The library
            // uses scrolling wheels instead, so here a selection, and the change listener call,
            // happens only on a tap, never while scrolling.
            ListView list = new ListView(context);
            list.setTag("options" + (i + 1));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setDivider(new android.graphics.drawable.ColorDrawable(mPickerOptions.dividerColor));
            list.setDividerHeight(1);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(column, position);
                }
            });
            columns[i] = list;
            int height = (int) (200 * context.getResources().getDisplayMetrics().density);
            wheels.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        }
        for (int i = count; i < 3; i++) columns[i] = null;
        refresh(0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh(0);
    }

    /** The item chosen in a column (0 to 2). */
    private void select(int column, int position) {
        selected[column] = position;
        if (mPickerOptions.restoreItem) {
            for (int i = column + 1; i < 3; i++) selected[i] = 0;
        }
        refresh(column + 1);
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
        }
    }

    /** Fills the columns from this one on with the items that follow the choices before them. */
    private void refresh(int from) {
        for (int i = from; i < 3; i++) {
            ListView list = columns[i];
            if (list == null) break;
            List<T> items = items(i);
            if (selected[i] >= items.size()) selected[i] = 0;
            String label = i == 0 ? mPickerOptions.label1 : i == 1 ? mPickerOptions.label2 : mPickerOptions.label3;
            List<String> texts = new ArrayList<>();
            for (T item : items) texts.add(text(item) + (label == null ? "" : label));
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, texts) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((android.widget.TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
                    return v;
                }
            });
            if (!items.isEmpty()) {
                list.setItemChecked(selected[i], true);
                list.setSelection(selected[i]);
            }
        }
    }

    private List<T> items(int column) {
        List<T> none = Collections.emptyList();
        if (column == 0) return options1Items;
        if (column == 1) {
            if (options2Items == null || selected[0] >= options2Items.size()) return none;
            List<T> items = options2Items.get(selected[0]);
            return items == null ? none : items;
        }
        if (options3Items == null || selected[0] >= options3Items.size()) return none;
        List<List<T>> second = options3Items.get(selected[0]);
        if (second == null || selected[1] >= second.size() || second.get(selected[1]) == null) return none;
        return second.get(selected[1]);
    }

    private static String text(Object item) {
        if (item == null) return "";
        try {
            // Any item class with a public no-argument getPickerViewText counts here, found by
            // reflection. An exception thrown inside that method also falls back to toString. The
            // library calls getPickerViewText only on items that implement IPickerViewData.
            Method m = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        }
    }
}
