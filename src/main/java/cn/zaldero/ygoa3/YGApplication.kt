package cn.zaldero.ygoa3

import android.app.Application
import cn.zaldero.ygoa3.Entry.FacDevInfo
import cn.zaldero.ygoa3.Entry.IronPermission
import cn.zaldero.ygoa3.Entry.User

/**
 * 应用：保存登录后的用户
 */
class YGApplication : Application() {
    //登录用户；Java 中为 getUser_2()，避开 ContextWrapper.getUser()
    @get:JvmName("getUser_2")
    var user: User? = null

    //Kotlin 中按 Java 的名字读登录用户（boss/EmpInfoActivity.kt 用 app.user_2）
    val user_2: User
        @JvmName("user_2") get() = user!!

    //铁前 MES：权限（工作台取得）、设备（高炉主页取得）、网页是否需要清缓存及其版本号
    var permission: IronPermission? = null

    var devInfo: FacDevInfo? = null

    var mesRef: Boolean = false

    var mesNum: Int = 0

    //OA 的流程类型（工作台取 queryAllWorkFlowType）；待办任务按它打开自定义流程的页面
    var workFlowType: List<String> = ArrayList()
}
