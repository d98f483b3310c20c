/*
 * Declares a single-method callback that takes one value and returns nothing.
 */
package com.dranero.fiz.core.future;

@Deprecated
public interface IConsumer<INPUT> {
    void accept(INPUT data);
}
