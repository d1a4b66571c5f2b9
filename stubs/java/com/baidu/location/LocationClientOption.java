/*
 * Stand-in for the Baidu location SDK (see LocationClient): the options the app sets. Only the
 * scan span and the address flag change what the stand-in does; the rest are taken and dropped.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * The type is ignored, so fixes keep the coordinates that Android's LocationManager gives
     * (WGS84). The Baidu SDK instead returns them in the type set here, such as bd09ll.
     */
    public void setCoorType(String type) {
    }

    /** Below 1000 ms a started client delivers one fix only; from 1000 ms on, one each span. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    /** With an address, each fix carries province, city and district (Android's Geocoder). */
    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }
}
