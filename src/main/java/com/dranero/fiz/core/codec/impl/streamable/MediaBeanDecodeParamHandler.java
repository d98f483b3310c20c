/*
 * Builds a MediaBean from streamed decoding events: startObject creates the bean, each property is
 * announced by startObjectProperty and applied by endObjectProperty, and endObject passes the bean
 * to resultConsumer. Most keys are scalars: the handler records the key and returns the expected
 * Java class, and the value later arrives in the shared currentValue field. Two keys, moodMap and
 * rights, need nested decoding. For these a child handler is pushed onto decoderStack, and its
 * consumer stores the result in currentValue and pops the child. The decoding then returns to this
 * handler, whose endObjectProperty picks the setter by currentKey.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.api.media.MediaContentState;
import com.dranero.fiz.api.media.MediaPreviewStatusEnum;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Date;
import java.util.Map;
import java.util.Set;

class MediaBeanDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * Target bean, set only by a non-dynamic startObject; endObjectProperty calls setters on it
	 * directly.
	 */
	MediaBean baseBean;

	MediaBeanDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate delegate,
			GenerifiedClass<?> gc, boolean isDynamic,
			boolean isRoot, IConsumer<Object> consumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, delegate, gc, isDynamic, isRoot, consumer, shallStopParsingWhenComplete);
	}
	
	@Override
	public void startObject(Integer index) throws IOException, FizApiCodecException {
		// Dynamic mode hands the object to the base class, and no MediaBean is built here.
		if(isDynamic) {
			super.startObject(index);
			return;
		}
		
		// A new instance for each object keeps fields from being carried over between decoded
		// beans.
		baseBean = new MediaBean();
	}
        
	@Override
	public Class<?> startObjectProperty( String currentKey ) throws IOException, FizApiCodecException {
		// Scalar pattern: remember the key for endObjectProperty and return the class the value
		// should be decoded as, here Long.
		if( "accountId".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Long.class;
		}

		if( "bestMoment".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Boolean.class;
		}

		if( "clientOpId".equals(currentKey) ) {
			this.currentKey = currentKey;
			return String.class;
		}

		if( "color".equals(currentKey) ) {
			this.currentKey = currentKey;
			return String.class;
		}

		if( "creationDate".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Date.class;
		}

		// The key matched is the lowercase "datasize"; endObjectProperty checks the same spelling,
		// and the two must stay identical for the value to reach setDataSize.
		if( "datasize".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Long.class;
		}

		if( "durationMs".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Integer.class;
		}

		if( "familyId".equals(currentKey) ) {
			this.currentKey = currentKey;
			return MetaId.class;
		}

		if( "filerModifDate".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Date.class;
		}

		if( "mediaId".equals(currentKey) ) {
			this.currentKey = currentKey;
			return MetaId.class;
		}

		// Enum-typed properties return the enum class itself, and endObjectProperty casts
		// currentValue to that enum.
		if( "mediaPreviewStatus".equals(currentKey) ) {
			this.currentKey = currentKey;
			return MediaPreviewStatusEnum.class;
		}

		if( "metaId".equals(currentKey) ) {
			this.currentKey = currentKey;
			return MetaId.class;
		}

		if( "mimeType".equals(currentKey) ) {
			this.currentKey = currentKey;
			return String.class;
		}

		// Map<Long, Set<MoodEnum>> cannot be returned as a single class, so a child handler
		// carrying the full generic shape decodes it.
		if( "moodMap".equals(currentKey) ) {
			this.currentKey = currentKey;
			// Called once the child finishes: the map becomes currentValue, and popping the child
			// makes this handler receive the next events, starting with endObjectProperty for
			// moodMap.
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					MediaBeanDecodeParamHandler.this.currentValue = currentValue;
					MediaBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};

			// Type parameters are named "K" and "V" for the map and "E" for the inner set's
			// element; isDynamic, isRoot and stop-when-complete are all false.
			BaseDecodeParamHandler handler = new
				BaseDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(Map.class, null, null,
					new GenerifiedClass[] { GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[] { GenerifiedClass.get(MoodEnum.class, "E", null, null) }) }
					), false, false, valueConsumer, false);
			decoderStack.push(handler);

			// Null signals that the value is decoded by the handler just pushed, not by returning
			// a class.
			return null;
		}

		if( "name".equals(currentKey) ) {
			this.currentKey = currentKey;
			return String.class;
		}

		if( "parentFolderId".equals(currentKey) ) {
			this.currentKey = currentKey;
			return MetaId.class;
		}

		if( "pictureUrl".equals(currentKey) ) {
			this.currentKey = currentKey;
			return URI.class;
		}

		if( "pointedBy".equals(currentKey) ) {
			this.currentKey = currentKey;
			return MetaId.class;
		}

		if( "pointedByWhat".equals(currentKey) ) {
			this.currentKey = currentKey;
			return MetaIdTypeEnum.class;
		}

		// Lowercase "readystate" is matched here and in endObjectProperty, and the value goes to
		// setReadyState.
		if( "readystate".equals(currentKey) ) {
			this.currentKey = currentKey;
			return MediaContentState.class;
		}

		if( "resolutionX".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Integer.class;
		}

		if( "resolutionY".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Integer.class;
		}

		// Rights are a nested bean, so they use the same push, consume and pop sequence as
		// moodMap.
		if( "rights".equals(currentKey) ) {
			this.currentKey = currentKey;
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					MediaBeanDecodeParamHandler.this.currentValue = currentValue;
					MediaBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};

			// A dedicated FizRightBean handler builds the nested bean field by field, instead of a
			// generic BaseDecodeParamHandler.
			FizRightBeanDecodeParamHandler handler = new
				FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, valueConsumer, false); 
			decoderStack.push(handler);

			return null;
		}

		// Unlisted keys are skipped, and currentKey keeps its previous value.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if( "accountId".equals(currentKey) ) {
			baseBean.setAccountId((Long)currentValue);
		}
		else if( "bestMoment".equals(currentKey) ) {
			baseBean.setBestMoment((Boolean)currentValue);
		}
		else if( "clientOpId".equals(currentKey) ) {
			baseBean.setClientOpId((String)currentValue);
		}
		else if( "color".equals(currentKey) ) {
			baseBean.setColor((String)currentValue);
		}
		else if( "creationDate".equals(currentKey) ) {
			baseBean.setCreationDate((Date)currentValue);
		}
		else if( "datasize".equals(currentKey) ) {
			baseBean.setDataSize((Long)currentValue);
		}
		else if( "durationMs".equals(currentKey) ) {
			baseBean.setDurationMs((Integer)currentValue);
		}
		else if( "familyId".equals(currentKey) ) {
			baseBean.setFamilyId((MetaId)currentValue);
		}
		else if( "filerModifDate".equals(currentKey) ) {
			baseBean.setFilerModifDate((Date)currentValue);
		}
		else if( "mediaId".equals(currentKey) ) {
			baseBean.setMediaId((MetaId)currentValue);
		}
		else if( "mediaPreviewStatus".equals(currentKey) ) {
			baseBean.setMediaPreviewStatus((MediaPreviewStatusEnum)currentValue);
		}
		else if( "metaId".equals(currentKey) ) {
			baseBean.setMetaId((MetaId)currentValue);
		}
		else if( "mimeType".equals(currentKey) ) {
			baseBean.setMimeType((String)currentValue);
		}
		else if( "moodMap".equals(currentKey) ) {
			// Unchecked cast: the generic type of the map is not verified at runtime, so a
			// mismatch would show up only when its contents are used.
			baseBean.setMoodMap((Map<Long,Set<MoodEnum>>)currentValue);
		}
		else if( "name".equals(currentKey) ) {
			baseBean.setName((String)currentValue);
		}
		else if( "parentFolderId".equals(currentKey) ) {
			baseBean.setParentFolderId((MetaId)currentValue);
		}
		else if( "pictureUrl".equals(currentKey) ) {
			baseBean.setPictureUrl((URI)currentValue);
		}
		else if( "pointedBy".equals(currentKey) ) {
			baseBean.setPointedBy((MetaId)currentValue);
		}
		else if( "pointedByWhat".equals(currentKey) ) {
			baseBean.setPointedByWhat((MetaIdTypeEnum)currentValue);
		}
		else if( "readystate".equals(currentKey) ) {
			baseBean.setReadyState((MediaContentState)currentValue);
		}
		else if( "resolutionX".equals(currentKey) ) {
			baseBean.setResolutionX((Integer)currentValue);
		}
		else if( "resolutionY".equals(currentKey) ) {
			baseBean.setResolutionY((Integer)currentValue);
		}
		else if( "rights".equals(currentKey) ) {
			baseBean.setRights((FizRightBean)currentValue);
		}
		else {
			// Thrown when currentKey matches none of the keys listed above.
			throw new FizApiCodecException("The "+ currentKey +" key is unknown in the bean "); 
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The finished bean is also left in currentValue before being passed to resultConsumer.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns true to keep parsing unless this handler was told to stop once its object
		// completes.
		return ! shallStopParsingWhenComplete;
	}
}
