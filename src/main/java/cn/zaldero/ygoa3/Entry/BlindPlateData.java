/*
 * Carries four string values for one record (id, approveIndex, sptg and spyj), each with a plain
 * getter and setter and no checks; all start as null.
 */
package cn.zaldero.ygoa3.Entry;

public class BlindPlateData {
    /**
     * approveIndex : xx
     * id : 123123
     * spyj : 这里是审批意见
     */

    private String approveIndex;
    /**
     * sptg is absent from the sample keys above but is read and written like the others.
     */
    private String sptg;
    private String id;
    private String spyj;

    public String getApproveIndex() {
        return approveIndex;
    }

    public void setApproveIndex(String approveIndex) {
        this.approveIndex = approveIndex;
    }

    public String getSptg() {
        return sptg;
    }

    public void setSptg(String sptg) {
        this.sptg = sptg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }
}
