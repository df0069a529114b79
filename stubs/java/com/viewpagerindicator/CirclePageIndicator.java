// Stand-in for ViewPagerIndicator (served only for the pre-AndroidX ViewPager): a circle per page, the current one filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only a page selection redraws here, so the fill jumps between pages; the library
            // also slides it with the scroll offset unless snap is set.
            invalidate();
        }
    };
    private ViewPager viewPager;

    /**
     * The styled XML attributes in attrs go unread here, unlike the library, which takes colors
     * and radius from them; use the setters.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        pagePaint.setColor(Color.TRANSPARENT);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(Color.LTGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float diameter = 2 * radius + strokePaint.getStrokeWidth();
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * 3 * radius);
        int height = (int) (getPaddingTop() + getPaddingBottom() + diameter);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float spacing = 3 * radius;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * spacing) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += spacing) {
            canvas.drawCircle(x, y, radius, i == viewPager.getCurrentItem() ? fillPaint : pagePaint);
            canvas.drawCircle(x, y, radius, strokePaint);
        }
    }
}
