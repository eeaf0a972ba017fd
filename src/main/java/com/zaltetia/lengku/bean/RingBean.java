/*
 * Maps a paged list response in which msg holds a total and rows. Each row carries a node's
 * temperature and humidity limits, current values and device status. Several fields that are
 * strings in MonitorData, such as signalStrength, voltageCurrent and tmp1Current, are numbers
 * here, so values from one row type need conversion before use as the other.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

import java.util.List;

public class RingBean extends BaseData{

    public MsgBean msg;

    public static class MsgBean {

        public int total;
        public List<RowsBean> rows;

        public static class RowsBean {

            public int node_project_id;

            public String fnum;

            public String humidity;//湿度（1）

            public String address;

            public int id;

            /**
             * Bound from a JSON key named isCheck if present; otherwise false.
             */
            public boolean isCheck;

            public String nodename;

            public String installpos;//安装位置

            public String tmp1min;//温度最小值

            public String tmp1max;//温度最大值

            public String hum1min;//湿度最小值

            public String hum1max;//湿度最大值

            /**
             * A primitive double reads 0.0 when missing, so a missing reading looks like a real
             * 0.0.
             */
            public double tmp1Current;//当前温度

            /**
             * int fields need numeric JSON values; a non-numeric value makes the parse fail.
             */
            public int signalStrength;

            public String repeater;//中继

            public String simNo;

            public String tmpUpdateTime;

            public int batterystatus;//1 正常，2 未安装 3，停用4， 7安装中，8故障，9出库，10，运输中

            public String createdat;//创建时间

            public String dataupdatetime;//更新时间

            public String corePowerStatus;

            public String coreUpdateTime;


            public String nodeStatus;

            public String powermsg;

            public String modifierformulas1;//湿度计算公式

            public String modifierformulas2;//湿度（2）

            public int waveSignalStrength;//信号强度

            public double voltageCurrent;//当前电压

            public String groupname;

            public int timeoutflag;//超时标志

            /**
             * The humidity limits here are ints, while hum1min and hum1max are strings.
             */
            public int tmp2max;//最大湿度值
            public int tmp2min;//最小湿度值

            public int alarmId;
            public int levels;//1温度 2  考核量 3 设备状态
            public int unitid;
            public String unitName;

            public int powerstatus;
            public int currentvaluesId;

            public String updatedat;
        }
    }

}
