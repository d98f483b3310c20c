/*
 * Draws an avatar: a circular picture when one is available, otherwise initials on a tinted
 * default shape. It can add a colored ring and a looping animation that swaps the initials for a
 * camera icon. The public fill overloads pull a color, a has-picture flag, initials and a picture
 * URL from each model type and pass them to the private fill, which first resets the animation and
 * any pending Glide load. Size and type set the measured dimensions and text size. The outline is
 * reapplied on fill only while it is marked dirty, and the animation is kept across detach and
 * restarts on reattach.
 */
package com.draladex.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.util.FirstNameUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.account.InvitationStatusEnum;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Random;
import java.util.concurrent.ExecutionException;

public class AvatarView extends RelativeLayout {

    //-----------------------------------------------------------------------------------------
    // INNER CLASS
    private enum Type {
        /**
         * SQUARE uses the width as the height. VERTICAL_DOUBLE gets twice the width as its height,
         * but only when the size comes from Size.
         */
        SQUARE, VERTICAL_DOUBLE
    }

    /**
     * Each constant pairs an avatar width dimension with an initials text size. Order matters: the
     * layout attribute picks a constant by its index, and updateOutline gives the big stroke to
     * every constant declared from LARGE on, which includes the double-height sizes and XXX_SMALL.
     */
    private enum Size {
        XX_SMALL(R.dimen.common_avatar_xxSmall_width, R.dimen.common_text_xxSmall),
        X_SMALL(R.dimen.common_avatar_xSmall_width, R.dimen.common_avatar_text_xSmall),
        SMALL(R.dimen.common_avatar_small_width, R.dimen.common_avatar_text_medium),
        MEDIUM_SMALL(R.dimen.common_avatar_mediumSmall_width, R.dimen.common_avatar_text_xLarge),
        MEDIUM(R.dimen.common_avatar_medium_width, R.dimen.common_avatar_text_xxLarge),
        LARGE(R.dimen.common_avatar_large_width, R.dimen.common_avatar_text_xxxLarge),
        X_LARGE(R.dimen.common_avatar_xLarge_width, R.dimen.common_avatar_text_xxxxLarge),
        // Other size - double height
        X_SMALL_DOUBLE_HEIGHT(R.dimen.common_avatar_xSmall_width, R.dimen.common_avatar_text_small),
        SMALL_DOUBLE_HEIGHT(R.dimen.common_avatar_small_width, R.dimen.common_avatar_text_xLarge),
        XXX_SMALL(R.dimen.common_avatar_xxxSmall_width, R.dimen.common_text_xxxSmall);

        private final int mAvatarWidthResId;
        private final int mTextSizeResId;

        Size(int avatarWidthResId, int textSizeResId) {
            mAvatarWidthResId = avatarWidthResId;
            mTextSizeResId = textSizeResId;
        }

        public int getAvatarWidthResId() {
            return mAvatarWidthResId;
        }

        public int getTextSizeResId() {
            return mTextSizeResId;
        }
    }

    public enum Outline {
        /**
         * NONE has no color resource. updateOutline hides the ring for NONE, so this 0 is never
         * resolved.
         */
        NONE(0),
        PENDING(R.color.avatar_border_pending),
        ERROR(R.color.avatar_border_error),
        PREMIUM(R.color.avatar_border_premium),
        SELECTABLE(R.color.avatar_border_selectable),
        SELECTED(R.color.avatar_border_selected);

        private final int mColorResId;

        Outline(int colorResId) {
            mColorResId = colorResId;
        }

        public int getColorResId() {
            return mColorResId;
        }

    }

    private Size mSize = Size.MEDIUM;
    private Type mType = Type.SQUARE;
    private Outline mOutline = Outline.NONE;
    /**
     * Stays true until updateOutline runs, so the first fill applies the outline read from the
     * attributes.
     */
    private boolean mIsOutlineDirty = true;

    // View component
    private ImageView mImgAvatar;
    private ImageView mImgStroke;
    private FrameLayout mSwitcher;
    private TextView mTxtInitials;
    private ImageView mImgCamera;

    /**
     * Horizontal travel of the initials and the camera, set to 80% of the avatar width in pixels.
     * It is also the camera's resting offset off to the right.
     */
    private float mWidth = 0.0F;

    // Animation
    private final long DEFAULT_ANIMATION_DURATION = 300L;
    private final long DEFAULT_ANIMATION_DELAY = 1000L;
    /**
     * Non-null only while the loop runs. The loop's end callback checks it to decide whether to
     * start another cycle.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * Records whether the current content wants the animation. It is kept across detach so that
     * reattaching resumes the loop.
     */
    private boolean mAnimate;

    //-----------------------------------------------------------------------------------------

    public AvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    //-----------------------------------------------------------------------------------------
    // INIT
    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarView);
        // The attribute integer indexes the enum by declaration order, and a value outside that
        // range throws.
        mSize = Size.values()[a.getInt(R.styleable.AvatarView_size, Size.MEDIUM.ordinal())];
        mType = Type.values()[a.getInt(R.styleable.AvatarView_type, Type.SQUARE.ordinal())];
        mOutline = Outline.values()[a.getInt(R.styleable.AvatarView_outline, Outline.NONE.ordinal())];
        a.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.avatar_view, this, true);

        mImgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        mImgStroke = (ImageView) findViewById(R.id.imgStroke);
        mSwitcher = (FrameLayout) findViewById(R.id.conSwitcher);
        mTxtInitials = (TextView) findViewById(R.id.txtInitials);
        mImgCamera = (ImageView) findViewById(R.id.imgCamera);

        if (mSize == Size.X_SMALL) {
            setTypeFace(Typeface.BOLD);
        }
        // The same pixel size sets both the initials text and the camera icon height, so the icon
        // matches the text.
        int txtSize = getResources().getDimensionPixelSize(mSize.getTextSizeResId());
        mTxtInitials.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        mImgCamera.getLayoutParams().height = txtSize;
        // For example, a 50 px avatar gives 40 px of travel.
        float textWidth = (float) (getResources().getDimensionPixelSize(mSize.getAvatarWidthResId()) * 0.8);
        mWidth = textWidth;
        mImgCamera.setTranslationX(textWidth); // Move the camera to the right of textView.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measWidthSpec = widthMeasureSpec;
        // Height follows the width spec, so the avatar is square by default
        int measHeightSpec = measWidthSpec;
        int widthMode = MeasureSpec.getMode(measWidthSpec);
        // Only a non-exact width is replaced by the Size width. An exact width is kept and the
        // height copies it, so an exactly sized view is square even for VERTICAL_DOUBLE.
        if (widthMode != MeasureSpec.EXACTLY) {
            int width = getResources().getDimensionPixelSize(mSize.mAvatarWidthResId);
            measWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            measHeightSpec = measWidthSpec;
            if (mType == Type.VERTICAL_DOUBLE) {
                // For example, a 48 px width gives an exact height of 96 px.
                measHeightSpec = MeasureSpec.makeMeasureSpec(width * 2, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(measWidthSpec, measHeightSpec);
    }

    //-----------------------------------------------------------------------------------------
    // SETTER

    public void setOutline(Outline outline) {
        mOutline = outline;

        // Applied at once, which also clears the dirty flag so the next fill does not redo it.
        updateOutline();
    }

    public void setText(String txt) {
        mTxtInitials.setText(txt);
        // fill hides the initials container again only when a picture loads or setImageBitmap is
        // called.
        mSwitcher.setVisibility(VISIBLE);
    }

    public void setTypeFace(int typefaceStyle) {
        // With a null typeface, the platform default family is used in the given style.
        mTxtInitials.setTypeface(null, typefaceStyle);
    }

    public void setColorFilter(int color) {
        mImgAvatar.setColorFilter(color);
    }

    /**
     * @param pictureUrlStrToDivide avatar url or null if empty
     * @param animate               if true and no avatar instead, initials and camera switcher start to animate
     */
    private void fill(int color, boolean hasVignette, String text, String pictureUrlStrToDivide, boolean animate) {
        // default values
        stopAnimation();
        // The animation is stopped and disabled first, so content from an earlier fill cannot keep
        // cycling over the new one. It is turned back on below only when there is no picture and
        // animate is true.
        mAnimate = false;
        // Cancels any pending Glide request on the image, so a slow earlier load cannot replace
        // this avatar.
        GlideApp.with(getContext()).clear(mImgAvatar);
        Drawable avatarDefault = getResources().getDrawable(R.drawable.shape_avatar_default);
        mImgAvatar.setImageDrawable(avatarDefault);
        // A color of 0 means no tint, so both the filter and the background shape are removed.
        if (color != 0) {
            mImgAvatar.setColorFilter(color);
            mImgAvatar.setBackground(avatarDefault);
        } else {
            mImgAvatar.clearColorFilter();
            mImgAvatar.setBackground(null);
        }

        // Initials are shown first and hidden only when a picture actually loads, so a failed load
        // leaves them visible.
        setText(text);

        if (hasVignette) {
            // Hide text : initials and camera
            if (HandlerUtil.isMainThread()) {
                // On the main thread the load runs asynchronously, with the default shape as its
                // placeholder. Glide's into requires the main thread, which is why there are two
                // branches.
                GlideApp.with(getContext())
                        .load(pictureUrlStrToDivide)
                        .placeholder(avatarDefault)
                        .circleCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                // Returning false leaves the failure to Glide's own handling, and
                                // the initials stay visible.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                mSwitcher.setVisibility(GONE); // hide both text
                                // Returning false lets Glide still put the drawable into the image
                                // view.
                                return false;
                            }
                        })
                        .into(mImgAvatar);
            } else {
                // Off the main thread the load blocks this thread. The initials are hidden
                // once the load succeeds.
                try {
                    mImgAvatar.setImageBitmap(GlideApp.with(mImgAvatar.getContext())
                            .asBitmap()
                            .circleCrop()
                            .load(pictureUrlStrToDivide)
                            .submit()
                            .get());
                    mSwitcher.setVisibility(GONE); // hide text
                } catch (InterruptedException | ExecutionException ie) {
                    // The interrupt is logged and not re-raised, and the initials and default
                    // shape remain.
                    Log.w(ie, "Could not load image " + pictureUrlStrToDivide);
                }
            }
        } else {
            // The animation runs only when there is no picture, because it swaps the initials,
            // which a picture hides.
            if (animate) {
                mAnimate = true;
                startAnimation();
            }
        }

        // Only a dirty outline is redrawn, so an outline set just before fill is not recomputed.
        if (mIsOutlineDirty) {
            updateOutline();
        }

        // ImageView.setColorFilter(int) uses SRC_ATOP, so color 0, which is fully transparent,
        // leaves the picture untinted.
        if (hasVignette)
            setColorFilter(0);
    }

    //-----------------------------------------------------------------------------------------
    // Animation
    private void startAnimation() {
        // Builds one cycle played in order. After a 1000 ms pause the initials slide out to the
        // left over 300 ms, and the camera slides in from the right over 300 ms. The camera then
        // pulses to 1.2x and back in 200 ms each way, pauses 1000 ms and slides out to the left,
        // and the initials slide in from the right. One cycle lasts 1000+300+300+400+1000+300+300
        // = 3600 ms.
        ValueAnimator textTranslateOut = getTranslateAnimator(mTxtInitials, 0.0F, -mWidth);
        textTranslateOut.setStartDelay(DEFAULT_ANIMATION_DELAY);

        ValueAnimator cameraTranslateIn = getTranslateAnimator(mImgCamera, mWidth, 0.0F);

        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0F, 1.2F);
        scaleAnimator.setDuration(DEFAULT_ANIMATION_DURATION - 100);
        scaleAnimator.addUpdateListener(valueAnimator -> {
            float scaleValue = (float) valueAnimator.getAnimatedValue();
            mImgCamera.setScaleX(scaleValue);
            mImgCamera.setScaleY(scaleValue);
        });
        // One repeat in REVERSE mode makes the pulse grow and then shrink back, taking 400 ms in
        // all.
        scaleAnimator.setRepeatCount(1);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);

        ValueAnimator cameraTranslateOut = getTranslateAnimator(mImgCamera, 0.0F, -mWidth);
        cameraTranslateOut.setStartDelay(DEFAULT_ANIMATION_DELAY);

        ValueAnimator textTranslateIn = getTranslateAnimator(mTxtInitials, mWidth, 0.0F);
        textTranslateIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from the end of the last step makes the cycle repeat. Each pass
                // builds fresh animators until stopAnimation clears the running set.
                if (mAnimatorSet != null) {
                    startAnimation();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        AnimatorSet set = new AnimatorSet();
        // Each step starts when the previous one ends, so the start delays add to the cycle
        // length.
        set.playSequentially(textTranslateOut, cameraTranslateIn, scaleAnimator, cameraTranslateOut, textTranslateIn);
        mAnimatorSet = set;
        set.start();
    }

    private void stopAnimation() {
        if (mAnimatorSet != null) {
            // mAnimatorSet is cleared before cancel, so any end callback raised by cancelling sees
            // null and does not start a new cycle.
            AnimatorSet set = mAnimatorSet;
            mAnimatorSet = null;
            set.cancel();
        }
        // Puts both views back at rest: the initials centered, the camera parked off to the right,
        // and normal scale.
        mTxtInitials.setTranslationX(0.0F);
        mImgCamera.setTranslationX(mWidth);
        mImgCamera.setScaleX(1.0F);
        mImgCamera.setScaleY(1.0F);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a loop stopped by detaching, because onDetachedFromWindow clears the set but
        // keeps mAnimate.
        if (mAnimate && mAnimatorSet == null) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Animates the X translation with accelerate-decelerate easing over 300 ms. Callers set any
     * start delay.
     */
    private ValueAnimator getTranslateAnimator(View v, float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float translateX = (float) valueAnimator1.getAnimatedValue();
            v.setTranslationX(translateX);
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
        return valueAnimator;
    }

    //-----------------------------------------------------------------------------------------
    // UPDATE / DISPLAY
    private void updateOutline() {
        if (mOutline == Outline.NONE) {
            mImgStroke.setVisibility(GONE);
        } else {
            mImgStroke.setVisibility(VISIBLE);
            // mutate gives this view its own copy of the shared drawable state, so changing the
            // stroke does not alter other users of the same resource.
            GradientDrawable border =
                    (GradientDrawable) ((GradientDrawable) getResources().getDrawable(R.drawable.common_avatar_stroke))
                            .mutate();
            // Sizes before LARGE in declaration order get the normal stroke width, and LARGE and
            // every later constant get the big one.
            int strokeWidthResId = mSize.ordinal() < Size.LARGE.ordinal() ? R.dimen.avatar_stroke_width
                    : R.dimen.avatar_stroke_width_big;
            border.setStroke(getResources().getDimensionPixelSize(strokeWidthResId),
                    ResourcesCompat.getColor(getResources(), mOutline.getColorResId(), null));
            mImgStroke.setImageDrawable(border);
        }

        mIsOutlineDirty = false;
    }

    //-----------------------------------------------------------------------------------------

    /**
     * @param pictureUrlStrToDivide avatar url or null if empty
     */
    private void fill(int color, boolean hasVignette, String text, String pictureUrlStrToDivide) {
        fill(color, hasVignette, text, pictureUrlStrToDivide, false);
    }

    //-----------------------------------------------------------------------------------------
    // METHODS TO FILL
    // Member
    public void fill(IProfile member) {
        fill(member, false);
    }

    public void fill(IProfile member, boolean animate) {
        final String memberColor = member.getColor();
        // A null or empty color string means no tint. Any other string goes to Color.parseColor,
        // which throws on a string it cannot parse.
        fill(memberColor == null || memberColor.isEmpty() ? 0 : Color.parseColor(memberColor),
                PictureUtil.hasNotDefaultPicture(member), FirstNameUtil.abbrevFirstName(member),
                PictureUtil.getPictureUrlStr(member), animate);
    }

    public void fill(IProfile member, String url) {
        final String memberColor = member.getColor();
        // The picture URL comes from the argument, but the has-picture flag still comes from the
        // profile, so the URL is loaded only when that flag is true.
        fill(memberColor == null || memberColor.isEmpty() ? 0 : Color.parseColor(memberColor),
                PictureUtil.hasNotDefaultPicture(member), FirstNameUtil.abbrevFirstName(member), url);
    }

    public void fill(IExtendedFamilyMember member) {
        final String memberColor = member.getColor();
        fill(memberColor == null || memberColor.isEmpty() ? 0 : Color.parseColor(memberColor),
                PictureUtil.hasNotDefaultPicture(member), FirstNameUtil.abbrevFirstName(member),
                PictureUtil.getPictureUrlStr(member));
    }

    // Participant
    public void fill(IIMParticipant imParticipant) {
        final String participantColor = imParticipant.getColor();
        fill(participantColor == null || participantColor.isEmpty() ? 0 : Color.parseColor(participantColor),
                PictureUtil.hasNotDefaultPicture(imParticipant), FirstNameUtil.abbrevFirstName(imParticipant),
                PictureUtil.getPictureUrlStr(imParticipant));
    }

    // Name
    public void fill(String name, String pictureUrlStrToDivide) {
        // A color is picked at random from profile_colors on each call, so the same name can get a
        // different color each time. An empty array makes nextInt throw.
        String[] colors = getContext().getResources().getStringArray(R.array.profile_colors);
        Random rand = new Random();
        int randIdx = rand.nextInt(colors.length);
        fill(Color.parseColor(colors[randIdx]), false, FirstNameUtil.abbrevFirstName(name), pictureUrlStrToDivide);
    }

    public void fillGrey(String name, String pictureUrlStrToDivide, boolean hasVignette) {
        // Color 0 leaves the default shape untinted.
        fill(0, hasVignette, FirstNameUtil.abbrevFirstName(name), pictureUrlStrToDivide);
    }

    // Invitation
    public void fill(IInvitation invitation) {
        final boolean hasVignette = PictureUtil.hasNotDefaultPicture(invitation);
        final String name = FirstNameUtil.abbrevFirstName(invitation);
        final String pictureUrlStrToDivide = PictureUtil.getPictureUrlStr(invitation);

        // A missing status is written back to the invitation as PENDING, so the caller's object
        // changes too.
        if (invitation.getInvitationStatus() == null) {
            invitation.setInvitationStatus(InvitationStatusEnum.PENDING);
        }

        // Pending and email-delivered statuses get the pending ring, and any other status gets the
        // error ring.
        switch (invitation.getInvitationStatus()) {
            case PENDING:
            case PENDING_EMAIL_DELIVERED:
                setOutline(Outline.PENDING);
                break;
            default:
                setOutline(Outline.ERROR);
                break;
        }

        // The outline is set before fill, and setOutline has already cleared the dirty flag, so
        // fill leaves the ring as chosen here.
        fill(0, hasVignette, name, pictureUrlStrToDivide);
        setColorFilter(Integer.MIN_VALUE);
    }

    // InvitationReceivedBean
    public void fill(InvitationReceivedBean inviteReceived) {
        fill(0, PictureUtil.hasNotDefaultPicture(inviteReceived), FirstNameUtil.abbrevFirstName(inviteReceived),
                PictureUtil.getAvatarUrlStr(inviteReceived));
    }

    // Addressbook / local Contacts
    public void fill(IContact contact) {
        fill(0, PictureUtil.hasNotDefaultPicture(contact), FirstNameUtil.abbrevFirstName(contact),
                PictureUtil.getPictureUrlStr(contact));
    }

    public void fill(IContact contact, int color) {
        fill(color, PictureUtil.hasNotDefaultPicture(contact), FirstNameUtil.abbrevFirstName(contact),
                PictureUtil.getPictureUrlStr(contact));
    }

    // IFamily
    public void fill(IFamily family) {
        // Only the cover image changes. The initials, tint, outline and animation stay as a
        // previous fill left them.
        String urlstr = PictureUtil.getCoverUrlStr(family);
        if (urlstr == null) {
            GlideApp.with(getContext()).clear(mImgAvatar);
            // Clears any pending load first, so it cannot later replace the default shape.
            mImgAvatar.setImageResource(R.drawable.shape_avatar_default);
        } else {
            // override requests a square of the avatar width in pixels before the circle crop.
            GlideApp.with(getContext())
                    .load(urlstr)
                    .override(getContext().getResources().getDimensionPixelSize(mSize.getAvatarWidthResId()))
                    .placeholder(R.drawable.shape_avatar_default)
                    .circleCrop()
                    .into(mImgAvatar);
        }
    }

    //-----------------------------------------------------------------------------------------


    public void setImageResource(@DrawableRes int resId) {
        // CENTER stays in effect afterwards, because no fill method resets the scale type.
        mImgAvatar.setScaleType(ImageView.ScaleType.CENTER);
        mImgAvatar.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        mImgAvatar.setScaleType(ImageView.ScaleType.CENTER);
        mImgAvatar.setImageDrawable(drawable);
    }


    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        // Redirected to the inner image, so this layout's own background is left untouched.
        mImgAvatar.setBackgroundResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImgAvatar.setImageBitmap(bitmap);
        // A bitmap counts as a picture, so the initials are hidden and any tint is removed.
        mSwitcher.setVisibility(GONE);
        mImgAvatar.clearColorFilter();
    }
}
