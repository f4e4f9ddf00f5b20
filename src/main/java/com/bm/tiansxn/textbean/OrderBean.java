package com.bm.tiansxn.textbean;

import com.bm.tiansxn.base.BeanBase;

/**
 * 账单bean
 */
public class OrderBean extends BeanBase {

}
