/*
 * Picks several people through the organisation structure on a layout that binds its own title
 * view and confirm target. The shared selection logic comes from SelectPeopleBase, which needs
 * initSelect after the views are bound. The confirm click sends the `selected` list to complete.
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
public class SelectDepartment2Activity extends SelectPeopleBase {
    @BindView(R.id.task_executor)
    TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department2);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since title() returns a bound view.
        initSelect(savedInstanceState);
    }

    @Override
    protected TextView title() {
        return name;
    }

    //确定
    @OnClick(R.id.mListview)
    public void onViewClicked() {
        // Hands over the current selection from the base class.
        complete(selected);
    }
}
