/*
 * Shows the nodes of one cold storage as a tappable checklist. show passes the storage id and name
 * as extras. initData titles the toolbar with the name, binds the adapter to mData and loads the
 * node tree, keeping only entries whose coldStorageId matches. initListener reads
 * mContrastAdapter, so it relies on initData having run first.
 */
package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltetia.lengku.MainActivity;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.adapter.ContrastAdapter;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.MonitorBean;
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContrastActivity extends BaseActivity {
    @BindView(R.id.constrast_rv_layout)
    RecyclerView mConstrastRvLayout;
    @BindView(R.id.contrast_tv_contrast)
    TextView mContrastTvContrast;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<MonitorBean.NodeListItem> mData = new ArrayList<>();
    private ContrastAdapter mContrastAdapter;
    @Override
    protected String getActionBarTitle() {
        return getString(R.string.null_value);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contrast;
    }

    public static void show(Context context,int companyId,String companyName) {
        Intent intent = new Intent(context, ContrastActivity.class);
        intent.putExtra("companyId",companyId);
        intent.putExtra("companyName",companyName);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String companyName = intent.getStringExtra("companyName");
        // A missing extra gives 0, which then matches only items whose coldStorageId is 0.
        int companyId = intent.getIntExtra("companyId", 0);
        // Replaces the title that getActionBarTitle set from R.string.null_value.
        mToolbar.setTitle(companyName);
        mContrastAdapter = new ContrastAdapter(R.layout.item_contrast, mData);

        mConstrastRvLayout.setLayoutManager(new LinearLayoutManager(this));
        mConstrastRvLayout.setAdapter(mContrastAdapter);
        initList(companyId);
    }

    @OnClick(R.id.contrast_tv_contrast)
    public void onViewClicked() {
        // The compare button only shows a not-yet-available toast.
        showShortToast("功能暂未开通");
    }

    @Override
    public void initListener() {
        mContrastAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips its check flag; the whole list is redrawn rather than just
                // that row.
                mData.get(position).check = !mData.get(position).check;
                mContrastAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 该冷库的节点
     */
    private void initList(int companyId) {
        // Requests the full tree with an empty JSON body and filters it on the client.
        sSharedApi.selectNodesTree(BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", ""),
                        MainActivity.convertToJsonRequestBody(new JSONObject().toString()))
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new NewCommonObserver<MonitorBean>(this) {
                    @Override
                    public void doOnNext(MonitorBean bean) {
                        super.doOnNext(bean);
                        if (bean.code == 200) {
                            // Clearing first means a repeated load replaces the list instead of
                            // appending to it.
                            mData.clear();
                            for (MonitorBean.DataItem item : bean.data) {
                                // Every matching item contributes its nodes, so two entries with
                                // the same id are concatenated in reply order.
                                if (item.coldStorageId == companyId) {
                                    mData.addAll(item.nodeList);
                                }
                            }
                            mContrastAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
