package com.nj.wellsign.young.wellsignsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nj.wellsign.young.network.download.FileDownloadCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件工具：清空目录、复制、列出图片、下载
 */
public class FileUtils {
    private static OkHttpClient client;

    /** 删除目录下的全部文件（保留目录本身） */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDirectory(f);
            }
            f.delete();
        }
    }

    public static boolean copyFile(String src, String dest) {
        File out = new File(dest);
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 目录下的图片文件（png、jpg、jpeg），按文件名排序 */
    public static List<File> listImageFiles(String dirPath) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return list;
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * 下载文件到回调给出的目录，文件名为 fileId 加上地址里的扩展名；结果在主线程回调
     */
    public static void downloadFile(Context context, String url, String fileId, final FileDownloadCallBack callBack) {
        if (client == null) {
            client = new OkHttpClient();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        String ext = "";
        String path = url.split("[?#]", 2)[0];
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/')) {
            ext = path.substring(dot);
        }
        final File dir = new File(callBack.getDestDir() == null ? context.getCacheDir().getAbsolutePath() : callBack.getDestDir());
        final File target = new File(dir, (fileId == null ? callBack.getFileName() : fileId) + ext);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    dir.mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            os.write(buf, 0, n);
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(target);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(call, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
