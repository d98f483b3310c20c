/*
 * Declares a deprecated API interface named "cat", whose "list" method returns categories and
 * takes a nullable flag encoded as "system".
 */
package com.dranero.fiz.api.category;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.util.List;

@ApiInterface(name="cat")
@Deprecated
public interface ICategoryApi {

	@ApiMethod(name="list")
	@Deprecated(since="2021/03/24")
	List<? extends IDeprecatedCategory> list(@Encodable(value="system", isNullable=true) Boolean system);

}
