/*
 * Mine tab: a vertical menu of five image rows. The first four open my videos, feedback, or the
 * privacy or agreement page. The last row toggles a notice switch stored under "notice" in the
 * "settings" preferences.
 */
package com.jaldetor.jiaocheng.bof.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.jiaocheng.bof.activity.FeedbackActivity;
import com.jaldetor.jiaocheng.bof.activity.MyVideoActivity;
import com.jaldetor.jiaocheng.bof.activity.PrivacyActivity;
import com.jaldetor.jiaocheng.bof.adapter.MineMenuAdapter;
import com.jaldetor.jiaocheng.bof.base.BaseFragment;
import com.vedio.bianjiqi.bof.R;

import java.util.Arrays;

/**
 * 我的：我的剪辑、意见反馈、隐私政策、用户协议和通知开关
 */
public final class MineFragment extends BaseFragment {
    private static final String KEY_NOTICE = "notice";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        SharedPreferences prefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        MineMenuAdapter adapter = new MineMenuAdapter(Arrays.asList(R.mipmap.mine_video, R.mipmap.mine_feedback,
                R.mipmap.mine_privacy, R.mipmap.mine_agreement, R.mipmap.icon_set_notice_close));
        // The switch starts from the stored value, which is false when nothing has been saved yet.
        adapter.setChecked(prefs.getBoolean(KEY_NOTICE, false));
        adapter.setOnItemClickListener((a, view, position) -> {
            switch (position) {
                case 0:
                    startActivity(new Intent(activity, MyVideoActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(activity, FeedbackActivity.class));
                    break;
                case 2:
                case 3:
                    // Positions 2 and 3 map to types 0 and 1, the same values PrivacyDialog passes
                    // for its privacy-policy and agreement links.
                    PrivacyActivity.start(activity, position - 2);
                    break;
                default:
                    // The adapter and the preference each flip from their own current state, so
                    // they stay in step only because both start from the same stored value.
                    adapter.toggleChecked();
                    prefs.edit().putBoolean(KEY_NOTICE, !prefs.getBoolean(KEY_NOTICE, false)).apply();
                    break;
            }
        });
        RecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }
}
