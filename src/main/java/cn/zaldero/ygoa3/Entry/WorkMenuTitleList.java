/*
 * Reply listing the user's own app groups. It reuses WorkMenuList.ResultBean.MenuBean as its
 * element type, so groups from either reply share one shape and can be handled by the same code.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 我的应用分组列表
 */
public class WorkMenuTitleList {
    private String code;
    private String message;
    /**
     * Serializable element type, so the list's entries can go into a Bundle one by one.
     */
    private List<WorkMenuList.ResultBean.MenuBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<WorkMenuList.ResultBean.MenuBean> getResult() {
        return result;
    }

    public void setResult(List<WorkMenuList.ResultBean.MenuBean> result) {
        this.result = result;
    }
}
