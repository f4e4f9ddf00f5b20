/*
 * Pairs a string-to-string HashMap with a separate list of strings, each set and returned as the
 * same reference.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

import java.util.ArrayList;
import java.util.HashMap;

public class GuiGe extends BeanBase {
    /**
     * Nothing here keeps specKey in step with the map's keys, and HashMap iteration order, which
     * toString follows, is not insertion order.
     */
    private HashMap<String,String> specInfoMap;
    private ArrayList<String> specKey;

    public HashMap<String, String> getSpecInfoMap() {
        return specInfoMap;
    }

    public void setSpecInfoMap(HashMap<String, String> specInfoMap) {
        this.specInfoMap = specInfoMap;
    }

    public ArrayList<String> getSpecKey() {
        return specKey;
    }

    public void setSpecKey(ArrayList<String> specKey) {
        this.specKey = specKey;
    }

    @Override
    public String toString() {
        return "GuiGe{" +
                "specInfoMap=" + specInfoMap +
                ", specKey=" + specKey +
                '}';
    }
}
