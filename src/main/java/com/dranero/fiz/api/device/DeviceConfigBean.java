/*
 * Holds one device's configuration: device and meta ids, model type, notification token, language,
 * system and app versions, the MNC and MCC carrier codes, build timestamp, partner type and native
 * app id. It implements IDeviceConfig, and the encoding rules (field names, nullability, UTF-8
 * length limits) are declared on that interface's setters, not here. Each getter returns its field
 * as stored, and each setter overwrites its field with no checks. Null or over-long values are
 * therefore accepted at this level.
 */
package com.dranero.fiz.api.device;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

@EncodableClass
public class DeviceConfigBean implements IDeviceConfig {

  private String deviceId;
  private MetaId metaId;
  private DeviceModelTypeEnum modelType;
  private String notificationTokenId;
  private String languageSystem;
  private String systemName;
  private String systemVersion;
  private String applicationVersion;
  private String mnc;
  private String mcc;
  /**
   * Boxed so that "no timestamp" can be held as null, matching the nullable setter in
   * IDeviceConfig.
   */
  private Long buildTimestamp;
  private PartnerTypeEnum partnerType;
  private String nativeAppId;

   public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public MetaId getMetaId() {
    return metaId;
  }

  public void setMetaId(MetaId metaId) {
    this.metaId = metaId;
  }

  public DeviceModelTypeEnum getModelType() {
    return modelType;
  }

  public void setModelType(DeviceModelTypeEnum modelType) {
    this.modelType = modelType;
  }

  public String getNotificationTokenId() {
    return notificationTokenId;
  }

  public void setNotificationTokenId(String notificationTokenId) {
    this.notificationTokenId = notificationTokenId;
  }

  public String getLanguageSystem() {
    return languageSystem;
  }

  public void setLanguageSystem(String languageSystem) {
    this.languageSystem = languageSystem;
  }

  public String getSystemName() {
    return systemName;
  }

  public void setSystemName(String systemName) {
    this.systemName = systemName;
  }

  public String getSystemVersion() {
    return systemVersion;
  }

  public void setSystemVersion(String systemVersion) {
    this.systemVersion = systemVersion;
  }

  public String getApplicationVersion() {
    return applicationVersion;
  }

  public void setApplicationVersion(String applicationVersion) {
    this.applicationVersion = applicationVersion;
  }

  /**
   * The upper-case accessor names match getMNC and getMCC in IDeviceConfig, whose setters encode
   * under the explicit names "MNC" and "MCC" with at most 4 UTF-8 bytes.
   */
  public String getMNC() {
    return mnc;
  }

  public void setMNC(String mnc) {
    this.mnc = mnc;
  }

  public String getMCC() {
    return mcc;
  }

  public void setMCC(String mcc) {
    this.mcc = mcc;
  }

  public Long getBuildTimestamp() {
    return buildTimestamp;
  }

  public void setBuildTimestamp(Long buildTimestamp) {
    this.buildTimestamp = buildTimestamp;
  }

  
  @Override
  public PartnerTypeEnum getPartnerType() {
    return partnerType;
  }

  @Override
  public void setPartnerType(PartnerTypeEnum partnerType) {
    this.partnerType = partnerType;
  }

  @Override
  public String getNativeAppId() {
    return nativeAppId;
  }

  @Override
  public void setNativeAppId(String nativeAppId) {
    this.nativeAppId = nativeAppId;
  }


}
