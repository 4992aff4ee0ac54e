/*
 * Multi-person organisation picker for a layout with a "name" title and a separate confirm button.
 * It reuses SelectPeopleBase for selection, adds a "完成(n)" count after each base update, and
 * passes `selected` to complete on confirm.
 */
package cn.zaldero.ygoa3.Contacts.Select;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.R;

/**
 * 按组织架构选多个人（见 SelectPeopleBase），确定后以结果码 801 传回 list
 */
public class SelectDepartment4Activity extends SelectPeopleBase {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.txt_complete)
    TextView txtComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department4);
        ButterKnife.bind(this);
        // initSelect needs the bound views, so it comes after ButterKnife.bind.
        initSelect(savedInstanceState);
    }

    @Override
    protected TextView title() {
        return name;
    }

    @Override
    protected void updateSum() {
        super.updateSum();
        // Adds the visible count after the base update, e.g. one person shows "完成(1)".
        txtComplete.setText("完成(" + selected.size() + ")");
    }

    //确定
    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // Returns the current selection through the base class.
        complete(selected);
    }
}
