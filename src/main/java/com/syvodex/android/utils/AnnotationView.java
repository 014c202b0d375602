/*
 * Kept at runtime so ContentUtils can read the view id and handler names by reflection.
 */
package com.syvodex.android.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注解：id为控件id，click、itemClick为点击时调用的方法名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnnotationView {

	int id();

	/**
	 * An empty name means no listener is bound.
	 */
	String click() default "";

	String itemClick() default "";
}
