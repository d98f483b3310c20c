// Stand-in for the vejei ViewPagerIndicator library (io.github.vejei.viewpagerindicator), written from the app's calls.
package io.github.vejei.viewpagerindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of circles, one per item, following a ViewPager2: the pager's page p selects circle
 * p modulo the item count (pages beyond the items are repeats of the first ones). In SCALE mode
 * the selected circle is drawn larger.
 */
public class CircleIndicator extends View {

    public enum AnimationMode {
        NONE,
        SCALE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int itemCount;
    private int selected;
    private float offset;
    private boolean followScroll;
    private AnimationMode animationMode = AnimationMode.NONE;
    private ViewPager2 viewPager;
    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (followScroll) {
                selected = position;
                offset = positionOffset;
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            selected = position;
            offset = 0;
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /**
     * Follows {@code pager}'s current page. With {@code followScroll} the selection also moves
     * while a page is dragged; otherwise it changes once a page is selected.
     */
    public void setWithViewPager2(ViewPager2 pager, boolean followScroll) {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        viewPager = pager;
        this.followScroll = followScroll;
        if (pager != null) {
            selected = pager.getCurrentItem();
            pager.registerOnPageChangeCallback(pageCallback);
        }
        invalidate();
    }

    public void setItemCount(int count) {
        itemCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setAnimationMode(AnimationMode mode) {
        animationMode = mode == null ? AnimationMode.NONE : mode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = getPaddingLeft() + getPaddingRight() + (itemCount > 0 ? itemCount * 2 * radius * 1.5f + (itemCount - 1) * spacing : 0);
        float height = getPaddingTop() + getPaddingBottom() + 2 * radius * 1.5f;
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec), resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount == 0) {
            return;
        }
        int current = Math.floorMod(selected, itemCount);
        int next = (current + 1) % itemCount;
        float step = 2 * radius * 1.5f + spacing;
        float x = (getWidth() - (itemCount * step - spacing)) / 2f + radius * 1.5f;
        float y = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            float weight = i == current ? 1 - offset : (i == next && itemCount > 1 ? offset : 0);
            paint.setColor(Color.argb((int) (0x66 + (0xFF - 0x66) * weight), 0xFF, 0xFF, 0xFF));
            float r = animationMode == AnimationMode.SCALE ? radius * (1 + 0.5f * weight) : radius;
            canvas.drawCircle(x, y, r, paint);
            x += step;
        }
    }
}
