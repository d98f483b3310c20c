/*
 * Mirrors ICategoryApi's list call, but returns a FutureResult instead of the list.
 */
package com.dranero.fiz.api.category;

import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

@Deprecated
public interface ICategoryApiFutured {

	@Deprecated
	FutureResult<List<? extends IDeprecatedCategory>> list(Boolean system);

}
