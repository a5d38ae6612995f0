package com.lanvino.common.controller.settings.core.types;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation should be applied on fields. It allows collecting the ids
 * of setting types assigned to the annotated fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SettingTypeId {
	/**
	 * Referencing id of the setting type.
	 */
	String value() default "";
}
