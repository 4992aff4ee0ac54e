package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.data.note.NoteBook;
import com.nj.wellsign.young.quill.data.note.event.GraphicsListenerFactory;
import com.nj.wellsign.young.quill.units.ScreenUnits;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.animation.FadeTransformer;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtils;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtils;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;

/**
 * Abstract base screen that shows a document through a ViewPager holding at most five recycled
 * page views, each with its own HandWriterView, and keeps the real page index separate from the
 * pager position.
 */
public abstract class SignViewActivity  extends AppCompatActivity
        implements View.OnLayoutChangeListener,
        HandWriterListener, GraphicsModifiedListener{       //界面容器

    private Context context;
    private NoteBook signDocument = null; // 笔记本的概念(表示一个文件)
    private String docName2; // 文件的名字
    private int currentPage2 = 0; // 当前页在文件中的下标
    private boolean autoSyncEnabled = true;
    private boolean pendingPageRender = false;
    private String filePath; // pdf文件的路径
    private TextView fileNameView; // 文件的名字的控件
    protected boolean pageScrollVertical;  // 文件的方向
    private ViewPagerAdapter pagerAdapter; // 页面的适配器
    private ArrayList<View> pageViews; // 保存页面的View
    private ArrayList<HandWriterView> handWriterViews; // 手写控件的view的集合
    private HandWriterView handWriterView; // 当前手写手绘控件的view
    private AnnotationList annotationList;
    private boolean fitHeight; // 表示pdf的显示方式，是否按照宽度还是高度显示
    private MyViewPager viewPager; // viewpage的控制器
    private PdfManager pageManager;
    private ForegroundColorSpan highlightSpan;
    private TextView pageCounter; // 文件的页面的显示
    private boolean isRendering = true;

    private boolean canChangePage = true;
    private int lastScrollOffset = 0;
    private int previousPageIndex = 0;
    private boolean movedLeft;
    private boolean movedRight;
    private boolean isDragging;
    /**
     * Pager position (0 to 4) of the shown view, while currentPage2 is the page index in the
     * document; the two differ once the document has more than five pages.
     */
    private int currentPage = 0; //表示手写存在这几个页面里面

    private int viewHeight2;
    private Drawable[] drawable = new Drawable[3];
    private ThumbnailAdapter thumbnailAdapter;

    /**
     * desc：加载数据
     * <p>
     * param：
     * return
     */
    private void setupPages() {
        // Read before anything else so later setup sees the current value of this flag.
        AppConfig.isLoggedIn = PrefsUtils.getBoolean2(context, "only_hq_pen_input");//判断是否进入了只支持好签的手写输入（快签）
        File tmpDir_thum = new File(AppConfig.thumbnailTempDir);
        if (tmpDir_thum.exists()) {
            tmpDir_thum.delete();
        }

        if (StringUtils.isBlank(docName2)) {
            // Used only when no name was given: the file name without folder and extension, e.g.
            // "/sdcard/docs/report.pdf" gives "report".
            fileNameView.setText(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")));
        } else {
            fileNameView.setText(docName2);
        }


        int red_selected = getResources().getColor(R.color.red_selected);
        highlightSpan = new ForegroundColorSpan(red_selected);


        PaintDrawable drawable0t = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));
        drawable0t.getPaint().setStyle(Paint.Style.STROKE);

        drawable0t.getPaint().setStrokeWidth(3.0f);
        //设置为圆形
        drawable0t.setCornerRadius(360f);
        //需要设置固有宽高，否则显示不出来
        drawable0t.setIntrinsicWidth(DensityUtils.dpToPx(context, 25.0f));
        drawable0t.setIntrinsicHeight(DensityUtils.dpToPx(context, 25.0f));
        this.drawable[0] = drawable0t;

        PaintDrawable drawable1t = new PaintDrawable(getResources().getColor(R.color.white));

        drawable1t.setCornerRadius(360f);
        //需要设置固有宽高，否则显示不出来
        drawable1t.setIntrinsicWidth(DensityUtils.dpToPx(context, 20.0f));
        drawable1t.setIntrinsicHeight(DensityUtils.dpToPx(context, 20.0f));
        this.drawable[1] = drawable1t;


        // Bind this screen before any HandWriterView listener is created through the factory.
        GraphicsListenerFactory.bind(this); // 绑定当前界面
        pageViews = new ArrayList<>();
        handWriterViews = new ArrayList<>();

        // initNote runs before the page count is read, since the loops below size the view pool
        // from pageManager.
        initNote();

        // 获得屏幕大小
        ScreenUnits.init(this);
        // 最多只保存5份页面，不足5页时按页数保存
        if (pageManager.getPageCount() >= 5) {
            for (int i = 0; i < 5; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
                HandWriterView handWriterView1 = (HandWriterView) view.findViewById(R.id.handWriterView);
                pageViews.add(view); // 将5份的view保存起来
                handWriterViews.add(handWriterView1); // 将5份的手写对象保存起来
            }
        } else {
            for (int i = 0; i < pageManager.getPageCount(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
                HandWriterView handWriterView1 = (HandWriterView) view.findViewById(R.id.handWriterView);
                pageViews.add(view);//将页面布局装进去
                handWriterViews.add(handWriterView1);//将笔迹布局装进去
            }
        }

        // The adapter gets the same lists as this class, so views taken from handWriterViews are
        // the ones the pager shows.
        pagerAdapter = new ViewPagerAdapter(this.pageViews, signDocument, handWriterViews);
        if (pageScrollVertical) { // 测试pdf是以什么方式显示
            viewPager.setScrollVertical(true);
            viewPager.setPageTransformer(true, new FadeTransformer());
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        viewPager.setAdapter(pagerAdapter);
        // An empty pool means the document reported no pages; stop here, because every step below
        // indexes handWriterViews.
        if (handWriterViews.size() == 0) {
            Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opening at a saved page starts on pager view 1, so a view before it is left for
        // scrolling back; the flags set here make the first onPageSelected treat this as a forward
        // move and render it.
        if (getIndexPage() != 0 && handWriterViews.size() != 1) {
            handWriterView = handWriterViews.get(1);

            signDocument.setCurrentIndex(this.getIndexPage() - 1);
            currentPage2 = this.getIndexPage() - 1;
            movedRight = true;
            isDragging = true;
            autoSyncEnabled = false;

            // Counter reads the page number one past the saved index, e.g. index 2 of 10 shows
            // "3/10".
            String text = this.getIndexPage() + 1 + "/" + pageManager.getPageCount();
            int slashIndex = text.indexOf("/");
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            // Only the part before the slash, the current page number, is drawn in the highlight
            // color.
            str.setSpan(highlightSpan, 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageCounter.setText(str);
            pageManager.setCurrentPage(this.getIndexPage());


        } else {
            // With no saved page, or a single-view pool, the saved index is reset and page 0 is
            // drawn at once into view 0.
            this.savePageIndex(0);
            handWriterView = handWriterViews.get(0);

            String text = "1/" + pageManager.getPageCount();
            int slashIndex = text.indexOf("/"); // 获取斜杆的下标
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            str.setSpan(highlightSpan, 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageCounter.setText(str);
            pageManager.setCurrentPage(0);

            // 加载第一份页面
            renderPage(signDocument.pageAt(0), 0, 0, 1, true, false, false, handWriterView);
        }


        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());// 加载手绘对象的监听操作
        handWriterView.setOnInputListener(this);
        handWriterView.setZoomCallback(writerCallback); // 设置缩放回调
        exitHQScrawlMode();
        initPenSettings();//  初始化画笔大小，画笔颜色，橡皮擦大小


        // Neighbour pages are drawn while a drag is still under way, so the next or previous view
        // already has content when it settles.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

                // The first callback of a drag only records the offset; direction comes from
                // comparing the pixel offset with the previous one.
                if (lastScrollOffset != 0) {
                    HandWriterView handWriterView2;
                    if (lastScrollOffset > i1) {// 滑动到上一页
                        movedRight = false;
                        movedLeft = true;
                        int currentPage = currentPage2 - 1;
                        if (currentPage < 0) currentPage = 0;
                        int previousPage = SignViewActivity.this.currentPage - 1;
                        previousPageIndex = previousPage;
                        // canChangePage lets one preload run per gesture; it is set true again
                        // only when the pager goes idle.
                        if (canChangePage) {
                            canChangePage = false;

                            // With more than five pages, view 0 is not preloaded here; the jump in
                            // onPageSelected handles the start of the pool.
                            if (previousPageIndex <= 0 && pageManager.getPageCount() > 5) {
                                previousPageIndex = 0;
                                return;
                            }
                            if (previousPage < 0) {
                                previousPageIndex = 0;
                                return;
                            }

                            if (previousPageIndex < 0) previousPageIndex = 0;
                            handWriterView2 = handWriterViews.get(previousPageIndex);
                            handWriterView2.setZoomCallback(writerCallback);//开启手写缩放功能

                            if (currentPage2 >= 0) {

                                pageManager.setCurrentPage(currentPage);

                                if (handWriterView2.getPage() == null) {
                                    handWriterView2.setPage(signDocument.activePage(), fitHeight);
                                }

                                handWriterView2.setToolbox(true);//设置为绘画图片模式的方式-false绘画路径
                                handWriterView2.setTransformation(signDocument.activePage().transformation);

                                handWriterView2.renderPrevious();

                                // The neighbour page is made active only long enough to render it,
                                // then the active page is put back to currentPage2 below.
                                signDocument.setActivePage(signDocument.pageAt(currentPage));
                                // Tells onPageSelected and the idle state that a render was
                                // already started for this move, so it is not drawn twice.
                                pendingPageRender = true;
                                // 页数多于5页时，第一页不在这里加载
                                if (pageManager.getPageCount() <= 5 || currentPage != 0) {
                                    renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView2);
                                }

                                signDocument.setActivePage(signDocument.pageAt(SignViewActivity.this.currentPage2));

                                handWriterView2.setToolType(ItemKind.ToolMode.MOVE);
                            }
                        }


                    } else if (lastScrollOffset < i1) {// 滑动到下一页
                        movedRight = true;
                        movedLeft = false;
                        if (canChangePage) {
                            canChangePage = false;
                            int currentPage = currentPage2 + 1;
                            if (currentPage > pageManager.getPageCount() - 1) {
                                currentPage = pageManager.getPageCount() - 1;
                            }

                            previousPageIndex = SignViewActivity.this.currentPage + 1;
                            if (previousPageIndex > handWriterViews.size() - 1)
                                previousPageIndex = handWriterViews.size() - 1;

                            // In a pool of five used for a longer document, the last view is
                            // reached by the jump in onPageSelected, not preloaded here.
                            if (previousPageIndex >= 4 && pageManager.getPageCount() > 5) return;


                            if (previousPageIndex > 4) return;

                            handWriterView2 = handWriterViews.get(previousPageIndex);
                            handWriterView2.setZoomCallback(writerCallback);
                            if (currentPage <= pageManager.getPageCount() - 1) {

                                pageManager.setCurrentPage(currentPage);

                                if (handWriterView2.getPage() == null) {
                                    handWriterView2.setPage(signDocument.activePage(), fitHeight);
                                }

                                handWriterView2.setToolbox(true);//设置为绘画图片模式的方式-false绘画路径
                                handWriterView2.setTransformation(signDocument.activePage().transformation);

                                handWriterView2.renderNext();
                                // The last page is taken from getCurrentPage instead of pageAt.
                                if (currentPage == signDocument.lastPageIndex()) {
                                    signDocument.setActivePage(getCurrentPage()); // 取出笔记本的数据
                                } else {
                                    signDocument.setActivePage(signDocument.pageAt(currentPage));
                                }
                                pendingPageRender = true;
                                // 页数多于5页时，最后一页不在这里加载
                                if (pageManager.getPageCount() <= 5 || currentPage != pageManager.getPageCount() - 1) {
                                    renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView2);
                                }
                                signDocument.setActivePage(signDocument.pageAt(SignViewActivity.this.currentPage2));

                                handWriterView2.setToolType(ItemKind.ToolMode.MOVE);
                            }
                        }
                    }
                }
                lastScrollOffset = i1;
            }

            @Override
            public void onPageSelected(int position) {


                // Direction is also taken from the pager position, so a selection without scroll
                // callbacks still counts as a move.
                if (SignViewActivity.this.currentPage > position) {
                    movedLeft = true;
                    movedRight = false;
                } else if (SignViewActivity.this.currentPage < position) {
                    movedLeft = false;
                    movedRight = true;
                }
                SignViewActivity.this.currentPage = position;

                // Selections made by setCurrentItem without a drag stop here, so the jumps below
                // do not move the page index a second time.
                if (!isDragging) return;

                isDragging = false;

                try {


                    // Pen settings of the page being left are saved before handWriterView points
                    // at the new view.
                    savePenSettings();//切换页面，先保存好其他页面的画笔状态
                    handWriterView = handWriterViews.get(position);
                    handWriterView.setZoomCallback(writerCallback);//开启手写缩放功能

                    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());

                    handWriterView.setOnInputListener(SignViewActivity.this);

                    if (movedRight) {
                        // A forward move advances the document page by one, kept within 0 and the
                        // last page.
                        SignViewActivity.this.currentPage2 = currentPage2 + 1;


                        if (currentPage2 > pageManager.getPageCount() - 1) currentPage2 = pageManager.getPageCount() - 1;
                        if (currentPage2 < 0) currentPage2 = 0;

                        savePageIndex(currentPage2);

                        if (thumbnailAdapter != null) {
                            thumbnailAdapter.setSelectedPosition(currentPage2);
                        }
                        String text = currentPage2 + 1 + "/" + pageManager.getPageCount();
                        int slashIndex = text.indexOf("/"); // 获取斜杆的下标
                        SpannableStringBuilder str = new SpannableStringBuilder(text);
                        str.setSpan(highlightSpan, 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pageCounter.setText(str);


                        // With more than five pages the pool is recycled: reaching the last page
                        // parks on view 4, and reaching view 4 earlier jumps back to view 1 so
                        // further forward pages still have room.
                        if(pageManager.getPageCount() > 5) {


                            if (SignViewActivity.this.currentPage2 == pageManager.getPageCount() - 1) {

                                autoSyncEnabled = false;
                                // setCurrentItem with no smooth scroll calls onPageSelected again,
                                // but isDragging is already false so that call returns early.
                                viewPager.setCurrentItem(4, false);
                                currentPage = 4;
                                handWriterView = handWriterViews.get(4);
                                handWriterView.setZoomCallback(writerCallback);
                                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());
                                handWriterView.setOnInputListener(SignViewActivity.this);

                            } else if (position == 4) {

                                autoSyncEnabled = false;
                                viewPager.setCurrentItem(1, false);
                                currentPage = 1;
                                handWriterView = handWriterViews.get(1);
                                handWriterView.setZoomCallback(writerCallback);
                                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());
                                handWriterView.setOnInputListener(SignViewActivity.this);

                            }

                        }

                        if (currentPage2 > pageManager.getPageCount() - 1) return;

                        pageManager.setCurrentPage(currentPage2);
                        savePageIndex(currentPage2);


                        if (handWriterView.getPage() == null) {

                            handWriterView.setPage(signDocument.activePage(), fitHeight);

                        }

                        handWriterView.setTransformation(signDocument.activePage().transformation);

                        handWriterView.renderNext();
                        if (currentPage2 == signDocument.lastPageIndex()) {
                            signDocument.setActivePage(getCurrentPage());
                        } else {
                            signDocument.setActivePage(signDocument.pageAt(currentPage2));
                        }
                        // Render here only if the scroll callback did not already render this
                        // page, or if a jump above turned autoSyncEnabled off.
                        if (!pendingPageRender || !autoSyncEnabled) {

                            isRendering = true;
                            // Blocks new preloads until the pager goes idle.
                            canChangePage = false;
                            renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView);
                        }

                        // 设置为绘画图片模式的方式-false绘画路径
                        handWriterView.setToolbox(true);
                        loadPenSettings();
                        handWriterView.setToolType(ItemKind.ToolMode.MOVE);


                    } else {
                        // No move in either direction means the selected view did not change the
                        // page.
                        if (!movedLeft) return;
                        SignViewActivity.this.currentPage2 = currentPage2 - 1;

                        if (currentPage2 > pageManager.getPageCount() - 1) currentPage2 = pageManager.getPageCount() - 1;
                        if (currentPage2 < 0) currentPage2 = 0;

                        savePageIndex(currentPage2);
                        if (thumbnailAdapter != null) {
                            thumbnailAdapter.setSelectedPosition(currentPage2);
                        }

                        String text = currentPage2 + 1 + "/" + pageManager.getPageCount();
                        int slashIndex = text.indexOf("/"); // 获取斜杆的下标
                        SpannableStringBuilder str = new SpannableStringBuilder(text);
                        str.setSpan(highlightSpan, 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pageCounter.setText(str);
                        // Mirror of the forward case: reaching page 0 parks on view 0, and
                        // reaching view 0 earlier jumps to view 3 so further backward pages still
                        // have room.
                        if(pageManager.getPageCount() > 5) {
                            if (SignViewActivity.this.currentPage2 == 0) {

                                autoSyncEnabled = false;
                                viewPager.setCurrentItem(0, false);
                                currentPage = 0;
                                handWriterView = handWriterViews.get(0);
                                handWriterView.setZoomCallback(writerCallback);
                                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());
                                handWriterView.setOnInputListener(SignViewActivity.this);

                            } else if (position == 0) {

                                autoSyncEnabled = false;
                                viewPager.setCurrentItem(3, false);
                                currentPage = 3;
                                handWriterView = handWriterViews.get(3);
                                handWriterView.setZoomCallback(writerCallback);
                                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());
                                handWriterView.setOnInputListener(SignViewActivity.this);

                            }
                        }

                        if (currentPage2 < 0) return;

                        pageManager.setCurrentPage(currentPage2);
                        savePageIndex(currentPage2);

                        if (handWriterView.getPage() == null) {
                            handWriterView.setPage(signDocument.activePage(), fitHeight);
                        }
                        handWriterView.setTransformation(signDocument.activePage().transformation);
                        handWriterView.renderPrevious();


                        signDocument.setActivePage(signDocument.pageAt(currentPage2));

                        if (!pendingPageRender || !autoSyncEnabled) {

                            isRendering = true;
                            canChangePage = false;
                            renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView);
                        }

                        // 设置为绘画图片模式的方式-false绘画路径
                        handWriterView.setToolbox(true);
                        loadPenSettings();
                        handWriterView.setToolType(ItemKind.ToolMode.MOVE);


                    }
                    // Both flags are reset for the next gesture once the selection is handled.
                    pendingPageRender = false;
                    autoSyncEnabled = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.out.println("翻页这边有异常：" + ex.toString());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A new drag or settle marks the next selection as user driven.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    isDragging = true;

                }



                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isDragging = false;

                    // On idle the page manager is synced to the document page even when the rest
                    // is skipped.
                    pageManager.setCurrentPage(currentPage2);
                    // Skipped after a pool jump, which already chose and set up the view.
                    if (autoSyncEnabled) {

                        if (currentPage2 >= pageManager.getPageCount() - 1) {
                            currentPage2 = pageManager.getPageCount() - 1;
                        }
                        if (currentPage2 < 0) currentPage2 = 0;


                        try {
                            handWriterView = handWriterViews.get(currentPage);
                            handWriterView.setZoomCallback(SignViewActivity.this.writerCallback);//开启手写缩放功能
                            handWriterView.setToolbox(true); // 设置为绘画图片模式的方式-false绘画路径
                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }

                        signDocument.setActivePage(signDocument.pageAt(currentPage2));
                        CoordinateMapper mapper = signDocument.activePage().transformation;
                        // Draws a page whose preload was started but not yet finished by
                        // onPageSelected.
                        if (pendingPageRender) {
                            pendingPageRender = false;
                            renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView);

                        }

                    }
                }

                // Same as a plain idle check; idle clears the pending render and allows the next
                // preload.
                if (state != ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE) {
                    pendingPageRender = false;
                    canChangePage = true;
                }

            }
        });
    }

    /**
     * desc：修改签批位置信息
     * <p>
     * param：签批位置信息
     * return
     */
    private void saveSignInfo(int xy) {
        // The value is stored in the default preferences under one fixed key; commit writes it
        // before returning.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(this).edit();
        e.putInt("haoqian_use_sign_info", xy);
        e.commit();
    }
}
