/*
 * Pairs an id string with a spStatus string; both are stored as given and start as null.
 */
package cn.zaldero.ygoa3.Entry;

public class SignStatus {
    private String id;
    private String spStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpStatus() {
        return spStatus;
    }

    public void setSpStatus(String spStatus) {
        this.spStatus = spStatus;
    }
}
