/*
 * Feeds a ViewPager from a list of prebuilt page views. When handwriting views are supplied, it
 * frees their bitmaps as pages are destroyed or the adapter is cleared. instantiateItem adds the
 * view at a position to the container and returns that same view as its key, and isViewFromObject
 * matches keys by identity. getItemPosition always reports POSITION_NONE, so every
 * notifyDataSetChanged makes the pager discard and rebuild all its pages. The handwriting list is
 * read with the same position index as the page list.
 */
package com.nj.wellsign.young.wellsignsdk.viewpager;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.core.book.NoteBook;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter{
    private ArrayList<View> listViews;
    private ArrayList<HandWriterView> listHandWriterViews;
    private int size;
    private NoteBook book;



    public ViewPagerAdapter(ArrayList<View> listViews) {
        this.listViews = listViews;
        // A null list counts as zero pages.
        size = listViews == null ? 0 : listViews.size();
    }

    public ViewPagerAdapter(ArrayList<View> listViews, NoteBook book, ArrayList<HandWriterView> listHandWriterViews) {
        this.listViews = listViews;
        size = listViews == null ? 0 : listViews.size();
        this.book = book;
        this.listHandWriterViews = listHandWriterViews;
    }

    public void setListViews(ArrayList<View> listViews) {
        this.listViews = listViews;
        size = listViews == null ? 0 : listViews.size();
    }

    public void clear() {
        // For each non-null handwriting view, the page image's bitmap is recycled first. The
        // view's own bitmap is then released only if it is not already recycled.
        if (listHandWriterViews != null&&listHandWriterViews.size() != 0) {
            for (int m=0;m<listHandWriterViews.size();m++) {
                HandWriterView writerView = listHandWriterViews.get(m);
                if (writerView != null) {
                    HandWriterPage page = writerView.getPage();
                    if (page != null && page.getImage() != null && page.getImage().getBitmap() != null) {
                        page.getImage().recycle();
                    }
                    if (writerView != null) {
                        if (writerView.bitmap != null && !writerView.bitmap.isRecycled()) {
                            writerView.releaseBitmap();
                        }
                    }

                }
            }
            // Observers are notified after the lists are emptied; after this method the lists are
            // null and getCount reports zero.
            listViews.clear();
            listHandWriterViews.clear();
        }
        // These are set to null even when the handwriting list was null or empty.
        listHandWriterViews = null;
        listViews = null;
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop every page.
        // destroyItem then finds the handwriting list null and only removes the views.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return listViews == null ? 0 : listViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,@NonNull  Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull View container, int position,@NonNull  Object object) {
        try {
            if (listHandWriterViews != null && listHandWriterViews.size() != 0) {
                // The position must be valid in the handwriting list as well. Any exception here,
                // for example an out-of-range index, ends in the catch below.
                HandWriterView view = listHandWriterViews.get(position);
                HandWriterPage page = view.getPage();
                if (page != null&&page.getImage() != null&&page.getImage().getBitmap() != null) {
                    page.getImage().recycle();
                }
                if (view != null) {
                    if (!(view.bitmap == null) && !view.bitmap.isRecycled()) {
                        view.releaseBitmap();
                    }
                }
                // After bitmaps are freed, the runtime is asked for a collection.
                System.gc();
            }
            ((ViewPager) container).removeView((View) object);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishUpdate(@NonNull View container) {

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // For example, after setListViews swaps in a new list, no old page keeps its slot, and
        // each one is instantiated again from the new list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        Log.e("instantiateItem",""+position);
        try {
            ((ViewPager) container).addView(listViews.get(position), 0);
        } catch (Exception e) {
            Log.e("adapter", "exception\uff1a"+e.getMessage());
        }
        if (listViews ==null) {
            return null;
        }
        if (listViews.size()==0) {
            return null;
        }

        try {
            return listViews.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }
}
