/*
 * Builds a FolderSyncBean from stream parse events while on the decoder stack. startObject creates
 * the bean. startObjectProperty sets currentKey and either names a scalar type or, for the two
 * list fields, pushes a nested list handler whose consumer stores the decoded list in currentValue
 * and pops itself. endObjectProperty copies currentValue into the bean, and endObject hands the
 * bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FolderBean;
import com.dranero.fiz.api.filer.FolderSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class FolderSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {
  FolderSyncBean baseBean;
  FolderSyncBeanDecodeParamHandler(final AbstractStreamableGeneratedEngine engine, final StackAndStreamableCommandDelegate decoderStack,
      final GenerifiedClass<?> expectedType, final boolean isDynamic, final boolean emitInitialEvent,
      final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
    super(engine, decoderStack, expectedType, isDynamic, emitInitialEvent, resultConsumer, shallStopParsingWhenComplete);
  }
  @Override public void startObject(Integer id) throws IOException, FizApiCodecException {
    if(isDynamic) {
      super.startObject(id);
    } else {
      baseBean = new FolderSyncBean();
    }
  }

  /**
   * isSync and syncToken return their scalar types, the two lists are decoded by nested handlers,
   * and any other key goes to skipProperty.
   */
  @Override public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    if ("deletedIds".equals(key)) {
      currentKey = key;
      // Popping inside the consumer removes the list handler as soon as its list is complete, so
      // the next events reach this handler again.
      final IConsumer<Object> consumerDeletedIds = new IConsumer<Object>() {
				@Override
				public void accept(Object val) {
          currentValue = val;
					decoderStack.pop();
				}
      };
      final BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,null,null,GenerifiedClass.get(MetaId.class,"E",null,null)), false,false,consumerDeletedIds,false);
      decoderStack.push(handler);
      return null;
    } else if ("isSync".equals(key)) {
      currentKey = key;
      return Boolean.class;
    } else if ("syncToken".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("updatedCreated".equals(key)) {
      currentKey = key;
      final IConsumer<Object> consumerUpdatedCreated = new IConsumer<Object>() {
				@Override
				public void accept(Object val) {
          currentValue = val;
					decoderStack.pop();
				}
      };
      // The nested handler decodes List<FolderBean> and is created with isDynamic false,
      // emitInitialEvent false and shallStopParsingWhenComplete false.
      final BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,null,null,GenerifiedClass.get(FolderBean.class,"E",null,null)), false,false,consumerUpdatedCreated,false);
      decoderStack.push(handler);
      return null;
    }    return skipProperty();
  }

  /**
   * Each branch casts currentValue to the type chosen for that key in startObjectProperty; the
   * lists arrive raw-typed from the nested handlers.
   */
  @Override public boolean endObjectProperty() throws IOException, FizApiCodecException {
       if ("deletedIds".equals(currentKey)) baseBean.setDeletedIds((List)currentValue);
  else if ("isSync".equals(currentKey)) baseBean.setIsSync((Boolean)currentValue);
  else if ("syncToken".equals(currentKey)) baseBean.setSyncToken((String)currentValue);
  else if ("updatedCreated".equals(currentKey)) baseBean.setUpdatedCreated((List)currentValue);
  else throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
    return true;
  }

  /**
   * The result goes to resultConsumer, and the return value is false only when the handler was
   * built to stop parsing once complete.
   */
  @Override public boolean endObject() throws IOException, FizApiCodecException {
    currentValue = baseBean;
    resultConsumer.accept(currentValue);
    return !shallStopParsingWhenComplete;
  }
}
