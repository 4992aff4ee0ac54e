/*
 * Fills one child row of the agreement list with a label and a value, stripes it by index, and
 * shows an arrow and tip text when the row carries a view link. setAgreementDetail stores the
 * content, context and business id, and a later click on the row reads them back to open the
 * agreement list screen with the link, title and business id as extras.
 */
package cn.zaldero.ygoa3.Task.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.TaskAgreementListActivity;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class AgreementDetailViewHolder extends ChildViewHolder {


    @BindView(R.id.keyText)
    TextView keyText;
    @BindView(R.id.valueText)
    TextView valueText;
    @BindView(R.id.right_arrow)
    ImageView right_arrow;
    @BindView(R.id.value_layout)
    LinearLayout value_layout;
    @BindView(R.id.key_layout)
    LinearLayout key_layout;
    @BindView(R.id.tipText)
    TextView tipText;
    private Context mContext;
    private String businessId;
    private TaskDetail.InputsHtps.list.Content data;

    public AgreementDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * Must run before any click, because the click handler reads the fields stored here.
     */
    public void setAgreementDetail(TaskDetail.InputsHtps.list.Content data, Context mContext, String businessId, int postion) {
        this.mContext = mContext;
        this.data = data;
        this.businessId = businessId;
        // Even indexes get a light blue background and odd ones white, so indexes 0, 1, 2 come out
        // blue, white, blue.
        if(postion % 2 == 0 ){
            key_layout.setBackgroundColor(Color.parseColor("#f3f9ff"));
            value_layout.setBackgroundColor(Color.parseColor("#f3f9ff"));
        }else{
            key_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            value_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Cleared on every bind because a recycled row would otherwise keep an earlier row's tip.
        tipText.setText("");//默认为空
        if (this.data.getViewUrl() != null) {

            // A link counts only when it is longer than one character, so a one-character link
            // hides the arrow just as null does.
            if (this.data.getViewUrl().length() > 1) {//如果链接不为空则显示链接
                right_arrow.setVisibility(View.VISIBLE);
                if (this.data.getViewText() != null) {
                    tipText.setText(this.data.getViewText());
                }
            } else {
                right_arrow.setVisibility(View.GONE);
            }

        }else{
            right_arrow.setVisibility(View.GONE);
        }

        keyText.setText(data.getLabel());
        valueText.setText(data.getValue());
    }

    //点击查看合同
    @OnClick(R.id.agreementLayout)
    public void onViewClicked(View view) {

        if (data.getViewUrl() != null) {

            // Uses the same length test as binding, so only rows that show the arrow react; the
            // link is appended to a fixed host prefix to form the full address.
            if (data.getViewUrl().length() > 1) {//如果链接不为空则显示链接

                Intent intent = new Intent(mContext, TaskAgreementListActivity.class);//合同文件列表
                Bundle bundle = new Bundle();
                String url = "http://oa.example" + data.getViewUrl();//合同地址，
                bundle.putString("url", url);
                bundle.putString("title", data.getViewText());
                bundle.putString("businessId", businessId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

        }

    }

}
