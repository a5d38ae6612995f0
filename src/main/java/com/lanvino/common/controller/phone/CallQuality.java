/*
 * Source-only marker annotation that declares no elements.
 */
package com.lanvino.common.controller.phone;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallQuality {}
