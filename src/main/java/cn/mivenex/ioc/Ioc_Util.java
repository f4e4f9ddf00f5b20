/*
 * Sets an activity's layout from its @InjectLayer annotation and fills @InjectView fields with
 * views found under a root view, optionally wiring a click handler by method name. injectLayer
 * calls setContentView before searching, so the decor view already holds the layout when
 * injectView looks for views. injectView walks the class hierarchy, resolves each id, assigns the
 * field through reflection and passes any click name to setClick. setClick looks up a public
 * method taking one View and calls it from an OnClickListener.
 */
package cn.mivenex.ioc;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.mivenex.ioc.exception.SuperException;

/**
 * 类 名： Ioc_Util。
 * 功 能：布局与控件注入。
 */
public class Ioc_Util {

	/**
	 * 有@InjectLayer时设置布局并注入控件
	 */
	public static void injectLayer(Activity activity) {
		// Activities without the annotation are left untouched, so no view injection happens for
		// them either.
		InjectLayer layer = activity.getClass().getAnnotation(InjectLayer.class);
		if (layer == null) {
			return;
		}
		activity.setContentView(layer.value());
		injectView(activity, activity.getWindow().getDecorView());
	}

	/**
	 * 为target中带@InjectView的字段在root里查找控件并赋值
	 */
	public static void injectView(Object target, View root) {
		// Walks up the superclasses so annotated fields declared in base classes are injected too,
		// stopping at null or at the first class whose name starts with "android.".
		for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				InjectView inject = field.getAnnotation(InjectView.class);
				if (inject == null) {
					continue;
				}
				// An id of -1 (the default) means look up an id resource named exactly like the
				// field in the app package; getIdentifier returns 0 when there is none, which the
				// next line treats as not found.
				int id = inject.id() != -1 ? inject.id()
						: root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
				View view = id == 0 ? null : root.findViewById(id);
				// A field whose view is not found is skipped and keeps its previous value.
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new SuperException(e);
				}
				// AdapterView subclasses never get a click listener here.
				if (inject.click().length() > 0 && !(view instanceof AdapterView)) {
					setClick(target, view, inject.click());
				}
			}
		}
	}

	private static void setClick(final Object target, View view, String name) {
		final Method method;
		try {
			// getMethod only finds public methods, inherited ones included, so a non-public
			// handler is logged as missing.
			method = target.getClass().getMethod(name, View.class);
		} catch (NoSuchMethodException e) {
			Log.w("Ioc_Util", "no click method " + name + " in " + target.getClass().getName());
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					method.invoke(target, v);
				} catch (Exception e) {
					// Rethrows the handler's own exception when reflection wrapped it, otherwise
					// the reflection error itself.
					throw new SuperException(e.getCause() != null ? e.getCause() : e);
				}
			}
		});
	}
}
