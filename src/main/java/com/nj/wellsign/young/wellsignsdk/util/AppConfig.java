package com.nj.wellsign.young.wellsignsdk.util;

import com.nj.wellsign.young.wellsignsdk.bean.SignUser;

/**
 * SDK 的全局设置：目录、当前用户、模式开关
 */
public class AppConfig {
    public static boolean isDebug = false;
    /** 手指只移动页面、手写笔书写 */
    public static boolean isLoggedIn = false;
    /** 横屏全屏 */
    public static boolean isUploadEnabled = false;

    public static String packageName;
    public static String companyName;
    public static String fileName;
    public static String phoneNumber;
    public static String userId;
    public static String userName;
    public static String password;
    public static String sessionToken;

    public static String rootPath = "/storage/emulated/0";
    public static String rootDir = rootPath;
    public static String wellsignDir = rootPath + "/wellsign";
    public static String cacheDir = wellsignDir + "/cache";
    public static String downloadDir = wellsignDir + "/download";
    public static String thumbnailTempDir = cacheDir + "/thumbnail";
    public static String signDataDir = wellsignDir + "/addsigndata";
    public static String sealDataDir = wellsignDir + "/addsealdata";
    public static String signCacheDir = cacheDir + "/addsign";
    public static String sealCacheDir = cacheDir + "/addseal";
    public static String signFilePath;
    public static String signImagePath;

    public static SignUser signUser;
    public static SignUser userInfo;
}
