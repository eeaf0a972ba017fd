/*
 * Server reply body whose msg holds ordered maps, each key naming a group of rows.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.BaseData;

import java.util.LinkedHashMap;
import java.util.List;

public class TasteAllData extends BaseData {

    public List<LinkedHashMap<String, List<TasteAllReturnData>>> msg;

}
