package cn.zaldero.ygoa3

import android.app.Application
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

    //OA 的流程类型（工作台取 queryAllWorkFlowType）；待办任务按它打开自定义流程的页面
    var workFlowType: List<String> = ArrayList()
}
