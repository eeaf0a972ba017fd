/*
 * Plain holder pairing one timestamp with a temperature, a humidity and an install position, all
 * set once in the constructor.
 */
package com.zaltetia.lengku.bean;

public class GroupedTempAndHum {
    
    public String gpsTime;
    /**
     * Boxed Float, so either reading may be null when a caller passes none.
     */
    public Float temp;
    public Float hum;
    public String installPos;

    public GroupedTempAndHum(String gpsTime, Float temp, Float hum, String installPos) {
        this.gpsTime = gpsTime;
        this.temp = temp;
        this.hum = hum;
        this.installPos = installPos;
    }
}
