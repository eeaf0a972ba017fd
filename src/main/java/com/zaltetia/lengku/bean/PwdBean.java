/*
 * Response whose only added field is a string msg.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

public class PwdBean extends BaseData{

    public String msg;
}
