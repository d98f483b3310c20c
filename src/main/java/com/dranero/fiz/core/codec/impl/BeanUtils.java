/*
 * Reflection helpers that collect methods across a class's superclasses and interfaces, look
 * methods up by name and exact parameter types, order classes by inheritance, box primitive types
 * and check JavaBean shape. getAllMethodFromSuperClasses relies on buildAllInheritancyList to
 * gather every type above a class, Object excluded, into a sorted set, and then filters each
 * type's declared methods. All members are static and keep no state.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiIntrospectorException;

import java.util.Optional;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Inspecteur de code
 * 
 */

public class BeanUtils {
	/**
	 * Callback that decides which declared methods are collected.
	 */
	public static interface IMethodIntrospectorFilter {
		public boolean isInFilter(Method method);
	}

	/**
	 * Uses strict mode, so two annotated methods with the same name but different parameters make
	 * it throw.
	 */
	public static List<Method> getMethodAnnotatedWith(final Class<?> clazz,
			final Class<? extends Annotation> annotationClass) {
		return getAllMethodFromSuperClasses(clazz, new IMethodIntrospectorFilter() {
			public boolean isInFilter(Method m) {
				return m.getAnnotation(annotationClass) != null;
			}
		});
	}

	/**
	 * create a concrete list of method accordingly the BeanUtils.IMethodIntrospectorFilter filter
	 * 
	 * @param clazz
	 * @param filter
	 *          (ignored if null)
	 * @return
	 */
	public static List<Method> getAllMethodFromSuperClasses(final Class<?> clazz,
			final IMethodIntrospectorFilter filter) {
		return getAllMethodFromSuperClasses(clazz, true, filter);
	}

	/**
	 * In strict mode one method is kept per name: a same-named method with equal parameter types
	 * replaces the earlier one, so which survives depends on the TreeSet's iteration order, and
	 * different parameter types throw FizApiIntrospectorException. Non-strict mode keeps every
	 * matching declared method, overloads and overrides included.
	 */
	public static List<Method> getAllMethodFromSuperClasses(final Class<?> clazz, boolean strictMode,
			final IMethodIntrospectorFilter filter) {
		List<Method> ret = new ArrayList<Method>();
		Map<String, Method> methodsInheritanceMap = new HashMap<String, Method>();
		// sorted in order to stay devetermist
		Set<Class<?>> allInheritInterfacesSet = new TreeSet(new ClassComparator());
		BeanUtils.buildAllInheritancyList(clazz, allInheritInterfacesSet);
		for (final Class<?> pClass : allInheritInterfacesSet) {
			for (Method method : pClass.getDeclaredMethods()) {
				// A null filter accepts every declared method, non-public ones included.
				if (filter == null || filter.isInFilter(method)) {
					Method methodInList = methodsInheritanceMap.get(method.getName());
					if (strictMode) {
						if (methodInList != null
								&& !Arrays.deepEquals(method.getParameterTypes(), methodInList
										.getParameterTypes())) {
							throw new FizApiIntrospectorException(" two different method (different parameters) with the same name "
									+ method.getName()
									+ " will obfuscate themselves in class "
									+ clazz
									+ ". Methods are " + method + " and " + methodInList);
						} else {
							methodsInheritanceMap.put(method.getName(), method);
						}
					} else {
						ret.add(method);
					}
				}
			}
		}
		// The map is filled only in strict mode; in non-strict mode it stays empty and adds
		// nothing.
		ret.addAll(methodsInheritanceMap.values());
		return ret;
	}

	/**
	 * 
	 * find a method with paramyyype
	 * 
	 * @param methodsList
	 * @param name
	 * @param paramType
	 * @return
	 */
	public static Optional<Method> findMethodWithSignature(final List<Method> methodsList, final String name,
			final Class<?>... paramType) {
		return findMethodWithSignature(methodsList, name, Arrays.asList(paramType));
	}

	/**
	 * Returns the first method in list order whose name and parameter types match exactly;
	 * assignability is not considered, so a String parameter does not match Object.
	 */
	public static Optional<Method> findMethodWithSignature(final List<Method> allMethodsList,
			final String methodName, final List<Class<?>> paramType) {

		for (Method method : allMethodsList) {
			if (method.getName().equals(methodName)) {
				if (Arrays.equals(method.getParameterTypes(), paramType.toArray(new Class[0]))) {
					return Optional.of(method);
				}
			}
		}
		return Optional.empty();
	}

	/**
	 * Adds the class, then recurses into its interfaces and its superclass; the set drops types
	 * reached by several paths, and recursion stops at null or Object, so Object itself is never
	 * added.
	 */
	public static void buildAllInheritancyList(final Class<?> clazz, Set<Class<?>> interfaceStack) {
		if (clazz == null || clazz.equals(Object.class)) {
			return;
		}
		interfaceStack.add(clazz);
		for (final Class<?> pClass : clazz.getInterfaces()) {
			buildAllInheritancyList(pClass, interfaceStack);
		}
		buildAllInheritancyList(clazz.getSuperclass(), interfaceStack);
	}

	/**
	 * sort inheritance tree, placing a class before the subclasses already in the list
	 * 
	 * @param inheritanceSet
	 * @return
	 */
	public static LinkedList<Class<?>> sortInheritancyList(final Set<Class<?>> inheritanceSet) {
		LinkedList<Class<?>> sortedList = new LinkedList<Class<?>>();

		// build sorted list of inheritance
		ForClass: for (Class<?> cclass : inheritanceSet) {
			final ListIterator<Class<?>> it = sortedList.listIterator();
			while (it.hasNext()) {
				final Class<?> clastClass = it.next();
				if (cclass.isAssignableFrom(clastClass)) {
					// this class is more generic so insert before
					it.set(cclass);
					it.add(clastClass);
					continue ForClass;
				}

			}
			// no subclass in the list or nothing at all : append it to the list
			it.add(cclass);
		}
		return sortedList;
	}

	/**
	 * Maps each of the nine primitive classes, void included, to its wrapper, e.g. int to Integer;
	 * any other class throws FizRuntimeException.
	 */
	public static Class<?> getPrimitiveBoxedClass(final Class<?> clazzUnboxed) {
		final Class<?> clazz;
		if (clazzUnboxed == int.class) {
			clazz = Integer.class;
		} else if (clazzUnboxed == short.class) {
			clazz = Short.class;
		} else if (clazzUnboxed == long.class) {
			clazz = Long.class;
		} else if (clazzUnboxed == float.class) {
			clazz = Float.class;
		} else if (clazzUnboxed == double.class) {
			clazz = Double.class;
		} else if (clazzUnboxed == boolean.class) {
			clazz = Boolean.class;
		} else if (clazzUnboxed == char.class) {
			clazz = Character.class;
		} else if (clazzUnboxed == byte.class) {
			clazz = Byte.class;
		} else if (clazzUnboxed == void.class) {
			clazz = Void.class;
		} else {
			throw new FizRuntimeException("Type " + clazzUnboxed + " is not primitive");
		}
		return clazz;
	}

	/**
	 * Accepts a public, non-interface class whose public constructors are either none at all or
	 * include a no-argument one; getConstructors lists public constructors only.
	 */
	public static boolean validateAsJavabean(Class<?> decbaseClass) {
		if (decbaseClass.isInterface()) {
			return false;
		}
		final Constructor<?>[] constrList = decbaseClass.getConstructors();
		// validate as javabean
		boolean validJavabean = Modifier.isPublic(decbaseClass.getModifiers()) ? true : false;
		if (!validJavabean) {
			return false;
		}
		validJavabean = constrList.length == 0 ? true : false;
		// javabean in java must have an empty constructor (of course)
		if (!validJavabean && constrList.length > 0) {
			// this class does not have an ewmpty constructor : maybe we cn find a public empty constructor
			for (Constructor<?> c : constrList) {
				if (c.getParameterTypes().length == 0) {
					validJavabean = true;
					break;
				}
			}
		}
		return validJavabean;
	}
}
