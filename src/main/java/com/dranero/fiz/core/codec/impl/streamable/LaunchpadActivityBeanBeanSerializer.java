/*
 * Writes a LaunchpadActivityBean to a ByteBuffer, and reads it back, in a fixed binary layout. The
 * layout is a presence byte, 0 for null and 1 otherwise, followed by each property in one fixed
 * order, each through its primitive codec. Enum properties travel as strings, and the items list
 * is handed to the main serializer with its element type. deserialize reads the fields in exactly
 * the order serialize writes them, because the buffer carries no field names, so adding or
 * reordering a property means changing both methods together.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.CallToActionIconEnum;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;

class LaunchpadActivityBeanBeanSerializer extends ABeanSerializer<LaunchpadActivityBean> {
	LaunchpadActivityBeanBeanSerializer(final AGeneratedSerializer ags) { super(ags); }
   @Override
   public void serialize(GenerifiedClass<? extends LaunchpadActivityBean> classToBeSent, LaunchpadActivityBean beanToSend, ByteBuffer bufferToSendTo) throws IOException, FizApiCodecException {
      // A null bean is written as the single byte 0 and nothing else; deserialize returns null
      // when it reads that byte.
      if (beanToSend == null) {
          bufferToSendTo.put((byte) 0);
          return;
      }
      bufferToSendTo.put((byte) 1);
      // for property 'action'
      CallToActionTypeEnum actionData = beanToSend.getAction();
      // The enum is written as String.valueOf, that is its toString. Reading uses Enum.valueOf, so
      // the written text has to equal a constant's name. A null enum is sent as a null string.
      String actionSerialized = actionData == null ?  null : String.valueOf(actionData);
      primitiveStringCodec.setToBuffer(bufferToSendTo, actionSerialized);
      // for property 'actionBackgroundColor'
      String actionBackgroundColorData = beanToSend.getActionBackgroundColor();
      primitiveStringCodec.setToBuffer(bufferToSendTo, actionBackgroundColorData);
      // for property 'actionIcon'
      CallToActionIconEnum actionIconData = beanToSend.getActionIcon();
      String actionIconSerialized = actionIconData == null ?  null : String.valueOf(actionIconData);
      primitiveStringCodec.setToBuffer(bufferToSendTo, actionIconSerialized);
      // for property 'actionMetaId'
      MetaId actionMetaIdData = beanToSend.getActionMetaId();
      // The MetaId codec is paired with the read of the same codec at the same position in
      // deserialize.
      primitiveMetaIdCodec.setToBuffer(bufferToSendTo, actionMetaIdData);
      // for property 'actionText'
      String actionTextData = beanToSend.getActionText();
      primitiveStringCodec.setToBuffer(bufferToSendTo, actionTextData);
      // for property 'color'
      String colorData = beanToSend.getColor();
      primitiveStringCodec.setToBuffer(bufferToSendTo, colorData);
      // for property 'cover'
      URI coverData = beanToSend.getCover();
      primitiveURICodec.setToBuffer(bufferToSendTo, coverData);
      // for property 'coverDarkMode'
      URI coverDarkModeData = beanToSend.getCoverDarkMode();
      primitiveURICodec.setToBuffer(bufferToSendTo, coverDarkModeData);
      // for property 'darkenCover'
      Boolean darkenCoverData = beanToSend.isDarkenCover();
      primitiveBooleanCodec.setToBuffer(bufferToSendTo, darkenCoverData);
      // for property 'items'
      List<LaunchpadActivityItemBean> itemsData = beanToSend.getItems();
      // The list type names its element type E as LaunchpadActivityItemBean so the main serializer
      // can choose the item serializer. The same type and false flag are passed on the read side.
      this.mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(LaunchpadActivityItemBean.class, "E", null, null)}), itemsData, bufferToSendTo, false);
      // for property 'screenSeenKeyEnum'
      String screenSeenKeyEnumData = beanToSend.getScreenSeenKeyEnum();
      primitiveStringCodec.setToBuffer(bufferToSendTo, screenSeenKeyEnumData);
      // for property 'taggingKey'
      String taggingKeyData = beanToSend.getTaggingKey();
      primitiveStringCodec.setToBuffer(bufferToSendTo, taggingKeyData);
      // for property 'text'
      String textData = beanToSend.getText();
      primitiveStringCodec.setToBuffer(bufferToSendTo, textData);
      // for property 'title'
      String titleData = beanToSend.getTitle();
      primitiveStringCodec.setToBuffer(bufferToSendTo, titleData);
      // for property 'url'
      URI urlData = beanToSend.getUrl();
      primitiveURICodec.setToBuffer(bufferToSendTo, urlData);
  }


  @Override
  public LaunchpadActivityBean deserialize(GenerifiedClass<? extends LaunchpadActivityBean> resultClass, ByteBuffer bufferToDeserializeFrom) throws IOException, FizApiCodecException {
     
      // Any byte other than 0 counts as a present bean, and reading continues with the first
      // property.
      if (bufferToDeserializeFrom.get() == (byte)0) {
          return null;
      }
      
      LaunchpadActivityBean bean = new LaunchpadActivityBean();
      // for property 'action'
      String actionSerialized = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      // Enum.valueOf throws IllegalArgumentException when the string is not a constant name of
      // CallToActionTypeEnum, and that failure aborts the whole bean.
      bean.setAction(actionSerialized == null ? null :  Enum.valueOf(CallToActionTypeEnum.class, actionSerialized));
      // for property 'actionBackgroundColor'
      String actionBackgroundColorData = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setActionBackgroundColor(actionBackgroundColorData);
      // for property 'actionIcon'
      String actionIconSerialized = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      // Same name-based lookup as for action, here against CallToActionIconEnum.
      bean.setActionIcon(actionIconSerialized == null ? null :  Enum.valueOf(CallToActionIconEnum.class, actionIconSerialized));
      // for property 'actionMetaId'
      MetaId actionMetaIdData = primitiveMetaIdCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setActionMetaId(actionMetaIdData);
      // for property 'actionText'
      String actionTextData = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setActionText(actionTextData);
      // for property 'color'
      String colorData = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setColor(colorData);
      // for property 'cover'
      URI coverData = primitiveURICodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setCover(coverData);
      // for property 'coverDarkMode'
      URI coverDarkModeData = primitiveURICodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setCoverDarkMode(coverDarkModeData);
      // for property 'darkenCover'
      Boolean darkenCoverData = primitiveBooleanCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setDarkenCover(darkenCoverData.booleanValue());
      // for property 'items'
      List<LaunchpadActivityItemBean> itemsData = this.mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(LaunchpadActivityItemBean.class, "E", null, null)}), bufferToDeserializeFrom, false);
      bean.setItems(itemsData);
      // for property 'screenSeenKeyEnum'
      String screenSeenKeyEnumData = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setScreenSeenKeyEnum(screenSeenKeyEnumData);
      // for property 'taggingKey'
      String taggingKeyData = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setTaggingKey(taggingKeyData);
      // for property 'text'
      String textData = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setText(textData);
      // for property 'title'
      String titleData = primitiveStringCodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setTitle(titleData);
      // for property 'url'
      URI urlData = primitiveURICodec.getFromBuffer(bufferToDeserializeFrom);
      bean.setUrl(urlData);

    return bean;
}


	/**
	 * Fixed identifier this serializer reports for the bean type.
	 */
	@Override
	public Integer getFizClassId(){
		return 2000297722;
	}
}
