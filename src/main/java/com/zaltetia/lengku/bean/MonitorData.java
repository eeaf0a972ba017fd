/*
 * Maps a paged monitoring response in which msg carries a total count and rows. Each row holds
 * limits, current readings, power and signal values for a node. No SerializedName is used, so each
 * field binds to the JSON key of the same name.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

import java.util.List;

public class MonitorData extends BaseData {


    public MsgBean msg;

    public static class MsgBean {

        /**
         * Nothing here ties total to rows.size(), so the two can differ.
         */
        public int total;
        public List<RowsBean> rows;

        public static class RowsBean {

            /**
             * Primitive ints read 0 when their key is missing, so an absent value cannot be told
             * from an explicit 0.
             */
            public int id;

            public int alarmId;

            public int levels;//1温度 2  考核量 3 设备状态

            public int unitid;

            public String unitName;

            /**
             * Temperature limits arrive as strings, so comparing them needs parsing first.
             */
            public String tmp1max;

            public String tmp1min;

            //最大湿度值
            public String tmp2max;
            //最小湿度值
            public String tmp2min;

            public String address;

            //考核量值
            public String fnum;


            public String updatedat;

            public int batterystatus;//1 正常，2 未安装 3，停用4， 7安装中，8故障，9出库，10，运输中

            public String createdat;


            public String dataupdatetime;

            public String nodename;

            /**
             * 电源信号
             */
            public int powerstatus;
            public String powermsg;

            public String modifierformulas1;
            public String modifierformulas2;

            public String installpos;//安装位置

            public String humidity;//湿度（1）

            public String humidity2;//湿度（2）

            public String repeater;//中继

            public String groupname;

            /**
             * 最终信号强度(8-满格)=GPRS信号强度+波动信号强度
             */
            public String signalStrength;
            /**
             * 波动信号强度
             */
            public String waveSignalStrength;



            public String simNo;


            /**
             * Not read from JSON unless a key named afold is sent; it starts false.
             */
            public boolean afold = false;

            public int timeoutflag;

            public int currentvaluesId;

            /**
             * 压缩机电压电流断电力
             */
            public String coreUpdateTime;

            public String corePowerStatus;

            public String voltageCurrent;
            public int pageVoiceAlarm;//设备状态告警无声告警

            public String tmpUpdateTime;//最后温度更新时间

            public String tmp1Current;//上次收现温度
        }
    }
}
