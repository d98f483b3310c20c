/*
 * Sends calls to the configured server URL as form-encoded POST requests through the JDK's
 * HttpURLConnection. It keeps a session across calls by storing the JSESSIONID value found in
 * Set-Cookie response headers and sending it back as a Cookie header on later requests. That
 * session id is the only state shared between calls on one instance, and clearCookies resets it.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.AHttpClient;
import com.dranero.fiz.core.codec.IHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Implement IHttpClient by JDK directly. It does not support
 * anything like proxy configuration, the user is stuck
 * to the default one if there is.
 * 
 */
public class JDKHttpClient extends AHttpClient implements IHttpClient {

	@Override
	public String getSessionId() { return sessionid; }

	/**
	 * The value sent as the JSESSIONID cookie; while it is null, no Cookie header is sent.
	 */
	String sessionid;
	
	public void setSessionId(String sessionid) { this.sessionid = sessionid; }

	@Override
	public void clearCookies() { this.sessionid = null; }

	/**
	 * Uses a JSESSIONID cookie to keep the session.
	 */
	@Override
    protected Reader performHttpCallInternal(Map<String,String> params) throws java.io.IOException {
    	 StringBuilder sb = new StringBuilder();
    	 // Each key and value is URL-encoded as UTF-8 and the pairs are joined by '&', e.g. {a:"x
    	 // y", b:"1"} gives "a=x+y&b=1" in the map's iteration order; an empty map gives an empty
    	 // body.
    	 for (Map.Entry<String,String> entry : params.entrySet())
    	 {
    		  String element = URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
    	      if (sb.length() ==0)
    	      {
    	    	  sb= new StringBuilder(element);
    	      }
    	      else
    	      {
    	        sb.append("&").append(element);
    	      }
    	 }
    	    
    	   java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(this.getServerUrl()).openConnection();
    	   
    	   // manually set the jsession cookie, otherwise the cookie is only
    	   // reinjected by the JDK Http connection manager within the same process
    	   if (this.sessionid != null) con.setRequestProperty("Cookie", "JSESSIONID="+sessionid);

    	   con.setRequestMethod("POST");
    	   // parameters are form-encoded like old HTML forms
    	   con.setRequestProperty("Content-Type","application/x-www-form-urlencoded; charset=UTF-8");
    	   con.setDoOutput(true);
    	   con.setDoInput(true);
    	   
    	   OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
    	   InputStream is;
    	   
    	   // If writing or opening the response fails, the error stream (when present) is read as
    	   // UTF-8 and its text is put into the new IOException, so the caller sees the server's
    	   // message.
    	   try {
    		   wr.write(sb.toString());
    		   wr.flush();
    		   is = con.getInputStream();
    	   } catch (IOException e) {
    		   InputStream error = con.getErrorStream();
    		   //try to get it in raw format
    		   StringBuilder responseStrBuilder = new StringBuilder();
    		   if (error != null) {
    			   BufferedReader streamReader = new BufferedReader(new  InputStreamReader(error, "UTF-8"));
    			   String inputStr;
    			   while ((inputStr = streamReader.readLine()) != null)
    				   responseStrBuilder.append(inputStr+"\n");
    			   streamReader.close();
    		   }
    		   System.out.println(responseStrBuilder);
    		   throw new IOException("SERVER ERROR:"+responseStrBuilder + e.getMessage());
    	   }
    	   // maybe there are cookies in the results
    	    for (int i = 1; ; i++) {
    	        // Scanning starts at index 1 and stops at the first null key, so every response
    	        // header is visited once.
    	        String headerName = con.getHeaderFieldKey(i);
    	        
    	        if (headerName == null) { break; }
    	        if (headerName.equalsIgnoreCase("Set-Cookie")) {
    	          String cookie = con.getHeaderField(i);
    	          int attributesStart = cookie.indexOf(";");
    	          // Only the name=value part before the first ';' is kept, e.g. "JSESSIONID=abc;
    	          // Path=/" gives name "JSESSIONID" and value "abc"; other cookie names are
    	          // ignored.
    	          String firstChunk = attributesStart == -1 ? cookie : cookie.substring(0, attributesStart);
    	          String nam = firstChunk.substring(0, firstChunk.indexOf("="));
    	          String value = firstChunk.substring(firstChunk.indexOf("=")+1,firstChunk.length());
    	          if (nam.equals("JSESSIONID")) {
    	         	 this.sessionid = value;
    	        	 
    	        	 System.out.println("SET JSESSIONID");
    	        	 }
    	        }
    	    }
    	    
			// The response body is handed back as a UTF-8 reader over the connection's input
			// stream.
			return new InputStreamReader(is, "UTF-8");
    }

	@Override
    protected Reader performHttpCallJsonInternal(String jsonParam) throws java.io.IOException  {
    	throw new FizRuntimeException("not implemented");
    }





}
