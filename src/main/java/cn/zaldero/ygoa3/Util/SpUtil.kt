/*
 * Keeps the login name and password in the private SharedPreferences file "config". A missing key
 * reads as an empty string.
 */
package cn.zaldero.ygoa3.Util

import android.content.Context

/**
 * 保存登录的用户名和密码
 */
object SpUtil {
    private const val FILE = "config"

    private fun sp(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun getName(context: Context): String = sp(context).getString("name", "") ?: ""

    fun setName(context: Context, name: String) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so an
        // immediate read sees the new value.
        sp(context).edit().putString("name", name).apply()
    }

    fun getPass(context: Context): String = sp(context).getString("pass", "") ?: ""

    fun setPass(context: Context, pass: String) {
        sp(context).edit().putString("pass", pass).apply()
    }
}
