/*
 * Base RelativeLayout whose constructors each inflate getLayoutId, add it as the only child, bind
 * ButterKnife and then call initViews, initData and initListeners in that order. These run inside
 * the constructor, before a subclass's own field initializers, so they cannot rely on those
 * fields. Detaching unbinds and unregisters from Messenger; reattaching binds again and reruns
 * only initListeners.
 */
package com.syralix.hollylib.mvp.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollylib.mvvm.bus.Messenger;

public abstract class BaseView extends RelativeLayout implements IMvpView {

    public Unbinder unbinder;
    public Context context;

    public BaseView(Context context) {
        super(context, null);
        this.context = context;
        initCreate(this);
    }

    @Override
    public void initCreate(View view) {
        // Clears any earlier content, so each call leaves exactly one inflated child.
        removeAllViews();
        // Inflated with no parent, the child gets default layout params from addView, which are
        // then widened to MATCH_PARENT in both directions.
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        addView(contentView);
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);

        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        initData();
        initListeners();
    }

    /**
     * This view has no wait dialog; both calls do nothing.
     */
    @Override
    public void showWaitDialog(String msg) {

    }

    @Override
    public void dismissWaitDialog() {

    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initCreate(this);
    }


    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initCreate(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view detached before binds and listens again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
            initListeners();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbinder is null once unbound, or if initCreate did not complete.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Runs on every detach, whether or not a binding was active.
        Messenger.getDefault().unregister(this);
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract void initData();

    public abstract void initListeners();
}
