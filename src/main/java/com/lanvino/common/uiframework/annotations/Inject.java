package com.lanvino.common.uiframework.annotations;

import android.support.annotation.IdRes;

import com.lanvino.common.controller.settings.ESetting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A view field filled from the owner's layout by {@link AnnotationParser#parseViews}. The view id comes
 * from {@link #id()}, else from {@link #name()} (an id resource name), else from {@link #value()};
 * Integer.MAX_VALUE means "not set". The other elements describe how the view is recolored
 * (see the customizers in uiframework.branding).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {
    /** The view id; coloring is off when only this is given. */
    @IdRes int value() default Integer.MAX_VALUE;

    @IdRes int id() default Integer.MAX_VALUE;

    /** Name of an id resource, looked up at run time. */
    String name() default "";

    /** Whether the view is recolored. */
    boolean col() default true;

    /** Background color setting. */
    ESetting back() default ESetting.ColorTransparent;

    /** Foreground color setting. */
    ESetting fore() default ESetting.ColorTransparent;

    /** One of AbstractCustomizer.Tag. */
    int tag() default 0;

    /** Foreground is the contrast of the background. */
    boolean inv() default false;

    boolean fade() default false;

    boolean thin() default false;
}
