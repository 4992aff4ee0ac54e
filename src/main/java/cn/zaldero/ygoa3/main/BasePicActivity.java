/*
 * Full-screen image viewer. It reads a list of image paths and a start index from the intent
 * extras, and shows the images in a ViewPager. Each page is an ImageView that Glide loads from a
 * fixed upload base plus the path. A counter shows the current position as n/total, and tapping
 * any image closes the screen.
 */
package cn.zaldero.ygoa3.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cn.zaldero.ygoa3.R;

/**
 * 查看图片：extras imgs 为图片路径列表，index 为先显示的一张，左右滑动切换，点击关闭
 */
public class BasePicActivity extends AppCompatActivity {
    private ViewPager pager;
    private TextView tvIndex;
    private ArrayList<String> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pic);
        pager = findViewById(R.id.pic_pager);
        tvIndex = findViewById(R.id.tv_index);
        imgs = getIntent().getStringArrayListExtra("imgs");
        if (imgs == null) {
            // A missing extra becomes an empty list, so getCount and the counter work with zero
            // images.
            imgs = new ArrayList<>();
        }
        // Defaults to 0, the first image, when the extra is absent.
        int index = getIntent().getIntExtra("index", 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its ImageView itself, so the key returned by instantiateItem
                // is matched by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(BasePicActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A new ImageView and Glide load are created for each page that is instantiated;
                // dontAnimate shows the image without Glide's transition.
                Glide.with(BasePicActivity.this).load("http://files.example/oa/upload/" + imgs.get(position)).dontAnimate().into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                // The view has to be added to the container here; destroyItem removes the same
                // object when the page leaves the pager's kept range.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes.
                showIndex(position);
            }
        });
        pager.setCurrentItem(index);
        // The explicit call covers index 0, where setCurrentItem leaves the current page unchanged
        // and no page-selected callback fires.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Shown one-based; for example, position 0 of 4 images displays "1/4".
        tvIndex.setText((position + 1) + "/" + imgs.size());
    }
}
