package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 车辆信息 */
public class OrderList extends BeanBase {
}
