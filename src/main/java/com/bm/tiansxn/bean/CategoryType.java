/*
 * Pairs a category id, held in the capitalised field Category_ID, with a category name; both are
 * strings returned as set.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class CategoryType extends BeanBase {
    private String Category_ID;
    private String categoryName;

    public String getCategory_ID() {
        return Category_ID;
    }

    public void setCategory_ID(String category_ID) {
        Category_ID = category_ID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
