/*
 * Renders an event's place on the edit screen on the UI thread, filling in the name and address,
 * loading a map image and a marker into the place container, and making the container open the
 * place picker. If the cache holds no place, it passes a NullPointerException back through the
 * callback, which then hides the container.
 */
package com.draladex.app.event.edit

import android.view.View
import android.widget.ImageView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.place.pick.PlaceUtil
import com.draladex.backend.cache.CacheResult
import com.draladex.util.LocationUtil
import com.draladex.util.PictureUtil
import com.draladex.util.log.Log
import com.draladex.widget.IconView
import com.dranero.fiz.api.place.IPlace

class EventEditPlaceResultRunnable(
    private val cachedPlace: CacheResult<IPlace?>,
    private val callback: EventEditPlaceCallback,
    private val activity: EventEditActivity,
    private val isChange: Boolean
) : Runnable {
    override fun run() {
        val place = cachedPlace.current
        if (place == null) {
            val e: Exception = NullPointerException("place is not found")
            callback.onException(e)
        } else {
            val formattedAddress = LocationUtil.getFormattedAddress(place.geocodedAddress)
            Log.d("Place name %s, formatted %s", place.name, formattedAddress)
            // mEventWhere keeps the name and the address on two lines; for example, "Cafe" and "1
            // Main St" become "Cafe\n1 Main St".
            activity.mEventWhere = place.name + "\n" + formattedAddress
            activity.mBinding.txtPlacePicker.text = place.name
            activity.mBinding.txtPlacePicker.setPadding(0, 0, 0, 0)
            // The address row is shown only when it differs from the name, so a place named by its
            // own address is not shown twice; this code never hides a row that is already visible.
            if (formattedAddress != place.name) {
                activity.mBinding.txtPlaceAddress.text = formattedAddress
                activity.mBinding.txtPlaceAddress.visibility = View.VISIBLE
            }
            activity.mBinding.btnPlaceClear.visibility = View.VISIBLE
            // conPlace is looked up again on each run and stored, so the hide runnable acts on
            // this same view.
            activity.conPlace = activity.findViewById(R.id.conMap)
            val imgMap = activity.conPlace!!.findViewById<ImageView>(R.id.imgMap)
            val url = PictureUtil.getMapPictureUrlStr(place) //get place picture
            GlideApp.with(activity).load(url).into(imgMap)
            val imgMarker = activity.conPlace!!.findViewById<IconView>(R.id.imgMarker)
            val urlMarker = PictureUtil.getMarkerPictureUrlStr(place)
            // Without a marker picture URL, a medium icon for the place type is shown instead.
            if (urlMarker == null) {
                imgMarker.setIconResource(PlaceUtil.getIconMedium(place.placeType))
            } else {
                GlideApp.with(activity).load(urlMarker).circleCrop().into(imgMarker)
            }
            // The pin is tinted only when the event has a color; otherwise it keeps its current
            // tint.
            if (activity.mEventColor != null) {
                val icoColor = activity.conPlace!!.findViewById<IconView>(R.id.icoPin)
                icoColor.setIconColor(activity.mEventColor)
            }
            imgMap.visibility = View.VISIBLE
            activity.conPlace!!.visibility = View.VISIBLE
            activity.conPlace!!.setOnClickListener { v ->
                activity.onPickPlaceClick(
                    v
                )
            }
            // The change flag is assigned directly from isChange, so a false value also clears an
            // earlier true.
            activity.mSomethingHasBeenChanged = isChange
        }
    }
}
