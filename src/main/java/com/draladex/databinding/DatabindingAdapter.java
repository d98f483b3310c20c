/*
 * Static helpers that set visibility, images, tint, link-aware text, progress colour and formatted
 * prices on the views they are given. Each helper works directly on the passed view and keeps no
 * shared state. showPrice relies on getFormatedPrice, which formats with the currency instance for
 * the device's default locale.
 */
package com.draladex.databinding;

import android.content.res.ColorStateList;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.GlideApp;
import com.draladex.view.extensions.ViewKt;
import com.draladex.widget.LinkShortener;
import com.google.android.material.progressindicator.BaseProgressIndicator;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class DatabindingAdapter {

    public static void setVisible(View view, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisible(View view, String animation, boolean visible) {
        // Only "HEIGHT" is handled; any other value leaves the view untouched. A null animation
        // throws NullPointerException from equals.
        if (animation.equals("HEIGHT")) {
            if (visible) {
                view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int viewHeight = view.getMeasuredHeight();
                // The measured target height is kept first, then the height is zeroed so the
                // animation grows from 0 up to that value.
                view.getLayoutParams().height = 0;

                // Passes 300 and the target height; the completion callback does nothing.
                ViewKt.animateHeight(view, 300, viewHeight, () -> null);

                view.setVisibility(View.VISIBLE);
            } else {
                // The shrink starts toward 0, and the view is set to GONE straight after the
                // animation is started, not when it finishes.
                ViewKt.animateHeight(view, 300, 0, () -> null);

                view.setVisibility(View.GONE);
            }
        }
    }

    public static void setImageResource(@NonNull ImageView imageView, @Nullable Object resourceParam) {
        // Glide chooses its loader from the model's runtime type, so a resource id, a URL string
        // or any other model Glide supports goes through this one call.
        GlideApp.with(imageView.getContext())
                .load(resourceParam)
                .into(imageView);
    }

    public static void setTint(ImageView imageView, ColorStateList colorStateList) {
        imageView.setImageTintList(colorStateList);
    }

    public static void setShortenLinksText(TextView textView, String inputText) {
        // The text is set and linkified before the null check, so null input still replaces
        // whatever text the view showed.
        textView.setText(inputText);
        Linkify.addLinks(textView, Linkify.ALL);
        if (inputText == null)
            return;
        if (LinkShortener.textContainsUrls(inputText)) {
            // The shortener receives the plain string read back from the view, with 15 as its
            // second argument.
            textView.setText(LinkShortener.onlyShowDomains(textView.getText().toString(), 15));
        } else {
            textView.setText(inputText);
        }
    }

    public static char getDecimalSeparator() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        return symbols.getDecimalSeparator();
    }

    public static void showPrice(TextView priceTextView, Double amount, Boolean showZero, String currencyId) {
        priceTextView.setText(getFormatedPrice(amount, showZero, currencyId));
    }

    public static String getFormatedPrice(Double amount, Boolean showZero, String currencyId) {
        // A null showZero counts as false.
        boolean resolveZero = showZero != null && showZero;
        // Without a currency code the result is an empty string, and nothing is formatted.
        if (currencyId == null || currencyId.isEmpty()) {
            return "";
        }

        // The unboxed comparison treats -0.0 as equal to 0.0, so both null and negative zero
        // become +0.0 and never print with a minus sign.
        if (amount == null || amount == -0d) {
            amount = 0d;
        }

        if (amount.toString().contains(".")) {
            amount.toString().endsWith(".0");
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // Throws IllegalArgumentException if the code is not a known ISO 4217 currency code.
        Currency currency = Currency.getInstance(currencyId);

        // When showZero is true, exactly two fraction digits are forced, so 5 prints with ".00".
        // Otherwise only the maximum is capped at two.
        if (resolveZero) {
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
        } else {
            format.setMaximumFractionDigits(2);
        }
        format.setCurrency(currency);
        getDecimalSeparator();

        return format.format(amount);
    }

    public static void setIndicator(BaseProgressIndicator indicator, int color) {
        indicator.setIndicatorColor(color);
    }
}
