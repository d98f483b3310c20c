/*
 * Runtime-visible marker giving an interface method its remote call name, with an isDynamic flag
 * that defaults to false.
 */
package com.dranero.fiz.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiMethod {
    String name();
    boolean isDynamic() default false;
}
