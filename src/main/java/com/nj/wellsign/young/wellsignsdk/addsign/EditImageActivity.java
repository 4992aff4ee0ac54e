/*
 * Shows one photo, passed by path in the launching Intent, on a single page where the user can
 * rotate it by quarter turns, switch into a crop mode that detects corner points, keep the crop or
 * back out, and finally write the picture to a file in a seal folder. Edited bitmaps live in an
 * LruCache keyed by page index, and the pager's setPrimaryItem keeps currentIndex, cropView and
 * checkBox pointing at the visible page so the toolbar handlers act on it. Saving runs on a worker
 * thread that hands the file URI to a main-thread Handler, which returns it with the caller's uuid
 * as the activity result and finishes.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.collection.LruCache;
import androidx.viewpager.widget.PagerAdapter;

import com.nj.wellsign.young.quill.BitmapRotator;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.image.BaseActivity;
import com.nj.wellsign.young.wellsignsdk.image.Photo;
import com.nj.wellsign.young.wellsignsdk.image.RectifyBitmap;
import com.nj.wellsign.young.wellsignsdk.view.HqTitleBar;
import com.nj.wellsign.young.wellsignsdk.view.NoScrollViewPager;
import com.nj.wellsign.young.wellsignsdk.view.SmartCropView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EditImageActivity extends BaseActivity implements View.OnClickListener {

    NoScrollViewPager viewPager;
    LinearLayout withdrawLayout;
    LinearLayout rotateLeftLayout;
    LinearLayout rotateRightLayout;
    LinearLayout saveLayout;
    LinearLayout rectifyLayout;
    HqTitleBar titleBar;
    /**
     * Holds one RectifyBitmap per page, keyed by page position; entry sizes are counted in
     * kilobytes, so the cap set in initCache is a kilobyte total.
     */
    private LruCache<Integer, RectifyBitmap> bitmapCache;
    /**
     * Position of the page the pager last made primary; onClick uses it as the cache key, so it
     * has to match the page cropView shows.
     */
    private int currentIndex;
    /**
     * The same list instance is handed to the adapter, so what initData adds here is what the
     * pager pages over.
     */
    private List<Photo> photos = new ArrayList<>();
    private SmartCropView cropView;
    private CheckBox checkBox;
    /**
     * Starts at photos.size(), which is 1, and moves by one on each checkbox change.
     */
    private int selectedCount;
    /**
     * Read from the Intent in initData, sent back unchanged with the result, and also the source
     * of the output file name.
     */
    private UUID uuid;
    private PreviewPagerAdapter pagerAdapter;
    // 图片保存完成更新UI
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built in a field initializer on the main thread, so it handles
            // messages on the main looper; 1001 is the only code posted, by the save thread, and
            // carries the file URI as a String.
            if (msg.what == 1001) {
                LoadingDialog2.dismissLoadingDialog();
                String url = (String) msg.obj;
                System.out.println("接收到url为：" + url);
                Intent data = new Intent();
                data.putExtra("extra_file_uri", url);
                data.putExtra("extra_uuid", uuid.toString());
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };

    private void initViews() {
        titleBar = (HqTitleBar) findViewById(R.id.title);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_preview_rectify);
        withdrawLayout = (LinearLayout) findViewById(R.id.ll_rectify_withdraw);
        withdrawLayout.setOnClickListener(this);
        rotateLeftLayout = (LinearLayout) findViewById(R.id.ll_rectify_rotate_left);
        rotateLeftLayout.setOnClickListener(this);
        rotateRightLayout = (LinearLayout) findViewById(R.id.ll_rectify_rotate_right);
        rotateRightLayout.setOnClickListener(this);
        saveLayout = (LinearLayout) findViewById(R.id.ll_rectify_save);
        saveLayout.setOnClickListener(this);
        rectifyLayout = (LinearLayout) findViewById(R.id.ll_rectify_rectify);
        rectifyLayout.setOnClickListener(this);

        // Below API 21 the placeholder view is sized to the status bar height and made
        // transparent.
        if (Build.VERSION.SDK_INT < 21) {
            View spaceView = findViewById(R.id.space_view);
            ViewGroup.LayoutParams params = spaceView.getLayoutParams();
            params.height = DeviceUtils2.getStatusBarHeight(this);
            spaceView.setLayoutParams(params);
            spaceView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void initAdapter() {
        pagerAdapter = new PreviewPagerAdapter(this, photos);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initData() {
        // When the caller asks for it, both the left button and its text are hidden.
        boolean backNotShow = getIntent().getBooleanExtra("backNotShow",false);
        if(backNotShow){
            titleBar.leftButton.setVisibility(View.GONE);
            titleBar.leftText.setVisibility(View.GONE);
        }
        String path = getIntent().getStringExtra("photopath");
        // UUID.fromString throws if the extra is missing or not in UUID form, so the caller must
        // pass extra_uuid.
        uuid = UUID.fromString(getIntent().getStringExtra("extra_uuid"));
        Photo photo = new Photo();
        // The single photo starts selected, which is what enables the rectify button when its page
        // is shown.
        photo.isSelected = true;
        photo.photoPath = path;
        photos.add(photo);
    }

    private void initTitleBar() {
        // With one photo this is 1.
        selectedCount = photos.size();
        SpannableStringBuilder style = StringUtils.createColoredText("插入图片", Color.parseColor("#dd444b"));
        titleBar.setRightText(style);
        titleBar.setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no result, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        titleBar.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until handleMessage dismisses it after the file is written.
                LoadingDialog2.showLoadingDialog(mContext, "正在保存图片...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = createSealFile();
                        String filepath = file.getAbsolutePath();
                        // The extension is cut off because the saver takes the base path and the
                        // extension as separate arguments, e.g. .../seal/name.ext becomes
                        // .../seal/name.
                        String filenames = filepath.substring(0, filepath.lastIndexOf("."));

                        // Writes whatever the primary page's crop view currently holds, so earlier
                        // rotations and a kept crop are included.
                        ImageUtils2.saveBitmapAsPng(cropView.getBitmap(), filenames, "jpg");
                        Message msg = new Message();
                        msg.what = 1001;
                        // The URI is built from the File object above, not from the base path
                        // given to the saver.
                        msg.obj = Uri.fromFile(file).toString();
                        messageHandler.sendMessage(msg);

                    }
                }).start();
            }
        });
    }

    private void initCache() {
        // 获取每个APP最大运行内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        // maxMemory is in bytes; dividing by 1024 gives kilobytes and by 4 a quarter of the heap,
        // e.g. 268435456 bytes gives 262144 KB and a 65536 KB cap.
        int maxSize = (int) (maxMemory / 1024) / 4;
        // With the raw LruCache type sizeOf receives Objects, so the override casts and delegates
        // to sizeOfBitmap; a 1000 by 1000 ARGB_8888 bitmap is 4000000 bytes, counted as 3906 KB.
        bitmapCache = new LruCache(maxSize) {
            protected int sizeOfBitmap(Integer key, RectifyBitmap value) {
                return value.bitmap.getByteCount() / 1024;
            }

            @Override
            protected int sizeOf(Object key, Object value) {
                return sizeOfBitmap((Integer) key, (RectifyBitmap) value);
            }
        };
    }

    private File createSealFile(){
        String fileNameTemp = getFileName();
        // The folder is AppConfig.userName followed by /seal; mkdirs also creates any missing
        // parents.
        File fileRootDir = new File(AppConfig.userName+"/seal");
        if (!fileRootDir.exists()) {
            fileRootDir.mkdirs();
        }
        File file = new File(fileRootDir.getAbsolutePath(), fileNameTemp);
        // deleteOnExit only registers the file for removal when the VM ends normally; the file is
        // still written and returned now.
        file.deleteOnExit();
        return file;
    }

    private String getFileName() {
        // The name is derived from the uuid by BitmapRotator.fileNameOf.
        return BitmapRotator.fileNameOf(uuid);
    }

    public RectifyBitmap getCachedBitmap(Integer key) {
        // Returns null when the key was never cached or has been evicted.
        return bitmapCache.get(key);
    }

    /**
     * Wraps the bitmap in a fresh RectifyBitmap, so the old entry's ifSelect flag is not carried
     * over; cacheBitmap is the variant that sets it.
     */
    public void replaceBitmap(Integer key, Bitmap bitmap) {
        bitmapCache.remove(key);
        RectifyBitmap rectifyBitmap = new RectifyBitmap(bitmap);
        bitmapCache.put(key, rectifyBitmap);
    }

    /**
     * Like replaceBitmap but sets ifSelect on the new wrapper, which is how rotations keep a
     * page's selection state.
     */
    public void cacheBitmap(Integer key, Bitmap bitmap, boolean ifSelect) {
        RectifyBitmap rectifyBitmap = new RectifyBitmap(bitmap);
        rectifyBitmap.ifSelect = ifSelect;
        bitmapCache.remove(key);
        bitmapCache.put(key, rectifyBitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Withdraw leaves crop mode without keeping the crop: detection is turned off, save gives
        // way to rectify, withdraw is greyed and disabled, and rotation and paging come back.
        if (id == R.id.ll_rectify_withdraw) {
            cropView.detectCropPoints(false, null);
            saveLayout.setVisibility(View.GONE);
            rectifyLayout.setVisibility(View.VISIBLE);
            withdrawLayout.setClickable(false);
            withdrawLayout.setAlpha(0.5f);
            rotateLeftLayout.setClickable(true);
            rotateRightLayout.setClickable(true);
            rotateLeftLayout.setAlpha(1f);
            rotateRightLayout.setAlpha(1f);
            viewPager.setScroll(true);
        } else if (id == R.id.ll_rectify_rotate_left) {
            // A -90 degree turn is a quarter turn counterclockwise; createBitmap over the whole
            // source swaps width and height, so 800 by 600 becomes 600 by 800.
            Matrix matrix = new Matrix();
            matrix.postRotate(-90f);
            Bitmap bitmap = Bitmap.createBitmap(cropView.getBitmap(), 0, 0, cropView.getBitmap().getWidth(), cropView.getBitmap().getHeight(), matrix, false);
            // The existing entry's ifSelect is read here, so the current index must already have
            // an entry, as filled by instantiateItem or onResume.
            cacheBitmap(currentIndex, bitmap, bitmapCache.get(currentIndex).ifSelect);
            cropView.setImageBitmap(bitmap);
        } else if (id == R.id.ll_rectify_rotate_right) {
            Matrix matrix = new Matrix();
            // On a fresh matrix setRotate(90) gives the same clockwise quarter turn that
            // postRotate would.
            matrix.setRotate(90f);
            Bitmap bitmap = Bitmap.createBitmap(cropView.getBitmap(), 0, 0, cropView.getBitmap().getWidth(), cropView.getBitmap().getHeight(), matrix, false);
            cacheBitmap(currentIndex, bitmap, bitmapCache.get(currentIndex).ifSelect);
            cropView.setImageBitmap(bitmap);
        } else if (id == R.id.ll_rectify_save) {
            // Save keeps the crop: the cropped bitmap replaces both the cache entry and the view,
            // detection is redrawn outside crop mode, and the toolbar returns to browse state just
            // as withdraw does.
            Bitmap bitmap = cropView.getCroppedBitmap();
            replaceBitmap(currentIndex, bitmap);
            cropView.setImageBitmap(bitmap);
            cropView.detectCropPoints(false, bitmap);
            rectifyLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.GONE);
            withdrawLayout.setClickable(false);
            withdrawLayout.setAlpha(0.5f);
            viewPager.setScroll(true);
            rotateLeftLayout.setClickable(true);
            rotateRightLayout.setClickable(true);
            rotateLeftLayout.setAlpha(1f);
            rotateRightLayout.setAlpha(1f);
        } else if (id == R.id.ll_rectify_rectify) {

            // （机型判断裁剪算法不可用）
            if(DeviceUtils2.isCropUnsupported()){
                Toast.makeText(mContext, "该机型暂不支持！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Crop mode: corner detection is turned on for the current bitmap, paging is switched
            // off with setScroll(false), rectify gives way to save, withdraw is enabled and both
            // rotations are greyed and disabled.
            cropView.detectCropPoints(true, cropView.getBitmap());
            viewPager.setScroll(false);
            rectifyLayout.setVisibility(View.GONE);
            withdrawLayout.setClickable(true);
            withdrawLayout.setAlpha(1f);
            saveLayout.setVisibility(View.VISIBLE);
            rotateLeftLayout.setClickable(false);
            rotateRightLayout.setClickable(false);
            rotateLeftLayout.setAlpha(0.5f);
            rotateRightLayout.setAlpha(0.5f);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hq_preview_and_rectify);
        // initData must come before initTitleBar and initAdapter, which read photos; the cache is
        // created last, and the adapter touches it only inside runnables posted to run later.
        initViews();
        initData();
        initTitleBar();
        initAdapter();
        initCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After 1500 ms on the main thread, any page with no cache entry, never loaded or evicted,
        // is decoded sampled to about 1000 by 1000 and cached; pages already cached are left as
        // they are.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < photos.size(); i++) {
                    RectifyBitmap rectifyBitmap = bitmapCache.get(i);
                    if (rectifyBitmap == null) {
                        Bitmap bitmap = ImageUtils2.decodeSampledFile(photos.get(i).photoPath, 1000, 1000);
                        rectifyBitmap = new RectifyBitmap(bitmap);
                        replaceBitmap(i, bitmap);
                    }
                }
            }
        }, 1500);

    }

    /**
     * Pages over the activity's photos list, one SmartCropView page per photo, and reads and
     * writes the activity's cache and toolbar directly.
     */
    class PreviewPagerAdapter extends PagerAdapter {

        private ViewGroup primaryView;
        private Context context;
        List<Photo> photos;

        PreviewPagerAdapter(Context context, List<Photo> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(context, R.layout.hqviewpager_preview_rectify_layout, null);
            final SmartCropView cropView = (SmartCropView) view.findViewById(R.id.cropview_rectify_view);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_rectify_view);
            // The selection checkbox is in the layout but hidden on every page.
            checkBox.setVisibility(View.GONE);
            cropView.setDragLimit(false);
            // The work is posted so it runs after the freshly inflated view has been laid out;
            // before that getWidth and getHeight are 0 and could not size the decode.
            cropView.post(new Runnable() {
                @Override
                public void run() {
                    RectifyBitmap rectifyBitmap = bitmapCache.get(position);
                    // EXIF rotation is read from the original file each time and applied below,
                    // whether the bitmap came from the cache or a fresh decode.
                    int exifRotation = ImageUtils2.readExifRotation(photos.get(position).photoPath);
                    Bitmap bitmap;
                    // On a miss the file is decoded at the page size, stored through replaceBitmap
                    // and read back so rectifyBitmap is the cached wrapper; on a hit the checkbox
                    // is set before its listener exists, so restoring state leaves selectedCount
                    // alone.
                    if (rectifyBitmap == null) {
                        bitmap = ImageUtils2.decodeSampledFile(photos.get(position).photoPath, cropView.getWidth(), cropView.getHeight());
                        replaceBitmap(position, bitmap);
                        rectifyBitmap = getCachedBitmap(position);
                    } else {
                        bitmap = rectifyBitmap.bitmap;
                        checkBox.setChecked(rectifyBitmap.ifSelect);
                    }
                    final Bitmap rotatedBitmap = ImageUtils2.rotateBitmap(exifRotation, bitmap);
                    // The rectify button is usable only on a selected page.
                    if (rectifyBitmap.ifSelect) {
                        rectifyLayout.setAlpha(1f);
                        rectifyLayout.setClickable(true);
                    } else {
                        rectifyLayout.setAlpha(0.5f);
                        rectifyLayout.setClickable(false);
                    }
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The rotated bitmap is cached with the new flag, the count moves by
                            // one, e.g. 1 becomes 0 on uncheck, and the title shows it through the
                            // build_pdf string.
                            cacheBitmap(position, rotatedBitmap, isChecked);
                            selectedCount = isChecked ? ++selectedCount : --selectedCount;
                            SpannableStringBuilder style = StringUtils.createColoredText(getString(R.string.build_pdf, selectedCount), Color.parseColor("#dd444b"));
                            titleBar.setRightText(style);
                            if (isChecked) {
                                rectifyLayout.setAlpha(1f);
                                rectifyLayout.setClickable(true);
                            } else {
                                rectifyLayout.setAlpha(0.5f);
                                rectifyLayout.setClickable(false);
                            }
                        }
                    });

                    cropView.setImageBitmap(rotatedBitmap);
                    cropView.setShowGuideLine(false);
                    // The page opens in browse mode, with crop detection off.
                    cropView.detectCropPoints(false, rotatedBitmap);

                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object.
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Called for the page the pager treats as current; it repoints the activity's
            // cropView, checkBox and currentIndex there, so toolbar clicks and saving act on that
            // page, and until the first call those fields are unset.
            this.primaryView = (ViewGroup) object;
            cropView = (SmartCropView) primaryView.findViewById(R.id.cropview_rectify_view);
            checkBox = (CheckBox) primaryView.findViewById(R.id.cb_rectify_view);
            currentIndex = position;
        }
    }


}
