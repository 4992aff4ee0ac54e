/*
 * Holds four handling strings (dealer, deal_time, repair, comment) and an image field, each passed
 * through its getter and setter unchanged.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.ArrayList;

/**
 * 报警信息实体类
 */

public class GaswarnData {

    private String dealer, deal_time, repair, comment;
    /**
     * image is an array whose elements are each an ArrayList of strings, so readers index the
     * array and then the list; both levels are stored and returned by reference, and the array is
     * null until set.
     */
    private ArrayList<String>[] image;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public String getRepair() {
        return repair;
    }

    public void setRepair(String repair) {
        this.repair = repair;
    }

    public ArrayList<String>[] getImage() {
        return image;
    }

    public void setImage(ArrayList<String>[] image) {
        this.image = image;
    }
}
