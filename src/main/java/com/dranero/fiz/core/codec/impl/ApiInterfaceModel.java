package com.dranero.fiz.core.codec.impl;

import java.util.List;

/**
 * Model of an @ApiInterface interface: its name (the prefix of its call names) and its methods.
 */
public class ApiInterfaceModel {

	private final Class<?> interfaceClass;
	private final String name;
	private final List<ApiMethodModel> methods;
	private final boolean deprecated;
	private ApiDocumentationItem documentation = new ApiDocumentationItem();

	public ApiInterfaceModel(Class<?> interfaceClass, String name, List<ApiMethodModel> methods, boolean deprecated) {
		this.interfaceClass = interfaceClass;
		this.name = name;
		this.methods = methods;
		this.deprecated = deprecated;
	}

	public Class<?> getInterfaceClass() {
		return interfaceClass;
	}

	public String getName() {
		return name;
	}

	public List<ApiMethodModel> getMethods() {
		return methods;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public ApiDocumentationItem getDocumentation() {
		return documentation;
	}

	public void setDocumentation(ApiDocumentationItem documentation) {
		this.documentation = documentation;
	}

	@Override
	public String toString() {
		return "ApiInterfaceModel [name=" + name + ", interfaceClass=" + interfaceClass + "]";
	}
}
