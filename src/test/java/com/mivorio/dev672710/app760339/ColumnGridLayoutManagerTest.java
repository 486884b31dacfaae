/*
 * Checks how ColumnGridLayoutManager sets its span from orientation and width. A helper attaches a
 * manager with base span 2 to a grid 2000 px wide under the chosen qualifiers. Two activity tests
 * check the span after the home grid's own layout, and after the grid is detached and added back.
 */
package com.mivorio.dev672710.app760339;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ColumnGridLayoutManagerTest {

    /** Attaches a manager of base span 2 to a grid already laid out 2000 px wide. */
    private static int spanAttachedToWideGrid() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 2000, 100);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(view.getContext(), 2);
        view.setLayoutManager(manager);
        // Called by hand because this view is never in a window; the earlier layout call has
        // already given it its 2000 px width.
        manager.onAttachedToWindow(view);
        return manager.getSpanCount();
    }

    /**
     * In a portrait configuration the base span of 2 is expected to stand, even on a 2000 px grid.
     */
    @Test
    @Config(qualifiers = "w1080dp-h2000dp-port-mdpi")
    public void portraitKeepsTheSpan() {
        assertEquals(2, spanAttachedToWideGrid());
    }

    /**
     * Against the 540 target, span 3 gives columns of 666 px, 126 off, and span 5 gives 400 px,
     * 140 off, while span 4 is only 40 off.
     */
    @Test
    @Config(qualifiers = "w2000dp-h1080dp-land-mdpi")
    public void landscapeRaisesTheSpanToColumnsClosestToThePortraitWidth() {
        // target 1080 / 2 = 540: span 4 gives 500 wide columns, the closest
        assertEquals(4, spanAttachedToWideGrid());
    }

    @Test
    @Config(qualifiers = "w2000dp-h1080dp-land-mdpi")
    public void zeroWidthRecalculatesAfterLayout() {
        // the home grid is attached before it has a width, then laid out across the display
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler);
        // mdpi means one pixel per dp, so a display 2000 dp wide gives a grid 2000 px wide.
        assertEquals(2000, grid.getWidth());
        assertEquals(4, ((ColumnGridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "w2000dp-h1080dp-land-mdpi")
    public void reattachingTheGridKeepsItsSpan() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler);
        ViewGroup parent = (ViewGroup) grid.getParent();
        // Removing and re-adding the grid detaches and reattaches the recycler and its layout
        // manager; the span must stay at 4.
        parent.removeView(grid);
        parent.addView(grid);
        assertEquals(4, ((ColumnGridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
