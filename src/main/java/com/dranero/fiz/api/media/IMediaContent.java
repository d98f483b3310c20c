/*
 * Declares the technical properties of media content, namely ready state, byte size, mime type,
 * pixel resolution and preview status, each settable as a nullable encoded value.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public interface IMediaContent extends Serializable {
	public MediaContentState getReadyState();
	/**
	 * Encoded under the lowercase key readystate, as setDataSize is under datasize, unlike the
	 * camel-case property names.
	 */
	@Encodable(isNullable =true,value = "readystate")
	public void setReadyState(MediaContentState readystate);

	public Long getDataSize();
	@Encodable(isNullable =true,value = "datasize")
	public void setDataSize(Long dataSize);
	public String getMimeType();
	@Encodable(isNullable =true)
	public void setMimeType(String mimeType);

	public Integer getResolutionX();
	@Encodable(isNullable =true,value = "resolutionX")
	public void setResolutionX(Integer resX);
	public Integer getResolutionY();
	@Encodable(isNullable =true,value = "resolutionY")
	public void setResolutionY(Integer resY);
	
	public MediaPreviewStatusEnum getMediaPreviewStatus();
	@Encodable(isNullable =true,value = "mediaPreviewStatus")
	public void setMediaPreviewStatus(MediaPreviewStatusEnum mediaPreviewStatus);


}
