/*
 * Response carrying only a plain string in msg.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

public class EnableMonitoringData extends BaseData{

    public String msg;

}
