/*
 * Holds stateless checks that decide from a task type code whether a task needs special handling.
 */
package cn.zaldero.ygoa3.Util

object TaskUtils {

    /**
     * 校验当前任务是否需要特殊处理
     */
    fun checkPdfSignTask(type: String): Boolean {
        val needReturnType =
            arrayOf("01", "0101", "0102", "0103", "0106", "0109")

        // Matching is exact string equality, so "0101" gives true while "101" gives false.
        if (needReturnType.contains(type)) {
            return true
        }
        return false
    }

    /**
     * 校验当前任务是否需要特殊处理
     */
    fun checkCustomTask(type: String, workFlow: List<String>): Boolean {
        val checkTypeList =
            arrayOf("0114", "0113", "0117", "0110", "0116", "0118", "0119", "0121", "0120", "0122", "0123", "0124", "0126", "0112", "0128")

        // The result depends only on whether workFlow contains type, so an empty list gives false.
        if (workFlow.contains(type)) {
            return true
        }
        return false
    }
}
