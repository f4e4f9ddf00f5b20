/*
 * Pairs an id string, clid, with a length name string; both are returned exactly as set and are
 * null until then.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class CarLengthBean extends BeanBase {
    String clid;
    String lengthName;

    public String getClid() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public String getLengthName() {
        return lengthName;
    }

    public void setLengthName(String lengthName) {
        this.lengthName = lengthName;
    }
}
