// Stand-in for BottomNavigationViewEx 1.2.x, support-library flavour
// (com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx, not served here): the design
// BottomNavigationView with the switches the app calls; setCurrentItem(i) selects item i and
// fires the item-selected listener as a tap on it would.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The design view's own label change on selection stays: nothing to switch here. */
    public void enableAnimation(boolean enable) {
    }

    /** Off: every item shows its label (no shifting of the whole bar). */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** Off: the selected item does not move sideways. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }
}
