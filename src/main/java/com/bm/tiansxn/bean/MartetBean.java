/*
 * Declares no members of its own; everything it has comes from BeanBase.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

public class MartetBean extends BeanBase {
}
