package com.mivorio.dev672710.app760339;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid layout manager that, once attached, can raise the span count so each column's width comes
 * close to the display width divided by the base span count.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);
    /**
     * Mirrors the last value passed to setSpanCount. Calculated spans bypass it, so later
     * recalculations start from the base span.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Held weakly so the manager does not keep a RecyclerView alive after it is gone; cleared
        // again on detach.
        recyclerView = new WeakReference<>(view);
        super.setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = new WeakReference<>(null);
    }

    /**
     * Returns a span of at least spanCount; spanCount must be positive since the display width is
     * divided by it.
     */
    protected final int calculateSpanCount(int spanCount) {
        RecyclerView view = recyclerView.get();

        // No recycler view is attached
        if (view == null) {
            return spanCount;
        }

        // If the view's width is zero, we need to register a layout listener to re run this
        if (view.getWidth() == 0) {
            // The listener recomputes after layout and removes itself, so it fires only once per
            // registration.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnSpanUpdater(view));
            return spanCount;
        }

        Context context = view.getContext();

        // Only adjust the span count when the display calls for it
        if (DisplayUtils.shouldAdjustColumns(context)) {
            // Target column width is the display width divided by the base span count
            int targetColumnWidth = DisplayUtils.getDisplayWidth(context) / spanCount;

            // We simply step through the values and pick the best base column count that gets the list closest to this width
            int calculatedSpanCount = spanCount;
            int parentWidth = view.getWidth();
            int lastDiff = Integer.MAX_VALUE;
            int minDiff = Integer.MAX_VALUE;
            // Tries spanCount to spanCount + 8. For example, a display width of 1080 and base 2
            // give a target of 540; with a parent width of 2000, span 4 gives 500 (diff 40), then
            // span 5 gives 400 (diff 140), so 4 is picked.
            for (int i = 0; i < 9; i++) {
                int newSpan = spanCount + i;
                int width = parentWidth / newSpan;
                int diff = Math.abs(width - targetColumnWidth);
                if (diff < minDiff) {
                    calculatedSpanCount = newSpan;
                    minDiff = diff;
                } else if (diff > lastDiff) {
                    break;
                }
                lastDiff = diff;
            }

            return calculatedSpanCount;
        } else {
            return spanCount;
        }
    }

    protected final class ColumnSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public ColumnSpanUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressLint("deprecation")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
