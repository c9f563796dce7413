/*
 * Sizes a ListView to the summed height of all its rows plus dividers, so it shows every row
 * without scrolling. It returns false and changes nothing when no adapter is set.
 */
package io.talrono.kct;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    public static boolean setHeightBasedOnChildren(ListView l) {
        ListAdapter listAdapter = l.getAdapter();
        if (listAdapter == null)
            // pre-condition
            return false;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh with a null convert view, and measure(0, 0) passes
            // UNSPECIFIED specs, so the row's natural height is used.
            View listItem = listAdapter.getView(i, null, l);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = l.getLayoutParams();
        // Adds dividers between rows only: 3 rows of 50 with divider 2 give 150 + 2*2 = 154. An
        // empty list gives 0.
        params.height = totalHeight + (l.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        l.setLayoutParams(params);
        l.requestLayout();

        return true;
    }
}
