/*
 * Supplies the pages of a guide pager: one full-screen image per entry in GUIDE_PICS, then a final
 * page whose start button opens the login screen. Each page view serves as its own key, added to
 * the container when created and removed when destroyed.
 */
package com.zaltetia.lengku.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.activity.LoginActivity;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;

public class GuideAdapter extends PagerAdapter {
    private static final int[] GUIDE_PICS = {
            R.mipmap.guide_one,
            R.mipmap.guide_two
    };

    private final BaseActivity mContext;
    private LayoutInflater mInflater;

    public GuideAdapter(BaseActivity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The extra page is the start page, so two images give three pages, at positions 0, 1 and
        // 2.
        return GUIDE_PICS.length + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Only the last position gets the start layout. Earlier positions index GUIDE_PICS
        // directly, which stays in range because the count is its length plus one.
        if (position == getCount() - 1) {
            View view = mInflater.inflate(R.layout.item_guide_three, container, false);
            container.addView(view);
            TextView tvStart = view.findViewById(R.id.guide_tv_start);
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.show(mContext);
                    // Stores false under isFirstLogin, then finishes the guide activity so that
                    // going back from login does not return to it.
                    BaseApplication.set("isFirstLogin", false);
                    mContext.finish();
                }
            });
            return view;
        }
        ImageView imageView = getImageView(GUIDE_PICS[position]);
        container.addView(imageView);
        return imageView;
    }

    private ImageView getImageView(int resId) {
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(resId);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
