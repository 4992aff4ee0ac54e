package cn.zaldero.ygoa3.Util;

import android.os.Environment;

/**
 * 常量
 */
public class Constant {
    //应用文件的根目录（外部存储下）
    public static final String DIR_ROOT = Environment.getExternalStorageDirectory().getPath() + "/ygoa3/";
}
