package cn.zaldero.ygoa3.Util

/**
 * 各服务器的地址
 */
object Domain {
    val OAAPI_URL = "http://oa.example/"//协同办公网页
    val IRON_URL = "http://tqmes.portal-two.example/mesapp/"//铁前 MES 网页
    val IRON_JSTZ_URL = "http://jstz.portal-two.example/mesapp/"//铁前 MES 接收通知网页
    val WRITE_URL = "http://approve.example/"//电子签批网页
    val JJB_URL = "http://oa.example/jjb/"//交接班网页
}
