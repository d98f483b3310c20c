/*
 * Stand-in for the app's backend server (not the real server): "web" calls (link previews).
 */
package com.draladex.stubserver.handlers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.web.FizAdultContentException;
import com.dranero.fiz.api.web.IWebApi;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.api.web.OpenGraphMedia;

/**
 * {@link IWebApi}: webog reads the Open Graph tags of a page. The stand-in fetches pages of this machine only
 * (loopback hosts); any other page, or one that cannot be read, gives a preview marked as an error.
 */
public class WebHandler extends ApiHandler {

	private static final Pattern META = Pattern.compile("<meta\\s+[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATTRIBUTE = Pattern.compile("(property|name|content)\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

	public WebHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IWebApi.class;
	}

	public OpenGraphDataBean og(String url, Boolean refreshedcache) throws FizAdultContentException {
		if (url == null || url.isBlank()) {
			throw new FizApiInvalidParameterException("og needs a url");
		}
		OpenGraphDataBean bean = new OpenGraphDataBean();
		bean.setUrl(url);
		bean.setRefUrl(url);
		bean.setPollDate(new Date());
		String page;
		try {
			page = fetch(url);
		} catch (IOException | IllegalArgumentException e) {
			bean.setIsError(true);
			return bean;
		}
		List<OpenGraphMedia> images = new ArrayList<>();
		Matcher meta = META.matcher(page);
		while (meta.find()) {
			String key = null;
			String content = null;
			Matcher attribute = ATTRIBUTE.matcher(meta.group());
			while (attribute.find()) {
				if (attribute.group(1).equalsIgnoreCase("content")) content = attribute.group(2);
				else key = attribute.group(2).toLowerCase();
			}
			if (key == null || content == null) continue;
			switch (key) {
				case "og:title": bean.setTitle(content); break;
				case "og:description": bean.setDescription(content); break;
				case "og:site_name": bean.setSiteName(content); break;
				case "og:type": bean.setType(content); break;
				case "og:url": bean.setUrl(content); break;
				case "og:image":
					OpenGraphMedia image = new OpenGraphMedia();
					image.setUrl(content);
					images.add(image);
					break;
				case "rating":
					if (content.equalsIgnoreCase("adult")) throw new FizAdultContentException("adult content: " + url);
					break;
				default: break;
			}
		}
		if (bean.getTitle() == null) {
			Matcher title = TITLE.matcher(page);
			if (title.find()) bean.setTitle(title.group(1).trim());
		}
		bean.setImages(images);
		bean.setIsError(false);
		return bean;
	}

	/** the page, from a loopback host only (the stand-in reaches nothing outside this machine) */
	static String fetch(String url) throws IOException {
		URI uri = URI.create(url);
		if (uri.getHost() == null || !InetAddress.getByName(uri.getHost()).isLoopbackAddress()) {
			throw new IOException("the stand-in server reads pages of this machine only: " + url);
		}
		HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
