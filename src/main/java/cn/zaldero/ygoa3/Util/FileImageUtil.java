/*
 * Maps a file extension to a file-type icon resource. The method is not static, so callers need an
 * instance.
 */
package cn.zaldero.ygoa3.Util;

import cn.zaldero.ygoa3.R;

/**
 * 按文件类型（扩展名）取图标
 */
public class FileImageUtil {

    public Integer getFielTypeImage(String fileType) {
        // Lowercasing makes "DOCX" match "docx". Null becomes an empty string and, like any
        // unlisted extension or one with a leading dot such as ".pdf", gets the generic icon.
        // Unlike YGUtils.getString, this table has "psd" but not "7z".
        String type = fileType == null ? "" : fileType.toLowerCase();
        switch (type) {
            case "doc":
            case "docx":
                return R.mipmap.filetype_word_h32;
            case "xls":
            case "xlsx":
                return R.mipmap.filetype_excel_h32;
            case "ppt":
            case "pptx":
                return R.mipmap.filetype_ppt_h32;
            case "pdf":
                return R.mipmap.filetype_pdf_h32;
            case "txt":
                return R.mipmap.filetype_txt_h32;
            case "zip":
            case "rar":
                return R.mipmap.filetype_compress_h32;
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            case "bmp":
                return R.mipmap.filetype_image_h32;
            case "psd":
                return R.mipmap.filetype_psd_h32;
            default:
                return R.mipmap.filetype_others_h32;
        }
    }
}
