// Stand-in for AMap location: a platform fix with an error code (0 = located); no address lookup here.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location fix, int errorCode, String errorInfo) {
        super(fix != null ? fix : new Location("lbs"));
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    // 1 GPS, 5 network, 9 another provider's last fix; 0 when not located.
    public int getLocationType() {
        if (errorCode != 0) return 0;
        if (LocationManager.GPS_PROVIDER.equals(getProvider())) return 1;
        return LocationManager.NETWORK_PROVIDER.equals(getProvider()) ? 5 : 9;
    }

    /**
     * Every address field is empty in this stub, whereas AMap fills these fields from reverse
     * geocoding when an address is requested.
     */
    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAoiName() {
        return "";
    }
}
