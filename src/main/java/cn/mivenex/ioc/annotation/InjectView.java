/*
 * Runtime field annotation read by Ioc_Util.injectView: an id of -1 means resolve the id by field
 * name, and a non-empty click names a public handler taking a View.
 */
package cn.mivenex.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类 名： InjectView。
 * 功 能：控件注入，id不给时用字段名作为id；click为点击时调用的方法名（参数为View）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	int id() default -1;

	String click() default "";
}
