/*
 * An immutable holder for a template's file name, file path and preview image path, all set once
 * in the constructor and read through getters.
 */
package com.nj.wellsign.young.wellsignsdk.bean;

/**
 * 模板文件：文件名和预览图路径
 */
public class TemplateFile {
    private String fileName;
    private String filePath;
    private String imagePath;

    public TemplateFile(String fileName, String filePath, String imagePath) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
