/*
 * Holds one category search entry as strings: a spec key, category and type ids and names, and a
 * categorySource, each returned as set and null until then.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class CategorySearchBean extends BeanBase {
    private String cateSpecKey;
    /**
     * The field is Category_ID with capital letters while the accessors use getCategory_ID, so
     * field-name mapping sees the capital form.
     */
    private String Category_ID; // 品类Category_ID
    private String typeId; // 产品Id
    private String categoryName; // 品类Name
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCateSpecKey() {
        return cateSpecKey;
    }

    public void setCateSpecKey(String cateSpecKey) {
        this.cateSpecKey = cateSpecKey;
    }

    public String getCategory_ID() {
        return Category_ID;
    }

    public void setCategory_ID(String category_ID) {
        Category_ID = category_ID;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCategorySource() {
        return categorySource;
    }

    public void setCategorySource(String categorySource) {
        this.categorySource = categorySource;
    }

    /**
     * Declared after its accessors; placement has no effect on Java field access.
     */
    private String categorySource;
}
