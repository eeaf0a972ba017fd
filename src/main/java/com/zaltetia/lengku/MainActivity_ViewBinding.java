/*
 * Connects MainActivity's @BindView fields and its click handler to the layout's views, in the
 * form ButterKnife uses. The constructor looks up each id under a root view; Utils fails when a
 * required view is missing or has the wrong type. Clicks on six views go to onViewClicked through
 * debouncing listeners. unbind() undoes this once: it clears the activity's fields, removes the
 * listeners and drops its own references, so a second call throws.
 */
package com.zaltetia.lengku;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind(), which is how a repeated unbind is
     * detected.
     */
    private MainActivity target;

    /**
     * The six clickable views are kept so that unbind() can remove their listeners.
     */
    private View mainIvDownClickView;
    private View mainIvSearchClickView;
    private View mainEtNodeClickView;
    private View mainIvNodeClickView;
    private View mainTvSearchClickView;
    private View mainTvCancelClickView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the given description if the id is absent or the view
        // has another type.
        target.mMainRlMine = Utils.findRequiredViewAsType(source, R.id.main_rl_mine, "field 'mMainRlMine'", RelativeLayout.class);
        View view;
        // Views with a handler are looked up once and then cast, so the same View fills the field
        // and gets the listener.
        view = Utils.findRequiredView(source, R.id.main_iv_down, "field 'mMainIvDown' and method 'onViewClicked'");
        target.mMainIvDown = Utils.castView(view, R.id.main_iv_down, "field 'mMainIvDown'", ImageView.class);
        mainIvDownClickView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables after the current
        // main-thread work, so a quick double tap calls onViewClicked once; its switch on the id
        // picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMainRlHistory = Utils.findRequiredViewAsType(source, R.id.main_rl_history, "field 'mMainRlHistory'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.main_iv_search, "field 'mMainIvSearch' and method 'onViewClicked'");
        target.mMainIvSearch = Utils.castView(view, R.id.main_iv_search, "field 'mMainIvSearch'", ImageView.class);
        mainIvSearchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMainRlMonitor = Utils.findRequiredViewAsType(source, R.id.main_rl_monitor, "field 'mMainRlMonitor'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.main_et_node, "field 'mMainEtNode' and method 'onViewClicked'");
        target.mMainEtNode = Utils.castView(view, R.id.main_et_node, "field 'mMainEtNode'", EditText.class);
        mainEtNodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_iv_node, "field 'mMainIvNode' and method 'onViewClicked'");
        target.mMainIvNode = Utils.castView(view, R.id.main_iv_node, "field 'mMainIvNode'", ImageView.class);
        mainIvNodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMainTvNode = Utils.findRequiredViewAsType(source, R.id.main_tv_node, "field 'mMainTvNode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.main_tv_search, "field 'mMainTvSearch' and method 'onViewClicked'");
        target.mMainTvSearch = Utils.castView(view, R.id.main_tv_search, "field 'mMainTvSearch'", TextView.class);
        mainTvSearchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_tv_cancel, "field 'mMainTvCancel' and method 'onViewClicked'");
        target.mMainTvCancel = Utils.castView(view, R.id.main_tv_cancel, "field 'mMainTvCancel'", TextView.class);
        mainTvCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler only get their fields set.
        target.mMainLlSearch = Utils.findRequiredViewAsType(source, R.id.main_ll_search, "field 'mMainLlSearch'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager2.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later call fails the check above.
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mMainRlMine = null;
        target.mMainIvDown = null;
        target.mMainRlHistory = null;
        target.mMainIvSearch = null;
        target.mMainRlMonitor = null;
        target.mMainEtNode = null;
        target.mMainIvNode = null;
        target.mMainTvNode = null;
        target.mMainTvSearch = null;
        target.mMainTvCancel = null;
        target.mMainLlSearch = null;
        target.mToolbar = null;
        target.contentViewPager = null;
        target.tabLayout = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        mainIvDownClickView.setOnClickListener(null);
        mainIvDownClickView = null;
        mainIvSearchClickView.setOnClickListener(null);
        mainIvSearchClickView = null;
        mainEtNodeClickView.setOnClickListener(null);
        mainEtNodeClickView = null;
        mainIvNodeClickView.setOnClickListener(null);
        mainIvNodeClickView = null;
        mainTvSearchClickView.setOnClickListener(null);
        mainTvSearchClickView = null;
        mainTvCancelClickView.setOnClickListener(null);
        mainTvCancelClickView = null;
    }
}
