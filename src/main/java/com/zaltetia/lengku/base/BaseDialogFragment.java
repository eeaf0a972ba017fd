/*
 * Dialog fragments subclass this to supply a layout. The view is inflated without being attached
 * and bound with ButterKnife, and in onStart the dialog window is centred when isCenter returns
 * true.
 */
package com.zaltetia.lengku.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

/**
 * Dialog fragment that shows getLayoutId(), bound with ButterKnife, centred when isCenter().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    public boolean isCenter() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is built, so gravity is set in onStart; the null
        // checks cover a fragment that has no dialog.
        if (isCenter() && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }
}
