// Stand-in for LinePagerIndicator of the MagicIndicator library (not served by Maven Central).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Line along the bottom under the selected title, sliding between titles as the pager scrolls.
 * Its width is the title's (MODE_MATCH_EDGE), the title text's (MODE_WRAP_CONTENT) or a set width
 * (MODE_EXACTLY), centred under the title. The colour is colors[tab index % colors.length].
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private List<View> mTitleViews;
    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private int[] mColors = {0xff000000};
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews == null || mTitleViews.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(mPosition, mTitleViews.size() - 1));
        int next = Math.min(current + 1, mTitleViews.size() - 1);
        float[] from = lineBounds(mTitleViews.get(current));
        float[] to = lineBounds(mTitleViews.get(next));
        float left = from[0] + (to[0] - from[0]) * mPositionOffset;
        float right = from[1] + (to[1] - from[1]) * mPositionOffset;
        // This stub switches from the current tab's colour to the next one at halfway through the
        // scroll, unlike the library's LinePagerIndicator, which blends the two colours gradually
        // over the scroll offset.
        mPaint.setColor(mColors[(mPositionOffset < 0.5f ? current : next) % mColors.length]);
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float[] lineBounds(View title) {
        float width = title.getWidth();
        if (mMode == MODE_EXACTLY) {
            width = mLineWidth;
        } else if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            width = text.getPaint().measureText(text.getText().toString());
        }
        float center = title.getLeft() + title.getWidth() / 2f;
        return new float[]{center - width / 2f, center + width / 2f};
    }
}
