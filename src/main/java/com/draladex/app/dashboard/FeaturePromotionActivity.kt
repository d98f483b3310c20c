/*
 * Shows a promotion screen built from the intent extras that getLaunchIntent writes: a title, a
 * description, an optional background picture and Lottie header, an optional confetti compose
 * view, and a list of string resource ids that become indented text lines. The result is set to
 * RESULT_OK with the premium flag as soon as the views are built. Leaving through Later or back
 * therefore still reports that flag. The start button replaces that result with one that also
 * carries EXTRA_PREMIUM_CLICKED_TRY before finishing.
 */
package com.draladex.app.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.emoji2.widget.EmojiTextView

import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.databinding.ActivityFeaturePromotionBinding
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.billing.ICredit

import java.util.ArrayList

class FeaturePromotionActivity : BaseActivity() {
    private lateinit var mBinding: ActivityFeaturePromotionBinding
    /**
     * Read from the "premium" extra in onInitViews; it picks the button label and is echoed in
     * both results.
     */
    var isPremium = false
    private var mAccountStateBean: AccountStateBean? = null
    private var mCreditList: List<ICredit>? = null


    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feature_promotion)

        mBinding.composeView.setContent { }

        applyEdgeToEdgeLayout()

        // On API 33 and later the typed getSerializableExtra is used, and on older versions the
        // untyped one. The "featuresTexts" extra is required, because a missing value makes the
        // final cast to a non-null ArrayList<Int> fail.
        val subFeaturesId = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("featuresTexts", ArrayList::class.java)
        else
            intent.getSerializableExtra("featuresTexts") as? ArrayList<*>) as ArrayList<Int>
        val title = intent.getStringExtra("title")
        val description = intent.getStringExtra("description")
        // A picture or Lottie value of 0 means none, and the matching view is then hidden further
        // down.
        val picture = intent.getIntExtra("picture", 0)
        val lottie = intent.getIntExtra("lottie", 0)
        val addConfettis = intent.getBooleanExtra("addConfettis", false)

        // The confetti view is only ever made visible here; otherwise it keeps its layout
        // visibility.
        if (addConfettis) {
            mBinding.composeView.visibility = View.VISIBLE
        }
        isPremium = intent.getBooleanExtra("premium", false)


        // This local intent shadows Activity.intent, so from here on `intent` means the result
        // intent, not the launch intent.
        val intent = Intent()
        intent.putExtra(EXTRA_PREMIUM_FLAG, isPremium)
        setResult(Activity.RESULT_OK, intent)

        mBinding.setIsPremium(isPremium)

        if (isPremium) {
            mBinding.txtStartBottom.text = getString(R.string.common_get_started)
        } else {
            mBinding.txtStartBottom.text = getString(R.string.navigationDrawer_bottomButton_txtPremium)
        }


        // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
        if (picture != 0) {
            mBinding.background.setImageResource(picture)
        } else {
            mBinding.background.visibility = View.INVISIBLE
        }

        if (lottie != 0) {
            mBinding.headerLottie.setAnimation(lottie)
            mBinding.headerLottie.playAnimation()
        } else {
            mBinding.headerLottie.visibility = View.INVISIBLE
        }

        mBinding.txtSubfeatureListTitle.text = title
        mBinding.txtSubfeatureListSubTitle.text = description
        mBinding.txtStartBottom.setOnClickListener { v: View? ->
            this.onStartClicked()
        }

        mBinding.btnLater.setOnClickListener { v: View? ->
            finish()
        }

        // append subFeatures
        val features = mBinding.features
        // Each id must be a string resource, otherwise getString throws
        // Resources.NotFoundException.
        for (subFeatureId in subFeaturesId) {
            // One text view per sub feature
            val textSwitcher = EmojiTextView(features.context)
            textSwitcher.setTextSize(16f)
            textSwitcher.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
            //add line space between elements
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 0, dpToPx(12))
            textSwitcher.setLayoutParams(params)

            val subfeature = getString(subFeatureId)
            // The first line is not indented, and wrapped lines start dpToPx(24) in.
            textSwitcher.setText(createIndentedText(subfeature, 0, dpToPx(24)))
            features.addView(textSwitcher)
        }
        // This pass covers every EmojiTextView in features, including any that come from the
        // layout. toString() drops the span a view already has before an equal new one is set.
        for (i in features.children) {
            if (i is EmojiTextView) {
                val textView = i
                textView.setText(
                    createIndentedText(
                        textView.getText().toString(),
                        0,
                        dpToPx(24)
                    )
                )
            }
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {}

    /**
     * Overwrites the early result; a caller sees EXTRA_PREMIUM_CLICKED_TRY as true only after a
     * tap here and absent after a dismissal.
     */
    private fun onStartClicked() {
        val intent = Intent()
        intent.putExtra(EXTRA_PREMIUM_FLAG, isPremium)
        intent.putExtra(EXTRA_PREMIUM_CLICKED_TRY, true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * LeadingMarginSpan.Standard indents the first line of each paragraph by marginFirstLine and
     * later lines by marginNextLines. With (0, 48), the first line is flush and wrapped lines sit
     * 48 px in.
     */
    fun createIndentedText(text: String, marginFirstLine: Int, marginNextLines: Int): SpannableString {
        val result = SpannableString(text)
        result.setSpan(
            LeadingMarginSpan.Standard(marginFirstLine, marginNextLines),
            0,
            text.length,
            0
        )
        return result
    }

    companion object {
        const val EXTRA_PREMIUM_FLAG: String = "EXTRA_PREMIUM_FLAG"
        const val EXTRA_PREMIUM_CLICKED_TRY: String = "EXTRA_PREMIUM_CLICKED_TRY"

        /**
         * The keys here must match the ones read in onInitViews.
         */
        fun getLaunchIntent(
            context: Context,
            picture: Int?,
            lottieRes: Int?,
            title: String,
            description: String,
            addConfettis: Boolean,
            featuresTexts: ArrayList<Int>,
            premium: Boolean
        ): Intent {
            val intent = Intent(context, FeaturePromotionActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("description", description)
            // picture and lottieRes are nullable Ints, so they are stored boxed. getIntExtra reads
            // a null back as its default 0, which hides that view.
            intent.putExtra("picture", picture)
            intent.putExtra("lottie", lottieRes)
            intent.putExtra("featuresTexts", featuresTexts)
            intent.putExtra("premium", premium)
            intent.putExtra("addConfettis", addConfettis)
            return intent
        }
    }
}
