/*
 * Response whose msg field carries a list of id and name pairs.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

import java.util.List;

public class CompanyInfo extends BaseData{

    public List<MsgBean> msg;


    public static class MsgBean {

        public int id;
        public String name;
    }
}
