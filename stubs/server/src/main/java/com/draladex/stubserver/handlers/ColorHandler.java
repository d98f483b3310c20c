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
import com.dranero.fiz.color.ColorSystemEnum;
import com.dranero.fiz.color.IColorApi;

/**
 * {@link IColorApi}: colorlist, colorput. A circle's palette is the system colors, unnamed at first (the app then shows
 * their usual names); a put names one color (by its code) for the logged account's current circle.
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

	/** the circle's palette: the system colors (named once renamed), then other named colors */
	public List<ColorBean> list() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		Map<String, ColorBean> named = colorsByFamily.getOrDefault(family().id, new LinkedHashMap<>());
		List<ColorBean> colors = new ArrayList<>();
		for (ColorSystemEnum system : ColorSystemEnum.valuesNoSE()) {
			ColorBean bean = named.get(system.cc.toLowerCase());
			colors.add(bean != null ? bean : systemBean(system));
		}
		for (ColorBean bean : named.values()) {
			if (!colors.contains(bean)) {
				colors.add(bean);
			}
		}
		return colors;
	}

	private ColorBean systemBean(ColorSystemEnum system) throws FizAccountNotFoundInSessionException {
		ColorBean bean = system.newColorBean(account().id, null);
		bean.setAccountId(account().id);
		bean.setRights(new FizRightBean(Boolean.TRUE, Boolean.TRUE));
		return bean;
	}

	public ColorBean put(ColorInputBean color) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiInvalidParameterException {
		if (color == null || color.getCc() == null || color.getCc().trim().isEmpty()) {
			throw new FizApiInvalidParameterException("a color needs its code");
		}
		Map<String, ColorBean> colors = colorsByFamily.computeIfAbsent(family().id, id -> new LinkedHashMap<>());
		String key = color.getCc().toLowerCase();
		ColorBean bean = colors.get(key);
		ColorSystemEnum system = ColorSystemEnum.valuesNoSE().stream().filter(c -> c.cc.equalsIgnoreCase(color.getCc())).findFirst().orElse(null);
		if (bean == null && system != null) {
			bean = systemBean(system);
			colors.put(key, bean);
		} else if (bean == null) {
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
