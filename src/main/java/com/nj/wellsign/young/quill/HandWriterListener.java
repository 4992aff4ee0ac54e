/*
 * Callbacks from the handwriting view to its host screen. The page-turn methods take a transition
 * fraction and return a boolean; HandWriterView passes 1 and does not use the result.
 */
package com.nj.wellsign.young.quill;

/**
 * 手写视图的输入事件：页面加载、笔画结束、编辑/显示文本和图片、选中签名区、单击、翻页
 */
public interface HandWriterListener {
    void onParsePDFBitmap(int nbPageMax, int previousPage, float ratio, boolean atLastPage);

    void onStrokeFinishedListener();

    void onEditImageListener(ImageAnnotation image);

    void onEditTextListener(TextSticker textSticker);

    void onShowImageViewListener(ImageAnnotation imageAnnotation);

    void onShowTextViewListener(TextSticker textSticker);

    void onPickImageListener(ImageAnnotation stamp);

    void onPickAreaListener(SignatureAnnotation signatureAnnotation);

    void onSingleClick();

    boolean onNextPage(float fractionToTransition);

    boolean onPrePage(float fractionToTransition);
}
