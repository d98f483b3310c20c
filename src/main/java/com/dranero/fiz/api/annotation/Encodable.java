package com.dranero.fiz.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the encoder read these settings by reflection from parameters and
 * setters.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target({ ElementType.PARAMETER, ElementType.METHOD })
public @interface Encodable {
    /**
     * For function arguments, if empty space the name is the same as the name of the argument in the java method
     * definition. For object properties, if empty, it has a by default behavior (if setter setBlaBlaBla then name is
     * camel cased to blaBlaBla)
     */
    String value() default "";

    /**
     * for camelcased name situation (where isSimple doesn't work), serverinput should be told whether the
     * serverinputprop should be changed to pascal
     */
    boolean serverinput() default true;

    boolean isDynamic() default false;

    boolean isDynamicScope() default false;

    /**
     * Extends behaviour means simple type attributes are send directly in the inlined object
     */
    boolean isExtends() default false;

    /**
     * if the return is an object and this attribute is set to true, then there is no send/circle/model relation.
     * instead, all the inline properties are left inside the inline object( and not in a json[pascalP="model"] as
     * usual)
     */
    boolean isInlined() default false;

    // Defaults to false, so each parameter or setter that may carry null must set this itself.
    boolean isNullable() default false;

    // Defaults to -1 when no maximum is given.
    int maxUTF8length() default -1;
}
