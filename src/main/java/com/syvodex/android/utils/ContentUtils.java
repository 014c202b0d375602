/*
 * Fills the AnnotationView fields of an activity or fragment by looking up each view id in a root
 * view, then binds the click handlers named in the annotation by reflection. setup walks the class
 * hierarchy, findMethod locates each handler and invoke calls it, rethrowing failures as unchecked
 * exceptions.
 */
package com.syvodex.android.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

/**
 * 根据AnnotationView注解查找控件并绑定点击事件
 */
public class ContentUtils {

	public static void setupContent(Activity activity) {
		// The decor view is the window's top view, so any view in the activity's layout can be
		// found.
		setup(activity, activity.getWindow().getDecorView());
	}

	public static void setupContent(Fragment fragment, View root) {
		setup(fragment, root);
	}

	private static void setup(Object target, View root) {
		// Fields declared in superclasses are filled too; the walk stops before Object.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				AnnotationView av = field.getAnnotation(AnnotationView.class);
				if (av == null) {
					continue;
				}
				// A missing id still writes null into the field, replacing any earlier value.
				View view = root.findViewById(av.id());
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				if (view == null) {
					continue;
				}
				// AdapterView does not take a click listener: its click becomes an item click.
				if (view instanceof AdapterView) {
					// Both names become item clicks; when both are set, itemClick is bound last
					// and replaces the click handler.
					bindItemClick(target, (AdapterView<?>) view, av.click());
					bindItemClick(target, (AdapterView<?>) view, av.itemClick());
				} else if (av.click().length() > 0) {
					// The handler is searched from the target's runtime class upwards, not from
					// the class declaring the field, and must take exactly one View; if none is
					// found, nothing is bound.
					final Method m = findMethod(target.getClass(), av.click(), View.class);
					if (m != null) {
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								invoke(m, target, v);
							}
						});
					}
				}
			}
		}
	}

	private static void bindItemClick(final Object target, AdapterView<?> view, String name) {
		if (name.length() == 0) {
			return;
		}
		// The item handler must take AdapterView, View, int and long, in that order.
		final Method m = findMethod(target.getClass(), name, AdapterView.class, View.class, int.class, long.class);
		if (m != null) {
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					invoke(m, target, parent, v, position, id);
				}
			});
		}
	}

	private static Method findMethod(Class<?> c, String name, Class<?>... types) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				// Lets private handlers be called.
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static void invoke(Method m, Object target, Object... args) {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			// The handler's own exception is unwrapped before rethrowing, so the cause points at
			// the handler.
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
