/*
 * Hosts three tab pages in a ViewPager2 with swiping turned off, and shows the toolbar header
 * section that belongs to the selected page. On data load it starts two requests. One fills
 * mNodeData with the user's node list. The other compares the server's app version with the
 * installed version code and starts a download when they differ. Each edit of mMainEtNode filters
 * mNodeData into searchedNodeData, which the popup's adapter shows; picking a row fills the field,
 * and the search button passes that text to the first page's fragment to reload its list. Back
 * must be pressed twice within two seconds to leave.
 */
package com.zaltetia.lengku;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltetia.lengku.adapter.NodeInfoAdapter;
import com.zaltetia.lengku.appupdate.config.UpdateConfiguration;
import com.zaltetia.lengku.appupdate.manager.DownloadManager;
import com.zaltetia.lengku.appupdate.utils.ApkUtil;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.base.BaseFragment;
import com.zaltetia.lengku.bean.MainTabs;
import com.zaltetia.lengku.bean.NodeInfo;
import com.zaltetia.lengku.bean.UpdateBean;
import com.zaltetia.lengku.fragment.HistoryFragment;
import com.zaltetia.lengku.fragment.MineFragment;
import com.zaltetia.lengku.fragment.MonitorFragment;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.TDevice;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_rl_mine)
    RelativeLayout mMainRlMine;
    @BindView(R.id.main_iv_down)
    ImageView mMainIvDown;
    @BindView(R.id.main_rl_history)
    RelativeLayout mMainRlHistory;
    @BindView(R.id.main_iv_search)
    ImageView mMainIvSearch;
    @BindView(R.id.main_rl_monitor)
    RelativeLayout mMainRlMonitor;
    @BindView(R.id.main_et_node)
    EditText mMainEtNode;
    @BindView(R.id.main_iv_node)
    ImageView mMainIvNode;
    @BindView(R.id.main_tv_node)
    RelativeLayout mMainTvNode;
    @BindView(R.id.main_tv_search)
    TextView mMainTvSearch;
    @BindView(R.id.main_tv_cancel)
    TextView mMainTvCancel;
    @BindView(R.id.main_ll_search)
    LinearLayout mMainLlSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.contentViewPager)
    ViewPager2 contentViewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Tab entries from MainTabs.values(); entry i gives the title and icon of pager page i,
     * matching fragmentList index i.
     */
    private MainTabs[] mValues;
    /**
     * Time in ms of the last back press that only showed the exit toast; it starts at zero, so the
     * first press always shows the toast.
     */
    private long mLastTime;
    private RecyclerView mRvCompany;
    private PopupWindow mCompanyPop;
    private NodeInfoAdapter mNodeAdapter;
    /**
     * Full node list from the last successful node request; it is cleared before each refill.
     */
    private List<NodeInfo.Info> mNodeData = new ArrayList<>();
    /**
     * Filtered rows for the popup; the adapter is built on this same list object, so it is changed
     * in place rather than replaced.
     */
    private List<NodeInfo.Info> searchedNodeData = new ArrayList<>();
    private List<Fragment> fragmentList;

    /**
     * Opens this screen with an explicit intent and no extras.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the @BindView fields and wires the @OnClick handler through
        // MainActivity_ViewBinding, which looks the views up in the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms after one at 8500 ms is 1500 ms apart, so the activity
        // closes; at 10500 ms the gap is 2000, which is not below 2000, so the toast shows again
        // and the timer restarts.
        long now = System.currentTimeMillis();
        if (now - mLastTime < 2000) {
            super.onBackPressed();
        } else {
            showShortToast(getString(R.string.exit_program));
            mLastTime = now;
        }
    }

    @Override
    public void initView() {
        initTabHost();
        // Every change reruns the filter, including the setText calls in onViewClicked and in the
        // popup's item click.
        mMainEtNode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchFacilityName();
            }
        });
        // The watcher above reads mNodeAdapter and mCompanyPop, which exist only after this call.
        initCompanyPop(mMainEtNode);
    }

    /**
     * 搜索框展开后实时搜索设备json
     */
    private void searchFacilityName() {
        // searchedNodeData is the list handed to the adapter, so it is emptied and refilled in
        // place. Matching is a case-sensitive substring test. Until the node request returns,
        // mNodeData is empty and nothing matches.
        searchedNodeData.clear();
        for (NodeInfo.Info node : mNodeData) {
            // Example: typing "A1" keeps "A1-Cold" and "Room A1" but not "a1"; clearing the field
            // lists every node.
            if (node.nodeName.contains(mMainEtNode.getText().toString())) {
                searchedNodeData.add(node);
            }
        }
        mNodeAdapter.setNewData(searchedNodeData);
        // The dropdown is opened only when there are rows; an empty result leaves an already open
        // popup open with an empty list.
        if (!mCompanyPop.isShowing() && searchedNodeData.size() > 0) {
            mCompanyPop.showAsDropDown(mMainEtNode);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both requests start here and run independently; neither waits for the other.
        initFacilityName();
        checkUpdate();
    }


    public void checkUpdate() {
        try {
            // The Authorization value is tokenType and token joined by a space, read from
            // BaseApplication with empty defaults; the body is a JSON object with a fixed app name
            // and type.
            sSharedApi.queryVersion(BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", ""), convertToJsonRequestBody(new JSONObject()
                    .put("appName", "捷依冷库")
                    .put("appType", "anzhuo")
                    .toString()))
                    .compose(Transformer.switchSchedulers(this, false))
                    .subscribe(new CommonObserver<UpdateBean>(this) {
                        @Override
                        public void doOnNext(UpdateBean bean) {
                            super.doOnNext(bean);
                            // Only code 200 is acted on; any other code is passed over here.
                            if (bean.code == 200) {
                                String code = bean.data.appVersion;
                                // Versions are compared as text: a server value of "12" against
                                // installed code 12 matches and nothing happens, while "13" or
                                // "12.0" opens the update.
                                String verCode = String.valueOf(ApkUtil.getVersionCode(MainActivity.this));
                                if (!Objects.equals(code, verCode)) {
                                    showUpdateDialog(bean.data);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // JSONObject.put declares the checked JSONException, which is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * 展示最新版本相关信息的dialog
     */
    private void showUpdateDialog(UpdateBean.MsgBean bean) {
        // appVersion must parse as an int here; the number becomes the version code given to the
        // download manager.
        int verCode = Integer.parseInt(bean.appVersion);
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setShowNotification(true)
                .setShowBgdToast(false);
        // isForce is compared with the string "1"; any other value, null included, leaves the
        // upgrade optional.
        if (Objects.equals(bean.isForce, "1")) {
            configuration.setForcedUpgrade(true);
        }
        // The setters configure the download, so they must all run before download() is called.
        DownloadManager.getInstance(this)
                .setApkName("updateapp.apk")
                .setApkUrl(bean.downUrl)
                .setSmallIcon(R.mipmap.logo_icon)
                .setConfiguration(configuration)
                .setApkVersionCode(verCode)
                .setApkDescription(bean.appDes)
                .download();
    }

    private void initTabHost() {
        fragmentList = new ArrayList<>();
        //循环注入标签
        mValues = MainTabs.values();
        // Only indices 0 to 2 add a fragment, so getItemCount follows fragmentList, while the
        // mediator labels tab i from mValues[i].
        for (int i = 0; i < mValues.length; i++) {
            switch (i) {
                case 0:
                    mMainIvSearch.setVisibility(View.VISIBLE);
                    fragmentList.add(new MonitorFragment());
                    break;
                case 1:
                    fragmentList.add(new HistoryFragment());
                    break;
                case 2:
                    fragmentList.add(new MineFragment());
                    break;
            }
        }
        // After a rotation or a process restore the pager shows the fragments that were restored
        // under its tags "f" + position, so those take the place of the new instances.
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
            if (restored != null) {
                fragmentList.set(i, restored);
            }
        }

        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance rather than a new one, so onViewClicked reaches
                // the same fragments through fragmentList.
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };
        // With three pages, a limit of 3 keeps every page created while another is shown.
        contentViewPager.setOffscreenPageLimit(3);
        contentViewPager.setAdapter(fragmentStateAdapter);
        // Swiping is off; pages change only through tab taps, which TabLayoutMediator turns into
        // page changes.
        contentViewPager.setUserInputEnabled(false);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, contentViewPager, (tab, position) -> {

            tab.setText(mValues[position].getTitle());
            tab.setIcon(mValues[position].getImgId());
        });
        // The tabs are created and linked to the pager only once attach() runs.
        mediator.attach();
    }

    @OnClick({R.id.main_iv_down, R.id.main_iv_search, R.id.main_et_node, R.id.main_iv_node, R.id.main_tv_search, R.id.main_tv_cancel})
    public void onViewClicked(View view) {
        // Index 0 is the MonitorFragment added first in initTabHost; index 1 is the
        // HistoryFragment.
        BaseFragment monitorFragment = (BaseFragment) fragmentList.get(0);
        switch (view.getId()) {
            case R.id.main_iv_down:
                HistoryFragment historyFragment = (HistoryFragment) fragmentList.get(1);
                historyFragment.downExcel();
                break;
            case R.id.main_iv_search:
                mMainRlMonitor.setVisibility(View.GONE);
                mMainLlSearch.setVisibility(View.VISIBLE);
                // Clearing the text also runs the watcher, so the popup is refilled from an empty
                // query.
                mMainEtNode.setText("");
                mMainEtNode.requestFocus();
                break;
            case R.id.main_tv_search:
                // A failure in the cast or the reload is caught and printed, so the keyboard below
                // is still hidden.
                try {
                    ((MonitorFragment) monitorFragment).nodeName = mMainEtNode.getText().toString();
                    ((MonitorFragment) monitorFragment).getList(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                break;
            case R.id.main_tv_cancel:
                mMainRlMonitor.setVisibility(View.VISIBLE);
                mMainLlSearch.setVisibility(View.GONE);
                break;
            case R.id.main_et_node:
            case R.id.main_iv_node:
                // A tap on the field or its icon clears the query, which refilters through the
                // watcher.
                mMainEtNode.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The search dropdown can still be showing when the screen is left.
        if (mCompanyPop != null) {
            mCompanyPop.dismiss();
        }
        super.onDestroy();
    }

    //获取设备列表
    private void initFacilityName() {
        sSharedApi.selectNodesTreeByUser(
                        BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", ""),
                        convertToJsonRequestBody(new JSONObject()
                                .toString()))
                .compose(Transformer.switchSchedulers(MainActivity.this, false))
                .subscribe(new NewCommonObserver<NodeInfo>(MainActivity.this) {
                    @Override
                    public void doOnNext(NodeInfo data) {
                        super.doOnNext(data);
                        // requireNonNull throws if code is missing, before the comparison unboxes
                        // it.
                        if (Objects.requireNonNull(data.code) == 200) {
                            // Old nodes are dropped even when the reply is empty, so after an
                            // empty reply the search matches nothing.
                            mNodeData.clear();
                            if (data.data == null || data.data.isEmpty()) {
                                showShortToast("未获取到设备列表");
                                return;
                            }
                            mNodeData.addAll(data.data);
                        }
                    }
                });
    }

    /**
     * 将json字符串包装为请求体
     */
    public static RequestBody convertToJsonRequestBody(String json) {
        // JSON in UTF-8; RequestBody.create encodes the string with the media type's charset.
        MediaType jsonMediaType = MediaType.get("application/json;charset=UTF-8");
        return RequestBody.create(json, jsonMediaType);
    }

    @Override
    public void initListener() {
        contentViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each page shows exactly one header section and hides the search bar, so leaving
                // page 0 during a search also closes the search view.
                switch (position) {
                    case 0:
                        mMainRlHistory.setVisibility(View.GONE);
                        mMainRlMonitor.setVisibility(View.VISIBLE);
                        mMainRlMine.setVisibility(View.GONE);
                        mMainLlSearch.setVisibility(View.GONE);
                        break;
                    case 1:
                        mMainRlHistory.setVisibility(View.VISIBLE);
                        mMainRlMonitor.setVisibility(View.GONE);
                        mMainRlMine.setVisibility(View.GONE);
                        mMainLlSearch.setVisibility(View.GONE);
                        break;
                    case 2:
                        mMainRlHistory.setVisibility(View.GONE);
                        mMainRlMonitor.setVisibility(View.GONE);
                        mMainRlMine.setVisibility(View.VISIBLE);
                        mMainLlSearch.setVisibility(View.GONE);
                        break;
                }
            }
            
        });
    }

    //搜索查询框
    private void initCompanyPop(EditText view) {
        // The popup is built once; later calls reuse it but always attach a new adapter.
        if (mCompanyPop == null) {
            mCompanyPop = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            View v = LayoutInflater.from(this).inflate(R.layout.pop_main_number, null);
            mRvCompany = v.findViewById(R.id.rv_mainnumber);
            mCompanyPop.setContentView(v);
            // Touches outside the popup dismiss it.
            mCompanyPop.setOutsideTouchable(true);
            // The popup works alongside the keyboard, and ADJUST_PAN pans the window instead of
            // resizing it.
            mCompanyPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mCompanyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        mRvCompany.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds searchedNodeData itself, which is why searchFacilityName changes that
        // list in place.
        mNodeAdapter = new NodeInfoAdapter(R.layout.item_main_number, searchedNodeData);
        mRvCompany.setAdapter(mNodeAdapter);
        mNodeAdapter.setOnItemClickListener((adapter, v, position) -> {
            // setText runs the watcher at once, which refills searchedNodeData and can reshow
            // the popup. The clear and dismiss below must therefore come after it.
            view.setText(searchedNodeData.get(position).nodeName);
            view.clearFocus();
            searchedNodeData.clear();
            mCompanyPop.dismiss();
            TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
        });
    }

}
