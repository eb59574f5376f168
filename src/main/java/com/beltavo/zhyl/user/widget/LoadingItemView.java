/*
 * A list-footer style view with three states: hidden when built and after completed(), a spinner
 * after loading(), and a failure view after failed(). A click anywhere on it runs the retry
 * runnable.
 */
package com.beltavo.zhyl.user.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.beltavo.zhyl.user.R;

public class LoadingItemView extends FrameLayout {
    private ProgressBar mLoading;
    private View mFailed;
    private Runnable mRetryRunnable;
    public LoadingItemView(@NonNull Context context) {
        super(context);
        inflate(context,R.layout.view_loading_in_list,this);
        mLoading=findViewById(R.id.loading);
        mFailed=findViewById(R.id.failed);
        setVisibility(View.GONE);
        setOnClickListener(v -> {
            // isShown() is true only when mFailed and all its ancestors are visible, so clicks
            // while loading or hidden do nothing, as do clicks with no runnable set.
            if (null!=mRetryRunnable&&mFailed.isShown()){
                mRetryRunnable.run();
            }
        });
    }
    public void failed(){
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mFailed.setVisibility(View.VISIBLE);
    }
    public void loading(){
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mFailed.setVisibility(View.GONE);
    }
    public void completed(){
        setVisibility(View.GONE);
    }

    public void setOnRetryListener(Runnable runnable){
        mRetryRunnable=runnable;
    }
}
