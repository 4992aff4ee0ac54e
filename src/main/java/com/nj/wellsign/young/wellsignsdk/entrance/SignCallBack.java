package com.nj.wellsign.young.wellsignsdk.entrance;

/**
 * 回调监听
 */
public interface SignCallBack {

    /**
     * 关闭阅读页回调
     * @param resultCode 结果代码
     * @param jsonString 签批信息
     */
    void signOut(int resultCode, String jsonString);

    /**
     * 翻页通知
     */
    void notifyChangePage(int page, String message);


}
