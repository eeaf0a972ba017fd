/*
 * Chart popup that MPAndroidChart shows above a highlighted point in a history line chart, listing
 * both temperature and humidity. Which of these comes from the entry's Y value depends on whether
 * the highlight belongs to the left or the right axis. The other value is read from the entry's
 * data object, and its line is hidden when that data is null.
 */
package com.zaltetia.lengku.widgt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltetia.lengku.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class HistoryMarkerView extends MarkerView {
    private TextView mTvTemp;
    private TextView mTvHum;

    public HistoryMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mTvTemp = findViewById(R.id.linechart_tv_temp);
        // Despite the field name, this is bound to the linechart_tv_time view.
        mTvHum = findViewById(R.id.linechart_tv_time);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Left axis: Y is temperature and the entry data is humidity. The right axis swaps them.
        if (TextUtils.equals("LEFT", highlight.getAxis().name())) {
            mTvTemp.setText("温度:" + e.getY() + "℃");
            mTvTemp.setVisibility(View.VISIBLE);
            if (e.getData() != null) {
                mTvHum.setText("湿度:" + e.getData() + "%RH");
                mTvHum.setVisibility(View.VISIBLE);
            } else {
                mTvHum.setVisibility(View.GONE);
            }
        } else {
            if (e.getData() != null) {
                mTvTemp.setText("温度:" + e.getData() + "℃");
                mTvTemp.setVisibility(View.VISIBLE);
            } else {
                mTvTemp.setVisibility(View.GONE);
            }
            mTvHum.setText("湿度:" + e.getY() + "%RH");
            mTvHum.setVisibility(View.VISIBLE);
        }
        // Called after the texts are set, so the library measures and lays out the view with the
        // new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the popup horizontally on the point and places its bottom edge at the point, so
        // it sits above it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
