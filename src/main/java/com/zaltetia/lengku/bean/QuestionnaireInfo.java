/*
 * Maps a single survey notice in msg, with its name, content, placement, times and show flag, all
 * as strings except id.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

public class QuestionnaireInfo extends BaseData{


    public Data msg;

    public class Data {

        public String blockingTime;
        public int id;
        /**
         * A string, not a boolean, so checks must compare text.
         */
        public String isShow;
        public String releaseContext;
        public String releasePostion;
        public String releaseTime;
        public String surveyName;
    }
}
