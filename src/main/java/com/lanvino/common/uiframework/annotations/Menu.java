package com.lanvino.common.uiframework.annotations;

import android.support.annotation.MenuRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The menu a screen inflates into its toolbar; read by {@link AnnotationParser#parsePredefinedFields}.
 * A value of -1 means the menu is looked up by {@link #name()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Menu {
    @MenuRes int value() default -1;

    String name() default "";
}
