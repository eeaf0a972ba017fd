/*
 * Builds one foldable card per ContactPersonBean, each holding three inner lists of email, phone
 * and WeChat entries backed by NumberAdapter. Every bind creates fresh inner adapters, footer
 * views and click handlers for the row, so each handler acts on the contact bound last. Tapping
 * the title folds or unfolds the field list. The three tab areas switch which inner list is shown,
 * and each footer appends a blank entry within count limits.
 */
package com.zaltetia.lengku.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.ContactPersonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactPersonAdapter extends BaseQuickAdapter<ContactPersonBean, BaseViewHolder> {


	public ContactPersonAdapter(int layoutResId, List<ContactPersonBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ContactPersonBean item) {
		helper.setText(R.id.tv_title, item.getTitle());
		//右侧标题
		TextView mTvfold = helper.getView(R.id.tv_afold);
		//字段列表
		LinearLayout mSetLL = helper.getView(R.id.set_ll);
		RelativeLayout mRlTitle = helper.getView(R.id.rl_title);
		// The click toggles on the label's current text, so the two texts here must match the
		// layout's text exactly, trailing space included. Any other text makes the click do
		// nothing.
		mRlTitle.setOnClickListener(v -> {
			if (TextUtils.equals("展开 ", mTvfold.getText().toString())) {
				mTvfold.setText("收缩 ");
				mSetLL.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals("收缩 ", mTvfold.getText().toString())) {
				mTvfold.setText("展开 ");
				mSetLL.setVisibility(View.GONE);
			}
		});
		NumberAdapter emailAdapter = new NumberAdapter(R.layout.item_edittext, item.getEmailaddresses(), "email");

		NumberAdapter phoneAdapter = new NumberAdapter(R.layout.item_edittext, item.getPhoneNums(), "phone");

		NumberAdapter weixinAdapter = new NumberAdapter(R.layout.item_edittext, item.getWeiXinNums(), "weixin");
		// Shows a tag when at least one entry is non-empty. A recycled row may still show the tags
		// of the contact it held before, so they are hidden first.
		helper.setVisible(R.id.iv_email_tag, false);
		helper.setVisible(R.id.iv_weixin_tag, false);
		helper.setVisible(R.id.iv_mobile_tag, false);
		// Blank strings do not count, so a list holding only empty strings leaves its tag hidden.
		for(String email : item.getEmailaddresses()){
			if(!TextUtils.isEmpty(email)){
				helper.setVisible(R.id.iv_email_tag, true);
			}
		}
		for(String wechat : item.getWeiXinNums()){
			if(!TextUtils.isEmpty(wechat)){
				helper.setVisible(R.id.iv_weixin_tag, true);
			}
		}
		for(String phone : item.getPhoneNums()){
			if(!TextUtils.isEmpty(phone)){
				helper.setVisible(R.id.iv_mobile_tag, true);
			}
		}

		RecyclerView emailRecyclerView = helper.getView(R.id.rv_email_addresses);
		RecyclerView phoneRecyclerView = helper.getView(R.id.rv_mobile_nums);
		RecyclerView weixinRecyclerView = helper.getView(R.id.rv_winxin_nums);

		// Each RecyclerView gets a new vertical LinearLayoutManager on every bind, which replaces
		// the one set by the previous bind.
		emailRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		phoneRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		weixinRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		emailRecyclerView.setAdapter(emailAdapter);
		phoneRecyclerView.setAdapter(phoneAdapter);
		weixinRecyclerView.setAdapter(weixinAdapter);

		// The footer is inflated with no parent, so its root's layout attributes are not applied
		// from a container.
		View emailFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_add, null);
		emailFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The limits read the size of the item's list. At exactly 4 entries, one blank
				// entry is still added and a warning toast is shown. At 15 or more, nothing is
				// added and the upper-limit toast is shown. Any other size, 0 to 3 or 5 to 14,
				// adds one blank entry silently.
				if (item.getEmailaddresses().size() == 4) {
					emailAdapter.addData("");
					Toast.makeText(mContext, "邮箱数量最好不要超过5个！", Toast.LENGTH_LONG).show();
					return;
				} else if (item.getEmailaddresses().size() >= 15) {
					Toast.makeText(mContext, "邮箱数量上限为15个", Toast.LENGTH_LONG).show();
					return;
				}
				emailAdapter.addData("");
			}
		});
		emailAdapter.addFooterView(emailFooterView);

		View phoneFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_add, null);
		phoneFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Same count rules as the email footer, applied to the phone list.
				if (item.getPhoneNums().size() == 4) {
					phoneAdapter.addData("");
					Toast.makeText(mContext, "手机号码数量最好不要超过5个！", Toast.LENGTH_LONG).show();
					return;
				} else if (item.getPhoneNums().size() >= 15) {
					Toast.makeText(mContext, "手机号码数量上限为15个", Toast.LENGTH_LONG).show();
					return;
				}
				phoneAdapter.addData("");
			}
		});
		phoneAdapter.addFooterView(phoneFooterView);

		View weixinFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_add, null);
		weixinFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Same count rules again, for the WeChat list.
				if (item.getWeiXinNums().size() == 4) {
					weixinAdapter.addData("");
					Toast.makeText(mContext, "微信号码数量最好不要超过5个！", Toast.LENGTH_LONG).show();
					return;
				} else if (item.getWeiXinNums().size() >= 15) {
					Toast.makeText(mContext, "微信号码数量上限为15个", Toast.LENGTH_LONG).show();
					return;
				}
				weixinAdapter.addData("");
			}
		});
		weixinAdapter.addFooterView(weixinFooterView);
		LinearLayout lin_email = helper.getView(R.id.ll_email);
		LinearLayout lin_weixin = helper.getView(R.id.ll_weixin);
		LinearLayout lin_phone = helper.getView(R.id.ll_mobile);
		// Each of the three tab handlers shows one marker view and one inner list and hides the
		// other two, so after any tab click only that tab's list is visible.
		lin_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				helper.setVisible(R.id.lin_email, true);
				helper.setVisible(R.id.lin_mobile, false);
				helper.setVisible(R.id.lin_weixin, false);
				emailRecyclerView.setVisibility(View.VISIBLE);
				phoneRecyclerView.setVisibility(View.GONE);
				weixinRecyclerView.setVisibility(View.GONE);
			}
		});
		lin_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				helper.setVisible(R.id.lin_email, false);
				helper.setVisible(R.id.lin_mobile, false);
				helper.setVisible(R.id.lin_weixin, true);
				emailRecyclerView.setVisibility(View.GONE);
				phoneRecyclerView.setVisibility(View.GONE);
				weixinRecyclerView.setVisibility(View.VISIBLE);
			}
		});
		lin_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				helper.setVisible(R.id.lin_email, false);
				helper.setVisible(R.id.lin_mobile, true);
				helper.setVisible(R.id.lin_weixin, false);
				emailRecyclerView.setVisibility(View.GONE);
				phoneRecyclerView.setVisibility(View.VISIBLE);
				weixinRecyclerView.setVisibility(View.GONE);
			}
		});

	}
}
