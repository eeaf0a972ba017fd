/*
 * Response holding a token string, a grouping type and an int msg.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

public class UserData extends BaseData{

    public String token;

    public int groupingType;

    public int msg;
}
