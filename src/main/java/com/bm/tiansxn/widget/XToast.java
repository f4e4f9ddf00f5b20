package com.bm.tiansxn.widget;

/**
 * 提示Toast（BaseFragment只声明了字段，未使用）
 */
public class XToast {

}
