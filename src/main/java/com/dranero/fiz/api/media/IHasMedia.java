/*
 * Lets an object expose its attached media list, which is nullable and built by the named
 * generator, alongside an array of picture URIs that is deprecated and marked for removal.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;

import java.net.URI;
import java.util.List;

@EncodableClass
public interface IHasMedia {

	public List<? extends IMedia> getMedias();

	@Encodable(isNullable = true, serverinput = false)
	@Generator("com.dranero.fiz.model.media.MediaGenerator")
	public void setMedias(List<? extends IMedia> medias);

	@Deprecated(forRemoval = true, since="2023/05/01")
	public URI[] getPictureURIs();
	@Deprecated(forRemoval = true, since="2023/05/01")
	public void setPictureURIs(URI[] pictureURIs);

}
