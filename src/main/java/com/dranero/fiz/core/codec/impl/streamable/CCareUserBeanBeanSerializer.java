/*
 * Binary codec for CCareUserBean on a ByteBuffer: a presence byte, then the role set, then the
 * username. The role set is delegated to mainSerializer with a GenerifiedClass that describes a
 * Set of CCareRoleEnum, while the username goes through primitiveStringCodec. serialize and
 * deserialize must use the same field order and the same type description so that the bytes line
 * up.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.ccare.CCareRoleEnum;
import com.dranero.fiz.api.ccare.CCareUserBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

class CCareUserBeanBeanSerializer extends ABeanSerializer<CCareUserBean> {

    CCareUserBeanBeanSerializer(AGeneratedSerializer serializer) {
        super(serializer);
    }

    @Override
    public void serialize(GenerifiedClass<? extends CCareUserBean> gc, CCareUserBean bean, ByteBuffer buff) throws IOException, FizApiCodecException {
        if (bean == null) {
            // Null is encoded as a lone 0 byte, with nothing written after it.
            buff.put((byte) 0b00);
        } else {
            buff.put((byte) 0b01);

            {
                Set<CCareRoleEnum> roles = bean.getRoles();
                // Passing the element class tells mainSerializer that the Set holds CCareRoleEnum
                // values. deserialize builds the same description to read them back.
                mainSerializer.serialize(
                        GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(CCareRoleEnum.class, "E",
                                null, null) }), roles, buff, false);

            }
            String username = bean.getUsername();
            primitiveStringCodec.setToBuffer(buff, username);

        }
    }

    @Override
    public CCareUserBean deserialize(GenerifiedClass<? extends CCareUserBean> gc, ByteBuffer buffer) throws IOException, FizApiCodecException {
        // Any non-zero first byte means a bean follows.
        int isNotNull = buffer.get();
        if (isNotNull == 0) {
            return null;
        } else {
            CCareUserBean bean = new CCareUserBean();
            // Roles are read before the username because serialize writes them first.
            Set<CCareRoleEnum> roles = mainSerializer
                    .deserialize(
                            GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(CCareRoleEnum.class,
                                    "E", null, null) }), buffer, false);
            bean.setRoles(roles);

            String username = primitiveStringCodec.getFromBuffer(buffer);
            bean.setUsername(username);

            return bean;
        }
    }

    @Override
    public Integer getFizClassId() {
        // Class id for CCareUserBean, distinct from 701, 702 and 810 returned by the neighbouring
        // serializers.
        return 700;
    }
}
