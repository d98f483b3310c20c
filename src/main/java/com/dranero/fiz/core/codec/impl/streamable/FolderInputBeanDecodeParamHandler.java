/*
 * Builds a FolderInputBean from a stream of parse events while it sits on the decoder stack.
 * startObject creates the bean. For each key, startObjectProperty records it in currentKey and
 * gives the expected value type, or pushes a nested handler for the member-id set.
 * endObjectProperty then copies currentValue into the matching setter. endObject passes the
 * finished bean to resultConsumer, so the calls must arrive in the order startObject, then
 * property start/end pairs, then endObject.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FilerDisplayModeEnum;
import com.dranero.fiz.api.filer.FilerSortingEnum;
import com.dranero.fiz.api.filer.FolderInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Set;

class FolderInputBeanDecodeParamHandler extends BaseDecodeParamHandler {
  /**
   * The bean being filled; it is created in startObject when the handler is not dynamic and handed
   * on in endObject.
   */
  FolderInputBean baseBean;
  FolderInputBeanDecodeParamHandler(final AbstractStreamableGeneratedEngine engine, final StackAndStreamableCommandDelegate decoderStack,
      final GenerifiedClass<?> expectedType, final boolean isDynamic, final boolean emitInitialEvent,
      final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
    super(engine, decoderStack, expectedType, isDynamic, emitInitialEvent, resultConsumer, shallStopParsingWhenComplete);
  }
  /**
   * In dynamic mode the base class handles the start instead of creating a FolderInputBean here.
   */
  @Override public void startObject(Integer id) throws IOException, FizApiCodecException {
    if(isDynamic) {
      super.startObject(id);
    } else {
      baseBean = new FolderInputBean();
    }
  }

  /**
   * Scalar keys return the Java type expected for their value. Unknown keys are handed to
   * skipProperty, so extra fields in the input do not stop decoding.
   */
  @Override public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    if ("clientOpId".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("color".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("emoji".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("filerDisplayMode".equals(key)) {
      currentKey = key;
      return FilerDisplayModeEnum.class;
    } else if ("filerSorting".equals(key)) {
      currentKey = key;
      return FilerSortingEnum.class;
    } else if ("metaId".equals(key)) {
      currentKey = key;
      return MetaId.class;
    } else if ("name".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("parentFolderId".equals(key)) {
      currentKey = key;
      return MetaId.class;
    } else if ("sharedMemberIds".equals(key)) {
      currentKey = key;
      // Once the nested handler has decoded the set, this consumer stores it in currentValue and
      // pops that handler, returning control to this one before endObjectProperty runs.
      final IConsumer<Object> consumerSharedMemberIds = new IConsumer<Object>() {
				@Override
				public void accept(Object val) {
          currentValue = val;
					decoderStack.pop();
				}
      };
      // The nested handler is non-dynamic, emits no initial event and does not stop parsing when
      // complete. It decodes a Set<Long>, and null is returned because its value arrives through
      // the consumer rather than by type.
      final BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class,null,null,GenerifiedClass.get(Long.class,"E",null,null)), false,false,consumerSharedMemberIds,false);
      decoderStack.push(handler);
      return null;
    } else if ("sharedToAll".equals(key)) {
      currentKey = key;
      return Boolean.class;
    }    return skipProperty();
  }

  /**
   * Relies on currentKey set by startObjectProperty and currentValue holding that key's decoded
   * value; each branch casts to the type startObjectProperty announced.
   */
  @Override public boolean endObjectProperty() throws IOException, FizApiCodecException {
       if ("clientOpId".equals(currentKey)) baseBean.setClientOpId((String)currentValue);
  else if ("color".equals(currentKey)) baseBean.setColor((String)currentValue);
  else if ("emoji".equals(currentKey)) {
  		// The emoji string is passed to StringPrimitiveCodec.validate with the bound 20 and its
  		// field name, and whatever validate returns is what gets stored. name uses the bound 200
  		// in the same way.
  		currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue,20,"emoji");
		baseBean.setEmoji((String)currentValue);
  }
  else if ("filerDisplayMode".equals(currentKey)) baseBean.setFilerDisplayMode((FilerDisplayModeEnum)currentValue);
  else if ("filerSorting".equals(currentKey)) baseBean.setFilerSorting((FilerSortingEnum)currentValue);
  else if ("metaId".equals(currentKey)) baseBean.setMetaId((MetaId)currentValue);
  else if ("name".equals(currentKey)) {
  		currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue,200,"name");
		baseBean.setName((String)currentValue);
  }
  else if ("parentFolderId".equals(currentKey)) baseBean.setParentFolderId((MetaId)currentValue);
  else if ("sharedMemberIds".equals(currentKey)) baseBean.setSharedMemberIds((Set)currentValue);
  else if ("sharedToAll".equals(currentKey)) baseBean.setSharedToAll((Boolean)currentValue);
  else throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
    return true;
  }

  /**
   * Returning !shallStopParsingWhenComplete tells the caller whether to keep parsing after this
   * bean; for a handler created with true the result is false.
   */
  @Override public boolean endObject() throws IOException, FizApiCodecException {
    currentValue = baseBean;
    resultConsumer.accept(currentValue);
    return !shallStopParsingWhenComplete;
  }
}
