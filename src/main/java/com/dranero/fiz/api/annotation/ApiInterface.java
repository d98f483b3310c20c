package com.dranero.fiz.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a non-futured API interface. The name prefixes every call name of its @ApiMethod methods
 * (interface "acc" + method "getstate" gives the call "accgetstate").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiInterface {
    String name() default "";
}
