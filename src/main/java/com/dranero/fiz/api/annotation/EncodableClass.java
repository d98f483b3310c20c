package com.dranero.fiz.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class or interface that the codec can encode. Its @Encodable setters give the properties.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EncodableClass {
    /**
     * The FiZClassId written before the properties of a dynamic value; -1 means no identifier.
     */
    int id() default -1;

    /**
     * When not Object.class, dynamic encoding uses the model of this class instead of the runtime
     * class.
     */
    Class<?> useForDynamicEncoding() default Object.class;
}
