/*
 * Builds a tab strip with one page per group that the server returns. initData wires a
 * MagicIndicator CommonNavigator and a ViewPager to the shared mTitles and mFragmentList lists,
 * then calls getList. getList fetches all groups and rebuilds both lists in the reply's order, one
 * TasteAllDataFragment per map entry, and child pages call it again on pull-to-refresh. The inner
 * PagerAdapter reports every page it held as removed on each notifyDataSetChanged, so the pager
 * recreates them instead of keeping stale fragments.
 */
package com.zaltetia.lengku.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltetia.lengku.MainActivity;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.base.BaseFragment;
import com.zaltetia.lengku.bean.MonitorBean;
import com.zaltetia.lengku.bean.TasteAllData;
import com.zaltetia.lengku.bean.TasteAllReturnData;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.widgt.NoAnimationViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TasteAllFragment extends BaseFragment {

    private MainActivity mActivity;

    private List<MonitorBean.MsgBean.RowsBean> mData = new ArrayList<>();

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewpager)
    NoAnimationViewPager mViewpager;

    private CommonNavigator commonNavigator;
    private PagerAdapter mPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    /**
     * viewUnbinder holds the binding made in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder, viewUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_taste_all;
    }

    @Override
    public void initData() {
        // The adapter keeps the same list objects that getList later clears and refills, so a
        // reload only has to notify it and never passes new data.
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), mFragmentList, mTitles);
        // A limit of 20 keeps up to 20 pages on each side of the current one alive, so switching
        // tabs does not recreate their lists.
        mViewpager.setOffscreenPageLimit(20);
        mViewpager.setAdapter(mPagerAdapter);
        mMagicIndicator.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        commonNavigator = new CommonNavigator(mActivity);
        // Skim-over lets the titles between the old and new page react as the indicator passes
        // them, and a pivot of 0.65 keeps the selected title near 65% of the strip's width while
        // it scrolls.
        commonNavigator.setSkimOver(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from mTitles each time, so notifyDataSetChanged on the
                // navigator picks up titles that were rebuilt.
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mTitles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#303030"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title view, so each title jumps to its own page.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 8));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#303030"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Ties the indicator's scrolling and selection to the pager's page changes in both
        // directions.
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
        // The first load passes type true, so it is skipped when pages already exist, for example
        // if initData runs again while mFragmentList still holds pages from an earlier view.
        getList(BaseApplication.get("unitIds", 0) + "", "", true, null);
    }

    /**
     * Requests groups for the given unit ids and node, then rebuilds the tabs. With type true it
     * returns early when pages exist, and type is also handed to Transformer.switchSchedulers.
     * When mMonitorSrlLayout is not null, its spinner is stopped on both success and error.
     */
    public void getList(String unitids, String node, boolean type, SwipeRefreshLayout mMonitorSrlLayout) {
        if (type && mFragmentList != null && mFragmentList.size() > 0) {
            return;
        }
        sSharedApi.geTasteAllData(BaseApplication.get("token", ""), "0", "999", unitids, node)
                .compose(Transformer.switchSchedulers(mActivity, type)).subscribe(new CommonObserver<TasteAllData>(mActivity) {
            @Override
            public void doOnError(Throwable e) {
                // Stopping the spinner on failure as well keeps a failed refresh from leaving it
                // spinning.
                super.doOnError(e);
                if (mMonitorSrlLayout != null) {
                    mMonitorSrlLayout.setRefreshing(false);
                }
            }

            @Override
            public void doOnNext(TasteAllData response) {
                super.doOnNext(response);
                if (mMonitorSrlLayout != null) {
                    mMonitorSrlLayout.setRefreshing(false);
                }
                // Both lists are cleared before filling, so a refresh replaces the tabs instead of
                // adding to them. The pager keeps showing its old pages until the notify below.
                mTitles.clear();
                mFragmentList.clear();
                if (response.msg != null && response.msg.size() > 0) {
                    // Each map entry becomes one tab, and because LinkedHashMap keeps insertion
                    // order, tabs follow the reply's key order. For example, msg
                    // [{A:[r1,r2]},{B:[]}] yields titles A and B, with pages of 2 and 0 rows.
                    for (LinkedHashMap<String, List<TasteAllReturnData>> item : response.msg) {
                        for (Map.Entry<String, List<TasteAllReturnData>> msg : item.entrySet()) {
                            ArrayList<MonitorBean.MsgBean.RowsBean> tempList = new ArrayList<>();
                            String title = msg.getKey();
                            List<TasteAllReturnData> rows = msg.getValue();
                            // An entry with null or no rows still gets a tab, whose page is empty.
                            if (rows != null && rows.size() > 0) {
                                for (TasteAllReturnData rowsBean : rows) {
                                    tempList.add(rowsBean.rows);
                                }
                            }
                            mTitles.add(title);
                            mFragmentList.add(TasteAllDataFragment.newInstance(tempList));
                        }
                    }
                    // With one tab or none the strip is hidden, since there is nothing to switch
                    // to, and the navigator is refreshed only when it will be shown.
                    if (mTitles.size() > 1) {
                        commonNavigator.notifyDataSetChanged();
                        mMagicIndicator.setVisibility(View.VISIBLE);
                    } else {
                        mMagicIndicator.setVisibility(View.GONE);
                    }
                }
                // Must run after both lists are filled, because the adapter reads their sizes. An
                // empty reply leaves them empty, and the pager must drop its pages then too.
                mPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so this fragment no longer holds the destroyed view hierarchy.
        viewUnbinder.unbind();
    }

    /**
     * Pager adapter over the fragment's own lists that forces a full page rebuild on every notify.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Countdown of the old pages still to be reported as removed.
         */
        private int mChildCount = 0;
        private List<Fragment> mFragments;
        private List<String> mTitles;

        public PagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> mTitles) {
            // With this behaviour only the current page reaches the resumed state; its neighbours
            // stop at started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mFragments = mFragments;
            this.mTitles = mTitles;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records how many pages the pager holds, which the next getItemPosition calls report
            // as gone. The lists already hold the new pages, so their count can be smaller.
            mChildCount = mViewpager.getChildCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // ViewPager asks this once for each page it holds during notifyDataSetChanged. While
            // the countdown lasts, each page gets POSITION_NONE and is destroyed, and getItem
            // supplies the new fragments; with 3 held pages the first three calls return NONE and
            // later calls fall through.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            // Once the countdown is spent, the default answer keeps the page where it is.
            return super.getItemPosition(object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment that getList built for this position.
            return mFragments != null ? mFragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the adapter's own title list, which is the same object as the fragment's
            // mTitles.
            return mTitles.get(position);
        }
    }
}
