/*
 * Response model with a nullable code, a success flag and two message strings; NewCommonObserver's
 * type parameter is bounded by it.
 */
package com.zaltetia.lengku.model;

public class NewBaseData {
    public Integer code;
    public Boolean success;
    public String message;
    public String msg;

}
