package com.dranero.fiz.color;

import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

/**
 * Asynchronous counterpart of IColorApi, returning results through FutureResult.
 */
public interface IColorApiFutured {

	FutureResult<List<ColorBean>> list();

	FutureResult<ColorBean> put(ColorInputBean color);
}
