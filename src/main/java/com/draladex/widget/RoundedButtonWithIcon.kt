package com.draladex.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.draladex.R

/**
 * Rounded field with an icon or emoji on its left (R.layout.view_rounded_button_with_icon).
 *
 * It works as a button showing a text until its text field is asked for
 * ([getEditTextView], [setTextChangeListener]); from then on the text is edited in place.
 */
class RoundedButtonWithIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val iconBorder: View?
    private val icon: ImageView?
    private val emoji: android.widget.TextView?
    private val label: android.widget.TextView?
    private val description: android.widget.TextView?
    private val edit: android.widget.EditText?

    private var editable = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rounded_button_with_icon, this, true)
        iconBorder = findViewById(R.id.iconBorder)
        icon = findViewById(R.id.icon)
        emoji = findViewById(R.id.emoji)
        label = findViewById(R.id.textWithDesc)
        description = findViewById(R.id.description)
        edit = findViewById(R.id.text)
        // only the left slot is used
        findViewById<View>(R.id.iconBorderRight)?.visibility = View.GONE
        findViewById<View>(R.id.iconRight)?.visibility = View.GONE
        findViewById<View>(R.id.emojiRight)?.visibility = View.GONE
        description?.visibility = View.GONE
        emoji?.visibility = View.GONE
        icon?.visibility = View.GONE
        edit?.visibility = View.GONE
        // the label that the layout gives (android:text), and the hint its text field shows while empty (android:hint)
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint)).apply { label?.text = getText(0); edit?.hint = getText(1); recycle() }
    }

    /** The text field; asking for it turns the view into an edit field. */
    val editTextView: android.widget.EditText?
        get() {
            enableEditing()
            return edit
        }

    private fun enableEditing() {
        if (editable) return
        editable = true
        edit?.setText(label?.text)
        edit?.visibility = View.VISIBLE
        label?.visibility = View.GONE
    }

    var text: CharSequence?
        get() = if (editable) edit?.text else label?.text
        set(value) {
            if (editable) edit?.setText(value) else label?.text = value
        }

    /** Shows the drawable in the left slot (instead of an emoji). */
    fun setDrawable(drawable: Drawable?) {
        icon?.setImageDrawable(drawable)
        icon?.visibility = View.VISIBLE
        emoji?.text = null
        emoji?.visibility = View.GONE
    }

    /** Shows the emoji (or short text) in the left slot (instead of a drawable). */
    fun setEmojiOrText(emojiOrText: String?) {
        emoji?.text = emojiOrText
        emoji?.visibility = View.VISIBLE
        icon?.visibility = View.GONE
    }

    /** The emoji shown in the left slot, null when a drawable is shown. */
    fun getEmojiOrText(): String? =
        if (emoji?.visibility == View.VISIBLE) emoji.text?.toString() else null

    /** Called when the left slot (icon or emoji) is tapped. */
    fun setOnEmojiClickListener(listener: () -> Unit) {
        val click = OnClickListener { listener() }
        iconBorder?.setOnClickListener(click)
        icon?.setOnClickListener(click)
        emoji?.setOnClickListener(click)
    }

    /** Called with the new text each time the text field changes. */
    fun setTextChangeListener(listener: (String) -> Unit) {
        editTextView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener(s?.toString() ?: "")
            }
        })
    }

    /** Marks the button as the chosen one of its group (data binding: isButtonSelected). */
    fun setIsButtonSelected(selected: Boolean) {
        isSelected = selected
    }

    /** Text shown under the label; an empty one hides it. */
    fun setDescription(text: String?) {
        description?.text = text
        description?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Big emoji (true) or normal size (false) in the left slot. */
    fun setNormalOrBig(big: Boolean) {
        emoji?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (big) 32f else 20f)
    }
}
