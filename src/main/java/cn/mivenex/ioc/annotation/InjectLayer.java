/*
 * Runtime-visible class annotation whose value is the layout resource id that Ioc_Util.injectLayer
 * passes to setContentView.
 */
package cn.mivenex.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类 名： InjectLayer。
 * 功 能：Activity的布局注入，value为布局id。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectLayer {
	int value();
}
