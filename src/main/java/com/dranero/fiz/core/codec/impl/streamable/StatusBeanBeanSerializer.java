/*
 * Writes a StatusBean to a ByteBuffer in a fixed binary layout and reads it back, handing the
 * nested ClusterStatus to the main serializer. A presence byte comes first: 0 for a null bean, 1
 * otherwise. Five fields follow in one order that serialize and deserialize must keep identical,
 * because nothing in the stream marks which field is which.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.status.ClusterStatus;
import com.dranero.fiz.api.status.StatusBean;
import com.dranero.fiz.api.status.StatusServerEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

class StatusBeanBeanSerializer extends ABeanSerializer<StatusBean> {

    StatusBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    /**
     * Direct binary serialize.
     */
    @Override
    public void serialize(GenerifiedClass<? extends StatusBean> gc, StatusBean bean, ByteBuffer out) throws IOException,
            FizApiCodecException {
        // A null bean is written as the 0 byte alone, with no fields after it, so deserialize
        // returns null straight after reading that byte.
        if (bean == null) {
            out.put((byte) 0);
            return;
        }
        else {
            out.put((byte) 1);
        }
        
        // Fields are written as accountNumbers, clusterStatus, errorMessage, startTime,
        // statusOfServer; reordering or adding one needs the same change in deserialize.
        Long accountNumbers = bean.getAccountNumbers();
        primitiveLongCodec.setToBuffer(out, accountNumbers);
        ClusterStatus clusterStatus = bean.getClusterStatus();
        mainSerializer.serialize(GenerifiedClass.get(ClusterStatus.class), clusterStatus, out, false);
        String errorMessage = bean.getErrorMessage();
        primitiveStringCodec.setToBuffer(out, errorMessage);
        Date startTime = bean.getStartTime();
        primitiveDateCodec.setToBuffer(out, startTime);
        StatusServerEnum statusOfServer = bean.getStatusOfServer();
        // The enum is sent as a string so that a missing status can go through the string codec as
        // null.
        String statusOfServerName = (statusOfServer == null ? null : String.valueOf(statusOfServer));
        primitiveStringCodec.setToBuffer(out, statusOfServerName);
    }

    /**
     * Direct binary deserialize.
     */
    @Override
    public StatusBean deserialize(GenerifiedClass<? extends StatusBean> gc, ByteBuffer in) throws IOException,
            FizApiCodecException {
        byte b = in.get();
        StatusServerEnum sse = null;
        if (b == 0) {
            return null;
        }
        StatusBean bean = new StatusBean();
        Long accountNumbers = primitiveLongCodec.getFromBuffer(in);
        bean.setAccountNumbers(accountNumbers);
        ClusterStatus clusterStatus = mainSerializer.deserialize(GenerifiedClass.get(ClusterStatus.class), in, false);
        bean.setClusterStatus(clusterStatus);
        String errorMessage = primitiveStringCodec.getFromBuffer(in);
        bean.setErrorMessage(errorMessage);
        Date startTime = primitiveDateCodec.getFromBuffer(in);
        bean.setStartTime(startTime);
        String statusOfServer = primitiveStringCodec.getFromBuffer(in);
        // sse is never assigned, so a null string gives a null status; any other string is looked
        // up as a constant name, and a name with no matching constant makes Enum.valueOf throw
        // IllegalArgumentException.
        bean.setStatusOfServer(statusOfServer == null ? sse : Enum.valueOf(StatusServerEnum.class, statusOfServer));
        return bean;
    }

    @Override
    public Integer getFizClassId() {
        return -1338392281;
    }

}
