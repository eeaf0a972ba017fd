/*
 * Maps the monitoring response, in which data lists cold storages and each storage lists its
 * sensor nodes in nodeList. Both levels add a boolean with no key binding. isHasHumidity lets a
 * caller ask whether any node in a storage reports humidity.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.NewBaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitorBean extends NewBaseData {


    /**
     * Stays null if the response lacks the data key, so check it before iterating.
     */
    @SerializedName("data")
    public List<DataItem> data;

    public class DataItem {

        @SerializedName("coldStorageAlarmFlag")
        public Integer coldStorageAlarmFlag;
        @SerializedName("coldStorageId")
        public Integer coldStorageId;
        @SerializedName("coldStorageName")
        public String coldStorageName;
        @SerializedName("nodeList")
        public List<NodeListItem> nodeList;

        //自定义字段，非后台返回
        public boolean afold = false;

        /**
         * Returns true as soon as one node has a non-null huminity string, whatever its text. An
         * empty nodeList gives false, and a null nodeList makes the stream call throw. For
         * example, nodes with huminity null and "60" give true.
         */
        public boolean isHasHumidity() {

            return nodeList.stream().anyMatch(nodeListItem -> nodeListItem.huminity != null );

        }

    }

    /**
     * Readings such as huminity, temperature1 and nodePower arrive as strings and must be parsed
     * before numeric use. The alarm flags are boxed and may be null.
     */
    public class NodeListItem {
        @SerializedName("alarmStatusFlag")
        public Integer alarmStatusFlag;
        @SerializedName("alarmStatusMeaning")
        public String alarmStatusMeaning;
        @SerializedName("coldStorageId")
        public Integer coldStorageId;
        @SerializedName("coldStorageName")
        public String coldStorageName;
        @SerializedName("gpsTime")
        public String gpsTime;
        @SerializedName("humAlarmFlag")
        public Integer humAlarmFlag;
        @SerializedName("huminity")
        public String huminity;
        @SerializedName("lat")
        public String lat;
        @SerializedName("lon")
        public String lon;
        @SerializedName("nodeId")
        public Integer nodeId;
        @SerializedName("nodeName")
        public String nodeName;
        @SerializedName("nodeNum")
        public String nodeNum;
        @SerializedName("nodePower")
        public String nodePower;
        @SerializedName("powerAlarmFlag")
        public Integer powerAlarmFlag;
        @SerializedName("tempAlarmFlag")
        public Integer tempAlarmFlag;
        @SerializedName("temperature1")
        public String temperature1;
        //自定义字段，非后台返回
        public boolean check = false;

    }
}
