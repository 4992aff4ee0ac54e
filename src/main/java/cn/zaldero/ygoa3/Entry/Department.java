/*
 * Describes one node of the organisation tree as three strings, where parent_id points at another
 * node's department_id. Building the tree from a flat list is left to the caller, and the class
 * adds nothing beyond accessors and Serializable.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;

/**
 * 组织架构：公司（parent_id 为空）和它下面的部门
 */
public class Department implements Serializable {
    private String department_id;
    private String department_name;
    private String parent_id;//上级，公司为空

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
