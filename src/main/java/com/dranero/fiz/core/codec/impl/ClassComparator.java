package com.dranero.fiz.core.codec.impl;

import java.util.Comparator;

/**
 * Orders classes by their fully qualified name, so class sets iterate in a stable order.
 */
public class ClassComparator implements Comparator<Class<?>> {

	@Override
	public int compare(Class<?> o1, Class<?> o2) {
		return o1.getName().compareTo(o2.getName());
	}
}
