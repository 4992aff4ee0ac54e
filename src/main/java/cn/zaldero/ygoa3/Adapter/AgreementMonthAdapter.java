/*
 * Shows a task's contract list as one item_agreement_month row per bean, with its name, month and
 * amount. Unlike the holder-based adapters, getView recycles the row view but looks the three text
 * views up again on every bind.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldero.ygoa3.Entry.AgreementDetail;
import cn.zaldero.ygoa3.R;

import java.util.List;

/**
 * 任务的合同列表：名称、月份、金额
 */
public class AgreementMonthAdapter extends BaseAdapter {
    private List<AgreementDetail.ListBean> data;
    private LayoutInflater inflater;

    public AgreementMonthAdapter(List<AgreementDetail.ListBean> data, Context context) {
        this.data = data;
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
        // The position serves as the id, so ids are not tied to a particular contract.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView triggers inflation. A recycled view already contains the
        // three text views, and their old text is overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_agreement_month, parent, false);
        }
        AgreementDetail.ListBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.agreementName)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.agreementMonth)).setText(bean.getMonth());
        ((TextView) convertView.findViewById(R.id.agreementAmount)).setText(bean.getAmount());
        return convertView;
    }
}
