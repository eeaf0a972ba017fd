/*
 * Tab fragments extend this class. onCreateView inflates the layout, binds it, runs initView with
 * the root view and then initData and initListener, and only then returns the view.
 */
package com.zaltetia.lengku.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zaltetia.lengku.network.MyFactory;
import com.zaltetia.lengku.network.SharedApi;

/**
 * Base of the tabs: inflates getLayoutId(), binds it, then initView, initData and initListener.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * One API instance shared by every fragment.
     */
    protected static SharedApi sSharedApi = MyFactory.getSharedSingleton();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        initListener();
        return view;
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void showShortToast(String text) {
        // requireContext throws when the fragment is not attached, so call this only while it is
        // attached.
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }
}
