/*
 * Immutable holder for one person listed under a department: display name, job title and the code
 * passed along when that person's record is opened.
 */
package cn.zaldero.ygoa3.boss;

/**
 * 部门下的一名人员：姓名、职务，depPK 为查看档案时传的编号
 */
public class Artist {
    private String name;
    private String empJob;
    private String depPK;

    public Artist(String name, String empJob, String depPK) {
        this.name = name;
        this.empJob = empJob;
        this.depPK = depPK;
    }

    public String getName() {
        return name;
    }

    public String getEmpJob() {
        return empJob;
    }

    public String getDepPK() {
        return depPK;
    }
}
