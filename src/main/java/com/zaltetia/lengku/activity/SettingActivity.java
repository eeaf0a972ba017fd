/*
 * Edits the alarm settings for the item ids passed in the "list" extra: the temperature limits, up
 * to three escalation intervals and an alarm switch, plus phones, emails and WeChat ids for four
 * contact levels. The form is one RecyclerView. An inflated header holds the limits, intervals and
 * switch, the adapter rows are the four contact levels, and a footer holds the commit button. When
 * exactly one id is given, getData prefills the form from the server; otherwise the rows start
 * blank. On commit, onClick validates the input and builds the request, stringListToString sets
 * the shared isConform and isRepeat flags, and submit sends the request and closes the screen on
 * success.
 */
package com.zaltetia.lengku.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.adapter.ContactPersonAdapter;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.ContactPersonBean;
import com.zaltetia.lengku.bean.SetBean;
import com.zaltetia.lengku.model.BaseData;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.google.android.material.switchmaterial.SwitchMaterial;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound, like rvContacts, by ButterKnife.bind in onCreate. The EditText, switch and commit
     * fields below live in the inflated header and footer, so initView assigns them with
     * findViewById.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;

    EditText mSetEtMintemp;
    EditText mSetEtMaxtemp;
    EditText mSetEtRingtime1;
    EditText mSetEtRingtime2;
    EditText mSetEtRingtime3;
    SwitchMaterial switchEleAlarm;
    TextView tvCommit;
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;

    private String mNameTitle;
    /**
     * Ids from the intent. Exactly one id triggers a load in initData, and the whole list goes to
     * commitSet.
     */
    private ArrayList<String> mList;
    /**
     * Set only by a successful load in getData.
     */
    private SetBean.MsgBean mMsgBean;
    /**
     * Built in onClick and subscribed only in submit, so submit relies on onClick having assigned
     * it first.
     */
    private Observable observable;
    /**
     * Cleared by stringListToString when any contact entry fails its pattern; onClick checks it
     * after building the request.
     */
    private boolean isConform = true;
    /**
     * Set by stringListToString when a level repeats a value.
     */
    private boolean isRepeat = false;

    private ContactPersonAdapter contactPersonAdapter;
    /**
     * Given to the adapter in initView. onClick reads entries 0 to 3 by index, so the four contact
     * rows must exist before commit is pressed.
     */
    private List<ContactPersonBean> contactPersonBeanList = new ArrayList<>();
    /**
     * Whole string of 5 to 19 letters, digits, underscores or hyphens.
     */
    final Pattern weiXinPattern = Pattern.compile("^[a-zA-Z0-9_-]{5,19}$");
    /**
     * Whole string of 11 digits: a three-digit prefix from the listed ranges, then eight digits.
     */
    final Pattern phonePattern = Pattern.compile("^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[0-3,5-9])\\d{8}$");
    final Pattern emailPattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");



    /**
     * Puts only the "list" extra, so when started this way initData reads null for "nameTitle".
     */
    public static void show(Context context, ArrayList<String> list) {

        Intent intent = new Intent(context, SettingActivity.class);
        intent.putStringArrayListExtra("list", list);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        contactPersonAdapter = new ContactPersonAdapter(R.layout.item_contact_person,contactPersonBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvContacts.setLayoutManager(linearLayoutManager);

        // Inflated with no parent; the adapter attaches it as a header row above the contact rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_setting,null);
        mSetEtMintemp = headerView.findViewById(R.id.set_et_mintemp);
        mSetEtMaxtemp = headerView.findViewById(R.id.set_et_maxtemp);
        mSetEtRingtime1 = headerView.findViewById(R.id.set_et_ringtime1);
        mSetEtRingtime2 = headerView.findViewById(R.id.set_et_ringtime2);
        mSetEtRingtime3 = headerView.findViewById(R.id.set_et_ringtime3);
        switchEleAlarm = headerView.findViewById(R.id.switch_ele_alarm);
        contactPersonAdapter.addHeaderView(headerView);

        // The footer carries the only view wired to onClick.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_setting,null);
        tvCommit = footerView.findViewById(R.id.set_tv_commit);
        tvCommit.setOnClickListener(this);
        contactPersonAdapter.addFooterView(footerView);

        rvContacts.setAdapter(contactPersonAdapter);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.setting);
    }

    @Override
    public void initData() {
        mList = getIntent().getStringArrayListExtra("list");
        mNameTitle = getIntent().getStringExtra("nameTitle");
        // Long titles are cut to their first 20 characters, e.g. a 25-character name keeps
        // characters 0 to 19.
        if (!TextUtils.isEmpty(mNameTitle) && mNameTitle.length() > 20) {
            mNameTitle = mNameTitle.substring(0, 20);
        }
        mToolbar.setTitle(mNameTitle);
        // A single id loads that item's saved settings. An empty list or several ids get four
        // blank rows, each with three empty slots per contact type.
        if (mList.size() == 1) {
            getData(mList.get(0));
        } else {
            contactPersonAdapter.addData(new ContactPersonBean("一级联系人", parsingData(""), parsingData(""), parsingData("")));
            contactPersonAdapter.addData(new ContactPersonBean("二级联系人", parsingData(""), parsingData(""), parsingData("")));
            contactPersonAdapter.addData(new ContactPersonBean("三级联系人", parsingData(""), parsingData(""), parsingData("")));
            contactPersonAdapter.addData(new ContactPersonBean("四级联系人", parsingData(""), parsingData(""), parsingData("")));
        }
    }


    /**
     * 获取各种设置信息
     */
    private void getData(String id) {
        // The stored token authorises the request; results arrive in the callbacks below.
        sSharedApi.getRingData(BaseApplication.get("token", ""), id)
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<SetBean>(this) {
                    @Override
                    public void doOnError(Throwable e) {
                        // Blank rows are still added so the list is complete. The dialog cannot be
                        // cancelled, and its only button closes the screen.
                        super.doOnError(e);
                        contactPersonAdapter.addData(new ContactPersonBean("一级联系人", parsingData(""), parsingData(""), parsingData("")));
                        contactPersonAdapter.addData(new ContactPersonBean("二级联系人", parsingData(""), parsingData(""), parsingData("")));
                        contactPersonAdapter.addData(new ContactPersonBean("三级联系人", parsingData(""), parsingData(""), parsingData("")));
                        contactPersonAdapter.addData(new ContactPersonBean("四级联系人", parsingData(""), parsingData(""), parsingData("")));
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("获取数据失败请检查网络再试");
                        builder.setCancelable(false);
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void doOnNext(SetBean bean) {
                        super.doOnNext(bean);
                        // Rows are added level 1 to level 4, matching the indexes 0 to 3 that
                        // onClick reads.
                        mMsgBean = bean.msg;
                        mSetEtMintemp.setText(mMsgBean.tmp1min);
                        mSetEtMaxtemp.setText(mMsgBean.tmp1max);
                        mSetEtRingtime1.setText(mMsgBean.level2NextTime);
                        mSetEtRingtime2.setText(mMsgBean.level3NextTime);
                        mSetEtRingtime3.setText(mMsgBean.level4NextTime);
                        // The switch is on only for "1"; a null or any other status leaves it off.
                        switchEleAlarm.setChecked(mMsgBean.nodeStatus != null && mMsgBean.nodeStatus.equals("1"));

                        contactPersonAdapter.addData(new ContactPersonBean("一级联系人", parsingData(mMsgBean.level1Mobiles), parsingData(mMsgBean.level1Emails), parsingData(mMsgBean.level1WeiXin)));
                        contactPersonAdapter.addData(new ContactPersonBean("二级联系人", parsingData(mMsgBean.level2Mobiles), parsingData(mMsgBean.level2Emails), parsingData(mMsgBean.level2WeiXin)));
                        contactPersonAdapter.addData(new ContactPersonBean("三级联系人", parsingData(mMsgBean.level3Mobiles), parsingData(mMsgBean.level3Emails), parsingData(mMsgBean.level3WeiXin)));
                        contactPersonAdapter.addData(new ContactPersonBean("四级联系人", parsingData(mMsgBean.level4Mobiles), parsingData(mMsgBean.level4Emails), parsingData(mMsgBean.level4WeiXin)));
                    }


                });
    }


    /**
     * Splits a comma-joined value and pads it with empty strings to at least three entries, one
     * per input slot. For example "a,b" gives [a, b, ""], null or "" gives three blanks, and
     * "a,b,c,d" keeps all four.
     */
    private List<String> parsingData(String string) {
        List<String> stringList = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            stringList.addAll(Arrays.asList(string.split(",")));
        }
        if (stringList.size() < 3) {
            int num = 3 - stringList.size();
            for (int i = 0; i < num; i++) {
                stringList.add("");
            }
        }
        return stringList;
    }


    //校验微信输入格式
    private boolean isWeiXin(final String weixin){
        // Empty input counts as valid, so unused slots never fail; anything else must match the
        // whole pattern. The phone and email checks below work the same way.
        if (TextUtils.isEmpty(weixin)){
            return true;
        }else {
            Matcher m = weiXinPattern.matcher(weixin);
            return m.matches();
        }
    }

    //校验手机号输入格式
    private boolean isPhone(final String phone){
        if (TextUtils.isEmpty(phone)){
            return true;
        }else {
            Matcher m = phonePattern.matcher(phone);
            return m.matches();
        }
    }

    //校验邮箱输入格式
    private boolean isEmail(final String email){
        if (TextUtils.isEmpty(email)){
            return true;
        }else {
            Matcher m = emailPattern.matcher(email);
            return m.matches();
        }
    }

    //检验数据是否规范及重复
    private String stringListToString(final List<String> list, String flag) {
        // Blank slots are skipped. On the first entry that fails its pattern, isConform goes false
        // and the loop stops, so the returned string is partial, but onClick then does not submit
        // it. A flag other than the three known ones collects nothing.
        List<String> dataFlag = new ArrayList<>();
        for (final String s : list) {
            if (TextUtils.isEmpty(s)){
                continue;
            }
            if (flag.equals("phone")){
                if (isPhone(s)){
                    dataFlag.add(s);
                }else {
                    isConform = false;
                    break;
                }
            }else if (flag.equals("weixin")){
                if (isWeiXin(s)){
                    dataFlag.add(s);
                }else {
                    isConform = false;
                    break;
                }
            }else if (flag.equals("email")){
                if (isEmail(s)){
                    dataFlag.add(s);
                }else {
                    isConform = false;
                    break;
                }
            }
        }
        // A shrinking size means duplicates, e.g. [a, a, b] becomes a set of two. The flag is only
        // ever set here, never cleared, so one repeat in any of the twelve calls marks the whole
        // commit.
        Set<String> set = new HashSet<>(dataFlag);
        if (set.size() < dataFlag.size()) {
            // 若元素个数减少则说明重复
            isRepeat = true;
        }
        // The set's toString gives "[x, y]"; stripping brackets and spaces yields "x,y", and an
        // empty set gives "". Order follows set iteration, not slot order.
        String listString = set.toString();
        return listString.replaceAll("(?:\\[|\\]| +)", "");
    }

    /**
     * 把EditText里面的字符用,号拼接成一个String
     *
     * @param text EditText里面的字符
     * @return 拼接后的String
     */
    private String getString(EditText[] text) {
        // Non-empty texts are joined with commas, and a leading empty text is replaced by the next
        // one. For example texts "a", "", "b" give "a,b", and "", "x" give "x".
        String string = "";
        for (EditText anEditTextList : text) {
            if (TextUtils.isEmpty(string)) {
                string = anEditTextList.getText().toString();
            } else {
                if (!TextUtils.isEmpty(anEditTextList.getText().toString())) {
                    string = string + "," + anEditTextList.getText().toString();
                }
            }
        }
        return string;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views of this activity's content.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 点击按钮事件
     */
    @Override
    public void onClick(View v) {
        // Only the footer commit button is registered with this listener.
        switch (v.getId()) {
            case R.id.set_tv_commit:
                String threshMax = mSetEtMaxtemp.getText().toString();
                String threshMin = mSetEtMintemp.getText().toString();
                // Sent as "1" or "0", the same value getData reads back from nodeStatus.
                String alarmStatus = (switchEleAlarm.isChecked() ? "1" : "0");
                if (TextUtils.isEmpty(threshMax) || TextUtils.isEmpty(threshMin)) {
                    showShortToast("设置的温度不能为空");
                    break;
                }
                // Allows at most one decimal digit, e.g. "12.35" is rejected because the fraction
                // "35" has two digits. "12." splits into one part and passes this check.
                if (threshMax.contains(".") && threshMax.split("\\.").length > 1) {
                    if (threshMax.split("\\.")[1].length() > 1) {
                        showShortToast("温度设置有误，最多保留一位小数点");
                        break;
                    }
                }
                if (threshMin.contains(".") && threshMin.split("\\.").length > 1) {
                    if (threshMin.split("\\.")[1].length() > 1) {
                        showShortToast("温度设置有误，最多保留一位小数点");
                        break;
                    }
                }
                // A lone minus sign or decimal point is no number.
                try {
                    Double.parseDouble(threshMax);
                    Double.parseDouble(threshMin);
                } catch (NumberFormatException e) {
                    showShortToast("温度设置有误");
                    break;
                }
                // The maximum must be strictly greater than the minimum, so 5 and 5 is rejected.
                if (Double.parseDouble(threshMax) <= Double.parseDouble(threshMin)) {
                    showShortToast("最高温度要大于最低温度");
                    break;
                }
                if (Double.parseDouble(threshMax) > 99) {
                    showShortToast("最高温度不能大于99");
                    break;
                }
                if (Double.parseDouble(threshMin) < -99) {
                    showShortToast("最低温度不能小于-99");
                    break;
                }
                String ringTime1 = mSetEtRingtime1.getText().toString();
                String ringTime2 = mSetEtRingtime2.getText().toString();
                String ringTime3 = mSetEtRingtime3.getText().toString();
                // Intervals are optional but, when filled, must be at least 10 minutes, e.g. "5"
                // is rejected.
                if (!TextUtils.isEmpty(ringTime1) && Integer.parseInt(ringTime1) < 10) {
                    showShortToast("报警间隔不能小于10分钟");
                    break;
                }
                // Levels must be filled in order. A second interval needs the first, and a third
                // needs both earlier ones, e.g. an empty first with a second of "15" is rejected.
                if (!TextUtils.isEmpty(ringTime2)) {
                    if (Integer.parseInt(ringTime2) < 10) {
                        showShortToast("报警间隔不能小于10分钟");
                        break;
                    } else if (TextUtils.isEmpty(ringTime1)) {
                        showShortToast("请按级别填写升级报警时间");
                        break;
                    }
                }
                if (!TextUtils.isEmpty(ringTime3)) {
                    if (Integer.parseInt(ringTime3) < 10) {
                        showShortToast("报警间隔不能小于10分钟");
                        break;
                    } else if (TextUtils.isEmpty(ringTime1) || TextUtils.isEmpty(ringTime2)) {
                        showShortToast("请按级别填写升级报警时间");
                        break;
                    }
                }
                // Both flags are reset here because the stringListToString calls in the arguments
                // below update them as the request is built.
                isConform = true;
                isRepeat = false;
                // Builds the request without sending it. Arguments are the emails for levels 1 to
                // 4, then phones, then WeChat ids, each deduplicated and comma-joined, and finally
                // the switch state.
                observable = sSharedApi.commitSet(BaseApplication.get("token",""), mList, threshMax, threshMin, ringTime1, ringTime2, ringTime3,
                        stringListToString(contactPersonBeanList.get(0).getEmailaddresses(), "email"), stringListToString(contactPersonBeanList.get(1).getEmailaddresses(), "email"), stringListToString(contactPersonBeanList.get(2).getEmailaddresses(), "email"), stringListToString(contactPersonBeanList.get(3).getEmailaddresses(), "email"),
                        stringListToString(contactPersonBeanList.get(0).getPhoneNums(), "phone"), stringListToString(contactPersonBeanList.get(1).getPhoneNums(), "phone"), stringListToString(contactPersonBeanList.get(2).getPhoneNums(), "phone"), stringListToString(contactPersonBeanList.get(3).getPhoneNums(), "phone"),
                        stringListToString(contactPersonBeanList.get(0).getWeiXinNums(), "weixin"), stringListToString(contactPersonBeanList.get(1).getWeiXinNums(), "weixin"), stringListToString(contactPersonBeanList.get(2).getWeiXinNums(), "weixin"), stringListToString(contactPersonBeanList.get(3).getWeiXinNums(), "weixin"),
                        alarmStatus)
                        .compose(Transformer.switchSchedulers(this, true));
                // The request is sent only if every entry matched its pattern. Repeats first
                // prompt the user, though the values were already deduplicated while building.
                if (isConform) {
                    if (isRepeat) { //重复弹窗
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("输入同级的联系人信息中存在重复，为不影响系统的正常运行，在提交时我们会进行去重处理，或者您也可以终止提交操作自行去重");
                        // Cancelling just closes the dialog and leaves the built observable
                        // unsubscribed.
                        builder.setNegativeButton("取消提交", null);
                        builder.setPositiveButton("去重提交", (dialog, which) -> submit());
                        builder.show();
                    } else {
                        submit();
                    }
                } else {
                    Toast.makeText(this, "请修改红框标记的错误输入信息！", Toast.LENGTH_SHORT).show();
                    isConform = true;
                }
                break;
        }
    }

    /**
     * 设置提交
     */
    private void submit() {
        // Subscribing is what sends the request. On success the screen reports RESULT_OK and
        // closes; errors are left to CommonObserver's default handling.
        observable.subscribe(new CommonObserver<BaseData>(this) {
            @Override
            public void doOnNext(BaseData bean) {
                super.doOnNext(bean);
                showShortToast("设置成功");
                setResult(RESULT_OK);
                finish();
            }

        });
    }

}
