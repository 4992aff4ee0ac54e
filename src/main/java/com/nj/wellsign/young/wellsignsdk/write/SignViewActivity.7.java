package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.google.gson.Gson;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.data.notebook.NoteBook;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.Stroke;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtils;
import com.nj.wellsign.young.wellsignsdk.util.DateUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtils;
import com.nj.wellsign.young.wellsignsdk.bean.RectX;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//手写板界面
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {
    private PopupWindow popupWindow;
    private View contentView;//用户自定义时弹窗的锚点
    private ImageView penButton;
    private Context context;
    protected boolean writeSignInfo;
    private SeekBar penSizeSeekBar;
    private PDFDocument pdfDocument;
    private HandWriterView handWriterView;
    private boolean fitHeight;
    private MyViewPager viewPager;
    private int viewWidth;
    private int viewHeight2;
    private int pageCount;
    private PdfManager pageManager;
    private int penSize = 1;

    //合并所有签章信息到PDF文件，将SignInfo按照Json格式保存到PDF的metadata
    private void exportSignatures(boolean needRefresh) {
        String customMetadataKeyValue = "";
        signDocument.finishEditing();
        Gson gson = new Gson();
        int pageIndex = 0;
        for (HandWriterPage pageData : signDocument.getPages()) {
            if(null!=AppConfig.signUser){
                try {
                    PDFPage page = pdfDocument.getPage(pageIndex);
                    float pdfPageWidth  = page.getSize().getWidth();
                    float pdfPageHeight = page.getSize().getHeight();
                    //先需要将签章和文字批注的位置信息计算到原始PDF里面去
                    float ratio=0;
                    //计算手写板上屏幕的范围和控件大小范围
                    int pageContentHeight = 0;
                    int emptySpaceY = 0;
                    int pageContentWidth = 0;
                    int emptySpaceX = 0;
                    if (fitHeight) {
                        // Fit-height mode: the page fills the view width, so the scale is PDF
                        // width over view width. For example, a 595-wide page in a 1190-pixel view
                        // gives ratio 0.5, and an 842-high page then takes 1684 view pixels.
                        ratio = pdfPageWidth/viewWidth;
                        pageContentWidth=viewWidth;
                        pageContentHeight=(int)(pdfPageHeight/ratio);
                    } else {
                        // Otherwise the page fills the view height, so the scale is PDF height
                        // over view height and the page width shrinks to match.
                        ratio= pdfPageHeight/viewHeight2;
                        pageContentHeight=viewHeight2;
                        pageContentWidth=(int)(pdfPageWidth/ratio);
                    }

                    //计算PDFpage在canvas的范围，然后在根据ratio算出在PDF里面的范围
                    if(viewHeight2>pageContentHeight){
                        // Integer halving: a 101-pixel gap gives a 50-pixel margin.
                        emptySpaceY=(viewHeight2-pageContentHeight)/2;
                    }
                    if(viewWidth>pageContentWidth){
                        emptySpaceX=(viewWidth-pageContentWidth)/2;
                    }
                    //遍历annotationList加到PDF里面去，如果是签名和文字那直接添加，如果是手写那先合并，然后再添加
                    for (ImageAnnotation annotation : pageData.imageAnnotations) {
                        try {
                            SignInfo info=new SignInfo();
                            RectX signMark=new RectX();
                            if(annotation.isSignature()){
                                info.setType(0);
                            }
                            else {
                                info.setType(1);
                            }
                            // View coordinates are turned into PDF units. In fit-height mode only
                            // the vertical margin applies, because the page spans the full width.
                            // For example, top 300 with margin 100 at ratio 0.5 gives y = 100.
                            if (fitHeight) {
                                signMark.setX(annotation.getBounds().left*ratio);
                                signMark.setY((annotation.getBounds().top-emptySpaceY)*ratio);
                                signMark.setWidth(annotation.getBounds().width()*ratio);
                                signMark.setHeight(annotation.getBounds().height()*ratio);
                            } else {
                                signMark.setX((annotation.getBounds().left-emptySpaceX)*ratio);
                                signMark.setY(annotation.getBounds().top*ratio);
                                signMark.setWidth(annotation.getBounds().width()*ratio);
                                signMark.setHeight(annotation.getBounds().height()*ratio);
                            }
                            info.setSignPosition(signMark);
                            info.setDesc(AppConfig.signUser.getDesc());
                            info.setSignDate(DateUtils.getCurrentTime());
                            info.setPageNum(pageIndex);
                            info.setSignerID(AppConfig.signUser.getUserId());
                            info.setSignerName(AppConfig.signUser.getUserName());
                            // Every record gets a fresh key, and that key is also kept in keyList.
                            // This lets the index written after the loop list every record stored
                            // on this pass.
                            customMetadataKeyValue = DeviceUtils2.newMetadataKey();
                            String stockInfo=gson.toJson(info);
                            // A failure in one annotation is caught per item, so the other
                            // annotations on the page are still exported.
                            setMetadataString(customMetadataKeyValue,stockInfo);
                            keyList.add(customMetadataKeyValue);
                            signInfos.add(info);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    for (TextSticker sticker : pageData.textStickers) {
                        try {
                            SignInfo info=new SignInfo();
                            // Type codes used in the records: 0 is an inserted signature, 1 is any
                            // other image, 2 is a text sticker, 3 is the merged handwriting.
                            info.setType(2);
                            RectX signMark=new RectX();
                            if (fitHeight) {
                                signMark.setX(sticker.getBounds().left*ratio);
                                signMark.setY((sticker.getBounds().top-emptySpaceY)*ratio);
                                signMark.setWidth(sticker.getBounds().width()*ratio);
                                signMark.setHeight(sticker.getBounds().height()*ratio);
                            } else {
                                signMark.setX((sticker.getBounds().left-emptySpaceX)*ratio);
                                signMark.setY(sticker.getBounds().top*ratio);
                                signMark.setWidth(sticker.getBounds().width()*ratio);
                                signMark.setHeight(sticker.getBounds().height()*ratio);
                            }
                            info.setSignPosition(signMark);
                            info.setDesc(AppConfig.signUser.getDesc());
                            info.setSignDate(DateUtils.getCurrentTime());
                            info.setPageNum(pageIndex);
                            info.setSignerID(AppConfig.signUser.getUserId());
                            info.setSignerName(AppConfig.signUser.getUserName());
                            customMetadataKeyValue = DeviceUtils2.newMetadataKey();
                            String stockInfo=gson.toJson(info);
                            setMetadataString(customMetadataKeyValue,stockInfo);
                            keyList.add(customMetadataKeyValue);
                            signInfos.add(info);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    //移除没有坐标点的笔画
                    Iterator<Stroke> strokeIterator = pageData.strokes.iterator();
                    while (strokeIterator.hasNext()) {
                        Stroke stroke = strokeIterator.next();
                        if ((stroke.getXList() == null || stroke.getYList() == null) || (stroke.getXList().size() == 0 || stroke.getYList().size() == 0)) {
                            strokeIterator.remove();
                        }
                    }
                    //如果存在手写的数据，那么将其合并成一个签章，写入metadata
                    if(pageData.strokes.size()>0){
                        //首先计算合并后的边界
                        float minLeft, maxRight, minTop, maxBottom;
                        float left = minLeft = (float) pageData.strokes.get(0).getXList().get(0);
                        float right = maxRight = (float) pageData.strokes.get(0).getXList().get(0);

                        float top = minTop = (float) pageData.strokes.get(0).getYList().get(0);
                        float bottom = maxBottom = (float) pageData.strokes.get(0).getYList().get(0);
                        // A stroke whose min or max lookup throws is skipped silently and does not
                        // widen the box.
                        for (Stroke stroke : pageData.strokes) {
                            try {
                                left=DeviceUtils2.min(stroke.getXList());
                                if(left<minLeft)
                                    minLeft=left;
                                top=DeviceUtils2.min(stroke.getYList());
                                if(top<minTop)
                                    minTop=top;
                                right=DeviceUtils2.max(stroke.getXList());
                                if(right>maxRight)
                                    maxRight=right;
                                bottom=DeviceUtils2.max(stroke.getYList());
                                if(bottom>maxBottom)
                                    maxBottom=bottom;

                            } catch (Exception ex) {

                            }
                        }
                        try{
                            SignInfo info=new SignInfo();
                            info.setType(3);
                            RectX signMark=new RectX();

                            // Stroke points are stored in the first stroke's own transform space.
                            // They are mapped to view pixels before the same ratio and margin
                            // conversion used for images.
                            float realLeft = pageData.strokes.get(0).transform.toViewX(minLeft);
                            float realTop = pageData.strokes.get(0).transform.toViewY(minTop);
                            float realRight = pageData.strokes.get(0).transform.toViewX(maxRight);
                            float realBottom = pageData.strokes.get(0).transform.toViewY(maxBottom);
                            if (fitHeight) {
                                signMark.setX((realLeft)*ratio);
                                signMark.setY((realTop-emptySpaceY)*ratio);
                                signMark.setWidth((realRight-realLeft)*ratio);
                                signMark.setHeight((realBottom-realTop)*ratio);

                            } else {
                                signMark.setX((realLeft-emptySpaceX)*ratio);
                                signMark.setY((realTop)*ratio);
                                signMark.setWidth((realRight-realLeft)*ratio);
                                signMark.setHeight((realBottom-realTop)*ratio);
                            }
                            info.setSignPosition(signMark);
                            info.setDesc(AppConfig.signUser.getDesc());
                            info.setSignDate(DateUtils.getCurrentTime());
                            info.setPageNum(pageIndex);
                            info.setSignerID(AppConfig.signUser.getUserId());
                            info.setSignerName(AppConfig.signUser.getUserName());
                            customMetadataKeyValue = DeviceUtils2.newMetadataKey();
                            String stockInfo=gson.toJson(info);
                            setMetadataString(customMetadataKeyValue,stockInfo);
                            keyList.add(customMetadataKeyValue);
                            signInfos.add(info);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // pageIndex only advances while signUser is set. Without a user no records are
                // written, so the index is not read.
                pageIndex++;
            }
            // This runs whether or not a user is set. Inserted signatures that have content are
            // collected here and then passed to loadSignLines.
            for (ImageAnnotation annotation : pageData.imageAnnotations) {
                if(annotation.isSignature()){
                    //如果是插入签名，那么放入新的集合里面
                    if (annotation.getSignContent() == null) {
                    } else {
                        pendingSignItems.add(annotation);
                        // Signatures handed to loadSignLines are then taken off the page, so they
                        // are not also kept as image annotations.
                        loadSignLines(annotation.getSignContent(),annotation, pageData);
                    }
                }
                else
                    System.out.println("不是插入签名");
            }
            //从页面中移除插入的签名
            if(pendingSignItems.size()>0)
                pageData.imageAnnotations.removeAll(pendingSignItems);
            // The buffer is cleared on every page, so the removeAll call only sees that page's
            // signatures.
            pendingSignItems.clear();
        }
        //统一将信息写入PDF的签名信息metadata
        if(null!=AppConfig.signUser)
        {
            // The key list, including keys from earlier calls, is written under a fixed key as the
            // index of all records.
            String stockJson=gson.toJson(keyList);
            setMetadataString("hqmetadatav1.0.0",stockJson);
        }
        Message message;
        int result = 0;
        // Nothing is saved or flattened when the document is unchanged. The handler still receives
        // code 6, with obj 0.
        if (signDocument.isModified()) {
            if(writeSignInfo)
                this.pageManager.saveAnnotations(signDocument.getPages());
            // On failure the handler gets code 7 and the page is forced to redraw, since the pages
            // still hold their annotations.
            if(!this.pageManager.flattenPagesWithFit(this.signDocument, this.fitHeight)) {
                needRefresh = true;
                System.out.println("固化失败了");
                message=new Message();
                message.what= 7;
                messageHandler.sendMessage(message);
            }
            else{
                //清空签章集合注释
                clearPageAnnotations();
                //删除签章文件夹
                File dir = new File(AppConfig.signFilePath);
                // Saved signature files are deleted only on success. On failure they stay for a
                // retry.
                if(dir.exists())
                    FileUtils.clearDirectory(dir);
                message = new Message();
                message.what = 6;
                // Code 6 with obj 1 means the document was modified and flattened.
                result = 1;
                message.obj = result;
                messageHandler.sendMessage(message);
            }
        } else {
            message = new Message();
            message.what = 6;
            result = 0;
            message.obj = result;
            messageHandler.sendMessage(message);
        }
        // The visible page's stickers are cleared on every outcome, including a failed flattening.
        this.handWriterView.getPage().textStickers.clear();
        if (needRefresh) {
            // The redraw is at scale 1 with the origin at the top left.
            this.renderPage(handWriterView.getPage(), 0, 0, 1, true, true, false, handWriterView);
        }
    }

    /**
     * No-op when the document is null. Otherwise it empties every content list on every page.
     */
    private void clearPageAnnotations() {
        if (signDocument != null) {
            for (HandWriterPage page : signDocument.getPages()) {
                page.textStickers.clear();
                page.imageAnnotations.clear();
                page.strokes.clear();
                page.otherGraphics.clear();
            }
        }
    }

    private void savePageIndex(final int currentPageIndex) {
        final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(SignViewActivity.this).edit();
        preferences.putInt("haoqian_index_page", currentPageIndex);
        // commit() writes synchronously and returns after the write.
        preferences.commit();
    }

    protected BrushOptions brushOptions;
    private int popupHeight;
    private int popupWidth;
    private TextView penSizeLabel;
    /**
     * Builds the pen popup every time it is called. When the popup is already showing, the same
     * call dismisses it, so it acts as a toggle.
     */
    private void showPenSettingPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_hq_pen_setting, null);
        ImageView btnSwitch =(ImageView) view.findViewById(R.id.iv_hand_pen);
        btnSwitch.setImageResource(AppConfig.isLoggedIn ? R.mipmap.icon_hand_pen_on : R.mipmap.icon_hand_pen_off);

        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isLoggedIn) {
                    // The stored preference key is only_hq_pen_input, so this flag is persisted
                    // under that name across launches.
                    AppConfig.isLoggedIn = false;
                    PrefsUtils.putBoolean(context, "only_hq_pen_input",AppConfig.isLoggedIn);
                    btnSwitch.setImageResource(R.mipmap.icon_hand_pen_off);
                } else {
                    AppConfig.isLoggedIn = true;
                    PrefsUtils.putBoolean(context, "only_hq_pen_input",AppConfig.isLoggedIn);
                    btnSwitch.setImageResource(R.mipmap.icon_hand_pen_on);
                }
            }
        });
        RadioGroup penColorRadioGroup= (RadioGroup) view.findViewById(R.id.rgPenColor);
        RadioButton rbBlack =(RadioButton) view.findViewById(R.id.rbBlack);
        RadioButton rbGray =(RadioButton) view.findViewById(R.id.rbGray);
        RadioButton rbRed =(RadioButton) view.findViewById(R.id.rbRed);
        RadioButton rbBlue =(RadioButton) view.findViewById(R.id.rbBlue);
        RadioButton rbPurple =(RadioButton) view.findViewById(R.id.rbViolet);
        RadioButton rbGreen =(RadioButton) view.findViewById(R.id.rbGreen);
        RadioButton rbYellow =(RadioButton) view.findViewById(R.id.rbOrange);

        penSizeSeekBar = (SeekBar) view.findViewById(R.id.seekbar_pen_thick);
        penSizeLabel = (TextView) view.findViewById(R.id.tv_pen_thick);
        //设置默认颜色
        if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_black_new)){
            rbBlack.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_red_new)){
            rbRed.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_green_new)){
            rbGreen.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_gray_new)){
            rbGray.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_blue_new)){
            rbBlue.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_orange_new)){
            rbYellow.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_violet_new)){
            rbPurple.setChecked(true);
        }
        penSizeSeekBar.setOnSeekBarChangeListener(this.penSizeListener);
        penColorRadioGroup.setOnCheckedChangeListener(this.penColorListener);
        // A width of -2 is WRAP_CONTENT for the popup height.
        this.popupWindow = new PopupWindow(view, DensityUtils.dip2px(this.context, 280.0F), -2);
        // A background drawable is set, even an empty one, which lets the popup be dismissed by
        // touches outside it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        // The view is measured unconstrained to get the popup size before it is placed.
        view.measure(0, 0);
        this.popupHeight = view.getMeasuredHeight();
        this.popupWidth = view.getMeasuredWidth();
        // Zoom is divided out so that the gear is chosen from the pen width at base scale, not the
        // on-screen width.
        float thickness=handWriterView.getPenThickness()/(this.signDocument.getViewport().getScale() / signDocument.getViewport().baseViewport.scale);
        // Each gear maps to seekbar progress in steps of 14, from 0 to 98. penSize is the inset
        // for the thumb's color dot, so a thicker gear uses a smaller inset and shows a larger
        // dot.
        if (thickness <= this.penSizes[0]) {
            penSizeLabel.setText("1");
            this.penSizeSeekBar.setProgress(0);
            this.penSize = DensityUtils.dip2px(this.context, 11.0F);
        } else if (thickness > this.penSizes[0] && thickness <= this.penSizes[1]) {
            penSizeLabel.setText("2");
            this.penSizeSeekBar.setProgress(14);
            this.penSize = DensityUtils.dip2px(this.context, 9.0F);
        } else if (thickness > this.penSizes[1] && thickness <= this.penSizes[2]) {
            penSizeLabel.setText("3");
            this.penSizeSeekBar.setProgress(28);
            this.penSize = DensityUtils.dip2px(this.context, 8.0F);
        } else if (thickness > this.penSizes[2] && thickness <= this.penSizes[3]) {
            penSizeLabel.setText("4");
            this.penSizeSeekBar.setProgress(42);
            this.penSize = DensityUtils.dip2px(this.context, 7.0F);
        } else if (thickness > this.penSizes[3] && thickness <= this.penSizes[4]) {
            penSizeLabel.setText("5");
            this.penSizeSeekBar.setProgress(56);
            this.penSize = DensityUtils.dip2px(this.context, 6.0F);
        } else if (thickness > this.penSizes[4] && thickness <= this.penSizes[5]) {
            penSizeLabel.setText("6");
            this.penSizeSeekBar.setProgress(70);
            this.penSize = DensityUtils.dip2px(this.context, 5.0F);
        } else if (thickness > this.penSizes[5] && thickness <= this.penSizes[6]) {
            penSizeLabel.setText("7");
            this.penSizeSeekBar.setProgress(84);
            this.penSize = DensityUtils.dip2px(this.context, 4.0F);
        } else if (thickness >= this.penSizes[7]) {
            penSizeLabel.setText("8");
            this.penSizeSeekBar.setProgress(98);
            this.penSize = DensityUtils.dip2px(this.context, 3.0F);
        }
        PaintDrawable circle = new PaintDrawable(this.handWriterView.getPenColor());
        circle.setCornerRadius(360.0F);
        circle.setIntrinsicWidth(DensityUtils.dip2px(this.context, penIconSize));
        circle.setIntrinsicHeight(DensityUtils.dip2px(this.context, penIconSize));
        this.pageBackgrounds[2] = circle;
        //设置seekbar
        LayerDrawable layerDrawable = new LayerDrawable(this.pageBackgrounds);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 1, 1, 1, 1);
        layerDrawable.setLayerInset(2, this.penSize, this.penSize, this.penSize, this.penSize);
        this.penSizeSeekBar.setThumb(layerDrawable);
        if (!this.popupWindow.isShowing()) {
            int[] location = new int[2];
            int x;
            // A caller-supplied anchor is used only when userSelfSet is true. Otherwise the popup
            // is anchored on the pen button.
            if (this.contentView != null && userSelfSet) {
                this.contentView.getLocationOnScreen(location);
                int w = View.MeasureSpec.makeMeasureSpec(0, 0);
                int h = View.MeasureSpec.makeMeasureSpec(0, 0);
                this.contentView.measure(w, h);
                // If there is not room above the anchor, the popup is shown below it. Otherwise it
                // is placed one popup height above the anchor, with the two horizontally centred.
                if(location[1]<this.popupHeight)
                    x = location[1]+this.popupHeight-this.contentView.getMeasuredHeight()/2;
                else
                    x = location[1]-this.popupHeight;
                this.popupWindow.setFocusable(true);
                this.popupWindow.showAtLocation(this.contentView, 0, location[0] - this.popupWidth / 2 + this.contentView.getMeasuredWidth() / 2, x);
            } else {
                this.penButton.getLocationOnScreen(location);
                int w = View.MeasureSpec.makeMeasureSpec(0, 0);
                int h = View.MeasureSpec.makeMeasureSpec(0, 0);
                this.penButton.measure(w, h);
                if(location[1]<this.popupHeight)
                    x = location[1]+this.popupHeight-this.penButton.getMeasuredHeight()/2;
                else
                    x = location[1]-this.popupHeight;
                this.popupWindow.setFocusable(true);
                this.popupWindow.showAtLocation(this.penButton, 0, location[0] - this.popupWidth / 2 + this.penButton.getMeasuredWidth() / 2, x);
            }
        } else {
            this.popupWindow.setFocusable(false);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.dismiss();
        }
    }

    private void savePenSettings() {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pref.edit();

            // Calling getToolType() here before the null check would throw if handWriterView were
            // null. That exception is caught and ignored below, so the save is skipped.
            if (this.handWriterView.getToolType() == null) {
                return;
            }
            if (this.handWriterView != null) {
                editor.putInt("pen_type", this.handWriterView.getToolType().ordinal());
                editor.putInt("pen_color", this.handWriterView.getPenColor());
                editor.putInt("pen_position", penGearIndex);
                editor.commit();
            }
        } catch (Exception ex) {

        }
    }

    private void loadPenSettings() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        this.handWriterView.restoreSettings(pref);
        int penColor = pref.getInt("pen_color", getResources().getColor(R.color.pen_gray_new));
        // The default gear is 3. Stored values of 8 or more are reset to 3 before they are used as
        // an index, so the index stays within penSizes.
        penGearIndex = pref.getInt("pen_position", 3);
        savePenColor(penColor);
        if(penGearIndex>=8){
            penGearIndex=3;
        }
        applyPenThickness(this.penSizes[penGearIndex]);
    }

    private void initPenSettings() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        this.handWriterView.restoreSettings(pref);
        int penColor = pref.getInt("pen_color", getResources().getColor(R.color.pen_gray_new));
        // Brush options from the host are applied only once, on first start. Later starts use the
        // stored gear and color.
        Boolean first_init_pen = pref.getBoolean("first_init_pen", true);
        if (this.brushOptions != null&&first_init_pen) {
            // getCommentBrushGear() is 1-based. A gear below 1 gives a negative index, which the
            // check below does not catch.
            penGearIndex=this.brushOptions.getCommentBrushGear()-1;
            if (this.brushOptions.getCommentBrushDefaultColor() != null) {
                if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BlACK) {
                    penColor = this.getResources().getColor(R.color.pen_black_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GRAY) {
                    penColor = this.getResources().getColor(R.color.pen_gray_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.RED) {
                    penColor = this.getResources().getColor(R.color.pen_red_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BLUE) {
                    penColor = this.getResources().getColor(R.color.pen_blue_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.PURPLE) {
                    penColor = this.getResources().getColor(R.color.pen_violet_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GREEN) {
                    penColor = this.getResources().getColor(R.color.pen_green_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.YELLOW) {
                    penColor = this.getResources().getColor(R.color.pen_orange_new);
                }
            }
            savePenColor(penColor);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("first_init_pen",false);
            editor.commit();
        }
        else{
            penGearIndex = pref.getInt("pen_position", 3);
            savePenColor(penColor);
        }
        if(penGearIndex>=8){
            penGearIndex=3;
        }
        applyPenThickness(this.penSizes[penGearIndex]);
    }

    private NoteBook signDocument=null;
    /**
     * Pen widths at base zoom for gears 1 to 8, in ascending order. The popup's gear lookup
     * depends on that order.
     */
    private float[] penSizes = new float[]{6.3F, 10.5F, 18.0F, 25.5F, 33.0F, 40.5F, 48.0F, 53.5F};
    private int penGearIndex = 0;
    private Drawable[] pageBackgrounds = new Drawable[3];
    private int penIconSize;

    private List<ImageAnnotation> pendingSignItems = new ArrayList();
    protected boolean userSelfSet = false;
    private List<SignInfo> signInfos=new ArrayList<>();
    /**
     * The keys of every metadata record written so far. They are never cleared here, so the index
     * grows across calls.
     */
    private List<String> keyList=new ArrayList<>();

}
