/*
 * Lets a signed-in user change their password. The commit click checks the three inputs, then
 * posts the old and new passwords (each passed through MD5.GetMD5Code) as JSON to upPwd. On a 200
 * reply it sends a logout request, blanks the stored token and restarts at LoginActivity in a
 * fresh task. The auth header for both calls is built from the tokenType and token values kept in
 * BaseApplication.
 */
package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.SingleMessageBean;
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.MD5;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.changepwd_et_pwd)
    EditText mChangepwdEtPwd;
    @BindView(R.id.changepwd_et_newpwd)
    EditText mChangepwdEtNewpwd;
    @BindView(R.id.changepwd_et_againpwd)
    EditText mChangepwdEtAgainpwd;
    @BindView(R.id.changepwd_tv_commit)
    TextView mChangepwdTvCommit;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.change_pwd);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    /**
     * Entry point for other screens; it carries no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows: empty old
     * password, empty new password, empty confirmation, then new and confirmation differing.
     * Equality is exact, so "abc" and "abc " count as different.
     */
    @OnClick(R.id.changepwd_tv_commit)
    public void onViewClicked() {
        String pwd = mChangepwdEtPwd.getText().toString();
        String newPwd = mChangepwdEtNewpwd.getText().toString();
        String againPwd = mChangepwdEtAgainpwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showShortToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(againPwd)) {
            showShortToast("请确认新密码");
            return;
        }
        if (!TextUtils.equals(newPwd,againPwd)) {
            showShortToast("两次输入密码不相同，请重新输入。");
            return;
        }
        try {
            // The body carries only oldPwd and newPwd; a JSONException is logged by the catch
            // below and nothing is sent.
            JSONObject jsonObject = new JSONObject().put("oldPwd", MD5.GetMD5Code(pwd)).put("newPwd", MD5.GetMD5Code(newPwd));
            RequestBody requestBody = convertToJsonRequestBody(jsonObject.toString());
            // The header joins the stored tokenType and token with one space, e.g. tokenType
            // "Bearer" and token "abc" give "Bearer abc".
            sSharedApi.upPwd(BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", ""), requestBody).compose(Transformer.switchSchedulers(this, true)).subscribe(new NewCommonObserver<SingleMessageBean>(this) {
                @Override
                public void doOnNext(SingleMessageBean baseBean) {
                    super.doOnNext(baseBean);
                    // Only code 200 counts as success; any other code leaves the screen as it is,
                    // apart from whatever the parent observer does.
                    if (baseBean.code == 200) {
                        showShortToast("修改成功");
                        // Logout is sent with an empty JSON object body and its reply is ignored;
                        // the token is blanked and login opened without waiting for it.
                        sSharedApi.logout(BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", ""), convertToJsonRequestBody(new JSONObject().toString())).compose(Transformer.switchSchedulers(ChangePwdActivity.this, false)).subscribe(new NewCommonObserver<SingleMessageBean>(ChangePwdActivity.this) {
                            @Override
                            public void doOnNext(SingleMessageBean baseBeanData) {

                            }
                        });
                        //清除本地登录信息
                        BaseApplication.set("token", "");
                        Intent intent = new Intent(ChangePwdActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity in the task, so pressing
                        // back from login cannot return to screens that used the old token.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static RequestBody convertToJsonRequestBody(String jsonContent) {
        // 创建指定MediaType的RequestBody
        return RequestBody.create(jsonContent, MediaType.get("application/json;charset=UTF-8"));
    }

}
