/*
 * Abstract callback for a file download. It holds the target directory and file name given at
 * construction; subclasses receive the saved file on success, or the failed call and its
 * exception.
 */
package com.nj.wellsign.young.network.download;

import java.io.File;

import okhttp3.Call;

/**
 * 文件下载回调：下载到目录 destDir 下的 fileName；成功给出文件，失败给出请求和异常
 */
public abstract class FileDownloadCallBack {
    private final String destDir;
    private final String fileName;

    public FileDownloadCallBack(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public String getDestDir() {
        return destDir;
    }

    public String getFileName() {
        return fileName;
    }

    public abstract void onResponse(File file);

    public abstract void onError(Call call, Exception e);
}
