/*
 * RxJava transformers for ResultMsg streams that check the status, switch threads and unwrap
 * respBody; loadData chains checkCode and then applyScheduler, so the status check runs on the io
 * thread.
 */
package com.beltavo.zhyl.user.data.rx;

import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.model.ResultMsg;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RxFunction {

    /**
     * Upstream subscribes on the io pool; the true flag delays errors, so items already queued
     * still reach the main thread before the error does.
     */
    public static <T> ObservableTransformer<T, T> applyScheduler() {

        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(),true);
    }

    public static <R> ObservableTransformer<ResultMsg<R>, ResultMsg<R>> checkCode() {
        return upstream -> upstream.flatMap(result -> {
            // Status 1 through 999 inclusive passes; 0, negatives and 1000 or above become an
            // ApiException carrying the server's respDesc.
            if (result.respStatus >= 1 && result.respStatus <= 999) {
                return Observable.just(result);
            } else {
                return Observable.error(new ApiException(result.respStatus, result.respDesc));
            }
        });
    }

    public static <R> ObservableTransformer<ResultMsg<R>, ResultMsg<R>> loadData() {
        return upstream -> upstream.compose(checkCode())
                .compose(applyScheduler());
    }

    public static <R> ObservableTransformer<ResultMsg<R>, R> errorIfNullData() {
        return upstream -> upstream.flatMap(t -> {
            //若后台返回数据异常，则抛异常
            if (t.respBody == null) {
                // A null respBody fails with code -999999 instead of emitting null, which RxJava
                // does not allow.
                return Observable.error(new ApiException(-999999, "数据异常"));
            } else {
                return Observable.just(t.respBody);
            }
        });
    }

    public static <R, T extends ResultMsg<List<R>>> ObservableTransformer<T, List<R>> emptyIfNullList() {
        return upstream -> upstream.map(t -> {
            // A null list body becomes a fresh empty ArrayList.
            if (t.respBody == null) {
                return new ArrayList<>();
            } else {
                return t.respBody;
            }
        });
    }
}
