/*
 * Wraps one monitor row, which TasteAllFragment unpacks into a page.
 */
package com.zaltetia.lengku.bean;

import java.io.Serializable;

public class TasteAllReturnData implements Serializable {

    public MonitorBean.MsgBean.RowsBean rows;

}
