package com.dranero.fiz.core.codec.impl;

/**
 * Documentation attached to a model element (description and example value).
 */
public class ApiDocumentationItem {

	private String description;
	private String example;

	public ApiDocumentationItem() {
	}

	public ApiDocumentationItem(String description, String example) {
		this.description = description;
		this.example = example;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}
}
