// Stand-in for CheckBox3 (it.sephiroth.android.library.checkbox3state), written from the app's calls.
package it.sephiroth.android.library.checkbox3state;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box with a third, indeterminate state (set with {@link #setChecked(boolean, boolean)}),
 * drawn as a bar across the box. Any plain check change, a tap included, leaves that state.
 */
public class CheckBox3 extends AppCompatCheckBox {

    private boolean indeterminate;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckBox3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean indeterminate) {
        super.setChecked(checked);
        this.indeterminate = indeterminate;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        indeterminate = false;
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable button = getButtonDrawable();
        if (indeterminate && button != null) {
            int w = button.getIntrinsicWidth();
            int h = button.getIntrinsicHeight();
            int top = (getHeight() - h) / 2;
            int left = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - w : 0;
            barPaint.setColor(getCurrentTextColor());
            canvas.drawRect(left + w * 0.3f, top + h * 0.45f, left + w * 0.7f, top + h * 0.55f, barPaint);
        }
    }
}
