package cn.zaldero.ygoa3.Entry;

/**
 * 当前员工签到情况
 */

public class MonthSign {
}
