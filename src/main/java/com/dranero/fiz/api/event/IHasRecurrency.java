/*
 * Adds a recurrency descriptor to the date fields from IHasDate.
 */
package com.dranero.fiz.api.event;

public interface IHasRecurrency extends IHasDate {

	RecurrencyDescriptor getRecurrencyDescriptor();

	void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor);

}
