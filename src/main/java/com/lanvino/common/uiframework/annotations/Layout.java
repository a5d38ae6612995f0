package com.lanvino.common.uiframework.annotations;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout a screen inflates; read by {@link AnnotationParser#parsePredefinedFields}. A value of -1
 * means the layout is looked up by {@link #name()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    @LayoutRes int value() default -1;

    String name() default "";
}
