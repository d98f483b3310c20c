/*
 * Writes and reads a CategoryDescriptor in a ByteBuffer. A presence byte comes first, then name
 * through the string codec and system through the boolean codec. deserialize reads the fields in
 * the same order serialize writes them, so the two methods must change together.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.task.CategoryDescriptor;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class CategoryDescriptorBeanSerializer extends ABeanSerializer<CategoryDescriptor> {

    CategoryDescriptorBeanSerializer(AGeneratedSerializer engine) {
        super(engine);
    }



    @Override
    public void serialize(GenerifiedClass<? extends CategoryDescriptor> generifiedClass, CategoryDescriptor object, ByteBuffer buffer)
        throws IOException, FizApiCodecException {
            // A null object takes up a single 0 byte and nothing more.
            if (object == null) {
                buffer.put((byte) 0);
                return;
            }
            // A 1 byte marks a present object; name and then system follow.
            buffer.put((byte) 1);
            String member0Val = object.getName();
            primitiveStringCodec.setToBuffer(buffer, member0Val);
            Boolean member1Val = object.isSystem();
            primitiveBooleanCodec.setToBuffer(buffer, member1Val);

            
    }

    @Override
    public CategoryDescriptor deserialize(GenerifiedClass<? extends CategoryDescriptor> generifiedClass, ByteBuffer buffer)
        throws IOException, FizApiCodecException {
            // Only 0 means null; any other byte value is read as present.
            byte isNotNull = buffer.get();
            if (isNotNull == 0) {
                return null;
            }
            // Fields are read in write order, name then system; swapping them would mix up the
            // bytes.
            CategoryDescriptor object = new CategoryDescriptor();
            String member0Val = primitiveStringCodec.getFromBuffer(buffer);
            object.setName(member0Val);
            Boolean member1Val = primitiveBooleanCodec.getFromBuffer(buffer);
            object.setSystem(member1Val);

            
            return object;
    }

    /**
     * A fixed integer id for this bean type, returned as a literal and not computed.
     */
    @Override
    public Integer getFizClassId() {
        return 1303295551;
    }
}
