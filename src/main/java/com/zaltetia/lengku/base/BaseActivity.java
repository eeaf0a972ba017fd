/*
 * Screens extend this class and supply a layout id, and optionally a title, a back button and the
 * initView, initData and initListener hooks. onCreate calls those hooks in that order once the
 * views are bound. The class also registers each activity with AppManager, collects RxJava
 * subscriptions to dispose of on destroy, and owns one reusable wait dialog.
 */
package com.zaltetia.lengku.base;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.dialog.DialogControl;
import com.zaltetia.lengku.network.MyFactory;
import com.zaltetia.lengku.network.SharedApi;
import com.zaltetia.lengku.utils.AppManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: layout, bindings, the toolbar's title and back button, then
 * initView, initData and initListener. Requests register here and are cancelled on destroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements DialogControl {
    /**
     * A single API instance, created when the class loads and shared by every subclass.
     */
    protected static SharedApi sSharedApi = MyFactory.getSharedSingleton();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private AlertDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it looks views up in that layout, and precede
        // the init hooks so they see bound fields.
        ButterKnife.bind(this);
        String title = getActionBarTitle();
        boolean back = hasBackButton();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A layout with no view whose id is toolbar skips both the title and the back button.
        if (toolbar != null) {
            toolbar.setTitle(title);
            if (back) {
                toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
                // The back arrow simply finishes this screen.
                toolbar.setNavigationOnClickListener(v -> finish());
            }
        }
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected String getActionBarTitle() {
        return null;
    }

    protected boolean hasBackButton() {
        return false;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void addSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public AlertDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public AlertDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public AlertDialog showWaitDialog(String message) {
        // A finishing activity must not show a dialog, so the existing one, which may be null, is
        // returned without being shown.
        if (isFinishing()) {
            return mWaitDialog;
        }
        // The dialog is created once and reused, so repeated calls change its title instead of
        // stacking new dialogs.
        if (mWaitDialog == null) {
            // Not cancelable, so only hideWaitDialog closes it.
            mWaitDialog = new AlertDialog.Builder(this).setView(new ProgressBar(this)).setCancelable(false).create();
        }
        mWaitDialog.setTitle(message);
        mWaitDialog.show();
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away so it does not leak a showing window.
        hideWaitDialog();
        // Disposing ends every subscription still running, so none calls back into a destroyed
        // screen.
        mDisposables.dispose();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
