/*
 * Drives the account screen: once ButterKnife has bound the layout, initView fills in the version,
 * cache size and user name, wires each row's click handler, and prepares a shared dialog and the
 * customer-service chat helper. Opening chat first checks four runtime permissions. If any is
 * missing, it shows an explanation dialog and requests them with code 1000, and
 * onRequestPermissionsResult then either starts the chat through initSdk or turns the same dialog
 * into a prompt to open app settings. Logging out is confirmed in a lazily built dialog, which
 * sends the logout request and returns to the login screen.
 */
package com.zaltetia.lengku.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltetia.lengku.MainActivity;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.activity.ChangePwdActivity;
import com.zaltetia.lengku.activity.DownloadManagerActivity;
import com.zaltetia.lengku.activity.LoginActivity;
import com.zaltetia.lengku.activity.WebViewActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.base.BaseFragment;
import com.zaltetia.lengku.bean.SingleMessageBean;
import com.zaltetia.lengku.cache.DataCleanManager;
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.FileUtil;
import com.zaltetia.lengku.utils.GlideImageLoader;
import com.zaltetia.lengku.utils.NetUtils;
import com.zaltetia.lengku.utils.PathUtils;
import com.bumptech.glide.Glide;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 我的 fragment
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_policy_and_agreement)
    TextView tvPolicyAndAgreement;
    @BindView(R.id.ll_changepwd)
    LinearLayout llChangepwd;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_download_manager)
    LinearLayout llDownloadManager;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    Unbinder unbinder;
    private MainActivity mActivity;
    /**
     * Time in milliseconds of the last accepted chat tap, used to ignore taps that come within
     * 1000 ms of it.
     */
    private long mLastTime;
    /**
     * exitDialog is built on the first exit tap and then reused; dialog is created in initView and
     * shared by the permission explanation and the go-to-settings prompt.
     */
    AlertDialog exitDialog, dialog; //退出的提示弹框
    /**
     * Kept so that every reshow of exitDialog can set the same content view again.
     */
    View mainView;

    private KfStartHelper helper;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 matches the request made by the chat row; results for other codes only reach
        // super.
        if(requestCode==1000){
            // Every grant must be PERMISSION_GRANTED, and one denial ends the loop and leads to
            // the settings prompt; an empty grantResults array, which Android delivers when a
            // request is interrupted, leaves granted true.
            boolean granted=true;
            //判断权限是否申请完全
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            //权限已全部授予
            if (granted) {
                //初始化sdk
                dialog.dismiss();
                // 权限申请完毕，初始化IM并启动聊天页面
                initSdk();
            }else{
                //弹出提示框，去设置界面打开权限
                View dialogView= LayoutInflater.from(requireContext()).inflate(R.layout.dialog_common, null);//获得布局
                // The prompt reuses the common dialog layout, so its message, cancel and confirm
                // texts are all replaced here.
                TextView message=dialogView.findViewById(R.id.tv_message);//描述
                TextView cancel=dialogView.findViewById(R.id.tv_cancel);
                TextView confirm=dialogView.findViewById(R.id.tv_confirm);
                message.setText("您未全部开启读取设备信息权限、存储权限、麦克风权限、相机权限，请在设置中打开权限");
                cancel.setText("暂不");
                confirm.setText("去设置");
                cancel.setOnClickListener(v -> dialog.dismiss());
                //点击确定
                confirm.setOnClickListener(v -> {
                    // Opens this app's page in system settings, where the user can grant the
                    // permissions, then closes the prompt.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package",requireContext().getPackageName(),null));
                    startActivity(intent);
                    dialog.dismiss();
                });
                // The shared dialog still holds the explanation view from the chat tap; setting
                // the content after show makes the AlertDialog use this view in place of its
                // default layout.
                dialog.show();
                // The width is 75% of the screen, so a 1080 px wide display gives 810 px.
                dialog.getWindow().getAttributes().width= (int) (getResources().getDisplayMetrics().widthPixels*0.75);
                dialog.setContentView(dialogView);
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void initView(View view) {
        initHeadView();
        // Created once here and reused by both permission dialogs; its window background is
        // replaced before any content view is set.
        dialog=new AlertDialog.Builder(requireContext()).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.tran);
        //初始化sdk
        helper = KfStartHelper.getInstance();

        //设置请求基地址
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST);
        /* 自定义图片加载方式 */
        helper.setImageLoader(new GlideImageLoader());
    }

    /**
     * String --> JSON --> RequestBody
     */
    public static RequestBody convertToJsonRequestBody(String str)
    {
        // Sends the string unchanged as a body with a JSON UTF-8 media type; callers here pass new
        // JSONObject().toString(), which is "{}".
        return RequestBody.create(str, MediaType.get("application/json;charset=UTF-8"));
    }
    private void initHeadView() {
        //版本号
        tvVersion.setText(NetUtils.getAppVersionName(requireContext()));
        //缓存大小
        String cacheSize = calculateCacheSize();
        // calculateCacheSize returns the R.string.kb text only when the measured total is zero, so
        // in that case the R.string.mb text is shown instead.
        if (!TextUtils.equals(getString(R.string.kb), cacheSize)) {
            tvCache.setText(cacheSize);
        } else {
            tvCache.setText(getString(R.string.mb));
        }
        //用户名
        tvName.setText(BaseApplication.get("username",""));
        //修改密码
        llChangepwd.setOnClickListener(v->{
            ChangePwdActivity.show(requireContext());
        });
        llIdea.setOnClickListener(v->{
            // Both of these rows only show a not-yet-available toast.
            showShortToast("暂未开通");
        });
        llMsg.setOnClickListener(v->{
            showShortToast("暂未开通");
        });
        llDownloadManager.setOnClickListener(v->{
            DownloadManagerActivity.show(requireContext());
        });
        //退出当前账号
        tvExit.setOnClickListener(view1 -> {
            // Built on the first tap only; later taps reuse this dialog together with its
            // listeners.
            if (exitDialog==null) {
                exitDialog = new AlertDialog.Builder(mActivity).create();
                mainView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_common, null);//获得布局
                TextView message=mainView.findViewById(R.id.tv_message);//描述
                TextView cancel=mainView.findViewById(R.id.tv_cancel);
                TextView confirm=mainView.findViewById(R.id.tv_confirm);
                message.setText(getString(R.string.log_out_load));
                cancel.setText(getString(R.string.cancel));
                confirm.setText(getString(R.string.sure));
                cancel.setOnClickListener(v -> exitDialog.dismiss());
                //点击确定
                confirm.setOnClickListener(v -> {
                    exitDialog.dismiss();
                    // The header is tokenType and token joined by a space, and the body is an
                    // empty JSON object; the response is ignored, and the steps below do not wait
                    // for it.
                    sSharedApi.logout(BaseApplication.get("tokenType","")+" "+BaseApplication.get("token",""), convertToJsonRequestBody(new JSONObject().toString()))
                            .compose(Transformer.switchSchedulers(mActivity, false))
                            .subscribe(new NewCommonObserver<SingleMessageBean>(mActivity) {
                                @Override
                                public void doOnNext(SingleMessageBean singleMessageBean) {

                                }
                            });
                    // The login screen opens, the stored token is cleared and the host activity
                    // finishes right after the request is subscribed.
                    LoginActivity.show(mActivity);
                    BaseApplication.set("token", "");
                    mActivity.finish();
                });
            }
            //判断是否显示
            if (!exitDialog.isShowing()) {
                exitDialog.show();
                exitDialog.setContentView(mainView);
                exitDialog.getWindow().setGravity(Gravity.CENTER);
            }
        });
        //清除缓存
        llClear.setOnClickListener(view1 -> {
            // Only the internal cache is cleaned here, and the label is set straight to the mb
            // text rather than recalculated.
            DataCleanManager.cleanInternalCache(requireContext());
            showShortToast(getString(R.string.clean_success));
            tvCache.setText(R.string.mb);
        });
        //呼叫客服
        llCall.setOnClickListener(view1 -> {
            // ACTION_DIAL only fills in the dialer with the number, so the user still places the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        //用户协议和隐私政策
        SpannableString spannableString = new SpannableString("《用户协议》" + " | " + "《隐私政策》");
        //设置局部文字颜色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each bracketed title is 6 characters and the separator " | " is 3, so the first title
        // covers [0,6) and the second covers [9,15) of the 15-character string.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)), 9, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 9, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each ClickableSpan opens WebViewActivity with a title extra and a url extra;
        // updateDrawState removes the default link underline, while the color span supplies the
        // color.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://portal.example/appProtocol.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置部分文字点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(requireContext(), WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://portal.example/appPrivacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置部分文字点击事件
        // A transparent highlight keeps a tapped span from staying highlighted.
        tvPolicyAndAgreement.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tvPolicyAndAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicyAndAgreement.setText(spannableString);//将内容添加
        //在线聊天
        llChat.setOnClickListener(v->{
            // A tap counts only if at least 1000 ms have passed since the last accepted one; taps
            // at 5000 and 5600 ms give 600 < 1000, so the second does nothing.
            long curTime=System.currentTimeMillis();
            if ((curTime-mLastTime)>=1000){
                mLastTime=curTime;
                //初始化sdk前需要先获取权限
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // All four permissions are already granted, so the chat starts at once.
                    initSdk();
                } else {
                    // Below Android 6.0 nothing is shown or requested on this path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        View dialogView= LayoutInflater.from(requireContext()).inflate(R.layout.dialog_permission_illustrate, null);//获得布局
                        TextView mtv=dialogView.findViewById(R.id.mtv_message);//描述
                        mtv.setText("读取设备信息权限是为了能接收客服消息推送，存储权限是是为了存储与客服对话中的图片、附件等文件，相机权限是为了与客服对话时拍照上传图片，麦克风权限是为了与客服对话时能以录音上传语音。");
                        dialog.show();
                        // The explanation spans the full screen width at the top while the system
                        // permission request runs; the result arrives in
                        // onRequestPermissionsResult with code 1000.
                        dialog.getWindow().getAttributes().width= (getResources().getDisplayMetrics().widthPixels);
                        dialog.setContentView(dialogView);
                        dialog.getWindow().setGravity(Gravity.TOP);
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA}, 1000);
                    }
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Binding happens on the view from super.onCreateView, so the @BindView fields are set
        // only after this point.
        View mainView= super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,mainView);
        return mainView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 这里的 context 参数，传入的就是其所关联的 Activity 对象
        mActivity = (MainActivity) getActivity();
    }

    //缓存大小：PathUtils 缓存加上 Glide 图片缓存
    private String calculateCacheSize() {
        // Sums the PathUtils cache with Glide's photo cache folder; a zero total keeps the
        // R.string.kb text, and any other total is formatted by FileUtil.
        long fileSize = 0;
        String cacheSize = getString(R.string.kb);
        File filesDir = Glide.getPhotoCacheDir(requireContext());
        fileSize += PathUtils.getCacheSize();
        fileSize += PathUtils.getFolderLength(filesDir);
        if (fileSize > 0)
            cacheSize = FileUtil.formatFileSize(fileSize);
        return cacheSize;
    }
    //初始化客服sdk
    private void initSdk(){
        //开启聊天功能
        String userId = BaseApplication.get("username","");
        //设备信息与会话内容生成关联，方便第三方关联数据查看会话详情。
        String userInfo=BaseApplication.get("unitIds",0)+"";
        String sdkId="YOUR_KF_ACCESS_ID";
        // Starts the chat session with the access id, user id and user info, then sets the text of
        // the chat screen's back label.
        helper.initSdkChat(sdkId, userId, userInfo);
        helper.setChatActivityLeftText("返回");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be touched after this.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound by the fields above.
        return R.layout.fragment_mine;
    }
}
