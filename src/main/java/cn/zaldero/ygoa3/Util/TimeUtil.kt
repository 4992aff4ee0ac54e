package cn.zaldero.ygoa3.Util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间显示
 */
object TimeUtil {

    /**
     * 毫秒时间显示为 yyyy-MM-dd HH:mm
     */
    fun timeFormat(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(time))
    }
}
