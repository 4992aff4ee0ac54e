/*
 * Reports whether the app lacks any of a set of runtime permissions, checking each one through
 * ContextCompat against an application context kept from construction.
 */
package cn.zaldero.ygoa3.Permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionsChecker(context: Context) {

    private val mContext: Context

    init {
        // Holding the application context avoids keeping a shorter-lived Activity.
        mContext = context.applicationContext
    }

    // 判断权限集合
    fun lacksPermissions(vararg permissions: String): Boolean {
        // Returns true at the first denied permission; an empty list returns false.
        return permissions.any { lacksPermission(it) }
    }

    // 判断是否缺少权限
    private fun lacksPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED
    }
}
