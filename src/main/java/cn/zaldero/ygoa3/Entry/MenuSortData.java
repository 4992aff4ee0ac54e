package cn.zaldero.ygoa3.Entry;

/**
 * 分组排序的请求体（HttpWorkUtil.sortModule 原样发送；其内容由排序界面填写）
 */
public class MenuSortData {
}
