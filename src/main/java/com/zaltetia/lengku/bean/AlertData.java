/*
 * Response shape for alarm sending records: msg holds a total count and a list of rows, each with
 * the send time, node, alarm type, send type, recipient, content and result, all kept as strings.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

import java.util.List;

/**
 * Alarm records sent to a node's contacts.
 */
public class AlertData extends BaseData {
    /**
     * Filled from JSON by Gson, so field names must match the server's keys.
     */
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        public int total;
        public List<RowsBean> rows;

        public static class RowsBean {
            public String sendTime;
            public String nodeName;
            public String alarmType;
            public String sendType;
            public String sendNo;
            public String sendContent;
            public String sendResult;
        }
    }
}
