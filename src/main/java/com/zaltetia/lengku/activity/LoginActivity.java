/*
 * Login screen that restores saved credentials, requires the agreement checkbox, and exchanges the
 * username and hashed password for tokens. initView forwards to MainActivity when a token is
 * already stored, builds the clickable agreement links and restores the remember-password state.
 * onViewClicked either toggles that state or validates input before calling login. On code 200,
 * login stores the token data; then it either opens MainActivity or, if the server reports a login
 * on another device, asks for confirmation and repeats login with the returned jti. mSavePwd is
 * shared by the toggle, the restore in initView and the success handler that decides whether to
 * persist the password.
 */
package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltetia.lengku.MainActivity;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.NewUserData;
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.AppManager;
import com.zaltetia.lengku.utils.MD5;
import com.zaltetia.lengku.utils.StatusBarUtil;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_et_username)
    EditText mLoginEtUsername;
    @BindView(R.id.login_et_pwd)
    EditText mLoginEtPwd;
    @BindView(R.id.login_iv_save)
    ImageView mLoginIvSave;
    @BindView(R.id.login_ll_save)
    LinearLayout mLoginLlSave;
    @BindView(R.id.login_tv_login)
    TextView mLoginTvLogin;
    @BindView(R.id.cb_privacy_and_user_agreement)
    CheckBox cbPrivacyAndUserAgreement;
    @BindView(R.id.tv_privacy_and_user_agreement)
    TextView tvPrivacyAndUserAgreement;
    /**
     * Mirrors the stored "save_pwd" value; it is loaded in initView and flipped by the save row.
     */
    private boolean mSavePwd;
    View mainView;
    /**
     * Kept across responses so a second re-login prompt is not stacked on one already visible.
     */
    AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // A non-empty stored token means a previous login succeeded, so the form is skipped.
        if (!TextUtils.isEmpty(BaseApplication.get("token", ""))) {
            MainActivity.show(this);
            finish();
        }
        String privacyAndUserAgreement = "《用户协议》和《隐私政策》";
        SpannableString span = new SpannableString(privacyAndUserAgreement);
        // In "《用户协议》和《隐私政策》", chars 0 to 5 are the first title and 7 to 12 the second; char 6 (和)
        // stays plain. The end indexes 6 and 13 are exclusive.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://app.example/appProtocol.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉超链接的下划线
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://app.example/appPrivacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉超链接的下划线
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Transparent highlight avoids a coloured block behind a link while it is pressed.
        tvPrivacyAndUserAgreement.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyAndUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
        tvPrivacyAndUserAgreement.setText(span);
        mSavePwd = BaseApplication.get("save_pwd", false);
        if (mSavePwd) {
            mLoginIvSave.setImageResource(R.mipmap.chose_icon);
            // The password is prefilled only when remember is on; it is written back after a
            // successful login.
            mLoginEtPwd.setText(BaseApplication.get("pwd", ""));
        } else {
            mLoginIvSave.setImageResource(R.mipmap.chose_default_icon);
        }
        String username = BaseApplication.get("username", "");
        if (!TextUtils.isEmpty(username)) {
            mLoginEtUsername.setText(username);
        }
        // Status bar colouring is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusColor(this, true, true, R.color.white);
        }
    }

    @OnClick({R.id.login_ll_save, R.id.login_tv_login})
    public void onViewClicked(View view) {
        String username, pwd;
        switch (view.getId()) {
            case R.id.login_ll_save:
                // The toggle is persisted immediately, independent of any login. Turning it off
                // also clears the stored password.
                mSavePwd = !mSavePwd;
                BaseApplication.set("save_pwd", mSavePwd);
                if (mSavePwd) {
                    mLoginIvSave.setImageResource(R.mipmap.chose_icon);
                } else {
                    mLoginIvSave.setImageResource(R.mipmap.chose_default_icon);
                    BaseApplication.set("pwd", "");
                }
                break;
            case R.id.login_tv_login:
                // Checks run in order (username, password, agreement checkbox); the first failure
                // shows a toast and stops without a request.
                username = mLoginEtUsername.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    showShortToast("请输入账号");
                    return;
                }
                pwd = mLoginEtPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showShortToast("请输入密码");
                    return;
                }
                if (!cbPrivacyAndUserAgreement.isChecked()) {
                    showShortToast("请阅读并同意用户协议和隐私政策");
                    return;
                }
                // An empty jti marks a normal first attempt; a confirmed re-login passes the
                // server's jti instead.
                login(username, pwd, "");
                break;
        }
    }

    private void login(final String username, final String pwd, String jti) {
        // Only the MD5 hash of the password is sent, together with fixed client credentials and
        // the "password" grant type.
        sSharedApi.loginFeature("Basic YOUR_CLIENT_CREDENTIALS", username, MD5.GetMD5Code(pwd), "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET", "password", jti)
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new NewCommonObserver<NewUserData>(this) {
                    @Override
                    public void doOnNext(NewUserData userData) {
                        super.doOnNext(userData);
                        // Only code 200 is handled in this override; any other code leads to no
                        // action here beyond super.doOnNext.
                        if (userData.code == 200) {
                            // The password is persisted only when remember is on; the token fields
                            // below are stored either way.
                            if (mSavePwd) {
                                BaseApplication.set("pwd", mLoginEtPwd.getText().toString());
                            }
                            BaseApplication.set("token", userData.data.accessToken);
                            BaseApplication.set("refreshToken", userData.data.refreshToken);
                            BaseApplication.set("tokenType", userData.data.tokenType);
                            BaseApplication.set("username", username);
                            BaseApplication.set("unitIds", userData.data.loginClientId);
                            // reLoginFlag means the account is signed in on another device; the
                            // user must confirm before this device logs in with the returned jti.
                            if (userData.data.reLoginFlag) {
                                // A new dialog is built when none exists or the old one is hidden.
                                // If one is already showing, both this block and the show below
                                // are skipped.
                                if (dialog == null || !dialog.isShowing()) {
                                    // The dialog is built on AppManager's current activity rather
                                    // than on this one.
                                    dialog = new AlertDialog.Builder(AppManager.getAppManager().currentActivity()).create();
                                    mainView = LayoutInflater.from(LoginActivity.this).
                                            inflate(R.layout.dialog_common, null);
                                    TextView tvMessage = mainView.findViewById(R.id.tv_message);
                                    TextView tvCancel = mainView.findViewById(R.id.tv_cancel);
                                    TextView tvConfirm = mainView.findViewById(R.id.tv_confirm);
                                    tvMessage.setText("您的账号已在其他设备登录，是否继续登录？");
                                    tvCancel.setText("取消");
                                    tvConfirm.setText("确定");
                                    tvCancel.setOnClickListener(v -> {
                                        dialog.dismiss();
                                    });
                                    tvConfirm.setOnClickListener(v -> {
                                        // Retries the same credentials with the server's jti,
                                        // which starts a fresh request and response cycle.
                                        login(username, pwd, userData.data.jti);
                                        dialog.dismiss();
                                    });
                                }
                                // setContentView runs after show() so it replaces the content
                                // AlertDialog sets up when it is first shown.
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                    dialog.setContentView(mainView);
                                    Window window = dialog.getWindow();
                                    window.setGravity(Gravity.CENTER);
                                }
                            } else {
                                MainActivity.show(LoginActivity.this);
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Starts the login screen from any Context with a plain intent and no extra flags.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
