/*
 * Builds a MealSyncBean from a stream of decoding events that arrive as startObject, then a
 * startObjectProperty/endObjectProperty pair for each key, then endObject. The properties date,
 * isSync and syncToken are decoded inline. For the list-valued keys, a child handler is pushed
 * onto the shared decoderStack, and its consumer writes the finished list into currentValue and
 * pops itself. The shared fields currentKey and currentValue carry each property from its start
 * event to its end event, where the matching setter is called.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.MealSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;

class MealSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * Bean being filled; it is created only by a non-dynamic startObject, so the setters in
	 * endObjectProperty depend on that call having come first.
	 */
	MealSyncBean baseBean;

	MealSyncBeanDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate delegate,
			GenerifiedClass<?> gc, boolean isDynamic,
			boolean isRoot, IConsumer<Object> consumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, delegate, gc, isDynamic, isRoot, consumer, shallStopParsingWhenComplete);
	}
	
	@Override
	public void startObject(Integer index) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and no MealSyncBean is created here.
		if(isDynamic) {
			super.startObject(index);
			return;
		}
		
		// A fresh bean for each object, so values from an earlier object never leak into this one.
		baseBean = new MealSyncBean();
	}
        
	@Override
	public Class<?> startObjectProperty( String currentKey ) throws IOException, FizApiCodecException {
		// Scalar keys only record the key and return the expected value class; endObjectProperty
		// later reads currentValue and applies it.
		if( "date".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Date.class;
		}

		// Nested list: the key is recorded before the child is pushed, so the later
		// endObjectProperty call still dispatches to setDeletedIds.
		if( "deletedIds".equals(currentKey) ) {
			this.currentKey = currentKey;
			// Runs when the child list handler finishes: it stores the list as this handler's
			// currentValue and pops the child off decoderStack, so events flow back to this
			// handler.
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					MealSyncBeanDecodeParamHandler.this.currentValue = currentValue;
					MealSyncBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};

			// Generic handler typed List<MetaId>, with "E" as the element type parameter; the
			// trailing false means it never asks to stop the parse.
			BaseDecodeParamHandler handler = new
				BaseDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(List.class, null, null,
					new GenerifiedClass[] { GenerifiedClass.get(MetaId.class, "E", null, null) }
					), false, false, valueConsumer, false);
			decoderStack.push(handler);

			// Returning null tells the caller that the pushed child handler decodes this value.
			return null;
		}

		if( "isSync".equals(currentKey) ) {
			this.currentKey = currentKey;
			return Boolean.class;
		}

		if( "syncToken".equals(currentKey) ) {
			this.currentKey = currentKey;
			return String.class;
		}

		// Same push-and-pop pattern as deletedIds, with MealBean elements.
		if( "updatedCreated".equals(currentKey) ) {
			this.currentKey = currentKey;
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					MealSyncBeanDecodeParamHandler.this.currentValue = currentValue;
					MealSyncBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};

			BaseDecodeParamHandler handler = new
				BaseDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(List.class, null, null,
					new GenerifiedClass[] { GenerifiedClass.get(MealBean.class, "E", null, null) }
					), false, false, valueConsumer, false);
			decoderStack.push(handler);

			return null;
		}

		// Any other key is skipped and currentKey is left unchanged.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Each key string here must match the one in startObjectProperty exactly, because
		// currentKey is the only link between the two calls.
		if( "date".equals(currentKey) ) {
			baseBean.setDate((Date)currentValue);
		}
		else if( "deletedIds".equals(currentKey) ) {
			baseBean.setDeletedIds((List)currentValue);
		}
		else if( "isSync".equals(currentKey) ) {
			baseBean.setIsSync((Boolean)currentValue);
		}
		else if( "syncToken".equals(currentKey) ) {
			baseBean.setSyncToken((String)currentValue);
		}
		else if( "updatedCreated".equals(currentKey) ) {
			baseBean.setUpdatedCreated((List)currentValue);
		}
		else {
			// Reached when currentKey names none of the five properties.
			throw new FizApiCodecException("The "+ currentKey +" key is unknown in the bean "); 
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// With shallStopParsingWhenComplete false this returns true, and parsing goes on after the
		// bean is handed over; with true it returns false.
		return ! shallStopParsingWhenComplete;
	}
}
