/*
 * Decodes a streamed object into a TaskListBean, one property event at a time. startObject creates
 * the bean. startObjectProperty records the key and either returns the Java type to read for a
 * simple value, or pushes a nested handler onto the shared decoder stack for collections, maps and
 * rights. endObjectProperty copies the decoded currentValue into the bean under the recorded key,
 * and endObject hands the finished bean to the result consumer. currentKey and currentValue are
 * single fields that each property overwrites, so each property's start and end calls must pair up
 * before the next property begins.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSortingEnum;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

class ITaskListDecodeParamHandler extends BaseDecodeParamHandler{

	/**
	 * Passes every argument unchanged to the base handler; this class only adds the bean built in
	 * startObject.
	 */
	ITaskListDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate stack, GenerifiedClass<?> currentGC, boolean currentDynamic, boolean currentOptional, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, stack, currentGC, currentDynamic, currentOptional, resultConsumer, shallStopParsingWhenComplete);
	}

	/**
	 * Bean being filled. It is created in startObject only on the non-dynamic path, and every
	 * setter call in endObjectProperty writes to it.
	 */
	ITaskList baseBean;
	

	@Override
	public void startObject(Integer length) throws IOException, FizApiCodecException {
		// Dynamic handlers leave decoding to the base class and return before any TaskListBean is
		// created.
		if(isDynamic){ super.startObject(length); return;}
		baseBean = new TaskListBean();
	}
	
	@Override
	public Class<?> startObjectProperty(String key)throws IOException, FizApiCodecException{
		// Each branch stores the key so endObjectProperty can later route currentValue to the
		// matching setter; for example, "remainingTaskNumber" returns Integer.class as the type to
		// decode. Matching is exact and case-sensitive, and keys not listed fall through to
		// skipProperty, whose result is returned.
		if("accountId".equals(key)){this.currentKey=key; return Long.class;}
		else if("alexa".equals(key)){this.currentKey=key; return Boolean.class;}
		else if("bestMoment".equals(key)){this.currentKey=key; return Boolean.class;}
		else if("clientOpId".equals(key)){this.currentKey=key; return String.class;}
		else if("color".equals(key)){this.currentKey=key; return String.class;}
		else if("comments".equals(key)){this.currentKey=key; 
			// The anonymous consumer writes this handler's currentValue, then pops the nested
			// handler off the shared stack, so this handler is on top again once the nested value
			// is complete.
			final IConsumer consumer = new IConsumer(){

				@Override
				public void accept(Object item) {
					currentValue=item;
					decoderStack.pop();
				}
			};
			// Comments decode as a SortedSet whose element type variable E is IComment. The branch
			// returns null rather than a class because the value arrives through the consumer
			// instead of a scalar read.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(IComment.class,"E",null,null)}), false, false, consumer, false);
			decoderStack.push(handler);
		return null;}
		else if("completedHidden".equals(key)){this.currentKey=key; return Boolean.class;}
		else if("creationDate".equals(key)){this.currentKey=key; return Date.class;}
		else if("description".equals(key)){this.currentKey=key; return String.class;}
		else if("emoji".equals(key)){this.currentKey=key; return String.class;}
		else if("familyId".equals(key)){this.currentKey=key; return MetaId.class;}
		else if("inputFile".equals(key)){this.currentKey=key; 
			final IConsumer consumer = new IConsumer(){

				@Override
				public void accept(Object item) {
					currentValue=item;
					decoderStack.pop();
				}
			};
			// inputFile is described as a FizFile array, yet endObjectProperty treats the
			// delivered value as a Collection and converts it to an array.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(FizFile[].class), false, false, consumer, false);
			decoderStack.push(handler);
		return null;}
		else if("lastAction".equals(key)){this.currentKey=key; return UserActionEnum.class;}
		else if("lastActionAuthor".equals(key)){this.currentKey=key; return Long.class;}
		else if("lastActionDate".equals(key)){this.currentKey=key; return Date.class;}
		else if("medias".equals(key)){this.currentKey=key; 
			final IConsumer consumer = new IConsumer(){

				@Override
				public void accept(Object item) {
					currentValue=item;
					decoderStack.pop();
				}
			};
			// Medias decode as a List whose element E is IMedia.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(IMedia.class,"E",null,null)}), false, false, consumer, false);
			decoderStack.push(handler);
		return null;}
		else if("metaId".equals(key)){this.currentKey=key; return MetaId.class;}
		else if("moodMap".equals(key)){this.currentKey=key; 
			final IConsumer consumer = new IConsumer(){

				@Override
				public void accept(Object item) {
					currentValue=item;
					decoderStack.pop();
				}
			};
			// Nested type description for Map<Long, Set<MoodEnum>>: K is Long, and V is a Set
			// whose element E is MoodEnum.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Map.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"K",null,null),GenerifiedClass.get(Set.class,"V",null,new GenerifiedClass[]{GenerifiedClass.get(MoodEnum.class,"E",null,null)})}), false, false, consumer, false);
			decoderStack.push(handler);
		return null;}
		else if("moodStarShortcut".equals(key)){this.currentKey=key; return Boolean.class;}
		else if("name".equals(key)){this.currentKey=key; return String.class;}
		else if("pinSortingIndex".equals(key)){this.currentKey=key; return Long.class;}
		else if("remainingTaskNumber".equals(key)){this.currentKey=key; return Integer.class;}
		else if("rights".equals(key)){this.currentKey=key; 
			final IConsumer consumer = new IConsumer(){

				@Override
				public void accept(Object item) {
					currentValue=item;
					decoderStack.pop();
				}
			};
			// Rights are decoded by the FizRightBean-specific handler rather than the generic base
			// handler.
			FizRightBeanDecodeParamHandler handler = new FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, consumer, false);
			decoderStack.push(handler);
		return null;}
		else if("sharedMemberIds".equals(key)){this.currentKey=key; 
			final IConsumer consumer = new IConsumer(){

				@Override
				public void accept(Object item) {
					currentValue=item;
					decoderStack.pop();
				}
			};
			// sharedMemberIds decode as a Set of Long.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), false, false, consumer, false);
			decoderStack.push(handler);
		return null;}
		else if("sharedToAll".equals(key)){this.currentKey=key; return Boolean.class;}
		else if("sortingIndex".equals(key)){this.currentKey=key; return Long.class;}
		else if("suggestedId".equals(key)){this.currentKey=key; return Long.class;}
		else if("systemId".equals(key)){this.currentKey=key; return Long.class;}
		else if("taskCategoriesHidden".equals(key)){this.currentKey=key; return Boolean.class;}
		else if("taskListType".equals(key)){this.currentKey=key; return TaskListTypeEnum.class;}
		else if("taskSorting".equals(key)){this.currentKey=key; return TaskSortingEnum.class;}
		else if("totalTaskNumber".equals(key)){this.currentKey=key; return Integer.class;}
		else return this.skipProperty();
	}	
    
	@Override
	public boolean endObjectProperty()throws IOException, FizApiCodecException{
		// Casts currentValue to the type chosen for the same key in startObjectProperty; a value
		// of another type fails with ClassCastException. For description, emoji and name, the
		// string first goes through StringPrimitiveCodec.validate with 400, 20 and 200
		// respectively plus the field name, and the returned string is what gets stored. For
		// inputFile, null stays null; otherwise the Collection is copied into an array, so two
		// files give a FizFile[2]. A key outside the list throws FizApiCodecException.
		if("accountId".equals(currentKey)){baseBean.setAccountId((Long)currentValue);}
		else if("alexa".equals(currentKey)){baseBean.setAlexa((Boolean)currentValue);}
		else if("bestMoment".equals(currentKey)){baseBean.setBestMoment((Boolean)currentValue);}
		else if("clientOpId".equals(currentKey)){baseBean.setClientOpId((String)currentValue);}
		else if("color".equals(currentKey)){baseBean.setColor((String)currentValue);}
		else if("comments".equals(currentKey)){baseBean.setComments((SortedSet)currentValue);}
		else if("completedHidden".equals(currentKey)){baseBean.setCompletedHidden((Boolean)currentValue);}
		else if("creationDate".equals(currentKey)){baseBean.setCreationDate((Date)currentValue);}
		else if("description".equals(currentKey)){currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 400, "description"); baseBean.setDescription((String)currentValue); }
		else if("emoji".equals(currentKey)){currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 20, "emoji"); baseBean.setEmoji((String)currentValue); }
		else if("familyId".equals(currentKey)){baseBean.setFamilyId((MetaId)currentValue);}
		else if("inputFile".equals(currentKey)){baseBean.setInputFile(currentValue == null ? null : (FizFile[])((Collection)currentValue).toArray(new FizFile[0]));}
		else if("lastAction".equals(currentKey)){baseBean.setLastAction((UserActionEnum)currentValue);}
		else if("lastActionAuthor".equals(currentKey)){baseBean.setLastActionAuthor((Long)currentValue);}
		else if("lastActionDate".equals(currentKey)){baseBean.setLastActionDate((Date)currentValue);}
		else if("medias".equals(currentKey)){baseBean.setMedias((List)currentValue);}
		else if("metaId".equals(currentKey)){baseBean.setMetaId((MetaId)currentValue);}
		else if("moodMap".equals(currentKey)){baseBean.setMoodMap((Map)currentValue);}
		else if("moodStarShortcut".equals(currentKey)){baseBean.setMoodStarShortcut((Boolean)currentValue);}
		else if("name".equals(currentKey)){currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 200, "name"); baseBean.setName((String)currentValue); }
		else if("pinSortingIndex".equals(currentKey)){baseBean.setPinSortingIndex((Long)currentValue);}
		else if("remainingTaskNumber".equals(currentKey)){baseBean.setRemainingTaskNumber((Integer)currentValue);}
		else if("rights".equals(currentKey)){baseBean.setRights((FizRightBean)currentValue);}
		else if("sharedMemberIds".equals(currentKey)){baseBean.setSharedMemberIds((Set)currentValue);}
		else if("sharedToAll".equals(currentKey)){baseBean.setSharedToAll((Boolean)currentValue);}
		else if("sortingIndex".equals(currentKey)){baseBean.setSortingIndex((Long)currentValue);}
		else if("suggestedId".equals(currentKey)){baseBean.setSuggestedId((Long)currentValue);}
		else if("systemId".equals(currentKey)){baseBean.setSystemId((Long)currentValue);}
		else if("taskCategoriesHidden".equals(currentKey)){baseBean.setTaskCategoriesHidden((Boolean)currentValue);}
		else if("taskListType".equals(currentKey)){baseBean.setTaskListType((TaskListTypeEnum)currentValue);}
		else if("taskSorting".equals(currentKey)){baseBean.setTaskSorting((TaskSortingEnum)currentValue);}
		else if("totalTaskNumber".equals(currentKey)){baseBean.setTotalTaskNumber((Integer)currentValue);}
		else throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean " );
		// Every recognised key ends here with true; an unknown key has already thrown.
		return true;
	};

    
	@Override
	public boolean endObject() throws IOException, FizApiCodecException{
		// The bean is also kept in currentValue before it is passed on.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when the handler was built with shallStopParsingWhenComplete set, and true
		// otherwise.
		return !shallStopParsingWhenComplete;
	}
	
}
