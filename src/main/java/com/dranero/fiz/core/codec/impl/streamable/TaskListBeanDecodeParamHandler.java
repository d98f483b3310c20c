/*
 * Decodes a streamed object into a TaskListBean one property event at a time, building on
 * BaseDecodeParamHandler. startObject creates the bean. startObjectProperty records the key and
 * either returns the scalar class to decode or pushes a child handler onto the shared decoder
 * stack for collections, maps and nested beans. endObjectProperty copies currentValue into the
 * bean through the setter that matches the recorded key, and endObject hands the finished bean to
 * the result consumer. The calls must come in that order, because each property's state lives in
 * the inherited currentKey and currentValue fields between its start and its end.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Covers the raw collection casts in the setters and the generic Collection cast used for
 * inputFile.
 */
@SuppressWarnings("unchecked")
class TaskListBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean being filled. It is created only by the non-dynamic branch of startObject and is
	 * read by endObjectProperty and endObject, so it stays null when isDynamic is true.
	 */
	TaskListBean baseBean;
	
	TaskListBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> destinationClass, boolean isDynamic, boolean canBeNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, destinationClass, isDynamic, canBeNull, resultConsumer, shallStopParsingWhenComplete);
	}

	/**
	 * In dynamic mode the base class handles the whole object and no TaskListBean is created.
	 * Otherwise numProps is ignored.
	 */
	@Override
	public void startObject(Integer numProps) throws IOException, FizApiCodecException {
		if (this.isDynamic) {
			super.startObject(numProps);
			return;
		}
		
		// A new bean replaces any earlier one, so properties from a previous object never leak
		// into this one.
		baseBean = new TaskListBean();
	}

	/**
	 * Each recognized key is stored in currentKey for endObjectProperty to read. Scalar keys
	 * return the Java class their value is decoded as; for example "accountId" gives Long and
	 * "creationDate" gives Date. Keys whose value is a collection, map or nested bean return null
	 * instead, after pushing a child handler that will produce the value. A key not listed here
	 * goes to skipProperty, whose result is returned.
	 */
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
					this.currentKey= key;
					return java.lang.Long.class;
				}
		if ("alexa".equals(key)) {
					this.currentKey= key;
					return java.lang.Boolean.class;
				}
		if ("bestMoment".equals(key)) {
					this.currentKey= key;
					return java.lang.Boolean.class;
				}
		if ("clientOpId".equals(key)) {
					this.currentKey= key;
					return java.lang.String.class;
				}
		if ("color".equals(key)) {
					this.currentKey= key;
					return java.lang.String.class;
				}
		// "comments" is decoded as a SortedSet of IComment, described by a GenerifiedClass whose
		// element type parameter is named "E".
		if ("comments".equals(key)) {
					this.currentKey= key;
					
					// When the child finishes, its result becomes this handler's currentValue and
					// the child is popped off the shared stack, undoing the push below so that
					// endObjectProperty can read the value under the "comments" key.
					IConsumer<Object> commentsConsumer = new IConsumer<Object>() {
						@Override
						public void accept(Object result) {
							currentValue = result;
							decoderStack.pop();
						}
					};
					// Like every child handler in this class, it is built with isDynamic,
					// canBeNull and shallStopParsingWhenComplete all false, and it shares this
					// handler's engine and decoder stack.
					BaseDecodeParamHandler commentsHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.SortedSet.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.common.IComment.class, "E", null, null)), false, false, commentsConsumer, false);
					decoderStack.push(commentsHandler);
					// Null in place of a class marks a value that is handed to the child handler
					// just pushed.
					return null;
				}
		if ("completedHidden".equals(key)) {
					this.currentKey= key;
					return java.lang.Boolean.class;
				}
		if ("creationDate".equals(key)) {
					this.currentKey= key;
					return java.util.Date.class;
				}
		if ("description".equals(key)) {
					this.currentKey= key;
					return java.lang.String.class;
				}
		if ("emoji".equals(key)) {
					this.currentKey= key;
					return java.lang.String.class;
				}
		if ("familyId".equals(key)) {
					this.currentKey= key;
					return com.dranero.fiz.api.common.MetaId.class;
				}
		// "inputFile" uses the same push-and-pop pattern, but its decoded form differs from what
		// the setter takes.
		if ("inputFile".equals(key)) {
					this.currentKey= key;
					
					IConsumer<Object> inputFileConsumer = new IConsumer<Object>() {
						@Override
						public void accept(Object result) {
							currentValue = result;
							decoderStack.pop();
						}
					};
					// The child is asked for a FizFile array, yet endObjectProperty treats the
					// result as a Collection of FizFile and converts it to an array itself.
					BaseDecodeParamHandler inputFileHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.media.FizFile[].class), false, false, inputFileConsumer, false);
					decoderStack.push(inputFileHandler);
					return null;
				}
		if ("lastAction".equals(key)) {
					this.currentKey= key;
					return com.dranero.fiz.api.common.UserActionEnum.class;
				}
		if ("lastActionAuthor".equals(key)) {
					this.currentKey= key;
					return java.lang.Long.class;
				}
		if ("lastActionDate".equals(key)) {
					this.currentKey= key;
					return java.util.Date.class;
				}
		// "medias" becomes a List of IMedia through the same push-and-pop pattern as "comments".
		if ("medias".equals(key)) {
					this.currentKey= key;
					
					IConsumer<Object> mediasConsumer = new IConsumer<Object>() {
						@Override
						public void accept(Object result) {
							currentValue = result;
							decoderStack.pop();
						}
					};
					BaseDecodeParamHandler mediasHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.List.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.media.IMedia.class, "E", null, null)), false, false, mediasConsumer, false);
					decoderStack.push(mediasHandler);
					return null;
				}
		if ("metaId".equals(key)) {
					this.currentKey= key;
					return com.dranero.fiz.api.common.MetaId.class;
				}
		if ("moodMap".equals(key)) {
					this.currentKey= key;
					
					IConsumer<Object> moodMapConsumer = new IConsumer<Object>() {
						@Override
						public void accept(Object result) {
							currentValue = result;
							decoderStack.pop();
						}
					};
					// The type built here is Map<Long, Set<MoodEnum>>. "K" is Long, and "V" is a
					// Set whose element "E" is MoodEnum.
					BaseDecodeParamHandler moodMapHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Map.class, null, null, GenerifiedClass.get(java.lang.Long.class, "K", null, null), GenerifiedClass.get(java.util.Set.class, "V", null, GenerifiedClass.get(com.dranero.fiz.api.wall.MoodEnum.class, "E", null, null))), false, false, moodMapConsumer, false);
					decoderStack.push(moodMapHandler);
					return null;
				}
		if ("moodStarShortcut".equals(key)) {
					this.currentKey= key;
					return java.lang.Boolean.class;
				}
		if ("name".equals(key)) {
					this.currentKey= key;
					return java.lang.String.class;
				}
		if ("pinSortingIndex".equals(key)) {
					this.currentKey= key;
					return java.lang.Long.class;
				}
		if ("remainingTaskNumber".equals(key)) {
					this.currentKey= key;
					return java.lang.Integer.class;
				}
		if ("rights".equals(key)) {
					this.currentKey= key;
					
					IConsumer<Object> rightsConsumer = new IConsumer<Object>() {
						@Override
						public void accept(Object result) {
							currentValue = result;
							decoderStack.pop();
						}
					};
					// Unlike the other nested values, "rights" uses the dedicated
					// FizRightBeanDecodeParamHandler rather than the generic base handler.
					FizRightBeanDecodeParamHandler rightsHandler = new FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.common.FizRightBean.class), false, false, rightsConsumer, false);
					decoderStack.push(rightsHandler);
					return null;
				}
		if ("sharedMemberIds".equals(key)) {
					this.currentKey= key;
					
					IConsumer<Object> sharedMemberIdsConsumer = new IConsumer<Object>() {
						@Override
						public void accept(Object result) {
							currentValue = result;
							decoderStack.pop();
						}
					};
					// "sharedMemberIds" is decoded as a Set whose elements are Long.
					BaseDecodeParamHandler sharedMemberIdsHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Set.class, null, null, GenerifiedClass.get(java.lang.Long.class, "E", null, null)), false, false, sharedMemberIdsConsumer, false);
					decoderStack.push(sharedMemberIdsHandler);
					return null;
				}
		if ("sharedToAll".equals(key)) {
					this.currentKey= key;
					return java.lang.Boolean.class;
				}
		if ("sortingIndex".equals(key)) {
					this.currentKey= key;
					return java.lang.Long.class;
				}
		if ("suggestedId".equals(key)) {
					this.currentKey= key;
					return java.lang.Long.class;
				}
		if ("systemId".equals(key)) {
					this.currentKey= key;
					return java.lang.Long.class;
				}
		if ("taskCategoriesHidden".equals(key)) {
					this.currentKey= key;
					return java.lang.Boolean.class;
				}
		if ("taskListType".equals(key)) {
					this.currentKey= key;
					return com.dranero.fiz.api.task.TaskListTypeEnum.class;
				}
		if ("taskSorting".equals(key)) {
					this.currentKey= key;
					return com.dranero.fiz.api.task.TaskSortingEnum.class;
				}
		if ("totalTaskNumber".equals(key)) {
					this.currentKey= key;
					return java.lang.Integer.class;
				}
		// Unrecognized keys are not written to currentKey here; what happens to them is up to
		// skipProperty.
		return this.skipProperty();
	}

	/**
	 * Dispatches on the key saved by startObjectProperty and casts currentValue to each setter's
	 * parameter type. A null value passes through the cast to the setter, while a value of another
	 * type fails with ClassCastException. It returns true after any successful assignment.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if("accountId".equals(this.currentKey)) {
						this.baseBean.setAccountId((java.lang.Long) this.currentValue);
					} else
		if("alexa".equals(this.currentKey)) {
						this.baseBean.setAlexa((java.lang.Boolean) this.currentValue);
					} else
		if("bestMoment".equals(this.currentKey)) {
						this.baseBean.setBestMoment((java.lang.Boolean) this.currentValue);
					} else
		if("clientOpId".equals(this.currentKey)) {
						this.baseBean.setClientOpId((java.lang.String) this.currentValue);
					} else
		if("color".equals(this.currentKey)) {
						this.baseBean.setColor((java.lang.String) this.currentValue);
					} else
		if("comments".equals(this.currentKey)) {
						// The raw SortedSet cast keeps whatever element type the child handler
						// produced.
						this.baseBean.setComments((java.util.SortedSet) this.currentValue);
					} else
		if("completedHidden".equals(this.currentKey)) {
						this.baseBean.setCompletedHidden((java.lang.Boolean) this.currentValue);
					} else
		if("creationDate".equals(this.currentKey)) {
						this.baseBean.setCreationDate((java.util.Date) this.currentValue);
					} else
		if("description".equals(this.currentKey)) {
						// The decoded string is passed to the StringPrimitiveCodec from the
						// configuration's object factory, together with 400 and the field name.
						// The codec's return value, not the raw input, is what gets stored.
						// "emoji" and "name" follow the same pattern with 20 and 200.
						this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) this.currentValue, 400, "description");
						this.baseBean.setDescription((java.lang.String) this.currentValue);
					} else
		if("emoji".equals(this.currentKey)) {
						this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) this.currentValue, 20, "emoji");
						this.baseBean.setEmoji((java.lang.String) this.currentValue);
					} else
		if("familyId".equals(this.currentKey)) {
						this.baseBean.setFamilyId((com.dranero.fiz.api.common.MetaId) this.currentValue);
					} else
		if("inputFile".equals(this.currentKey)) {
						// Null stays null. Otherwise the collection is copied into a new FizFile
						// array in iteration order; for example, a two-element list becomes a
						// FizFile[2].
						this.baseBean.setInputFile(this.currentValue == null ? null : ((java.util.Collection<com.dranero.fiz.api.media.FizFile>) this.currentValue).toArray(new FizFile[]{}));
					} else
		if("lastAction".equals(this.currentKey)) {
						this.baseBean.setLastAction((com.dranero.fiz.api.common.UserActionEnum) this.currentValue);
					} else
		if("lastActionAuthor".equals(this.currentKey)) {
						this.baseBean.setLastActionAuthor((java.lang.Long) this.currentValue);
					} else
		if("lastActionDate".equals(this.currentKey)) {
						this.baseBean.setLastActionDate((java.util.Date) this.currentValue);
					} else
		if("medias".equals(this.currentKey)) {
						this.baseBean.setMedias((java.util.List) this.currentValue);
					} else
		if("metaId".equals(this.currentKey)) {
						this.baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) this.currentValue);
					} else
		if("moodMap".equals(this.currentKey)) {
						this.baseBean.setMoodMap((java.util.Map) this.currentValue);
					} else
		if("moodStarShortcut".equals(this.currentKey)) {
						this.baseBean.setMoodStarShortcut((java.lang.Boolean) this.currentValue);
					} else
		if("name".equals(this.currentKey)) {
						this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) this.currentValue, 200, "name");
						this.baseBean.setName((java.lang.String) this.currentValue);
					} else
		if("pinSortingIndex".equals(this.currentKey)) {
						this.baseBean.setPinSortingIndex((java.lang.Long) this.currentValue);
					} else
		if("remainingTaskNumber".equals(this.currentKey)) {
						this.baseBean.setRemainingTaskNumber((java.lang.Integer) this.currentValue);
					} else
		if("rights".equals(this.currentKey)) {
						this.baseBean.setRights((com.dranero.fiz.api.common.FizRightBean) this.currentValue);
					} else
		if("sharedMemberIds".equals(this.currentKey)) {
						this.baseBean.setSharedMemberIds((java.util.Set) this.currentValue);
					} else
		if("sharedToAll".equals(this.currentKey)) {
						this.baseBean.setSharedToAll((java.lang.Boolean) this.currentValue);
					} else
		if("sortingIndex".equals(this.currentKey)) {
						this.baseBean.setSortingIndex((java.lang.Long) this.currentValue);
					} else
		if("suggestedId".equals(this.currentKey)) {
						this.baseBean.setSuggestedId((java.lang.Long) this.currentValue);
					} else
		if("systemId".equals(this.currentKey)) {
						this.baseBean.setSystemId((java.lang.Long) this.currentValue);
					} else
		if("taskCategoriesHidden".equals(this.currentKey)) {
						this.baseBean.setTaskCategoriesHidden((java.lang.Boolean) this.currentValue);
					} else
		if("taskListType".equals(this.currentKey)) {
						this.baseBean.setTaskListType((com.dranero.fiz.api.task.TaskListTypeEnum) this.currentValue);
					} else
		if("taskSorting".equals(this.currentKey)) {
						this.baseBean.setTaskSorting((com.dranero.fiz.api.task.TaskSortingEnum) this.currentValue);
					} else
		if("totalTaskNumber".equals(this.currentKey)) {
						this.baseBean.setTotalTaskNumber((java.lang.Integer) this.currentValue);
					} else
		{
			// Reached when currentKey matches none of the keys above, including when it is null.
			// The message includes the key.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * Publishes the bean both as currentValue and through resultConsumer, so the consumer receives
	 * the same instance the handler keeps.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		this.resultConsumer.accept(currentValue);
		
		// Returns true when shallStopParsingWhenComplete is false, and false when it is true.
		return !shallStopParsingWhenComplete;
	}
	
}
