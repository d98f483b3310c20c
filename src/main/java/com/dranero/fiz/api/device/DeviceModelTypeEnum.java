/*
 * Lists device and push model types and maps each one to a broader platform family. fromOrdinal
 * resolves an index by declaration order, so inserting, removing or reordering constants changes
 * what any stored ordinal means. flattenForConfig collapses the variants to one of Android,
 * Iphone, Web or WindowsPhone. SOMETHING_ELSE, which no case names, ends in
 * FizApiInvalidParameterException.
 */
package com.dranero.fiz.api.device;

import com.dranero.fiz.api.FizApiInvalidParameterException;

public enum DeviceModelTypeEnum {
  Android,
  Iphone,
  Iphone_Dev,
  @Deprecated Ipad,
  @Deprecated IPad_Dev,
  Web,
  Android_GCM,
  @Deprecated WindowsPhone,
  @Deprecated Iphone_familyplace,
  @Deprecated Iphone_verizon,
  @Deprecated Iphone_sprint,
  @Deprecated Iphone_familylife,
  @Deprecated Iphone_mifamily,
  @Deprecated Iphone_dtelekomalbania,
  WebFirebase,
  @Deprecated Iphone_vivo,
  Android_PersistentPush,
  Android_PersistentPush_FCM,
  @Deprecated Iphone_dtelekomaustria,
  @Deprecated Iphone_proximus,
  Android_HomeHub,
  SOMETHING_ELSE;

  /**
   * With the 22 constants declared here, valid indexes are 0 to 21; for example, fromOrdinal(14)
   * returns WebFirebase, and -1 or 22 throws IndexOutOfBoundsException.
   */
  public static DeviceModelTypeEnum fromOrdinal(int index) {
    if(index < 0 || index >= values().length) {
      throw new IndexOutOfBoundsException("Invalid ordinal");
    }
    return values()[index];
  }

  public DeviceModelTypeEnum flattenForConfig() {
    return DeviceModelTypeEnum.flattenForConfig(this);
  }

  /**
   * A null argument makes the enum switch throw NullPointerException before any case is reached.
   */
  public static DeviceModelTypeEnum flattenForConfig(final DeviceModelTypeEnum dmte) {
    switch (dmte) {
      case Android:
      case Android_GCM:
      case Android_PersistentPush:
      case Android_PersistentPush_FCM:
      case Android_HomeHub:
        {
          return Android;
        }
      case Iphone:
      case Iphone_Dev:
      case Iphone_familyplace:
      case Iphone_verizon:
      case Iphone_sprint:
      case Iphone_familylife:
      case Iphone_mifamily:
      case Iphone_dtelekomalbania:
      case Iphone_vivo:
      case Iphone_dtelekomaustria:
      case Iphone_proximus:
        {
          return Iphone;
        }
      // The iPad variants have no family of their own and flatten to Iphone, the same as every
      // Iphone variant.
      case Ipad:
      case IPad_Dev:
        {
          return Iphone;
        }
      case Web:
      case WebFirebase:
        {
          return Web;
        }
      case WindowsPhone:
        {
          return WindowsPhone;
        }
      // Only SOMETHING_ELSE reaches this empty default; control then falls out of the switch to
      // the throw below.
      default:
        {;} 
    }
    throw new FizApiInvalidParameterException("model type for getaccount state invalid:"+dmte);
  }
}
