/*
 * Single-value chart popup: it shows the highlighted entry's Y value as a temperature when built
 * with trend 1, and as a humidity for any other trend. The trend is fixed at construction and the
 * time line is hidden once there, so only one line of text is ever shown.
 */
package com.zaltetia.lengku.widgt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltetia.lengku.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MyMarkerView extends MarkerView {
    private TextView mTvTemp;
    private TextView mTvTime;
    private final int currentTrend;

    public MyMarkerView(Context context, int layoutResource,int trend) {
        super(context, layoutResource);
        currentTrend=trend;
        mTvTemp = findViewById(R.id.linechart_tv_temp);
        mTvTime = findViewById(R.id.linechart_tv_time);
        // Hidden once here and never shown again by this class.
        mTvTime.setVisibility(View.GONE);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Only 1 means temperature; 0, 2 or any other value shows humidity.
        if (currentTrend==1){
            mTvTemp.setText("温度:" + e.getY() + "℃");
        }else{
            mTvTemp.setText("湿度:" + e.getY() + "%RH");
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
