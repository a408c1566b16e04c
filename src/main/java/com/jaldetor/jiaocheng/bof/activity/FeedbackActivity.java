/*
 * Shows a feedback screen whose top bar is titled "意见反馈" (Feedback) and has a back arrow, with two
 * banner frames filled by loadBanners. Pressing the submit button shows a success toast and closes
 * the screen.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.jaldetor.jiaocheng.bof.base.BaseActivity;
import com.vedio.bianjiqi.bof.R;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView,bannerView2;

    private void onBackClick(View v) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("意见反馈");
        // The added back arrow calls onBackClick, which finishes the activity just like the system
        // back action.
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        loadBanners(bannerView, bannerView2);
    }

    @OnClick
    public void onViewClick(View view) {

        // Only the submit button is handled: it shows "提交成功" (submitted successfully) and then
        // closes the screen.
        if (view.getId() == R.id.btnSubmit) {
            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }
}
