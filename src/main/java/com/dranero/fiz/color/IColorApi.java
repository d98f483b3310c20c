package com.dranero.fiz.color;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.util.List;

/**
 * Colors of the family: the system colors and the names the family gave them.
 */
@ApiInterface(name = "color")
public interface IColorApi {

	@ApiMethod(name = "list")
	List<ColorBean> list();

	/**
	 * Creates or updates (renames) a color; returns the stored color.
	 */
	@ApiMethod(name = "put")
	ColorBean put(@Encodable("color") ColorInputBean color);
}
