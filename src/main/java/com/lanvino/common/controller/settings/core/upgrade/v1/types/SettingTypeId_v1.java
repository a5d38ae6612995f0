package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The old settings' field annotation: the id of the SettingType_v1 of an annotated class's field,
 * read by SettingAnnotatedClass_v1.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SettingTypeId_v1 {
	String value() default "";
}
