package com.draladex.app.event.edit.colorselector

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.event.edit.ColorListViewModel
import com.draladex.databinding.ActivityEventColorSelectorBinding
import com.dranero.fiz.color.ColorBean
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Picks the color of an event among the family's colors. The first row is the default color
 * (extra EVENT_COLOR_DEFAULT, the color the event gets without a choice); the current choice comes
 * in EVENT_COLOR_ENUM. The result carries the chosen [ColorBean] in [EXTRA_COLOR_SELECTED], null
 * for the default color.
 */
class ColorListActivity : BaseActivity() {

    private lateinit var mBinding: ActivityEventColorSelectorBinding
    private val viewModel: ColorListViewModel by viewModels()
    private var mSelected: ColorBean? = null
    private var mDefaultColor: String? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_event_color_selector)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.event_color_activity_title)

        @Suppress("DEPRECATION")
        mSelected = intent.getSerializableExtra(EXTRA_EVENT_COLOR_ENUM) as ColorBean?
        mDefaultColor = intent.getStringExtra(EXTRA_EVENT_COLOR_DEFAULT)

        lifecycleScope.launch {
            viewModel.colorList.collect { showColors(it) }
        }
    }

    private fun showColors(colors: List<ColorItem>) {
        val container = mBinding.conColorList
        container.removeAllViews()
        addRow(container, mDefaultColor, getString(R.string.color_default), mSelected == null) { select(null) }
        for (item in colors) {
            val bean = item.colorEnum ?: continue
            val selected = mSelected != null && bean.cc.equals(mSelected!!.cc, true)
            addRow(container, bean.cc, viewModel.calculateColorName(this, item), selected) { select(bean) }
        }
    }

    private fun addRow(container: LinearLayout, colorCode: String?, name: String, selected: Boolean, onClick: () -> Unit) {
        val row = LayoutInflater.from(this).inflate(R.layout.item_color_choose, container, false) as LinearLayout
        row.orientation = LinearLayout.HORIZONTAL
        val imgColor = row.findViewById<ImageView>(R.id.imgCalendarColor)
        imgColor.layoutParams = LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.common_text_xLarge) * 2, resources.getDimensionPixelSize(R.dimen.common_text_xLarge) * 2)
        imgColor.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(parseColor(colorCode))
        })
        val label = TextView(this)
        label.text = name
        label.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        row.addView(label, 1)
        val check = row.findViewById<ImageView>(R.id.checkbox)
        check.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        check.setImageResource(android.R.drawable.checkbox_on_background)
        check.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        row.setOnClickListener { onClick() }
        container.addView(row)
    }

    private fun parseColor(colorCode: String?): Int = try {
        Color.parseColor(colorCode)
    } catch (e: Exception) {
        Color.GRAY
    }

    private fun select(color: ColorBean?) {
        val result = Intent()
        result.putExtra(EXTRA_COLOR_SELECTED, color as Serializable?)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_COLOR_SELECTED = "EXTRA_COLOR_SELECTED"
        const val EXTRA_EVENT_COLOR_ENUM = "EVENT_COLOR_ENUM"
        const val EXTRA_EVENT_COLOR_DEFAULT = "EVENT_COLOR_DEFAULT"
    }
}
