/*
 * Formats millisecond timestamps for display in the device's default time zone, either as a full
 * date and time or relative to today.
 */
package cn.zaldero.ygoa3.Util

import java.text.SimpleDateFormat
import java.util.Calendar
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

    /**
     * 毫秒时间：今天的显示“今天 HH:mm”，昨天的显示“昨天 HH:mm”，更早的显示日期 yyyy-MM-dd
     */
    fun timeFormatWithDoday(time: Long): String {
        // Both calendars start from the current zone and locale, so day boundaries follow the
        // device clock settings.
        val day = Calendar.getInstance()
        day.timeInMillis = time
        val today = Calendar.getInstance()
        val clock = SimpleDateFormat("HH:mm", Locale.CHINA).format(day.time)
        if (sameDay(day, today)) {
            return "今天 $clock"
        }
        // Calendar.add carries across year ends, so on January 1 a time from December 31 still
        // matches the yesterday case. Times on any later day fall through to the plain date.
        today.add(Calendar.DAY_OF_YEAR, -1)
        if (sameDay(day, today)) {
            return "昨天 $clock"
        }
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.time)
    }

    private fun sameDay(a: Calendar, b: Calendar): Boolean {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
