/*
 * Supplies RxJava ObservableTransformers, used with compose, that attach UI side effects to an
 * Observable without changing its items. They drive a loading item view, stop a pull-to-refresh
 * spinner, show a progress dialog, or bind the stream to the hosting activity's destroy event.
 * Each returns a lambda, so its body runs once per compose call.
 */
package com.beltavo.zhyl.user.view.base.rx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.view.base.BaseActivity;
import com.beltavo.zhyl.user.view.dialog.Dialogs;
import com.beltavo.zhyl.user.widget.LoadingItemView;

import io.reactivex.ObservableTransformer;

public class UIFunctions {


    /**
     * 功能：绑定加载视图
     * 绑定加载视图
     */
    public static <T> ObservableTransformer<T, T> bindItemLoad(LoadingItemView loadingItemView) {
        // These callbacks fire by event, not by chain order. loading() runs on subscribe,
        // completed() on normal completion and failed() on error. Disposal triggers none of them.
        return upstream -> upstream.doOnComplete(loadingItemView::completed)
                .doOnError(throwable -> loadingItemView.failed())
                .doOnSubscribe(disposable -> loadingItemView.loading());
    }

    /**
     * 功能：绑定下拉刷新视图
     * 功能：绑定下拉刷新视图
     */
    public static <T> ObservableTransformer<T, T> bindRefresh(SwipeRefreshLayout refreshLayout) {
        // doOnTerminate covers both completion and error, so the spinner stops either way. It does
        // not stop when the subscription is disposed.
        return upstream -> upstream.doOnTerminate(() -> refreshLayout.setRefreshing(false));

    }


    /**
     * 功能：建立请求的时候加入加载dialog
     * 发起请求时的加载dialog
     */
    public static <T> ObservableTransformer<T, T> requestWithDlg(Context context) {
        return requestWithDlg(context, true);
    }

    /**
     * One dialog is built each time the transformer is applied. It is shown on subscribe and
     * dismissed when the stream terminates or is disposed.
     */
    public static <T> ObservableTransformer<T, T> requestWithDlg(Context context, boolean cancelable) {
        return upstream -> {
            Dialog dialog = Dialogs.progress(context);
            dialog.setCancelable(cancelable);
            return upstream.doOnSubscribe(disposable -> {
                // The dialog is shown only for an Activity that is not finishing. Any other
                // Context gets no visible dialog, but the stream still runs.
                if (context instanceof Activity && !((Activity) context).isFinishing())
                    dialog.show();
                // Cancelling the dialog disposes the subscription, which reaches doOnDispose and
                // dismisses it.
                dialog.setOnCancelListener(dialogInterface -> disposable.dispose());
            }).doOnTerminate(dialog::dismiss).doOnDispose(dialog::dismiss);
        };
    }


    /**
     * 功能：绑定生命周期
     * 绑定生命周期[销毁时间点进行绑定]
     */
    public static <T> ObservableTransformer<T, T> bindLife(Context context) {
        return upstream -> {
            // A context that is not a BaseActivity gets the upstream back unchanged.
            if (context instanceof BaseActivity) {
                upstream = upstream.compose(((BaseActivity) context).bindLife(LifeCycle.DESTROY));
            }
            return upstream;
        };
    }

}
