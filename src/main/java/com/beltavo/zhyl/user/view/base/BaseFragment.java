package com.beltavo.zhyl.user.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of every fragment: inflates getLayoutId, binds it with Butter Knife, then calls initView,
 * all before the fragment is resumed. Requests passed through addDisposable are disposed with
 * the view.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /**
     * Runs once a new view is bound; subclasses call super first.
     */
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    protected <T> ObservableTransformer<T, T> addDisposable() {
        return upstream -> upstream.doOnSubscribe(mDisposables::add);
    }

    @Override
    public void onDestroyView() {
        mDisposables.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
