/*
 * Stand-in for the app's backend server (not the real server): "color" calls (the family's names for event colors).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.color.ColorBean;
import com.dranero.fiz.color.ColorInputBean;
import com.dranero.fiz.color.IColorApi;

/**
 * {@link IColorApi}: colorlist, colorput. A circle starts with no named color (the app names them itself); a put
 * names one color (by its code) for the logged account's current circle.
 */
public class ColorHandler extends ApiHandler {

	/** named colors per circle, by lower-cased color code */
	private final Map<Long, Map<String, ColorBean>> colorsByFamily = new HashMap<>();

	public ColorHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IColorApi.class;
	}

	public List<ColorBean> list() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		Map<String, ColorBean> colors = colorsByFamily.get(family().id);
		return colors == null ? new ArrayList<>() : new ArrayList<>(colors.values());
	}

	public ColorBean put(ColorInputBean color) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiInvalidParameterException {
		if (color == null || color.getCc() == null || color.getCc().trim().isEmpty()) {
			throw new FizApiInvalidParameterException("a color needs its code");
		}
		Map<String, ColorBean> colors = colorsByFamily.computeIfAbsent(family().id, id -> new LinkedHashMap<>());
		String key = color.getCc().toLowerCase();
		ColorBean bean = colors.get(key);
		if (bean == null) {
			bean = new ColorBean();
			bean.setCc(color.getCc());
			bean.setAccountId(account().id);
			bean.setRights(new FizRightBean(Boolean.TRUE, Boolean.TRUE));
			bean.setSortingIndex(colors.size());
			colors.put(key, bean);
		}
		bean.setName(color.getName());
		return bean;
	}
}
