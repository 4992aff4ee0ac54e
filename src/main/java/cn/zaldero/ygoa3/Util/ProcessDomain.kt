package cn.zaldero.ygoa3.Util

/**
 * Integer codes for form field kinds; values must stay distinct, and 15 through 19 are unassigned.
 */
object ProcessDomain {
    val LABEL = 1//文字
    val TEXT = 2//单行文本框
    val HIDDEN = 3//隐藏域
    val DATE = 4//年月日
    val SELECT = 5//下拉框
    val ACCORDION = 6//手风琴
    val FILE = 7//按地址保存的文件列表
    val FOUR_SINGLE = 8//四个选择框
    val PICKER = 9//选择框
    val ALERT = 10//输入框
    val COMPLETE = 11//审批完成，3个按钮
    val ATTRIBUTETEXT = 12//属性单行文本(台账）
    val WEBCONTROLLER = 13//网页控件
    val Columnlabel = 14//列表
    /**
     * Blank spacer uses 20, leaving a gap after 14.
     */
    val NULL = 20//空白
    val HTXGPSOLD=50//旧合同信管派送
}
