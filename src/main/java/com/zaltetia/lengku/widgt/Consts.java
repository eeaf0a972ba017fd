/*
 * Holds one shared string constant, SIZE, set to "10".
 */
package com.zaltetia.lengku.widgt;

public class Consts {
    public static final String SIZE = "10";
}
