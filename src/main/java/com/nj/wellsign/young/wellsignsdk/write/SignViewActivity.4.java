package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.LineAnnotation;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.model.notebook.NoteBook;
import com.nj.wellsign.young.quill.model.notebook.event.GraphicsListenerFactory;
import com.nj.wellsign.young.wellsignsdk.addsign.FloatPair;
import com.nj.wellsign.young.wellsignsdk.bean.RectX;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignViewActivity extends AppCompatActivity implements
        View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {
    private ForegroundColorSpan highlightSpan;
    private SignCallBack signCallBack;
    private LinearLayout noteLayoutB;
    private RelativeLayout overlayLayout;
    private PDFDocument pdfDocument;
    private HandWriterView handWriterView;
    private boolean fitHeight;
    private Handler uiHandler;
    private AdapterView thumbnailList;
    private PDFMetadata pdfMetadata;
    private MyViewPager viewPager;
    private int viewWidth;
    private int viewHeight2;
    private int pageCount;
    private Context context;
    private PdfManager pageManager;
    private AnnotationList annotationList;
    private NoteBook signDocument = null;
    private int currentPage2 = 0;
    private List<SignInfo> signInfos = new ArrayList<>();
    private List<ThumbnailInfo> thumbnailInfos = new ArrayList<>();

    // Zooms the current page so that the rectangle takes 0.6 of the view width and scrolls to it
    private void positionRect(final RectX rect) {
        // The delay gives the view time to lay out, so viewWidth and viewHeight2 are set before
        // they are used.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    HandWriterPage page = handWriterView.getPage();
                    PDFPage pdfPage = pdfDocument.getPage(currentPage2);
                    float value1 = pdfPage.getSize().getWidth();
                    float value2 = pdfPage.getSize().getHeight();
                    int offsetY = 0;
                    int offsetX = 0;
                    float scale;
                    // Scale is page units per view pixel along the fitted side. The other side
                    // gets a centring offset when the scaled page is smaller than the view.
                    if (fitHeight) {
                        scale = value1 / viewWidth;
                        float scaledHeight = value2 / scale;
                        if (viewHeight2 > scaledHeight) {
                            offsetY = (int) ((viewHeight2 - scaledHeight) / 2.0F);
                        }
                    } else {
                        scale = value2 / viewHeight2;
                        float scaledWidth = value1 / scale;
                        if (viewWidth > scaledWidth) {
                            offsetX = (int) ((viewWidth - scaledWidth) / 2.0F);
                        }
                    }
                    float rectWidth = rect.getWidth() / scale;
                    rect.getHeight();
                    // Zoom factor that makes the rectangle span 0.6 of the view width. Example:
                    // rectWidth 150 view pixels on a 900-pixel view gives 900 * 0.6 / 150 = 3.6.
                    float widthRatio = (float) (viewWidth * 0.6 / rectWidth);
                    float targetHeight = page.getZoom() * widthRatio;
                    // Starts the view a third of the rectangle's width to its left, so the
                    // rectangle sits with a margin rather than against the edge.
                    float target1 = (rect.getX() - rect.getWidth() / 3.0F) / scale;
                    float target2;
                    if (!fitHeight) {
                        target2 = (rect.getY() - rect.getHeight() / 3.0F) / scale;
                    } else {
                        // In fit-height mode the vertical target uses the page-shaped height the
                        // rectangle would have at 0.6 of the width, and backs off a quarter of it.
                        float fittedHeight = (float) (rect.getWidth() / 0.6 * value2 / value1);
                        target2 = (rect.getY() - fittedHeight / 4.0F) / scale;
                    }
                    float base = 0.0F * widthRatio;
                    // The view offsets are scaled by the same zoom factor, so the centring margin
                    // added before zooming stays in proportion.
                    float fixedWidth = base - (target1 + offsetX) * widthRatio;
                    float value3 = base - (target2 + offsetY) * widthRatio;

                    page.setPosition(fixedWidth, value3, targetHeight, handWriterView.viewport);
                    // Below the target zoom the pen is thinned in proportion to current zoom over
                    // target zoom, so strokes keep their look on the page. At or above it the
                    // initial thickness is used.
                    if (page.getZoom() >= targetHeight) {
                        handWriterView.setPenThickness(handWriterView.getInitPenThickness());
                    } else {
                        float defaultPenThickness = handWriterView.getInitPenThickness() * (page.getZoom() / targetHeight);
                        handWriterView.setPenThickness(defaultPenThickness);
                    }
                    // When the target is not beyond the current zoom, the scroll range goes back
                    // to the fit size. Otherwise it is set from the zoomed layout bounds.
                    if (targetHeight <= page.getZoom()) {
                        handWriterView.setScrollRange(page.getLayout().getFitWidth(), page.getLayout().getFitHeight(), fitHeight, context);
                    } else {
                        handWriterView.setScrollRangeAt(page.getLayout().getWidth(), page.getLayout().getHeight(), fitHeight, context,
                                (int) page.getLayout().getBounds().left, (int) page.getLayout().getBounds().top, (int) targetHeight);
                    }
                    // The layout is updated before scrolling, so that scrollToPoint reads the
                    // bounds of the new position.
                    page.updateLayout(handWriterView.viewport);
                    handWriterView.invalidate();
                    if (fitHeight) {
                        handWriterView.scrollToPoint((int) fixedWidth, (int) page.getLayout().getBounds().top,
                                page.getCoordinateMapper().width / page.getZoom(), true);
                    } else {
                        handWriterView.scrollToPoint((int) page.getLayout().getBounds().left, (int) value3,
                                page.getCoordinateMapper().width / page.getZoom(), true);
                    }
                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
        }, 400L);
    }

    private void loadSignFile(File file, ImageAnnotation ia) {
        // The signature is fixed in place and its editing ends before it is added to the page.
        ia.setMovable(false);
        ia.finishEditing();
        handWriterView.setZoomCallback(writerCallback);
        // Page swiping is turned off while the signature is on the page.
        viewPager.setScrollble(false);
        String fileUri = Uri.fromFile(file).toString();
        // The factory is initialised before its listener is handed to the document and the view,
        // so both share the same listener.
        GraphicsListenerFactory.init(this);
        pageManager.releaseMemory();
        signDocument.setGraphicsModifiedListener(GraphicsListenerFactory.getListener());
        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
        String filePath = Uri.parse(fileUri).getPath();
        handWriterView.loadSignature(ia, filePath, null, true);
        HandWriterPage currentPage = signDocument.getCurrentPage();
        currentPage.resetSelection();
        currentPage.addAnnotation((Annotation) ia);
        // Tells the callback the current page along with the per-page flags.
        if (signCallBack != null) signCallBack.notifyChangePage(currentPage2, buildPageFlags());
    }

    private void loadSignLines(String name, ImageAnnotation annotation, HandWriterPage handWriterPage) {
        int width = handWriterView.getWidth();
        int height = handWriterView.getHeight();
        CoordinateMapper coordinateMapper = handWriterPage.getCoordinateMapper();
        float scaleTran;
        if (this.fitHeight) {
            // View pixels to page coordinates. In fit-width mode the divisor is the width the page
            // has when fitted to the view height.
            scaleTran = coordinateMapper.width / width;
        } else {
            try {
                PDFPage page = pdfDocument.getPage(currentPage2);
                float fittedWidth = height * page.getSize().getWidth() / page.getSize().getHeight();
                scaleTran = coordinateMapper.width / (int) fittedWidth;
            } catch (PDFException e) {
                e.printStackTrace();
                scaleTran = 0.0F;
            }
        }

        float negativeX = coordinateMapper.left;
        float negativeY = coordinateMapper.top;

        float rotation = annotation.getRotation();
        // Pending strokes are cleared before the saved strokes are added.
        handWriterView.clearPendingStrokes();
        StringBuffer sb = new StringBuffer();
        // A missing or unreadable file leaves the buffer empty, and the JSON step below then fails
        // and adds nothing.
        String filePath = AppConfig.password + "/" + name + ".txt";
        File file = new File(filePath);
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("读取文件发生异常:" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("读取文件发生异常：" + e.toString());
        }
        try {
            JSONObject jsonObject = new JSONObject(sb.toString());
            JSONArray lineArray = jsonObject.getJSONArray("lineArray");
            String rectSize = jsonObject.optString("bornRectSize");
            String[] sizeWH = rectSize.split(",");
            float bornH = Float.parseFloat(sizeWH[1]);
            float bornW = Float.parseFloat(sizeWH[0]);
            // Factor from the stored signature coordinates to view pixels. It takes the annotation
            // height over the height the strokes were drawn at ("bornRectSize" as "w,h"), then
            // divides by scaleTran. The same factor is used on both axes, so the aspect ratio is
            // kept.
            float annotWidth = annotation.getHeight() / bornH / scaleTran;
            Annotation.Anchor anchor = annotation.getCenter();
            // Moves the scaled stroke box so that its centre falls on the annotation centre,
            // relative to the page's top-left.
            float dx = (anchor.getX() - negativeX) / scaleTran - Float.parseFloat(sizeWH[0]) / 2f * annotWidth;
            float dy = (anchor.getY() - negativeY) / scaleTran - Float.parseFloat(sizeWH[1]) / 2f * annotWidth;

            Matrix matrix = new Matrix();
            //计算中心点
            matrix.setRotate(rotation, Float.parseFloat(sizeWH[0]) / 2f, Float.parseFloat(sizeWH[1]) / 2f);

            LinkedList<LineAnnotation> lineAnnotations = new LinkedList<>();
            for (int i = 0; i < lineArray.length(); i++) {
                JSONObject lineObj = lineArray.optJSONObject(i);
                JSONArray gridArray = lineObj.optJSONArray("gridArray");
                String color = lineObj.optString("color");
                // The colour must be six hex digits, RRGGBB, after any "0x" is removed. Alpha is
                // always opaque.
                color = color.replace("0x", "");

                String r = color.substring(0, 2);
                String g = color.substring(2, 4);
                String b = color.substring(4, 6);
                int red = Integer.parseInt(r, 16);
                int green = Integer.parseInt(g, 16);
                int blue = Integer.parseInt(b, 16);
                int ARGB = Color.rgb(red, green, blue);
                for (int grid = 0; grid < gridArray.length(); grid++) {
                    List<FloatPair> points = new ArrayList<>();
                    String gridStr = gridArray.getString(grid);
                    // Each grid is written as "(x,y)(x,y)...". Splitting on ")" and dropping "("
                    // leaves "x,y" pieces. Each stroke segment needs at least 12 points, and
                    // points after the twelfth are ignored.
                    String[] splitPoint = gridStr.split("[)]");
                    for (int point = 0; point < splitPoint.length; point++) {
                        splitPoint[point] = splitPoint[point].replace("(", "");
                        String[] xy = splitPoint[point].split(",");
                        float pX = Float.parseFloat(xy[0]);
                        float pY = Float.parseFloat(xy[1]);
                        points.add(new FloatPair(pX, pY));
                    }
                    //矩阵仿射变换
                    float p0[] = new float[]{points.get(0).getX(), points.get(0).getY()};
                    matrix.mapPoints(p0);
                    float p1[] = new float[]{points.get(1).getX(), points.get(1).getY()};
                    matrix.mapPoints(p1);
                    float p2[] = new float[]{points.get(2).getX(), points.get(2).getY()};
                    matrix.mapPoints(p2);
                    float p3[] = new float[]{points.get(3).getX(), points.get(3).getY()};
                    matrix.mapPoints(p3);
                    float p4[] = new float[]{points.get(4).getX(), points.get(4).getY()};
                    matrix.mapPoints(p4);
                    float p5[] = new float[]{points.get(5).getX(), points.get(5).getY()};
                    matrix.mapPoints(p5);
                    float p6[] = new float[]{points.get(6).getX(), points.get(6).getY()};
                    matrix.mapPoints(p6);
                    float p7[] = new float[]{points.get(7).getX(), points.get(7).getY()};
                    matrix.mapPoints(p7);
                    float p8[] = new float[]{points.get(8).getX(), points.get(8).getY()};
                    matrix.mapPoints(p8);
                    float p9[] = new float[]{points.get(9).getX(), points.get(9).getY()};
                    matrix.mapPoints(p9);
                    float p10[] = new float[]{points.get(10).getX(), points.get(10).getY()};
                    matrix.mapPoints(p10);
                    float p11[] = new float[]{points.get(11).getX(), points.get(11).getY()};
                    matrix.mapPoints(p11);
                    // Thickness and zoom are read for each segment, at the time it is built.
                    float penThickness = handWriterView.getPenThickness();
                    float pageScale = signDocument.getCurrentPage().getZoom();
                    LineAnnotation lineAst = new LineAnnotation(p0[0] * annotWidth + dx, p0[1] * annotWidth + dy, p1[0] * annotWidth + dx, p1[1] * annotWidth + dy,
                            p2[0] * annotWidth + dx, p2[1] * annotWidth + dy, p3[0] * annotWidth + dx, p3[1] * annotWidth + dy, p4[0] * annotWidth + dx, p4[1] * annotWidth + dy,
                            p5[0] * annotWidth + dx, p5[1] * annotWidth + dy, p6[0] * annotWidth + dx, p6[1] * annotWidth + dy, p7[0] * annotWidth + dx, p7[1] * annotWidth + dy,
                            p8[0] * annotWidth + dx, p8[1] * annotWidth + dy, p9[0] * annotWidth + dx, p9[1] * annotWidth + dy, p10[0] * annotWidth + dx, p10[1] * annotWidth + dy,
                            p11[0] * annotWidth + dx, p11[1] * annotWidth + dy, penThickness, ARGB, pageScale);
                    lineAst.groupId = annotation.groupId;
                    lineAnnotations.add(lineAst);
                }
            }
            // Lines are added only after the whole file parses. A JSON error leaves the page
            // unchanged, and so does an empty file, which parses as no object.
            handWriterPage.lines.addAll(lineAnnotations);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setMetadataString(String key, String value) {
        try {
            // The metadata object is fetched once and reused for later keys.
            if (pdfMetadata == null) {
                pdfMetadata = pdfDocument.getMetadata();
            }
            // The value is stored as Base64 of its bytes in the platform default charset. Readers
            // must decode it the same way.
            pdfMetadata.setString(key, Base64.encodeToString(value.getBytes(), Base64.DEFAULT));
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    private void toggleThumbnails(boolean isBackPressed) {
        if (this.thumbnailList != null && thumbnailList.getVisibility() == View.VISIBLE && !isBackPressed) {
            this.thumbnailList.setVisibility(View.GONE);
            if (overlayLayout != null) overlayLayout.setVisibility(View.GONE);
        } else {
            // A back press always loads another batch, even when thumbnails are already cached.
            if (thumbnailInfos.size() == 0 || isBackPressed) {
                LoadingDialog2.showLoadingDialog(this.context, "正在加载...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int pageNum = pageManager.getPageCount();
                        int startIdx = thumbnailInfos.size();
                        int endIdx;
                        int newEndIdx;
                        // Renders up to 15 more pages after those already cached. Example: 40
                        // pages and 15 cached renders pages 15 to 29.
                        endIdx = startIdx + 15;
                        if (endIdx < pageNum) {
                            newEndIdx = endIdx;
                        } else {
                            newEndIdx = pageNum;
                        }
                        // The batch is widened so that it reaches past the current page. The list
                        // then always holds the page being viewed.
                        if (currentPage2 + 1 > newEndIdx) newEndIdx = currentPage2 + 2;
                        File thumbnailDir = new File(AppConfig.thumbnailTempDir);
                        if (!thumbnailDir.exists()) {
                            thumbnailDir.mkdir();
                        }
                        for (int i = startIdx; i < newEndIdx; i++) {
                            ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
                            Bitmap bitmap = pageManager.renderPageScaled(0, 0, 1.0F, i, 3);
                            String filePath = AppConfig.thumbnailTempDir + "/temp" + i + ".jpg";
                            ImageUtils2.saveBitmapAsJpeg(bitmap, filePath);
                            thumbnailInfo.setFilePath(filePath);
                            thumbnailInfo.setPageNum(i);
                            thumbnailInfo.setNewSave(signDocument.isPageModified(i));
                            thumbnailInfos.add(thumbnailInfo);
                            bitmap.recycle();
                        }
                        for (int i = 0; i < signInfos.size(); i++) {
                            int pageNum1 = signInfos.get(i).getPageNum();
                            // Only thumbnails already rendered are marked, so signed pages beyond
                            // the cache are skipped here.
                            if (thumbnailInfos.size() > pageNum1) thumbnailInfos.get(pageNum1).setOldSave(true);
                        }
                        Message thumbnailMsg = new Message();
                        // Message 12 tells messageHandler on the UI thread that the batch is
                        // ready. Views must not be touched from this worker thread.
                        thumbnailMsg.what = 12;
                        messageHandler.sendMessage(thumbnailMsg);

                    }
                }).start();
            } else {
                // Cached thumbnails only refresh their modified flag. The images are not rendered
                // again.
                for (int i = 0; i < thumbnailInfos.size(); i++) {
                    thumbnailInfos.get(i).setNewSave(signDocument.isPageModified(i));
                }
                initThumbnailList();
                //缩略图显示
                if (thumbnailInfos.size() > 0 && noteLayoutB == null) {
                    TranslateAnimation translateAnimation;
                    overlayLayout.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F
                        );
                    } else {
                        translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F
                        );
                    }
                    translateAnimation.setDuration(500L);
                    thumbnailList.setVisibility(View.VISIBLE);
                    thumbnailList.setAnimation(translateAnimation);
                }
            }
        }
    }

    // Turns relative coordinates into page coordinates that keep an image of the given size inside the page
    private float[] clampPagePosition(float relX, float relY, int[] viewSizes) {
        // Relative coordinates are clamped to the range 0 to 1 first.
        if (relX > 1f) relX = 1f;
        if (relX < 0) relX = 0f;
        if (relY > 1f) relY = 1f;
        if (relY < 0) relY = 0f;
        float[] calcedPosition = {0, 0};
        try {
            HandWriterPage handWriterPage = handWriterView.getPage();
            PDFPage page3 = pdfDocument.getPage(currentPage2);
            float pageWidth = page3.getSize().getWidth();
            float pageHeight = page3.getSize().getHeight();
            float imageWidth = viewSizes[0];
            float imageHeight = viewSizes[1];
            float scaleRatio = 1.0F;
            // Images wider than 300 are treated as 300 wide, with the height scaled the same way.
            // Example: 600x200 gives ratio 0.5, so it fits as 300x150.
            if (imageWidth > 300f) {
                scaleRatio = 300f / imageWidth;
            }
            if (this.fitHeight) {
                // In fit-height mode the page height follows from the page rect width and the PDF
                // aspect ratio. In fit-width mode the page width follows from the rect height.
                float pageWidth2FitHeight = handWriterPage.getPageRect().width() / pageWidth * pageHeight;
                float x = handWriterPage.getPageRect().width() * relX;
                float y = relY * pageWidth2FitHeight;
                // Keeps the image's right and bottom edges inside the page. An image larger than
                // the page can push the position below zero.
                if (x > (handWriterPage.getPageRect().width() - imageWidth * scaleRatio)) {
                    x = handWriterPage.getPageRect().width() - imageWidth * scaleRatio;
                }
                if (y > (pageWidth2FitHeight - imageHeight * scaleRatio)) {
                    y = pageWidth2FitHeight - imageHeight * scaleRatio;
                }
                calcedPosition[0] = x;
                calcedPosition[1] = y;
            } else {
                float pageWidth2FitWidth = pageWidth / pageHeight * handWriterPage.getPageRect().height();
                float x = relX * pageWidth2FitWidth;
                float y = relY * handWriterPage.getPageRect().height();
                if (x > (pageWidth2FitWidth - imageWidth * scaleRatio)) {
                    x = pageWidth2FitWidth - imageWidth * scaleRatio;
                }
                if (y > (handWriterPage.getPageRect().height() - imageHeight * scaleRatio)) {
                    y = handWriterPage.getPageRect().height() - imageHeight * scaleRatio;
                }
                calcedPosition[0] = x;
                calcedPosition[1] = y;
            }
        } catch (PDFException e) {
        }
        return calcedPosition;
    }
}
