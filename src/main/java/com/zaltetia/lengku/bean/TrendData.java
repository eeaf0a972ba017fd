/*
 * Maps one node's trend as parallel lists of timestamps, humidity and temperature values. It also
 * holds the max, min and average of each series and an address.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.NewBaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendData extends NewBaseData {


    @SerializedName("data")
    public Trend data;

    public class Trend {

        @SerializedName("address")
        public String address;
        /**
         * Nothing here checks that the three lists have equal length, so pairing them by index
         * must guard against a mismatch.
         */
        @SerializedName("gpsTimeList")
        public List<String> gpsTimeList;
        /**
         * Boxed Floats stay null when absent, for example for a node without humidity.
         */
        @SerializedName("huminityAvg")
        public Float huminityAvg;
        @SerializedName("huminityList")
        public List<Float> huminityList;
        @SerializedName("huminityMax")
        public Float huminityMax;
        @SerializedName("huminityMin")
        public Float huminityMin;
        @SerializedName("temperature1List")
        public List<Float> temperature1List;
        @SerializedName("temperatureAvg")
        public Float temperatureAvg;
        @SerializedName("temperatureMax")
        public Float temperatureMax;
        @SerializedName("temperatureMin")
        public Float temperatureMin;
    }
}
