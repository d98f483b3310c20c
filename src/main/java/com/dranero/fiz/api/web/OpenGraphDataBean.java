/*
 * Holds the result of an Open Graph lookup for a URL: page text fields, a poll date, an error
 * flag, an adult-content flag, lists of images, icons and videos, and an optional recipe.
 * IWebApi.og returns it. The scalar setters are marked nullable. The three list setters carry a
 * plain @Encodable. Those list setters store the list they are given rather than a copy.
 */
package com.dranero.fiz.api.web;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass
public class OpenGraphDataBean implements Serializable {


	String url;
	String siteName;
	String refUrl;
	
	
	String title;
	String type;
	String description;
	Date pollDate;
	Boolean isError;

	Boolean adultContent;
	
	/**
	 * The lists start empty, so a bean that no setter has touched still has non-null lists. The
	 * getters return the live list, so anything a caller adds to it changes this bean.
	 */
	List<OpenGraphMedia> images = new ArrayList<OpenGraphMedia>();
	List<OpenGraphMedia> icons  = new ArrayList<OpenGraphMedia>();
	List<OpenGraphMedia> videos = new ArrayList<OpenGraphMedia>();

	RecipeInputBean recipe;
	
	public String getUrl() {
		return url;
	}
	@Encodable(isNullable=true)
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSiteName() {
		return siteName;
	}
	@Encodable(isNullable=true)
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getTitle() {
		return title;
	}
	@Encodable(isNullable=true)
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	@Encodable(isNullable=true)
	public void setType(String type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	@Encodable(isNullable=true)
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	
			
	
	public List<OpenGraphMedia> getImages() {
		return images;
	}
	
	/**
	 * This is the only group of setters here without isNullable=true.
	 */
	@Encodable
	public void setImages(List<OpenGraphMedia> images) {
		this.images = images;
	}
	public List<OpenGraphMedia> getIcons() {
		return icons;
	}
	
	@Encodable
	public void setIcons(List<OpenGraphMedia> icons) {
		this.icons = icons;
	}
	
	
	
	
	public List<OpenGraphMedia> getVideos() {
		return videos;
	}
	
	@Encodable
	public void setVideos(List<OpenGraphMedia> videos) {
		this.videos = videos;
	}
	
	
	public Date getPollDate() {
		return pollDate;
	}
	
	@Encodable(isNullable=true)
	public void setPollDate(Date pollDate) {
		this.pollDate = pollDate;
	}
	
	public Boolean getIsError() {
		return isError;
	}
	
	@Encodable(isNullable=true)
	public void setIsError(Boolean isError) {
		this.isError = isError;
	}
	
	
	public RecipeInputBean getRecipe() {
		return recipe;
	}
	
	@Encodable(isNullable=true)
	public void setRecipe(RecipeInputBean recipe) {
		this.recipe = recipe;
	}
	
	
	public String getRefUrl() {
		return refUrl;
	}
	
	@Encodable(isNullable=true)
	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}
	public Boolean getAdultContent() {
		return adultContent;
	}
	
	/**
	 * The parameter isAdult fills the adultContent field.
	 */
	@Encodable(isNullable=true)
	public void setAdultContent(Boolean isAdult) {
		this.adultContent = isAdult;
	}
	/**
	 * The output leaves out refUrl, adultContent and recipe. Each list prints through
	 * OpenGraphMedia.toString.
	 */
	@Override
	public String toString() {
		return "OpenGraphDataBean ["
				+ "url=" + url 
				+ ", siteName=" + siteName 
				+ ", title=" + title 
				+ ", type=" + type
				+ ", description="
				+ description 
				+ ", pollDate=" + pollDate 
				+ ", isError=" + isError 
				+ ", images=" + images
				+ ", icons=" + icons 
				+ ", videos=" + videos 
				+ "]";
	}
	
	
	
}
