package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Streaming decode handler for one value of objectClass, which is a bean, a Map<K,V>, a
 * Collection<E> or an array. At most one map or collection is under construction at a time. Nested
 * values are decoded by handlers pushed on decoderStack, which report back through a consumer.
 */
public class BaseDecodeParamHandler extends DefaultErrorStreamableCommandHandler {

	private Collection<Object> currentCollection; //the array under construction in case of collection.
	private Map<Object, Object> currentMap; //the map under construction in case of map.
	protected Object currentValue = null;
	protected String currentKey = null; //only for map
	protected final AbstractStreamableGeneratedEngine engine; //the engine owning this handler
	protected final GenerifiedClass<?> objectClass; //the class to decode in the current handler
	protected final StackAndStreamableCommandDelegate decoderStack; //the global decoder stack
	protected final boolean isDynamic; //true if a class id must be found on start object
	protected final boolean isInline; //true is the bean start object SHALL BE in place, typically for the object passed to a method as a param.
	protected final IConsumer<Object> resultConsumer; //the result consumer when the object is completely decoded
	protected final boolean shallStopParsingWhenComplete; //true when the parsing does not need to continue once it is complete. For example, locally stored objects.
	
	public BaseDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> objectClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super();
		this.engine = engine;
		this.objectClass = objectClass;
		this.decoderStack = decoderStack;
		this.isDynamic = isDynamic;
		this.isInline = isInline;
		this.resultConsumer = resultConsumer;
		this.shallStopParsingWhenComplete = shallStopParsingWhenComplete;
		
		currentCollection = null;
		currentMap = null;
	}

	/**
	 * this is mostly the case for a primitive inside an array or a map
	 */
	@Override
	public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException{
		// The value is kept in currentValue so that an enclosing map can read it in
		// endObjectProperty. It goes to resultConsumer only when objectClass itself is primitive
		// or the value is null while no map is open. Returning false asks the parser to stop once the value is
		// complete.
		currentValue = value;
		//cannot know, at the BeginObjectProperty level, the property class, since we could be in a different serializer, with a dynamic property.
		if (engine.getApiPrimitiveCodecManager().isPrimitive(objectClass.getRawType()) || (value == null && currentMap == null)) {
			resultConsumer.accept(currentValue);
			return !shallStopParsingWhenComplete;
		}
		return true;
	}
	
	
	
	@Override
	public void startObject(Integer classId)  throws IOException, FizApiCodecException{
		Class<?> objectRawType = objectClass.getRawType();
		GenerifiedClass<?>[] genericParameters = objectClass.getTypeParameters(); //if null, it is a class, <K,V> for a map, <E> for a collection
		if (Map.class.isAssignableFrom(objectRawType)) {
			//find the appropriate handler
			//for maps, always a Map<K,V>, with no possible subclass
			if (genericParameters == null || genericParameters.length != 2) {
				throw new FizRuntimeException("wrong type parameters for the map:" + this.objectClass);
			}
			GenerifiedClass<?> elementClass = genericParameters[0];
			elementClass = genericParameters[1];
			// The first start object opens the map. A start object that arrives while currentMap
			// is set belongs to a non-primitive map value, and a pushed handler for V decodes it.
			if (currentMap == null) {
				//a map start object, we just instantiate it.
				currentMap = new HashMap<>();
			} else { //this is a start object for the map value
				// The value handler stores its result in this handler's currentValue and pops
				// itself, so endObjectProperty can then put the key and value into the map.
				IConsumer<Object> resultConsumer = new IConsumer<Object>() {

					@Override
					public void accept(Object t) {
						//the map value is built by delegation and stored until the end of the property
						currentValue = t;
						decoderStack.pop();
						
					}
					
				};
				
				if (isDynamic) {
					BaseDecodeParamHandler decodeParamHandler = engine.lookupDecodeParamHandlerByFizClassId(decoderStack, elementClass, classId, isDynamic, false, resultConsumer, false);
					// The new handler is pushed first, then startObject is replayed on it, so it sees
					// the same start event this handler received.
					//the value handler is installed on top of the stack
					decoderStack.push(decodeParamHandler);
					decodeParamHandler.startObject(classId);
				} else {
					//get a regular handler
					BaseDecodeParamHandler decodeParamHandler = engine.lookupDecodeParamHandlerByGenerifiedClass(decoderStack, elementClass, isDynamic, false, resultConsumer, false);
					decodeParamHandler.startObject(classId);
					//there cannot be inline encoding for a map value, so we do not use the inline part.
					decoderStack.push(decodeParamHandler);
				}
			}
		} else {  //a simple bean
			// A dynamic bean goes to a handler chosen by classId. That handler is created
			// non-dynamic, so its own startObject does not delegate again. Its consumer pops it
			// before forwarding the bean to this handler's consumer.
			if (isDynamic) {
				//use the classId, also use the objectClass as fallback if the classId was null
				BaseDecodeParamHandler decodeParamHandler = engine.lookupDecodeParamHandlerByFizClassId(decoderStack, objectClass, classId, false, false, new IConsumer<Object>() {

					@Override
					public void accept(Object t) {
						decoderStack.pop();
						BaseDecodeParamHandler.this.resultConsumer.accept(t);
					}
				}, shallStopParsingWhenComplete);
				decodeParamHandler.startObject(classId);
				//the bean handler is installed on top of the stack
				
				decoderStack.push(decodeParamHandler);
			} //else nothing: continue with the current handler. Only the properties of the current bean will be browsed.
		}
	}
	
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException{
		// Clearing currentMap after a map ends lets the same handler decode the next map or bean.
		if (currentMap != null) {//this is the end of a map start object
			//forward
			currentValue = currentMap;
			//and discard the map, so subsequent objects can be read with the same bean handler.
			currentMap = null;
		} //else nothing: remain in the same handler
		//forward
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}	
	
	/**
	 * start an object property. Discriminates between map property and simple property
	 *
	 */
	@Override
	public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
		// Inside an open map, each property name is a key. The type parameters were already
		// checked to be <K,V> when the map was opened in startObject.
		if (currentMap != null) { //it is a map key
			GenerifiedClass<?>[] genericParameters = objectClass.getTypeParameters(); //if null, it is a class, <K,V> for a map, <E> for a collection
			//for maps, always a Map<K,V>, with no possible subclass
			currentKey = propertyName;//the current key is already in the message
			GenerifiedClass<?> valueClass = genericParameters[1];
			if (engine.getApiPrimitiveCodecManager().isPrimitive(valueClass.getRawType())) {
				// A primitive V is returned so that the value arrives through primitive(). Null
				// lets startObject delegate a bean value.
				return valueClass.getRawType(); //directly push the property value to the previous map handler (this current actually)
			} //else not a primitive: the value object is handled in startObject.
			return null;
		} 
		//not in a map
		return super.startObjectProperty(propertyName);
	}
	
	/**
	 * puts the decoded key and value into the current map
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if (currentMap != null) { //it is a map key/value
			GenerifiedClass<?>[] genericParameters = objectClass.getTypeParameters(); //if null, it is a class, <K,V> for a map, <E> for a collection
			//for maps, always a Map<K,V>, with no possible subclass
			GenerifiedClass<?> keyClass = genericParameters[0];
			// The key arrives as the property-name string and is converted to K by the primitive
			// codec, so K must be a type that codec handles. A duplicate key overwrites the
			// earlier value.
			Object key = engine.apiPrimitiveCodecManager.decode(currentKey, keyClass.getRawType());
			//value is set in currentValue when the handler for the property was called
			currentMap.put(key, currentValue);
			//push-pop is managed by each value handler
		} else {
			return super.endObjectProperty();
		}
		return true;
	}	
	
	@Override
	public Class<?> startArray() throws IOException, FizApiCodecException{
		Class<?> objectRawType = objectClass.getRawType();
		GenerifiedClass<?> collectionClass;
		GenerifiedClass<?> elementClass;
		GenerifiedClass<?>[] genericParameters = objectClass.getTypeParameters(); //if null, it is a class, <K,V> for a map, <E> for a collection
		// Inside a map, an array is accepted only as the value of a Map<K, Collection<E>>. E is
		// then taken from the collection's own type parameter.
		if (Map.class.isAssignableFrom(objectRawType)) {
			//value of a Map Stream<Value,Collection<elementClass>>
			//retrieve the collection class of elementClass into this map
			if (!Collection.class.isAssignableFrom(genericParameters[1].getRawType())) {
				throw new FizApiCodecException("startArray encountered during decoding of a map which is not a Map<?,Collection<>>");
			}
			collectionClass = genericParameters[1];
			elementClass = collectionClass.getTypeParameters()[0];
		} else if (Collection.class.isAssignableFrom(objectRawType)) {
			//only the class is passed in param, the value will be built by the sub encoder.
			//for collections, always a collection<E>, with no possible subclass.
			collectionClass = objectClass;//the collection value is the same as the object class.
			if (genericParameters == null || genericParameters.length != 1) {
				throw new FizRuntimeException("wrong type parameters for the array:" + this.objectClass);
			} 
			elementClass = genericParameters[0];
		} else if (objectRawType.isArray()) {
			collectionClass = objectClass; //the collection class is always the same as the field class.
			elementClass = GenerifiedClass.get(objectRawType.getComponentType());
		} else {
			return super.startArray();
		}
		// A Java array is gathered in a temporary ArrayList, because the element count is not
		// known before endArray.
		if (collectionClass.getRawType().isArray()) {
			this.currentCollection = new ArrayList<Object>(); //use a temporary list for the array elements
		} else {
			this.currentCollection = AbstractStreamableGeneratedEngine.newCollection(collectionClass);
		}
		
		// Each element handler appends to this handler's currentCollection, in stream order.
		IConsumer<Object> arrayElementHandler = new IConsumer<Object>() {

			@Override
			public void accept(Object t) {
				currentCollection.add(t);
				
			}
		};
		
		// For primitive elements a plain handler for E is pushed, and E is returned so that each
		// element is delivered through primitive(). That handler stays on the stack for the whole
		// array, not for a single element.
		if (engine.getApiPrimitiveCodecManager().isPrimitive(elementClass.getRawType())) {
			//do not try to find a usual handler, since the element will be pushed directly to this handler
			//just open a new handler dedicated to pushing a primitive
			BaseDecodeParamHandler secondaryHandler = new BaseDecodeParamHandler(engine, decoderStack, elementClass, false, false, arrayElementHandler, false);
			decoderStack.push(secondaryHandler);
			//array, ignore the object start/stop
			return elementClass.getRawType();
		} //else this is not a primitive value class, the value handler computes the value from the set of properties of the bean.
		// Bean elements get a handler looked up for E, which is also kept for the whole array.
		// Returning null lets the parser go on reading bean properties.
		BaseDecodeParamHandler secondaryHandler  = engine.lookupDecodeParamHandlerByGenerifiedClass(decoderStack, elementClass, isDynamic, false, arrayElementHandler, false);
		decoderStack.push(secondaryHandler);

		return null; //continue to read the bean properties
	}	
	
	/**
	 * This runs on the element handler pushed in startArray. After it pops itself, the handler
	 * that owns the array is on top of the stack.
	 */
	@Override
	public boolean endArray() throws IOException, FizApiCodecException{
		//pop the element handler of the array
		decoderStack.pop();
		//the value was already pushed to the value handler of the array. Need to retrieve it.
		BaseDecodeParamHandler valueHandler = (BaseDecodeParamHandler) decoderStack.peek();
		// For a map value, the collection becomes currentValue and is put into the map at
		// endObjectProperty. A standalone collection or array is forwarded to the owner's consumer
		// instead.
		if (valueHandler.currentMap != null && valueHandler.currentCollection != null) {
			//the value becomes the collection directly
			valueHandler.currentValue = valueHandler.currentCollection;
			valueHandler.currentCollection = null; //reset for subsequent maps
		} else if (valueHandler.currentCollection != null) {
			valueHandler.resultConsumer.accept(valueHandler.currentCollection);
			valueHandler.currentCollection = null;//reset for subsequent arrays
			return !valueHandler.shallStopParsingWhenComplete;
		} else {
			super.endArray();
		}
		return true;
	}	
	
	/**
	 * A skipping handler consumes the current property and pops itself when that property ends.
	 * The returned tag class tells the other handlers to discard the value.
	 */
	public Class<?> skipProperty() {
		SkippingPropertyCommandHandler skippingHandler = new SkippingPropertyCommandHandler(decoderStack, true, new Runnable() {
			//called when the current property is finished
			public void run() {
				//pop the skipping handler out of the stack
				decoderStack.pop();
			}
		});
		decoderStack.push(skippingHandler);
		//return a dummy class, for the other handlers to simply discard the object.
		return PathKeyTrackerStreamableCommandDelegate.SkippingPrimitiveTag.class;
	}

}
