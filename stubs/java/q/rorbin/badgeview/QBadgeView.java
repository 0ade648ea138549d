// Stand-in for badgeview (q.rorbin.badgeview), written for this project from its callers; not the library's code.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red number badge drawn over a target view. {@link #bindTarget} puts the target and this view
 * together in a FrameLayout that takes the target's place and layout params in its parent.
 */
public class QBadgeView extends View implements Badge {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final RectF mBadgeRect = new RectF();
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private int mNumber;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(11));
        mOffsetX = dp(1);
        mOffsetY = dp(1);
    }

    /**
     * Shows this badge over target; binding again to the same target changes nothing.
     */
    public Badge bindTarget(View target) {
        ViewGroup targetParent = (ViewGroup) target.getParent();
        if (targetParent instanceof BadgeContainer) {
            if (getParent() != targetParent) {
                detach();
                targetParent.addView(this);
            }
            return this;
        }
        detach();
        int index = targetParent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        targetParent.removeView(target);
        BadgeContainer container = new BadgeContainer(getContext());
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        targetParent.addView(container, index, params);
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // No shadow is drawn.
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        mTextPaint.setTextSize(isDpValue ? dp(size) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumber == 0) {
            return;
        }
        // A negative number is drawn here as its digits with a minus sign; the library draws a
        // plain dot for a negative number.
        String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float padding = mTextPaint.getTextSize() * 0.3f;
        int height = Math.round(metrics.descent - metrics.ascent + padding);
        int width = Math.max(height, Math.round(mTextPaint.measureText(text) + 2 * padding));
        Gravity.apply(mGravity, width, height, new Rect(0, 0, getWidth(), getHeight()),
                Math.round(mOffsetX), Math.round(mOffsetY), mBounds, getLayoutDirection());
        mBadgeRect.set(mBounds);
        canvas.drawRoundRect(mBadgeRect, height / 2f, height / 2f, mBackgroundPaint);
        float baseline = mBadgeRect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
    }

    private void detach() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The FrameLayout that holds a target and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
