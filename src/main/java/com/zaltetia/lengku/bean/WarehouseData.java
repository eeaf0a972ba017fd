/*
 * Response shape for a temperature report: a total and rows for each unit and node, with the
 * minimum, maximum and average temperature as strings plus three day-report fields.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

import java.util.List;

/**
 * Temperature report: per node of a unit, min, max and average over a range.
 */
public class WarehouseData extends BaseData {
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        public int total;
        public List<RowsBean> rows;

        public static class RowsBean {
            public String unitName;
            public String nodeName;
            public String temperatureMin;
            public String temperatureMax;
            public String tmp1Avg;
            public String dayReport1;
            public String dayReport2;
            /**
             * The field name keeps the JSON key's spelling, because Gson matches keys by name.
             */
            public String dayRepor1AndReport2;
        }
    }
}
