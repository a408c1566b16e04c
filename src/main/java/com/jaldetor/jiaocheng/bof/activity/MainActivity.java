/*
 * Builds the app's main screen: a bottom tab bar of four tabs driving a pager of four fragments,
 * with an ad shown unless ads are turned off. initViews runs a fade transition, then
 * initTabSegment, initViewPager and initImmersion in that order. The tabs are created by hand on
 * the segment and then linked to the pager, so tab positions and fragment positions have to line
 * up. Every view is looked up again with findViewById on each use rather than being kept in a
 * field.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.adapter.TabPagerAdapter;
import com.jaldetor.jiaocheng.bof.base.BaseFragment;
import com.jaldetor.jiaocheng.bof.common.AdBaseActivity;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.jaldetor.jiaocheng.bof.common.ImmersionHelper;
import com.jaldetor.jiaocheng.bof.fragment.HomeFragment;
import com.jaldetor.jiaocheng.bof.fragment.MineFragment;
import com.jaldetor.jiaocheng.bof.fragment.Tab2Fragment;
import com.jaldetor.jiaocheng.bof.fragment.Tab3Fragment;
import com.vedio.bianjiqi.bof.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MainActivity extends AdBaseActivity {
    /**
     * Sets this tab's two icons and label on the shared builder, then builds the tab. Because one
     * builder is reused for all four tabs, each call replaces the previous icons and text but
     * keeps the size and color settings made in initTabSegment.
     */
    private final QMUITab createTabItem(QMUITabBuilder tabBuilder, int normalIconRes, int selectedIconRes, String text) {
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, normalIconRes));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedIconRes));
        tabBuilder.setText(text);
        QMUITab tab = tabBuilder.build(this);
        // Throws if build returned null, so callers always get a real tab.
        Intrinsics.checkNotNullExpressionValue(tab, "builder.setNormalDrawabl\u2026\n            .build(this)");
        return tab;
    }

    /**
     * Gives the pager one page per tab and keeps all of them in memory by setting the offscreen
     * limit to the list size, which is 4. Linking with false keeps the tabs already added in
     * initTabSegment instead of taking titles from the adapter.
     */
    private final void initViewPager() {
        // Keep this order in step with the tab order in initTabSegment, because tab N selects page
        // N.
        ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(new HomeFragment());
        fragments.add(new Tab2Fragment());
        fragments.add(new Tab3Fragment());
        fragments.add(new MineFragment());
        ((QMUIViewPager) this.findViewById(ViewIds.viewPager)).setAdapter(new TabPagerAdapter(this.getSupportFragmentManager(), fragments));
        ((QMUIViewPager) this.findViewById(ViewIds.viewPager)).setOffscreenPageLimit(fragments.size());
        ((QMUITabSegment) this.findViewById(ViewIds.tabSegment)).setupWithViewPager((QMUIViewPager) this.findViewById(ViewIds.viewPager), false);
    }

    /**
     * Turns off swiping so pages change only when a tab is tapped, then styles and adds the four
     * tabs.
     */
    private final void initTabSegment() {
        ((QMUIViewPager) this.findViewById(ViewIds.viewPager)).setSwipeable(false);
        QMUITabBuilder tabBuilder = ((QMUITabSegment) this.findViewById(ViewIds.tabSegment)).tabBuilder();
        // A scale of 1.0 means the selected icon is not enlarged. Text is 12sp in both states, and
        // label color changes from grey to cyan when a tab is selected.
        tabBuilder.setSelectedIconScale(1.0f);
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 12));
        tabBuilder.setColor(Color.parseColor("#aaaaaa"), Color.parseColor("#00F6FF"));
        // Icons are not recolored, so the separate normal and selected drawables are shown as they
        // are.
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUIBasicTabSegment qmuiTabSegment = (QMUITabSegment) this.findViewById(ViewIds.tabSegment);
        Intrinsics.checkNotNullExpressionValue(tabBuilder, "builder");
        // Tabs take their positions in the order they are added. notifyDataChanged then runs once,
        // after all four tabs are added.
        qmuiTabSegment.addTab(createTabItem(tabBuilder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"));
        ((QMUITabSegment) this.findViewById(ViewIds.tabSegment)).addTab(createTabItem(tabBuilder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "视频教程"));
        ((QMUITabSegment) this.findViewById(ViewIds.tabSegment)).addTab(createTabItem(tabBuilder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "播放器"));
        ((QMUITabSegment) this.findViewById(ViewIds.tabSegment)).addTab(createTabItem(tabBuilder, R.mipmap.tab4_nor, R.mipmap.tab4_sel, "我的"));
        ((QMUITabSegment) this.findViewById(ViewIds.tabSegment)).notifyDataChanged();
    }

    private final void initImmersion() {
        // With ads closed, this method returns before doing anything else, so the helper is never
        // attached and no ad is loaded.
        if (AppConfig.adClosed) {
            return;
        }
        ImmersionHelper immersionHelper = ImmersionHelper.getInstance();
        immersionHelper.attach(this);
        // Attaches the shared helper instance to this activity and then disables it, before the ad
        // is loaded.
        immersionHelper.setEnabled(false);
        loadAd((FrameLayout) this.findViewById(ViewIds.adContainer));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        this.initTabSegment();
        this.initViewPager();
        this.initImmersion();
    }

}
