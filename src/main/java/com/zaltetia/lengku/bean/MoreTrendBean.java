/*
 * Maps a trend response with two parts. One is a summary of temperature and humidity extremes and
 * averages. The other is rows of per-node temperature points in tmpDetail.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

import java.util.List;

public class MoreTrendBean extends BaseData{


    public MsgBean msg;

    public static class MsgBean {

        public int total;

        public TmpAndHumSumBean tmpAndHumSum;
        public List<RowsBean> rows;

        /**
         * Primitive fields read 0 when absent, so a missing summary value looks like a real zero.
         */
        public static class TmpAndHumSumBean {

            public double temperatureMax;
            public double temperatureMin;
            public double tmp1Avg;
            public double humMin;
            public double humAvg;
            public int humMax;
            public int vehicleId;
        }

        public static class RowsBean {

            public String nodeName;
            public List<TmpDetailBean> tmpDetail;

            /**
             * One point of a node's series; gpsTime is kept as an unparsed string.
             */
            public static class TmpDetailBean {

                public String installPos;
                public int timeValue;
                public double temperature1;
                public int vehicleId;
                public String nodeName;
                public String gpsTime;
            }
        }
    }
}
