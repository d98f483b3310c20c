/*
 * Writes an ITaskList into a ByteBuffer and reads it back as a TaskListBean using a positional
 * layout: a presence byte followed by 32 properties in alphabetical order of their names. Scalars
 * go through the inherited primitive codecs, and enums travel as strings. Comments, input files,
 * medias, the mood map, rights and shared member ids are handed to the main serializer together
 * with a type descriptor. No field names are written, so serialize and deserialize must visit the
 * same properties in the same order with the same codec and descriptor, or every later value is
 * read from the wrong bytes.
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
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

class ITaskListBeanSerializer extends ABeanSerializer<ITaskList> {

	ITaskListBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends ITaskList> expectedClass, ITaskList inputObject, 
			ByteBuffer destBuf) throws IOException, FizApiCodecException  {
		// A null input is written as the single marker byte 0 with nothing after it; a non-null
		// input gets the marker 1, followed by its properties.
		if (inputObject == null) {
			destBuf.put((byte)0);
			return;
		} else {	
			destBuf.put((byte)1);
		}
		// From here on the write order is the wire format: each getter result is written
		// immediately, and only its position identifies it when read back.
		Long accountIdBeanProperty = inputObject.getAccountId();
		primitiveLongCodec.setToBuffer(destBuf, (Long)accountIdBeanProperty);
		Boolean alexaBeanProperty = inputObject.isAlexa();
		primitiveBooleanCodec.setToBuffer(destBuf, (Boolean)alexaBeanProperty);
		Boolean bestMomentBeanProperty = inputObject.getBestMoment();
		primitiveBooleanCodec.setToBuffer(destBuf, (Boolean)bestMomentBeanProperty);
		String clientOpIdBeanProperty = inputObject.getClientOpId();
		primitiveStringCodec.setToBuffer(destBuf, (String)clientOpIdBeanProperty);
		String colorBeanProperty = inputObject.getColor();
		primitiveStringCodec.setToBuffer(destBuf, (String)colorBeanProperty);
		SortedSet<? extends IComment> commentsBeanProperty = inputObject.getComments();
		// Nested and collection properties carry a descriptor of their generic shape so the main
		// serializer can pick codecs for the elements. Here it is a SortedSet whose element
		// variable E is IComment. The identical descriptor is rebuilt in deserialize.
		this.mainSerializer.serialize(GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IComment.class, "E", null, null)}), commentsBeanProperty, destBuf, false);
		Boolean completedHiddenBeanProperty = inputObject.isCompletedHidden();
		primitiveBooleanCodec.setToBuffer(destBuf, (Boolean)completedHiddenBeanProperty);
		Date creationDateBeanProperty = inputObject.getCreationDate();
		primitiveDateCodec.setToBuffer(destBuf, (Date)creationDateBeanProperty);
		String descriptionBeanProperty = inputObject.getDescription();
		primitiveStringCodec.setToBuffer(destBuf, (String)descriptionBeanProperty);
		String emojiBeanProperty = inputObject.getEmoji();
		primitiveStringCodec.setToBuffer(destBuf, (String)emojiBeanProperty);
		MetaId familyIdBeanProperty = inputObject.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(destBuf, (MetaId)familyIdBeanProperty);
		FizFile[] inputFileBeanProperty = inputObject.getInputFile();
		this.mainSerializer.serialize(GenerifiedClass.get(FizFile[].class), inputFileBeanProperty, destBuf, false);
		UserActionEnum lastActionBeanProperty = inputObject.getLastAction();
		// An enum is written as String.valueOf of the constant, and a null enum as a null string.
		// Reading back uses Enum.valueOf, which matches constant names, so the round trip relies
		// on the string form equalling the name.
		String lastActionBeanPropertyStr = lastActionBeanProperty == null ? null : String.valueOf(lastActionBeanProperty);
		primitiveStringCodec.setToBuffer(destBuf, (String)lastActionBeanPropertyStr);
		Long lastActionAuthorBeanProperty = inputObject.getLastActionAuthor();
		primitiveLongCodec.setToBuffer(destBuf, (Long)lastActionAuthorBeanProperty);
		Date lastActionDateBeanProperty = inputObject.getLastActionDate();
		primitiveDateCodec.setToBuffer(destBuf, (Date)lastActionDateBeanProperty);
		List<? extends IMedia> mediasBeanProperty = inputObject.getMedias();
		this.mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "E", null, null)}), mediasBeanProperty, destBuf, false);
		MetaId metaIdBeanProperty = inputObject.getMetaId();
		primitiveMetaIdCodec.setToBuffer(destBuf, (MetaId)metaIdBeanProperty);
		Map<Long, Set<MoodEnum>> moodMapBeanProperty = inputObject.getMoodMap();
		// The mood map descriptor nests two levels: key K is Long, and value V is a Set whose
		// element E is MoodEnum.
		this.mainSerializer.serialize(GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[]{GenerifiedClass.get(MoodEnum.class, "E", null, null)})}), moodMapBeanProperty, destBuf, false);
		Boolean moodStarShortcutBeanProperty = inputObject.isMoodStarShortcut();
		primitiveBooleanCodec.setToBuffer(destBuf, (Boolean)moodStarShortcutBeanProperty);
		String nameBeanProperty = inputObject.getName();
		primitiveStringCodec.setToBuffer(destBuf, (String)nameBeanProperty);
		Long pinSortingIndexBeanProperty = inputObject.getPinSortingIndex();
		primitiveLongCodec.setToBuffer(destBuf, (Long)pinSortingIndexBeanProperty);
		Integer remainingTaskNumberBeanProperty = inputObject.getRemainingTaskNumber();
		primitiveIntegerCodec.setToBuffer(destBuf, (Integer)remainingTaskNumberBeanProperty);
		FizRightBean rightsBeanProperty = inputObject.getRights();
		this.mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rightsBeanProperty, destBuf, false);
		Set<Long> sharedMemberIdsBeanProperty = inputObject.getSharedMemberIds();
		this.mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), sharedMemberIdsBeanProperty, destBuf, false);
		Boolean sharedToAllBeanProperty = inputObject.isSharedToAll();
		primitiveBooleanCodec.setToBuffer(destBuf, (Boolean)sharedToAllBeanProperty);
		Long sortingIndexBeanProperty = inputObject.getSortingIndex();
		primitiveLongCodec.setToBuffer(destBuf, (Long)sortingIndexBeanProperty);
		Long suggestedIdBeanProperty = inputObject.getSuggestedId();
		primitiveLongCodec.setToBuffer(destBuf, (Long)suggestedIdBeanProperty);
		Long systemIdBeanProperty = inputObject.getSystemId();
		primitiveLongCodec.setToBuffer(destBuf, (Long)systemIdBeanProperty);
		Boolean taskCategoriesHiddenBeanProperty = inputObject.isTaskCategoriesHidden();
		primitiveBooleanCodec.setToBuffer(destBuf, (Boolean)taskCategoriesHiddenBeanProperty);
		TaskListTypeEnum taskListTypeBeanProperty = inputObject.getTaskListType();
		String taskListTypeBeanPropertyStr = taskListTypeBeanProperty == null ? null : String.valueOf(taskListTypeBeanProperty);
		primitiveStringCodec.setToBuffer(destBuf, (String)taskListTypeBeanPropertyStr);
		TaskSortingEnum taskSortingBeanProperty = inputObject.getTaskSorting();
		String taskSortingBeanPropertyStr = taskSortingBeanProperty == null ? null : String.valueOf(taskSortingBeanProperty);
		primitiveStringCodec.setToBuffer(destBuf, (String)taskSortingBeanPropertyStr);
		// This is the last property written. A property added to ITaskList must be placed at the
		// same position in both methods.
		Integer totalTaskNumberBeanProperty = inputObject.getTotalTaskNumber();
		primitiveIntegerCodec.setToBuffer(destBuf, (Integer)totalTaskNumberBeanProperty);
	} 

	/**
	 * Mirrors serialize step for step and always fills a new TaskListBean, whichever ITaskList
	 * implementation was written.
	 */
	@Override
	public ITaskList deserialize(GenerifiedClass<? extends ITaskList> expectedClass, ByteBuffer srcBuf) throws IOException, FizApiCodecException  {
		byte hasObject = srcBuf.get();
		// Only a zero marker means null. Any other byte value is taken as present, and all
		// properties are then read.
		if (hasObject == 0)
			return null;
		ITaskList ret = new TaskListBean();
		ret.setAccountId(primitiveLongCodec.getFromBuffer(srcBuf));
		ret.setAlexa(primitiveBooleanCodec.getFromBuffer(srcBuf));
		ret.setBestMoment(primitiveBooleanCodec.getFromBuffer(srcBuf));
		ret.setClientOpId(primitiveStringCodec.getFromBuffer(srcBuf));
		ret.setColor(primitiveStringCodec.getFromBuffer(srcBuf));
		ret.setComments(this.mainSerializer.deserialize(GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IComment.class, "E", null, null)}), srcBuf, false));
		ret.setCompletedHidden(primitiveBooleanCodec.getFromBuffer(srcBuf));
		ret.setCreationDate(primitiveDateCodec.getFromBuffer(srcBuf));
		ret.setDescription(primitiveStringCodec.getFromBuffer(srcBuf));
		ret.setEmoji(primitiveStringCodec.getFromBuffer(srcBuf));
		ret.setFamilyId(primitiveMetaIdCodec.getFromBuffer(srcBuf));
		ret.setInputFile(this.mainSerializer.deserialize(GenerifiedClass.get(FizFile[].class), srcBuf, false));
		String lastActionStr = primitiveStringCodec.getFromBuffer(srcBuf);
		// A null string restores a null enum. A string naming no UserActionEnum constant makes
		// Enum.valueOf throw IllegalArgumentException, so no bean is returned.
		ret.setLastAction(lastActionStr == null ? null : java.lang.Enum.valueOf(UserActionEnum.class, lastActionStr));
		ret.setLastActionAuthor(primitiveLongCodec.getFromBuffer(srcBuf));
		ret.setLastActionDate(primitiveDateCodec.getFromBuffer(srcBuf));
		ret.setMedias(this.mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "E", null, null)}), srcBuf, false));
		ret.setMetaId(primitiveMetaIdCodec.getFromBuffer(srcBuf));
		ret.setMoodMap(this.mainSerializer.deserialize(GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[]{GenerifiedClass.get(MoodEnum.class, "E", null, null)})}), srcBuf, false));
		ret.setMoodStarShortcut(primitiveBooleanCodec.getFromBuffer(srcBuf));
		ret.setName(primitiveStringCodec.getFromBuffer(srcBuf));
		ret.setPinSortingIndex(primitiveLongCodec.getFromBuffer(srcBuf));
		ret.setRemainingTaskNumber(primitiveIntegerCodec.getFromBuffer(srcBuf));
		ret.setRights(this.mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), srcBuf, false));
		ret.setSharedMemberIds(this.mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), srcBuf, false));
		ret.setSharedToAll(primitiveBooleanCodec.getFromBuffer(srcBuf));
		ret.setSortingIndex(primitiveLongCodec.getFromBuffer(srcBuf));
		ret.setSuggestedId(primitiveLongCodec.getFromBuffer(srcBuf));
		ret.setSystemId(primitiveLongCodec.getFromBuffer(srcBuf));
		ret.setTaskCategoriesHidden(primitiveBooleanCodec.getFromBuffer(srcBuf));
		String taskListTypeStr = primitiveStringCodec.getFromBuffer(srcBuf);
		// The task list type and the task sorting use the same null and constant-name rules as
		// lastAction.
		ret.setTaskListType(taskListTypeStr == null ? null : java.lang.Enum.valueOf(TaskListTypeEnum.class, taskListTypeStr));
		String taskSortingStr = primitiveStringCodec.getFromBuffer(srcBuf);
		ret.setTaskSorting(taskSortingStr == null ? null : java.lang.Enum.valueOf(TaskSortingEnum.class, taskSortingStr));
		ret.setTotalTaskNumber(primitiveIntegerCodec.getFromBuffer(srcBuf));
		return ret;
	}	

	/**
	 * A fixed identifier reported for this serializer; it is a literal and is not derived from the
	 * class.
	 */
	@Override
	public Integer getFizClassId() {
		return 854072108;
	}

}
