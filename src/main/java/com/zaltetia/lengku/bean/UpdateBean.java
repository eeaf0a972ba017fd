/*
 * Maps an app update check whose data carries name, version, description, download URL, type and
 * force flag, all as strings.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

public class UpdateBean extends BaseData {


    public MsgBean data;

    public static class MsgBean {

        public String appName;

        public String appVersion;

        public String appVersionName;

        public String appDes;

        public String downUrl;

        public String appType;


        /**
         * Text rather than a boolean, so callers compare strings.
         */
        public String isForce;
    }
}
