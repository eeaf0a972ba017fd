/*
 * Maps a download-task list response. Each entry in data is one DataItem whose JSON keys are bound
 * through SerializedName. Each DataItem also has two fields with no key binding.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.NewBaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadItem extends NewBaseData {


    @SerializedName("data")
    public List<DataItem> data;

    /**
     * Boxed Integer and Long fields stay null when their key is absent, so readers must null-check
     * them before unboxing.
     */
    public class DataItem {

        @SerializedName("code")
        public Integer code;
        @SerializedName("codeName")
        public String codeName;
        @SerializedName("createTime")
        public Long createTime;
        @SerializedName("exportInfo")
        public String exportInfo;
        @SerializedName("fileName")
        public String fileName;
        @SerializedName("id")
        public Integer id;
        @SerializedName("loadInfo")
        public String loadInfo;
        @SerializedName("pathUrl")
        public String pathUrl;
        @SerializedName("status")
        public Integer status;
        @SerializedName("userId")
        public Integer userId;
        @SerializedName("businessType")
        public String businessType;//下载任务类型
        /**
         * With no SerializedName, these two are read from JSON only if the response has keys with
         * exactly these names; otherwise they stay false and null until code sets them.
         */
        public boolean isDownloaded;
        public String localUri;



    }
}
