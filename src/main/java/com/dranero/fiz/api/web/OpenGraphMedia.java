/*
 * Describes one media entry of an Open Graph page and serves as the element type of
 * OpenGraphDataBean's image, icon and video lists. Every field is a String or a boxed value, set
 * through a nullable @Encodable setter, so any of them can be null.
 */
package com.dranero.fiz.api.web;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class OpenGraphMedia implements Serializable{

	String type;
	String url;
	String secureUrl;
	Integer width;
	Integer height;
	Boolean autoplay;
	String from;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Leaves every field null.
	 */
	public OpenGraphMedia() {
		super();
	}
	
	/**
	 * Fills only from; every other field stays null until its setter is called.
	 */
	public OpenGraphMedia(String source) {
		super();
		this.from = source;
	}
	
	public String getUrl() {
		return url;
	}
	
	@Encodable(isNullable=true)
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getSecureUrl() {
		return secureUrl;
	}
	
	@Encodable(isNullable=true)
	public void setSecureUrl(String secureUrl) {
		this.secureUrl = secureUrl;
	}
	
	public String getType() {
		return type;
	}
	
	@Encodable(isNullable=true)
	public void setType(String type) {
		this.type = type;
	}
	
	public Integer getWidth() {
		return width;
	}
	
	@Encodable(isNullable=true)
	public void setWidth(Integer width) {
		this.width = width;
	}
	
	public Integer getHeight() {
		return height;
	}
	
	@Encodable(isNullable=true)
	public void setHeight(Integer height) {
		this.height = height;
	}
	
	public String getFrom() {
		return from;
	}
	
	@Encodable(isNullable=true)
	public void setFrom(String from) {
		this.from = from;
	}
	
	public Boolean getAutoplay() {
		return autoplay;
	}
	
	@Encodable(isNullable=true)
	public void setAutoplay(Boolean autoplay) {
		this.autoplay = autoplay;
	}
	/**
	 * Prints every field except autoplay.
	 */
	@Override
	public String toString() {
		return "OpenGraphMedia [" 
				+ "type=" + type 
				+ ", width=" + width 
				+ ", height=" + height 
				+ ", from=" + from 
				+ ", url=" + url 
				+ ", secureUrl=" + secureUrl
				+ "]";
	}
	
	
}
