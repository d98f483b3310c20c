/*
 * Writes a TaskInputBean to a ByteBuffer as a presence byte followed by each property in a fixed
 * order, and reads it back the same way. Scalar properties go through the primitive codecs
 * inherited from ABeanSerializer. The list, RecurrencyDescriptor and IReminder properties are
 * handed to mainSerializer together with their GenerifiedClass. No field names or tags are
 * written, so serialize and deserialize must visit the properties in exactly the same sequence for
 * the bytes to line up.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.TaskInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;

class TaskInputBeanBeanSerializer extends ABeanSerializer<TaskInputBean> {

	TaskInputBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends TaskInputBean> generifiedClass, TaskInputBean bean, ByteBuffer to) throws IOException, FizApiCodecException {
		// A null bean is written as the single byte 0. For example, serializing null leaves one
		// byte in the buffer, and deserialize reads that 0 and returns null without consuming
		// anything more.
		if (bean==null) {
			to.put((byte) 0);
		} else {
			// Properties follow in alphabetical order of their names, from assigneeIds to unit. A
			// new property must be inserted at the same position here and in deserialize.
			to.put((byte) 1);
			List<Long> assigneeIds = bean.getAssigneeIds();
			// The list is described as List with element type Long under the type variable E, so
			// mainSerializer knows how to write its contents.
			mainSerializer.serialize(GenerifiedClass.get(List.class, null,null, GenerifiedClass.get(Long.class, "E", null, null)), assigneeIds, to, false);
			String clientOpId = bean.getClientOpId();
			this.primitiveStringCodec.setToBuffer(to, clientOpId);
			String description = bean.getDescription();
			this.primitiveStringCodec.setToBuffer(to, description);
			Date dueDate = bean.getDueDate();
			this.primitiveDateCodec.setToBuffer(to, dueDate);
			MetaId metaId = bean.getMetaId();
			this.primitiveMetaIdCodec.setToBuffer(to, metaId);
			Float quantity = bean.getQuantity();
			this.primitiveFloatCodec.setToBuffer(to, quantity);
			RecurrencyDescriptor recurrencyDescriptor = bean.getRecurrencyDescriptor();
			// Nested objects are delegated to mainSerializer instead of a primitive codec. The
			// same type descriptor is used for the matching read in deserialize.
			mainSerializer.serialize(GenerifiedClass.get(RecurrencyDescriptor.class), recurrencyDescriptor, to, false);
			MetaId refId = bean.getRefId();
			this.primitiveMetaIdCodec.setToBuffer(to, refId);
			IReminder reminder = bean.getReminder();
			mainSerializer.serialize(GenerifiedClass.get(IReminder.class), reminder, to, false);
			MetaId taskCategoryId = bean.getTaskCategoryId();
			this.primitiveMetaIdCodec.setToBuffer(to, taskCategoryId);
			MetaId taskId = bean.getTaskId();
			this.primitiveMetaIdCodec.setToBuffer(to, taskId);
			MetaId taskListId = bean.getTaskListId();
			this.primitiveMetaIdCodec.setToBuffer(to, taskListId);
			String text = bean.getText();
			this.primitiveStringCodec.setToBuffer(to, text);
			Boolean toAll = bean.getToAll();
			this.primitiveBooleanCodec.setToBuffer(to, toAll);
			String unit = bean.getUnit();
			this.primitiveStringCodec.setToBuffer(to, unit);
		}
	}
	
	@Override
	public TaskInputBean deserialize(GenerifiedClass<? extends TaskInputBean> generifiedClass, ByteBuffer from)	throws IOException, FizApiCodecException {
		// Any byte other than 0 is taken to mean that a bean follows.
		byte isInstance = from.get();
		if (isInstance==0) {
			return null;
		} else {
			// Each read below consumes bytes in the order serialize wrote them. Reading one
			// property out of turn would shift every later property onto the wrong bytes.
			TaskInputBean base = new TaskInputBean();
			// The type descriptor here must match the one used in serialize, so that the list is
			// read back with Long elements.
			List<Long> assigneeIds = mainSerializer.deserialize(GenerifiedClass.get(List.class, null,null, GenerifiedClass.get(Long.class, "E", null, null)), from, false); 
			base.setAssigneeIds(assigneeIds);
			String clientOpId = this.primitiveStringCodec.getFromBuffer(from); 
			base.setClientOpId(clientOpId);
			String description = this.primitiveStringCodec.getFromBuffer(from); 
			base.setDescription(description);
			Date dueDate = this.primitiveDateCodec.getFromBuffer(from); 
			base.setDueDate(dueDate);
			MetaId metaId = this.primitiveMetaIdCodec.getFromBuffer(from); 
			base.setMetaId(metaId);
			Float quantity = this.primitiveFloatCodec.getFromBuffer(from); 
			base.setQuantity(quantity);
			RecurrencyDescriptor recurrencyDescriptor = mainSerializer.deserialize(GenerifiedClass.get(RecurrencyDescriptor.class), from, false); 
			base.setRecurrencyDescriptor(recurrencyDescriptor);
			MetaId refId = this.primitiveMetaIdCodec.getFromBuffer(from); 
			base.setRefId(refId);
			IReminder reminder = mainSerializer.deserialize(GenerifiedClass.get(IReminder.class), from, false); 
			base.setReminder(reminder);
			MetaId taskCategoryId = this.primitiveMetaIdCodec.getFromBuffer(from); 
			base.setTaskCategoryId(taskCategoryId);
			MetaId taskId = this.primitiveMetaIdCodec.getFromBuffer(from); 
			base.setTaskId(taskId);
			MetaId taskListId = this.primitiveMetaIdCodec.getFromBuffer(from); 
			base.setTaskListId(taskListId);
			String text = this.primitiveStringCodec.getFromBuffer(from); 
			base.setText(text);
			Boolean toAll = this.primitiveBooleanCodec.getFromBuffer(from); 
			base.setToAll(toAll);
			String unit = this.primitiveStringCodec.getFromBuffer(from); 
			base.setUnit(unit);
			return base;
		}
	}

	@Override
	public Integer getFizClassId() {
		// Fixed identifier this serializer reports for TaskInputBean.
		return 67;
	}

}
