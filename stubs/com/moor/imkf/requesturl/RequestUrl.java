/*
 * Plain stand-in for the 7moor customer-service chat SDK (a sign-in and chat service that is not
 * rebuilt here): just the members this app calls, so that its chat entry runs.
 */
package com.moor.imkf.requesturl;

public class RequestUrl {
    public static final int TENCENT_REQUEST = 1;
    private static int sRequestBasic;

    public static void setRequestBasic(int requestBasic) {
        sRequestBasic = requestBasic;
    }
}
