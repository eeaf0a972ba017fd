/*
 * Response shape for history readings: a total and a list of rows, each holding gpsTime, nodeName,
 * temperature1, hum and installPos as strings.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

import java.util.List;

/**
 * History readings of nodes, one row per reading.
 */
public class HistoryData extends BaseData {
    /**
     * Filled by Gson, so field names must match the JSON keys.
     */
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        public int total;
        public List<RowsBean> rows;

        public static class RowsBean {
            public String gpsTime;
            public String nodeName;
            public String temperature1;
            public String hum;
            public String installPos;
        }
    }
}
