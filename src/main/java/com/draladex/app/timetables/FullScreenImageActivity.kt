package com.draladex.app.timetables

import android.os.Bundle
import com.draladex.GlideApp
import com.draladex.app.common.base.BaseActivity
import com.draladex.databinding.ItemImageFullscreenBinding
import com.draladex.util.PictureUtil
import com.dranero.fiz.api.event.IEvent

/**
 * Shows the picture of the event passed in the "event" extra on the whole screen; the PhotoView
 * zooms on pinch. Without an event or a picture the screen closes.
 */
class FullScreenImageActivity : BaseActivity() {

    lateinit var mBinding: ItemImageFullscreenBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = ItemImageFullscreenBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        val event = intent.getSerializableExtra("event") as IEvent?
        val pictureUrl = event?.let { PictureUtil.getPictureUrlStr(it) }
        if (pictureUrl == null) {
            finish()
            return
        }
        GlideApp.with(this)
            .load(pictureUrl)
            .dontAnimate()
            .into(mBinding.imgThumbnail)
        mBinding.root.setOnClickListener { finish() }
    }
}
