/*
 * Launch screen that makes the user accept the user agreement and privacy policy, then shows
 * either a first-run guide pager or the login screen. initView reads the stored "isAccepted" flag.
 * When it is not set, a dialog opens that cannot be cancelled: agreeing stores the flag and
 * continues into into(), and disagreeing closes the activity. into() reads "isFirstLogin" to
 * choose between the guide ViewPager and a one-second delayed jump to LoginActivity.
 */
package com.zaltetia.lengku.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.adapter.GuideAdapter;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;

public class GuideActivity extends BaseActivity {

    /**
     * Pager holding the guide pages; it is made visible and given an adapter only on the
     * first-login path, and hidden otherwise.
     */
    @BindView(R.id.guide_vp_layout)
    ViewPager mGuideVpLayout;
    @BindView(R.id.guide_iv_splash)
    ImageView mGuideIvSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.tran));//设置底部导航栏背景色
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        // Defaults to false, so a missing value leads to the agreement dialog rather than straight
        // into the app.
        boolean isAccepted = BaseApplication.get("isAccepted", false);
        if (isAccepted) {
            into();
        } else {
            showPrivacyAndUserAgreementDialog();
        }
    }

    private void into() {
        // A missing value counts as a first login, which shows the guide pager instead of
        // redirecting.
        boolean isFirstLogin = BaseApplication.get("isFirstLogin", true);
        if (isFirstLogin) {
            mGuideVpLayout.setVisibility(View.VISIBLE);
            GuideAdapter adapter = new GuideAdapter(this);
            mGuideVpLayout.setAdapter(adapter);
        } else {
            mGuideVpLayout.setVisibility(View.GONE);
            // After 1000 ms the login screen is opened and this activity is finished, so Back from
            // login does not return to the launch screen.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.show(GuideActivity.this);
                    finish();
                }
            }, 1000);
        }
    }

    private void showPrivacyAndUserAgreementDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable: Back and outside taps are ignored, so the user must press agree or
        // disagree to leave the dialog.
        dialog.setCancelable(false);
        String content = "欢迎您使用示例应用，根据相关法律法规要求，请您仔细阅读《用户协议》和《隐私政策》相关条款。\n为提供更好的服务我们在需要时会向您获取相机、录音、存储、网络、读取手机状态等权限，您有权拒绝或撤回授权;同时我们也会接入第三方服务商提供的SDK，如以提供在线客服为目的接入的七陌云客服。具体的权限和个人使用情况说明请参阅隐私政策。\n\n在您同意并接受后将可以使用示例应用为您提供的全部功能。";
        SpannableString privacyAndUserAgreement = new SpannableString(content);
        // Offsets index into content: chars 27 to 32 are 《用户协议》 (end 33 is exclusive and is 和),
        // and chars 34 to 39 are 《隐私政策》; colour, bold and click spans all share these two ranges.
        privacyAndUserAgreement.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 27, 33, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyAndUserAgreement.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 34, 40, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyAndUserAgreement.setSpan(new StyleSpan(Typeface.BOLD), 27, 33, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyAndUserAgreement.setSpan(new StyleSpan(Typeface.BOLD), 34, 40, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each clickable span opens WebViewActivity, passing the page title and URL as the "title"
        // and "url" extras.
        privacyAndUserAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(GuideActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://app.example/appProtocol.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉超链接的下划线
                ds.setUnderlineText(false);
            }
        }, 27, 33, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyAndUserAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(GuideActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://app.example/appPrivacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉超链接的下划线
                ds.setUnderlineText(false);
            }
        }, 34, 40, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        View mainView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy_tips,
                null);
        TextView tvPrivacyAndUserAgreement = mainView.findViewById(R.id.tv_content);
        // Padding values are in pixels, so the visible inset varies with screen density.
        tvPrivacyAndUserAgreement.setPadding(50, 0, 50, 0);
        // A transparent highlight stops the TextView painting a coloured block behind a link while
        // it is pressed.
        tvPrivacyAndUserAgreement.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not forward taps to the ClickableSpans, and
        // neither link would open.
        tvPrivacyAndUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyAndUserAgreement.setText(privacyAndUserAgreement);
        dialog.setView(mainView);
        TextView tvDisagree = mainView.findViewById(R.id.tv_disagree);
        Button btnAgree = mainView.findViewById(R.id.btn_agree);
        // Disagree stores nothing, so "isAccepted" stays false and the dialog appears again on the
        // next launch.
        tvDisagree.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // The flag is stored before into() runs, so later launches skip the dialog and go straight
        // into into().
        btnAgree.setOnClickListener(v -> {
            dialog.dismiss();
            BaseApplication.set("isAccepted", true);
            into();
        });
        dialog.show();
    }
}
