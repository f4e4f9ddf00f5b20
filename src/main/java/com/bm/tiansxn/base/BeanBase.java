/*
 * Serializable base for bean classes, with a fixed serialVersionUID.
 */
package com.bm.tiansxn.base;

import java.io.Serializable;

public class BeanBase implements Serializable {

	private static final long serialVersionUID = -8290470817927225101L;

	public BeanBase() {

	}

}
