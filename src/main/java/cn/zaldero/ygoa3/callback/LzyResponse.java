/*
 * Envelope of an OkGo JSON reply: a total record count and a payload of type T.
 */
package cn.zaldero.ygoa3.callback;

/**
 * OkGo 接口的统一返回：总条数和数据
 */
public class LzyResponse<T> {
    public int count;
    public T data;
}
