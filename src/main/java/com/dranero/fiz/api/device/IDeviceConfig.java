/*
 * Contract for a device configuration that is read and written through the encoding layer. Getters
 * expose the values, and each setter's @Encodable annotation sets how that field is encoded: an
 * optional explicit name, whether null is allowed, and a maximum length in UTF-8. It extends
 * IHasMetaId, so implementations also carry a meta id.
 */
package com.dranero.fiz.api.device;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;

@EncodableClass
public interface IDeviceConfig extends IHasMetaId {

  public String getDeviceId();
  public PartnerTypeEnum getPartnerType();
  public String getNativeAppId();
  public DeviceModelTypeEnum getModelType();
  
  /**
   * This is the only setter here without isNullable=true; every other field is declared nullable.
   */
  @Encodable
  public void setDeviceId(String deviceId);
  
  @Encodable(value="partnerType", isNullable=true)
  public void setPartnerType(PartnerTypeEnum partnerType);
  
  @Encodable(value="nativeAppId", isNullable=true)
  public void setNativeAppId(String nativeAppId);
  
  @Encodable(isNullable=true)
  public void setModelType(DeviceModelTypeEnum modelType);

  public String getNotificationTokenId();

  @Encodable(isNullable=true)
  public void setNotificationTokenId(String notificationTokenId);

  public String getLanguageSystem();

  /**
   * Language and application version are limited to 45 UTF-8 bytes, while system name and version
   * allow 500.
   */
  @Encodable(isNullable=true, maxUTF8length = 45)
  public void setLanguageSystem(String languageSystem);

  public String getSystemName();

  @Encodable(isNullable=true, maxUTF8length = 500)
  public void setSystemName(String systemName);

  public String getSystemVersion();

  @Encodable(isNullable=true, maxUTF8length = 500)
  public void setSystemVersion(String systemVersion);

  public String getApplicationVersion();

  @Encodable(isNullable=true, maxUTF8length = 45)
  public void setApplicationVersion(String applicationVersion);

  public String getMNC();

  /**
   * The carrier codes are limited to 4 UTF-8 bytes each, and their encoded names are given
   * explicitly in upper case.
   */
  @Encodable(isNullable=true, value="MNC", maxUTF8length = 4)
  public void setMNC(String mnc);

  public String getMCC();

  @Encodable(isNullable=true, value="MCC", maxUTF8length = 4)
  public void setMCC(String mcc);

  public Long getBuildTimestamp();
  
  @Encodable(isNullable=true, value="buildTimestamp")
  public void setBuildTimestamp(Long buildTimestamp);

}
