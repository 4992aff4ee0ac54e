/*
 * Feeds a news list whose first row is an image carousel and whose other rows are news items, so
 * each list row is shifted by one against the data list. getView picks the layout from the
 * position and binds it through ViewHolder. It then either fills the Banner from the banner list
 * or fills title, author, date and thumbnail from data. The adapter is also the carousel's click
 * listener: OnBannerClick opens WebViewActivity on the article page for the tapped banner entry.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.News;
import cn.zaldero.ygoa3.News.GlideImageLoader;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.WebView.WebViewActivity;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter implements OnBannerListener {

    private List<News.NewsBean> data;
    private List<News.NewsBean> banner;
    private Context context;
    private LayoutInflater inflater;

    public NewsAdapter(List<News.NewsBean> data, List<News.NewsBean> banner, Context context) {
        this.data = data;
        this.context = context;
        this.banner = banner;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra row for the carousel. Five news items give a count of 6, and an empty data
        // list still gives one row.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the whole banner list, and any other position p returns data item
        // p-1; for example, position 3 gives data.get(2).
        return position == 0 ? banner : data.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // The layout depends only on the position. convertView is ignored, so each call inflates a
        // new view and a carousel row is never reused as a news row or the other way round.
        if (position == 0) {
            //主页图
            view = LayoutInflater.from(context).inflate(R.layout.item_new_banner, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_list, null);
        }

        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        /** 主页图 */
        if (position == 0) {
            // Image URLs and titles are collected in the same order, so index i of both lists
            // describes the same banner entry. Registering this adapter as the listener sends taps
            // to OnBannerClick with an index into that same banner list.
            List<String> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (News.NewsBean bean : banner) {
                images.add(bean.getImage());
                titles.add(bean.getPost_title());
            }
            //设置图片加载器
            holder.banner.setImages(images)
                    .setBannerTitles(titles)
                    .setBannerStyle(5)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(this)
                    .start();
        } else {
            /** 新闻 */
            holder.newsTitle.setText(data.get(position - 1).getPost_title());
            // Every news field reads data item position-1, because position 0 is taken by the
            // carousel.
            holder.newsAuthor.setText(data.get(position - 1).getDisplay_name());
            holder.newsTime.setText(data.get(position - 1).getPost_date());

            // Glide loads the thumbnail asynchronously, so the row is returned before the image
            // arrives.
            Glide.with(context).load(data.get(position - 1).getImage()).into(holder.desImg);
        }
        return view;
    }


    /**
     * viewHolder声明区域
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.news_title)
        TextView newsTitle;

        @Nullable
        @BindView(R.id.news_author)
        TextView newsAuthor;

        @Nullable
        @BindView(R.id.news_time)
        TextView newsTime;

        @Nullable
        @BindView(R.id.image_des)
        ImageView desImg;

        @Nullable
        @BindView(R.id.banner3)
        Banner banner;

        ViewHolder(View view) {
            super(view);
            // The optional lookups mean that whichever layout was inflated, the fields it lacks
            // simply stay null.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Banner点击事件
     *
     * @param position 点击位置
     */
    @Override
    public void OnBannerClick(int position) {
        // The carousel position indexes banner directly, with no shift by one, and the article URL
        // ends in that entry's id.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("name","新闻资讯");
        intent.putExtra("url", "http://www.portal.example/ygArticle/public/show/" + banner.get(position).getId());
        context.startActivity(intent);
    }

}
