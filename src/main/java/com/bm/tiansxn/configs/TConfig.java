package com.bm.tiansxn.configs;

public class TConfig {

	// 发布类型 0供应 1采购
	public static int publishType;

}
