/*
 * Edits a list of entries of one kind, chosen by the type string "email", "weixin" or "phone".
 * Each row is an EditText whose input type follows that kind and whose edits are written straight
 * back into the adapter's data. Its background turns to the error shape when the text fails the
 * kind's pattern. A delete icon removes its row, and the editor action moves focus down. Any other
 * type string leaves the input type and background unchanged.
 */
package com.zaltetia.lengku.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.utils.UiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Pattern;

public class NumberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Must be non-null, since convert and setInputBackGround call equals on it.
     */
    private String type;
    /**
     * Five to nineteen characters, using only letters, digits, underscore and hyphen.
     */
    final Pattern weiXinPattern = Pattern.compile("^[a-zA-Z0-9_-]{5,19}$");
    /**
     * Eleven digits: one of the listed three-digit prefixes followed by exactly eight more digits.
     */
    final Pattern phonePattern = Pattern.compile("^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[0-3,5-9])\\d{8}$");
    final Pattern emailPattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    public NumberAdapter(int layoutResId, List<String> data, String datatype) {
        super(layoutResId, data);
        type = datatype;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        final EditText etNum = helper.getView(R.id.et_num);
        if (type.equals("email")){
            etNum.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        }else if (type.equals("weixin")){
            // setMaxEms limits the field's width in ems, not how many characters can be typed.
            etNum.setMaxEms(20);
            etNum.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if (type.equals("phone")){
            etNum.setMaxEms(11);
            etNum.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        ImageView view = helper.getView(R.id.iv_del);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed only when UiUtil.isFastClick() returns true.
                // getAdapterPosition() is read at click time, so the current position is used even
                // after earlier removals.
                if (UiUtil.isFastClick())
                    remove(helper.getAdapterPosition());
            }
        });
        // The watcher of the row's previous bind is removed, and the text is set before this bind's
        // watcher is attached, so setting it triggers no watcher.
        etNum.removeTextChangedListener((TextWatcher) etNum.getTag());
        etNum.setText(item);

        setInputBackGround(item,etNum);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is stored at the holder's current position, keeping getData() in step
                // with the field, and the background is checked again.
                getData().set(helper.getAdapterPosition(),s.toString());
                setInputBackGround(s.toString(),etNum);
            }
        };
        etNum.addTextChangedListener(watcher);
        etNum.setTag(watcher);

        // Move focus to the next input when the editor action is triggered
        etNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Focus moves to the next focusable view below, if any. Returning true consumes
                // the action, so the default handling does not run.
                View view = v.focusSearch(View.FOCUS_DOWN);
                if (view != null){
                    view.requestFocus(View.FOCUS_DOWN);
                }
                return true;
            }
        });
    }

    private void setInputBackGround(String s,EditText etNum){
        if (type.equals("weixin")){
            if (!isWeiXin(s)){
                etNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_error_bg));
            }else{
                etNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_set_bg));
            }
        }else if (type.equals("phone")){
            if (!isPhone(s)){
                etNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_error_bg));
            }else{
                etNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_set_bg));
            }
        }else if (type.equals("email")){
            if (!isEmail(s)){
                etNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_error_bg));
            }else{
                etNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_set_bg));
            }
        }
    }


    /**
     * Each validator treats null or empty text as valid, so a blank row keeps the normal
     * background rather than the error one.
     */
    private boolean isWeiXin(String string) {
        if (TextUtils.isEmpty(string)) return true;

        return weiXinPattern.matcher(string).matches();
    }

    private boolean isPhone(String str) {
        if (TextUtils.isEmpty(str)) return true;

        return phonePattern.matcher(str).matches();
    }

    private boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) return true;
        return emailPattern.matcher(email).matches();
    }
}
