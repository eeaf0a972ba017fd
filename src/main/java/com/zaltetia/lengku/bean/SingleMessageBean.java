/*
 * Response whose data is one plain string.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.NewBaseData;

public class SingleMessageBean extends NewBaseData {

    public String data;
}
