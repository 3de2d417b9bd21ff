/*
 * Stand-in for io.karim's MaterialTabs (not served by any registry): a strip of equal-width tabs
 * over a ViewPager. The pager's adapter supplies each tab's view as a CustomTabProvider; a tap on a
 * tab shows its page, and a bar under the tab marks the page shown.
 */
package io.karim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MaterialTabs extends LinearLayout {

    private static final int INDICATOR_COLOR = 0xFFFFC107;
    private static final float INDICATOR_HEIGHT_DP = 3f;

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private CustomTabProvider tabProvider;
    private int selectedPosition = -1;

    public MaterialTabs(Context context) {
        this(context, null);
    }

    public MaterialTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(INDICATOR_COLOR);
        indicatorHeight = Math.round(INDICATOR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Makes one tab per page of the pager's adapter, which must be a CustomTabProvider. */
    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // Any other adapter throws ClassCastException here; the real MaterialTabs makes text tabs
        // from the page titles.
        tabProvider = (CustomTabProvider) adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = tabProvider.getCustomTabView(this, position);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selectedPosition) {
                        tabProvider.onCustomTabViewSelected(v, position, true);
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        selectedPosition = -1;
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        if (position == selectedPosition || position < 0 || position >= getChildCount()) {
            return;
        }
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            View previous = getChildAt(selectedPosition);
            previous.setSelected(false);
            tabProvider.onCustomTabViewUnselected(previous, selectedPosition, false);
        }
        selectedPosition = position;
        View tab = getChildAt(position);
        tab.setSelected(true);
        tabProvider.onCustomTabViewSelected(tab, position, false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            View tab = getChildAt(selectedPosition);
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /** Supplies the tab views and hears when a tab gets or loses the selection. */
    public interface CustomTabProvider {

        View getCustomTabView(ViewGroup parent, int position);

        void onCustomTabViewSelected(View view, int position, boolean alreadySelected);

        void onCustomTabViewUnselected(View view, int position, boolean alreadyUnselected);
    }
}
