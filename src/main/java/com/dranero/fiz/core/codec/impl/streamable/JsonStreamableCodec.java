/*
 * Bridges json-simple's event parser and JSON text to the streamable command interface. parse
 * feeds a ContentHandler that turns JSON events into startObject, property, primitive and end
 * calls on the delegate. A leading FiZClassId entry is read as the object's class id, and
 * primitives are decoded with the type the delegate expects. When the delegate expects a
 * FizJSONObject, the whole subtree is instead rebuilt as json-simple values by
 * FizJSONObjectContentHandler and delivered as one primitive. write returns a delegate whose
 * handler emits JSON text, using the delegate's stack to place commas between array elements.
 * Codec exceptions are wrapped in FizRuntimeException inside callbacks and unwrapped again when
 * parse exits.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.FizJSONObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ContentHandler;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JsonStreamableCodec implements IStreamableCodec<Reader, Writer> {
	/**
	 * Read by both parse and write, so both sides of an exchange need the same setting for numbers
	 * and booleans to round-trip as bare values.
	 */
	private boolean truePrimitiveInJson = false;
	
	public boolean isTruePrimitiveInJson() {
        return truePrimitiveInJson;
    }
	
	   /**
     * This is only an optimization that allows to serialize/deserialize Boolean and Numbers without quotes and avoid the parsing in java of these primitive.
     * 
     * @param truePrimitiveInJson
     *            true to enable
     */
    public void setTruePrimitiveInJson(boolean truePrimitiveInJson) {
        this.truePrimitiveInJson = truePrimitiveInJson;
    }
   
    private final ApiPrimitiveCodecManager primitiveCodecManager;
	private final JSONParser parser;

	public JsonStreamableCodec(JSONParser parser,
			ApiPrimitiveCodecManager primitiveCodecManager) {
		this.parser = parser;
		this.primitiveCodecManager = primitiveCodecManager;
	}


	@Override
	public void parse(final Reader reader, final PathKeyTrackerStreamableCommandDelegate contentHandler, boolean isResume)
			throws IOException, FizApiCodecException {
		try {
			parser.parse(reader, new ContentHandler() {
				// isStartObject marks an opened brace whose first key is not yet seen, so the
				// delegate's startObject can wait until it is known whether that key is
				// FiZClassId. isFizClassIdRead is set between that key and its value.
				// isFizClassIdFinished makes the matching endObjectEntry a no-op.
				private boolean isStartObject;
				private boolean isFizClassIdRead;
				private boolean isFizClassIdFinished;
				{
				    isStartObject = false;
				    isFizClassIdRead = false;
				    isFizClassIdFinished = false;
				}
				// Non-null while a FizJSONObject subtree is being collected; every callback is
				// forwarded to it until the subtree's outermost container closes.
				private FizJSONObjectContentHandler fizJsonObjectContentHandler = null;

				public boolean startObjectEntry(final String key) throws ParseException, IOException {
					if (fizJsonObjectContentHandler != null) {
						return fizJsonObjectContentHandler.startObjectEntry(key);
					} else {
        				try {
                			if (isStartObject) {
                				// A FiZClassId key is not forwarded as a property; its value
                				// becomes the class id that primitive passes to startObject.
                				if (key.equals("FiZClassId")) {
                				    isFizClassIdRead = true;
                					isStartObject = false;
                				}
                				else {
                					isStartObject = false;
                					// Any other first key means the object has no class id, so the
                					// deferred startObject is sent with null before this property
                					// opens.
                					contentHandler.startObject(null);
                					contentHandler.startObjectProperty(key);
                				}
                				return true;
                			} else {
                				contentHandler.startObjectProperty(key);
                				return true;
                			}
        				} catch (FizApiCodecException e) {
        					throw new FizRuntimeException(e);
        				}
					}
				}

				public boolean startObject() throws ParseException, IOException {

					if (fizJsonObjectContentHandler != null) {
						return fizJsonObjectContentHandler.startObject();
					} else {
						Class<?> primitiveClass = contentHandler.getPrimitiveClass();
						// The delegate wants a FizJSONObject here, so the object is kept as raw
						// JSON rather than decoded as a bean. startJSON gives the collector an
						// empty stack before it records this opening brace.
						if (primitiveClass != null && FizJSONObject.class.isAssignableFrom(primitiveClass)) {
							fizJsonObjectContentHandler = new FizJSONObjectContentHandler();
							fizJsonObjectContentHandler.startJSON();
							fizJsonObjectContentHandler.startObject();
						} else {
							// The delegate's startObject is deferred until the first key or the
							// closing brace arrives.
							isStartObject = true;
						}
						return true;
					}
				}

				public void startJSON() throws ParseException, IOException {
					try {
						contentHandler.startDocument();
					} catch (FizApiCodecException e) {
						throw new FizRuntimeException(e);
					}

				}

				public boolean startArray() throws ParseException, IOException {

					if (fizJsonObjectContentHandler != null) {
						return fizJsonObjectContentHandler.startArray();
					} else {
						Class<?> primitiveClass = contentHandler.getPrimitiveClass();
						if (primitiveClass != null && FizJSONObject.class.isAssignableFrom(primitiveClass)) {
							fizJsonObjectContentHandler = new FizJSONObjectContentHandler();
							fizJsonObjectContentHandler.startJSON();
							fizJsonObjectContentHandler.startArray();
						} else {
							try {
								contentHandler.startArray();
							} catch (FizApiCodecException e) {
								throw new FizRuntimeException(e);
							}
						}
					}
					return true;
				}

				public boolean primitive(Object value) throws ParseException, IOException {
					if (fizJsonObjectContentHandler != null) {
						return fizJsonObjectContentHandler.primitive(value);
					} else {
						try {
							Object primitiveToSend;
							Class<?> type;
							// The FiZClassId value is decoded as an Integer whatever type the
							// delegate currently expects.
							if(isFizClassIdRead){
								type = Integer.class;
							} else {
								type = contentHandler.getPrimitiveClass();
							}
							if(value != null && type == null){
								throw new FizApiCodecException("cannot decode primitive " + value + " while type is null");
							}
							// Values of properties the delegate chose to skip carry this tag type
							// and are dropped without decoding.
							if (value != null && type.equals(PathKeyTrackerStreamableCommandDelegate.SkippingPrimitiveTag.class)) {
								return true;
							}
							if (value == null) {
								primitiveToSend = null;
							} else {
								// If the parser already produced the wanted type, for example a
								// Boolean for Boolean.class, the value is passed as is. Otherwise
								// it is decoded from its string form: json-simple yields a Long
								// for 42, so with Integer wanted it becomes "42" and then goes
								// through the codec manager.
								if (JsonStreamableCodec.this.truePrimitiveInJson) {
									if (type.isAssignableFrom(value.getClass())) {
										primitiveToSend = value;
									} else {
										primitiveToSend = primitiveCodecManager.decode(String.valueOf(value), type);
									}
								} else {
									primitiveToSend = primitiveCodecManager.decode(String.valueOf(value), type);
								}
							}
							if(isFizClassIdRead){
								// Completes the deferred object start with the decoded id. The
								// flags then make the following endObjectEntry a no-op, since no
								// property was opened on the delegate.
								contentHandler.startObject((Integer)primitiveToSend);
								isFizClassIdRead = false;
								isFizClassIdFinished = true;
								return true;
							} else {
								return contentHandler.primitive(primitiveToSend, type);
							}
						} catch (FizApiCodecException e) {
							throw new FizRuntimeException(e);
						}
					}
				}

				public boolean endObjectEntry() throws ParseException, IOException {
					if (fizJsonObjectContentHandler != null) {
						return fizJsonObjectContentHandler.endObjectEntry();
					} else {
						try {
						    if(isFizClassIdFinished){
						        isFizClassIdFinished = false;
						        return true;
						    } else {
						        return contentHandler.endObjectProperty();
						    }
						} catch (FizApiCodecException e) {
							throw new FizRuntimeException(e);
						}
					}
				}

				public boolean endObject() throws ParseException, IOException {
					if (fizJsonObjectContentHandler != null) {
						FizJSONObject result = fizJsonObjectContentHandler.getResult();
						// A non-null result means the subtree's outermost object or array has just
						// closed.
						if (result != null) {
							// this is the end of fiz json object parsing
							fizJsonObjectContentHandler = null;
							// The collector is cleared first so that later events take the normal
							// path again.
							Class<?> primitiveClass = contentHandler.getPrimitiveClass();
							try {
								if (primitiveClass == null) {
									throw new FizApiCodecException ("cannot decode primitive fizjsonobject! while type is null");
								}
								if (primitiveClass.isAssignableFrom(FizJSONObject.class)) {
									new FizApiCodecException ("cannot decode primitive fizjsonobject! while type is not fizjsonobject but " + primitiveClass);
								}
								return contentHandler.primitive(result, primitiveClass);
							} catch (FizApiCodecException e) {
								throw new FizRuntimeException(e);
							}
						} else {

							return fizJsonObjectContentHandler.endObject();
						}
					} else {
						try {
							// An object that closed before any key never received its deferred
							// startObject, so it is sent now without a class id.
							if (isStartObject) { // the case of an empty bean
    				            isStartObject = false;
                                contentHandler.startObject(null);
                            }
							return contentHandler.endObject();
						} catch (FizApiCodecException e) {						    
							throw new FizRuntimeException (e);
						}
					}
				}

				public void endJSON() throws ParseException, IOException {
					try {
						contentHandler.endDocument();
					} catch (FizApiCodecException e) {
						throw new FizRuntimeException(e);
					}
				}


                public boolean endArray() throws ParseException, IOException {
                    if (fizJsonObjectContentHandler != null) {
                        FizJSONObject result = fizJsonObjectContentHandler.getResult();
                        if (result != null) {
                            // this is the end of fiz json object parsing
                            fizJsonObjectContentHandler = null;
                            Class<?> primitiveClass = contentHandler.getPrimitiveClass();
                            try {
                                if (primitiveClass == null) {
                                    throw new FizApiCodecException ("cannot decode primitive fizjsonobject! while type is null");
                                }
                                if (primitiveClass.isAssignableFrom(FizJSONObject.class)) {
                                    new FizApiCodecException ("cannot decode primitive fizjsonobject! while type is not fizjsonobject but " + primitiveClass);
                                }
                                return contentHandler.primitive(result, primitiveClass);
                            } catch (FizApiCodecException e) {
                                throw new FizRuntimeException(e);
                            }
                        } else {
                            return fizJsonObjectContentHandler.endArray();
                        }
                    } else {
                        try {
                            return contentHandler.endArray();
                        } catch (FizApiCodecException e) {                          
                            throw new FizRuntimeException (e);
                        }
                    }
                }
			}, isResume);
		} catch (FizRuntimeException e) {
			// ContentHandler methods may only throw ParseException and IOException. Codec
			// exceptions smuggled out inside FizRuntimeException are unwrapped here, so callers
			// see the original FizApiCodecException.
			if (e.getCause() instanceof FizApiCodecException) {
				throw (FizApiCodecException) e.getCause();
			} else {
				throw e;
			}
		} catch (ParseException e) {
			throw new FizApiCodecException("json parse exception", e);
		}
	}

	/**
	 * Rebuilds a JSON subtree as JSONObject and JSONArray values on a stack. Containers are pushed
	 * when opened, object keys are pushed before their values, and closing an entry moves the key
	 * and value into the map beneath them.
	 */
	private class FizJSONObjectContentHandler implements ContentHandler {
		private Stack valueStack;

		/**
		 * Returns the current top of the stack, or null before startJSON or when the stack is
		 * empty.
		 */
		public Object getTempResult() {
			if (valueStack == null || valueStack.size()==0) {
				return null;
			}
			return valueStack.peek();
		}
		
		public FizJSONObject getResult() {
			// The root is pushed twice, once as the value and once as the open container, so a
			// size of 2 means every nested container has closed. For {"a":1} the stack goes [o,o],
			// then [o,o,"a"], then [o,o,"a",1], and endObjectEntry brings it back to [o,o].
			if (valueStack == null || valueStack.size()!=2) {
				return null; // no result
			} else {
				Object topOfStack = valueStack.peek();
				if (topOfStack instanceof JSONObject) {
					return new FizJSONObject ((JSONObject)topOfStack);
				}
				else if (topOfStack instanceof JSONArray) {
					return new FizJSONObject((JSONArray)topOfStack);
				}
				else {
					throw new FizRuntimeException ("fiz json object primitive parsing not balanced, bug in the prgram!");
				}
			}
		}
		public boolean endArray() throws ParseException, IOException {
			trackBack();
			return true;
		}

		public boolean endObject() throws ParseException, IOException {
			trackBack();
			return true;
		}

		public boolean endObjectEntry() throws ParseException, IOException {
			// Expects [.., map, key, value] on top. Key and value are popped and stored in the
			// map, which stays on the stack for further entries.
			Object value = valueStack.pop();
			Object key = valueStack.pop();
			Map<Object, Object> map = (Map<Object, Object>) valueStack.peek();
			map.put(key, value);
			return true;
		}

		private void trackBack() {
			// The closed container is popped and pushed back only when a key string lies below it,
			// so endObjectEntry can pair them. Inside an array the container was already added to
			// the list, so it is simply dropped. The root's two copies are never popped below one.
			if (valueStack.size() > 1) {
				Object value = valueStack.pop();
				Object topOfStack = valueStack.peek();
				if (topOfStack instanceof String) {
					valueStack.push(value);
				}
			}
		}

		public boolean primitive(Object value) throws ParseException, IOException {
			consumeValue(value);
			return true;
		}

		/**
		 * The first value becomes the root. Inside an array, values are appended to the list on
		 * top. Otherwise the value sits above its key until endObjectEntry.
		 */
		private void consumeValue(Object value) {
			if (valueStack.size() == 0) {
				valueStack.push(value);
			} else {
				Object topOfStack = valueStack.peek();
				if (topOfStack instanceof List) {
					List list = (List) topOfStack;
					list.add(value);
				} else {
					valueStack.push(value);
				}
			}
		}

		public boolean startArray() throws ParseException, IOException {
			// The new container is consumed as a value of its parent, then pushed again as the
			// open container that receives its children.
			JSONArray array = new JSONArray();
			consumeValue(array);
			valueStack.push(array);
			return true;
		}

		public void startJSON() throws ParseException, IOException {
			valueStack = new Stack();
		}

		public boolean startObject() throws ParseException, IOException {
			JSONObject obj = new JSONObject();
			consumeValue(obj);
			valueStack.push(obj);
			return true;
		}

		public boolean startObjectEntry(String key) throws ParseException, IOException {
			valueStack.push(key);
			return true;
		}

		public void endJSON() throws ParseException, IOException {
		};

	}




	  @Override
	  public PathKeyTrackerStreamableCommandDelegate write(final Writer output) throws IOException, FizApiCodecException {
        // Lets the handler, which is built before the delegate, reach the delegate's stack once
        // the reference is set at the end of write.
        final AtomicReference<PathKeyTrackerStreamableCommandDelegate> atomicReference = new AtomicReference<PathKeyTrackerStreamableCommandDelegate>();

	      IStreamableCommandHandler commandHandler = new IStreamableCommandHandler() {

            // True while no entry has been written in the current object, so the next key gets no
            // leading comma. It is one flag for all levels; it works because every end callback
            // sets it back to false, and the enclosing object's next key then gets its comma.
            private boolean firstProperty;
            {
                firstProperty = true; 
            }

            @Override
            public void startDocument() throws IOException, FizApiCodecException {
                // nop
            }

            @Override
            public Class<?> startObjectProperty(final String key) throws IOException, FizApiCodecException {
                if (firstProperty) {
                   firstProperty = false;
                }else{
                    output.write(",");
                }
                JSONValue.writeJSONString(key, output);
                output.write(':');
                return null;
            }

            private void addCommaBetweenArrayElements(boolean isAtParentLevel) throws IOException {
                PathKeyTrackerStreamableCommandDelegate pathKeyTrackerStreamableCommandDelegate = atomicReference.get();
                Stack stack = pathKeyTrackerStreamableCommandDelegate.getStack();
                Object level;
                // An Integer entry on the delegate's stack is taken as an array position, and a
                // non-zero position means an earlier element exists, so a comma is written.
                // Objects check the entry second from the top, while primitives check the top.
                if (isAtParentLevel) {
                    if (stack.size() >=2 ) {
                        level = stack.elementAt(stack.size()-2);
                    }
                    else {
                        level = null;
                    }
                } else {
                    level = stack.peek();
                }
                // we are in an array
                if (level != null && level instanceof Integer && ((Integer)level).intValue()!=0) {
                    output.write(",");
                } 
            }
            
            @Override
            public void startObject(final Integer fizClassId) throws IOException, FizApiCodecException {
                addCommaBetweenArrayElements(true); // we add the coma one level up
                output.write('{');
                firstProperty = true;
                
                // A class id is written as the object's first entry, so firstProperty is cleared
                // to give the next key a comma. parse reads this entry back under the same
                // FiZClassId name.
                if(fizClassId != null){
                    JSONValue.writeJSONString("FiZClassId", output);
                    output.write(':');
                    JSONValue.writeJSONString(fizClassId, output);
                    firstProperty = false;
                }
            }
            
            @Override
            public Class<?> startArray() throws IOException, FizApiCodecException {
                // Array elements get their commas from addCommaBetweenArrayElements, not from
                // firstProperty.
                firstProperty = false;
                output.write('[');
                return null;
            }

            @Override
            public boolean primitive(final Object value, final Class<?> valueType) throws IOException, FizApiCodecException { 
                addCommaBetweenArrayElements(false); // we add the coma for this level if not the first value                
                if (value == null) {
                    JSONValue.writeJSONString(value, output);
                } else {                                                            
                    // With truePrimitiveInJson, numbers and booleans are written bare, as 5 rather
                    // than "5". FizJSONObject values are written as their raw JSON. Everything
                    // else is encoded by the codec manager and written through json-simple.
                    if (truePrimitiveInJson && (Number.class.isAssignableFrom(valueType) || Boolean.class.isAssignableFrom(valueType))) {
                        JSONValue.writeJSONString(value, output);
                    }
                    else if (FizJSONObject.class.isAssignableFrom(valueType)) {
                    	output.write(((FizJSONObject)value).toJSON());
                    } 
                    else {
                        JSONValue.writeJSONString(primitiveCodecManager.encode(value, valueType), output);
                    }
                }
                return false;
            }

            @Override
            public boolean endObjectProperty() throws IOException, FizApiCodecException {
                firstProperty = false;
                return false;
            }

            @Override
            public boolean endObject() throws IOException, FizApiCodecException {
                firstProperty = false;
                output.write('}');
                return false;
            }

            @Override
            public boolean endArray() throws IOException, FizApiCodecException {
                output.write(']');
                return false;
            }

            @Override
            public void endDocument() throws IOException, FizApiCodecException {
                firstProperty = false;
                output.flush();
            }
          };         
          
          // Callers send their commands through this delegate, and the handler reads the
          // delegate's stack via atomicReference.
          final PathKeyTrackerStreamableCommandDelegate atomicReferenceValue = new PathKeyTrackerStreamableCommandDelegate(commandHandler);
          atomicReference.set(atomicReferenceValue);
          return atomicReferenceValue;
	  }

}
