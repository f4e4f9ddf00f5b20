/*
 * Holds four text values behind plain getters and setters with no checks; each is null until its
 * setter is called.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class LogisDataBean extends BeanBase{
    String auditOpinion;
    String carLength;
    /**
     * coldLink and notColdLink are separate fields, so nothing stops both from being set, or both
     * from being left empty.
     */
    String coldLink;
    String notColdLink;

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getColdLink() {
        return coldLink;
    }

    public void setColdLink(String coldLink) {
        this.coldLink = coldLink;
    }

    public String getNotColdLink() {
        return notColdLink;
    }

    public void setNotColdLink(String notColdLink) {
        this.notColdLink = notColdLink;
    }
}
