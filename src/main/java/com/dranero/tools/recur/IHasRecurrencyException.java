/*
 * Adds the MetaId of the object this one is an exception of; it is null when there is none.
 */
package com.dranero.tools.recur;

import com.dranero.fiz.api.common.MetaId;

public interface IHasRecurrencyException extends IHasRecurrency {

	public MetaId getRecurrencyExceptionOfId();

	public void setRecurrencyExceptionOfId(MetaId iRecurrencyExceptionOfId);

}
