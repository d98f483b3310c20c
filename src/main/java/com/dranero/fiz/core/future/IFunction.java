/*
 * Declares a single-method mapping from one input value to one output value.
 */
package com.dranero.fiz.core.future;

@Deprecated
public interface IFunction<INPUT, OUTPUT> {
    OUTPUT apply(INPUT input);
}
