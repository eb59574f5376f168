package com.beltavo.zhyl.user.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A page of a ViewPager that loads its data (initData) only when it is shown: the first time its
 * view exists while it is the visible page, and again on being shown after invalidData.
 */
public abstract class LazyPagerFragment extends BaseFragment {

    private boolean viewCreated;
    /**
     * False until initData has run for the current view, and again after invalidData.
     */
    private boolean dataValid;

    /**
     * Loads or reloads the page; runs after initView.
     */
    public abstract void initData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfNeeded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfNeeded();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // A new view builds its own loader in initView, so it loads again when shown.
        dataValid = false;
        super.onDestroyView();
    }

    /**
     * True when the view exists and the page is the one the user sees.
     */
    public boolean isActive() {
        return viewCreated && getUserVisibleHint();
    }

    /**
     * Marks the data stale: it is loaded again the next time the page is shown.
     */
    public void invalidData() {
        dataValid = false;
    }

    private void loadIfNeeded() {
        if (isActive() && !dataValid) {
            dataValid = true;
            initData();
        }
    }
}
