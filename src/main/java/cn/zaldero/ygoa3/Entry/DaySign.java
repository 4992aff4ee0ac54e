/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package cn.zaldero.ygoa3.Entry;

public class DaySign {
}
