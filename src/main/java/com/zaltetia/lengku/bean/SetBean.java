/*
 * Maps alarm settings: a temperature range and node status, then the WeiXin, Mobiles and Emails
 * targets for each of four levels. NextTime values are given for levels 2 to 4.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

public class SetBean extends BaseData {

    public MsgBean msg;

    public static class MsgBean {

        public String tmp1max;

        public String tmp1min;


        public String nodeStatus;

        public String level1WeiXin;
        public String level1Mobiles;
        public String level1Emails;

        public String level2WeiXin;
        public String level2Mobiles;
        public String level2Emails;

        public String level3WeiXin;
        public String level3Mobiles;
        public String level3Emails;

        public String level4WeiXin;
        public String level4Mobiles;
        public String level4Emails;

        /**
         * Level 1 has no NextTime field; only levels 2 to 4 carry one.
         */
        public String level2NextTime;

        public String level3NextTime;

        public String level4NextTime;
    }
}
