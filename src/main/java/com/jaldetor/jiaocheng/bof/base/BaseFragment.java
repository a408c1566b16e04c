/*
 * Base for the tab fragments: it inflates getLayoutId without attaching the view to the container
 * and keeps the host activity from onAttach. It calls initViews once the view exists, so
 * subclasses may use requireView there. triggerAction routes through the host's interstitial
 * before onViewReady.
 */
package com.jaldetor.jiaocheng.bof.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 首页各标签页的基类
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity activity;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void initViews() {
    }

    /**
     * 先展示插屏广告，结束后（广告关闭时立即）执行一次 onViewReady
     */
    protected void triggerAction() {
        ((BaseActivity) activity).showInterstitialAd(this::onViewReady);
    }

    /**
     * Runs after the ad path from triggerAction; the host must be a BaseActivity, or the cast
     * there throws.
     */
    protected void onViewReady() {
    }
}
