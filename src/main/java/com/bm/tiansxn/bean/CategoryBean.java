/*
 * Holds one product type as strings: an icon value, a ProduceType_ID, a type name and an isBottom
 * flag, each returned as set.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class CategoryBean extends BeanBase {
    /**
     * The capitalised field names Icon and ProduceType_ID differ from their accessor names, so
     * anything mapping by field name sees the capital form.
     */
    private String Icon;
    private String ProduceType_ID;
    private String typeName;
    private String isBottom;

    public void setIsBottom(String isBottom) {
        this.isBottom = isBottom;
    }

    public String getIsBottom() {
        return isBottom;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getProduceType_ID() {
        return ProduceType_ID;
    }

    public void setProduceType_ID(String produceType_ID) {
        ProduceType_ID = produceType_ID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
