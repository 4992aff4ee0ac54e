/*
 * Shows images whose items are image file names. Each name is appended to a fixed server path, and
 * Glide loads the result into the row's ImageView, falling back to a placeholder icon when loading
 * fails. The name is also stored as a tag on the ImageView, keyed by the view's own id.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.zaldero.ygoa3.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyBaseQuickAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public static final String TAG = "MyBaseQuickAdapter";
    private Context context;

    public MyBaseQuickAdapter(Context context) {
        super(R.layout.item_gas_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        // Example: item "a.jpg" gives the base path followed by a.jpg. The name is appended with
        // no encoding.
        String url = "http://gas.example/V1/app/image/" + item;
            Glide.with(context).load(url).error(R.mipmap.filetype_image_h32).into(iv);
        //在控件上记录图片名
        helper.getView(R.id.iv).setTag(R.id.iv, item);
    }
}
