package com.beltavo.zhyl.user.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beltavo.zhyl.user.common.LifeCycle;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every screen: sets the layout from getLayoutId, binds it with Butter Knife and sets
 * mActivity, all before a subclass's onCreate goes on after its super call.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mActivity;
    private Unbinder mUnbinder;
    /**
     * Holds the last event, so a request bound after onDestroy still ends at once.
     */
    private final BehaviorSubject<LifeCycle> lifecycleSubject = BehaviorSubject.create();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mActivity = this;
    }

    /**
     * 绑定生命周期: the stream completes (and is disposed upstream) when the event is emitted.
     * The return type is raw on purpose: callers compose it into chains of raw ResultMsg streams.
     */
    public ObservableTransformer bindLife(LifeCycle lifeCycle) {
        Observable<LifeCycle> event = lifecycleSubject.filter(e -> e == lifeCycle);
        return (ObservableTransformer<Object, Object>) upstream -> upstream.takeUntil(event);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(LifeCycle.DESTROY);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
