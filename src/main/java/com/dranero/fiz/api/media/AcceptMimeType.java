package com.dranero.fiz.api.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Restricts the MIME types a FizFile parameter accepts. Each value is a full type
 * ("text/calendar") or a prefix ending with '/' ("image/"). isIMPremiumValidation asks the server
 * to check the chat premium right for the media.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.PARAMETER, ElementType.METHOD })
public @interface AcceptMimeType {

	String[] value();

	boolean isIMPremiumValidation() default false;
}
