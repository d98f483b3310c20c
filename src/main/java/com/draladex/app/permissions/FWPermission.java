/*
 * Catalogue of the permission groups the app asks for. Each constant pairs its Android permission
 * strings with the icon, title and explanation resources shown in the rationale sheet and on empty
 * screens. PermissionManager checks and requests the strings and stores its seen flag under the
 * constant's name, while PermissionRationaleDialog displays the resources.
 */
package com.draladex.app.permissions;

import android.Manifest;
import android.os.Build;

import com.draladex.R;

public enum FWPermission {
   /**
    * Five location constants hold the same coarse and fine pair and differ only in the texts and
    * icons they show; PermissionManager.checkPermission skips the fine one.
    */
   LOCATION(R.drawable.ic_permission_location, R.string.permission_rationale_location_title, R.string.permission_rationale_location_description, new String[]{
         Manifest.permission.ACCESS_COARSE_LOCATION,
         Manifest.permission.ACCESS_FINE_LOCATION
   }),
   FOREGROUND_LOCATION(R.drawable.ic_permission_location_foreground, R.string.permission_rationale_foreground_location_title, R.string.permission_rationale_foreground_location_description, new String[]{
           Manifest.permission.ACCESS_COARSE_LOCATION,
           Manifest.permission.ACCESS_FINE_LOCATION
   }),
   GEOFENCING_GEOTRACKING(R.drawable.ic_permission_location, R.string.permission_rationale_geofencing_geolock_title, R.string.permission_rationale_geofencing_geolock_description, new String[]{
           Manifest.permission.ACCESS_COARSE_LOCATION,
           Manifest.permission.ACCESS_FINE_LOCATION
   }),
   GEOFENCING_GEOTRACKING_BACKGROUND(R.drawable.ic_permission_location, R.string.permission_rationale_geofencing_geolock_title, R.string.permission_rationale_geofencing_geolock_background_description, new String[]{
           Manifest.permission.ACCESS_COARSE_LOCATION,
           Manifest.permission.ACCESS_FINE_LOCATION
   }),
   BACKGROUND_FOREGROUND_LOCATION(R.drawable.ic_permission_location, R.string.permission_rationale_background_location_title, R.string.permission_rationale_background_location_message, new String[]{
           Manifest.permission.ACCESS_COARSE_LOCATION,
           Manifest.permission.ACCESS_FINE_LOCATION
   }),
   /**
    * The only constant holding the background location permission, and it holds it on its own,
    * without coarse or fine.
    */
   BACKGROUND_LOCATION(R.drawable.ic_permission_location, R.string.permission_rationale_background_location_title, R.string.permission_rationale_background_location_message, new String[]{
           Manifest.permission.ACCESS_BACKGROUND_LOCATION
   }),
   CALENDAR(R.drawable.ic_permission_calendar, R.string.permission_rationale_calendar_title, R.string.permission_rationale_calendar_description, new String[]{
         Manifest.permission.READ_CALENDAR,
         Manifest.permission.WRITE_CALENDAR
   }),
   CONTACT(R.drawable.ic_permission_empty_screen_contact, R.string.permission_rationale_contact_title, R.string.permission_rationale_contact_description, new String[]{
         Manifest.permission.READ_CONTACTS,
         Manifest.permission.WRITE_CONTACTS
   }),
   /**
    * The array is chosen once, when the enum is initialised on the device. API 33 (TIRAMISU) and
    * above ask for the media image and video permissions; older versions ask for external storage
    * write access.
    */
   STORAGE(R.drawable.ic_permission_empty_screen_photo, R.string.permission_rationale_storage_title, R.string.permission_rationale_storage_description, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{
           Manifest.permission.READ_MEDIA_IMAGES,
           Manifest.permission.READ_MEDIA_VIDEO} :
           new String[]{
                   Manifest.permission.WRITE_EXTERNAL_STORAGE}),
   /**
    * Same version split as STORAGE: on API 33 and up, audio recording is paired with media audio
    * reading; below that, with external storage write access.
    */
   RECORD_AUDIO(R.drawable.ic_permission_audio, R.string.permission_rationale_record_audio_title, R.string.permission_rationale_record_audio_description, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{
           Manifest.permission.RECORD_AUDIO,
           Manifest.permission.READ_MEDIA_AUDIO} :
           new String[]{
                   Manifest.permission.RECORD_AUDIO,
                   Manifest.permission.WRITE_EXTERNAL_STORAGE}),
   /**
    * POST_NOTIFICATIONS is listed on every API level; no version check is made here.
    */
   NOTIFICATIONS(R.drawable.ic_permission_notification, R.string.permission_rationale_notification_title, R.string.permission_rationale_notification_description, new String[]{
         Manifest.permission.POST_NOTIFICATIONS
   }),

   ;

   private final int icon;
   private final int title;
   private final String[] androidPermissions;
   /**
    * String resource explaining why the permission is needed; getExplicitMessage returns it.
    */
   private final int explicitText; // why we want this permission ?

    /**
     * Arguments come as icon, title, explanation, then permissions, which differs from the field
     * order above.
     */
    FWPermission(int icon, int title, int explicitText, String[] androidPermissions) {
        this.icon = icon;
        this.title = title;
        this.explicitText = explicitText;
        this.androidPermissions = androidPermissions;
    }

   public int getExplicitMessage() {
      return explicitText;
   }

   public int getTitle() {
      return title;
   }

   public int getIcon() {
      return icon;
   }

   /**
    * Returns the stored array itself, so every caller shares it and none should modify it.
    */
   public String[] getAndroidPermissions() {
      return androidPermissions;
   }
}
