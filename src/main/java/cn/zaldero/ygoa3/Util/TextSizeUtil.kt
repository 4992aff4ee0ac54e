/*
 * Provides one read-only title text size, set once when the object initialises.
 */
package cn.zaldero.ygoa3.Util

object TextSizeUtil {
    val Title_Size:Int

    init {
        //标题文字的大小
        Title_Size = 18
    }
}
