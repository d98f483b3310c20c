package com.dranero.fiz.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter whose value is computed (server side by the named generator class) rather than
 * stored. The codec itself ignores it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface Generator {
    /**
     * Fully qualified name of the generator class, empty when the getter computes the value itself.
     */
    String value() default "";
}
