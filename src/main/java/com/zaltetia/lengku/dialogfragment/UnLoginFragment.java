/*
 * Centered dialog with two buttons: cancel only dismisses it, while confirm opens the login
 * screen, clears the stored token and finishes the host activity. The context and host activity
 * are captured in onAttach, and the click handler uses both, so it relies on the fragment being
 * attached when a button is pressed.
 */
package com.zaltetia.lengku.dialogfragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.activity.LoginActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.base.BaseDialogFragment;

public class UnLoginFragment extends BaseDialogFragment {

    private Context mContext;
    private FragmentActivity mActivity;

    @BindView(R.id.unlogin_tv_cancel)
    TextView mUnloginTvCancel;
    @BindView(R.id.unlogin_tv_sure)
    TextView mUnloginTvSure;

    @Override
    public boolean isCenter() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unlogin;
    }

    /**
     * getActivity is read here rather than at click time, so the finish call below targets the
     * activity the dialog was attached to.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @OnClick({R.id.unlogin_tv_cancel, R.id.unlogin_tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.unlogin_tv_cancel:
                dismiss();
                break;
            case R.id.unlogin_tv_sure:
                LoginActivity.show(mContext);
                BaseApplication.set("token", "");
                // Finishing the host removes the screen that showed this dialog, so going back
                // from the login screen does not return to it.
                mActivity.finish();
                break;
        }
    }
}
