/*
 * Entry screen that either asks for privacy consent or goes straight on to LauncherActivity. In
 * both cases this activity finishes once the choice is made.
 */
package com.jaldetor.jiaocheng.bof.activity;

import com.jaldetor.jiaocheng.bof.base.BaseActivity;
import com.jaldetor.jiaocheng.bof.view.PrivacyDialog;
import com.vedio.bianjiqi.bof.R;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        // A true result means the dialog handles navigation through these callbacks; false means
        // we continue immediately below.
        if (PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // The empty Pair array passes no intent extras.
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                // Declining closes the app's entry screen without launching anything.
                StartActivity.this.finish();
            }
        })) {
            return;
        }
        AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
        // Finishing removes this screen from the back stack, so Back from the launcher does not
        // return here.
        finish();
    }
}
