/*
 * Stands in for the vehicle plate keyboard (com.parkingwang.keyboard, not served): which keys a
 * plate cell offers. The first cell offers the province abbreviations (the local province's first),
 * the second the letters, the rest letters and digits (no I or O).
 */
package com.parkingwang.keyboard.engine;

import java.util.ArrayList;
import java.util.List;

public class KeyboardEngine {
    private static final String PROVINCES = "京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新";
    private static final String[] PROVINCE_NAMES = {"北京", "天津", "山西", "河北", "内蒙古", "辽宁", "吉林",
            "黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西",
            "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆"};
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";

    private String localProvince = "";
    private boolean hideOKKey;

    /** The local province, by its name (e.g. "江苏省"): its abbreviation comes first. */
    public void setLocalProvinceName(String name) {
        localProvince = "";
        for (int i = 0; i < PROVINCE_NAMES.length; i++) {
            if (name != null && name.startsWith(PROVINCE_NAMES[i])) {
                localProvince = String.valueOf(PROVINCES.charAt(i));
            }
        }
    }

    public void setHideOKKey(boolean hideOKKey) {
        this.hideOKKey = hideOKKey;
    }

    public boolean isHideOKKey() {
        return hideOKKey;
    }

    /** The keys for the cell at index. */
    public List<String> keysFor(int index) {
        List<String> keys = new ArrayList<>();
        if (index == 0) {
            if (!localProvince.isEmpty()) {
                keys.add(localProvince);
            }
            for (char c : PROVINCES.toCharArray()) {
                String s = String.valueOf(c);
                if (!s.equals(localProvince)) {
                    keys.add(s);
                }
            }
            return keys;
        }
        String chars = index == 1 ? LETTERS : DIGITS + LETTERS;
        for (char c : chars.toCharArray()) {
            keys.add(String.valueOf(c));
        }
        return keys;
    }
}
