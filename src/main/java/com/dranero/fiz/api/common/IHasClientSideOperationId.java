package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public interface IHasClientSideOperationId {

	/**
	 * This is the setter's encoded key. IMetaApi writes the literal "clientOpId" for its
	 * parameters, so changing this value splits the two.
	 */
	public static final String CLIENT_OP_ID = "clientOpId";

	/**
	 * Client side operation id.
	 * Might be provided on IFizApi method parameter clientOpId
	 * 
	 * @return
	 */
	public String getClientOpId();

	/**
	 * Client side operation id. Might be provided as IFizApi method parameter
	 * clientOpId.
	 * 
	 * @param clientOpId
	 */
	@Encodable(value = IHasClientSideOperationId.CLIENT_OP_ID, isNullable = true)
	public void setClientOpId(String clientOpId);

}
