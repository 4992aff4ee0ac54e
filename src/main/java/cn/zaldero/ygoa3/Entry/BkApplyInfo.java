package cn.zaldero.ygoa3.Entry;

/**
 * HttpSignUtil 提交的申请（请求体）；字段由使用它的页面补上
 */
public class BkApplyInfo {
}
