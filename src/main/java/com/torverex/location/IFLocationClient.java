/*
 * Gets a single device location from the Android LocationManager and can turn coordinates into an
 * address. startLocation uses the last cached GPS fix if there is one; otherwise it asks one
 * provider for a single update. It reports every outcome to the listener and passes null when no
 * provider is on or the request throws. The listener may be called before startLocation returns or
 * later, when the update arrives. LocationOnceListener passes that update on and then unregisters
 * itself.
 */
package com.torverex.location;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;

import com.torverex.base.IFLogger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 使用系统API实现的定位器
 */
public class IFLocationClient {
    private LocationManager mLocationManager;

    public IFLocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * @return 是否开启GPS
     */
    public boolean isGpsEnabled() {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * @return 是否开启网络定位
     */
    public boolean isNetworkEnabled() {
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * @return 是否开启定位
     */
    public boolean isLocationEnabled() {
        // True when either provider is on; startLocation reports null at once when this is false.
        return isGpsEnabled() || isNetworkEnabled();
    }

    /**
     * 打开设置页面
     *
     * @param context 上下文
     */
    public static void openGpsSettings(Context context) {
        Intent intent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets a context that is not an activity, such as an application context, start
        // the settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取完整地址对象
     *
     * @param context   上下文
     * @param latitude  纬度
     * @param longitude 经度
     * @return 地址对象
     */
    @Nullable
    public static Address getAddress(Context context, double latitude, double longitude) {
        // Address text follows the device locale. At most one result is requested; null is
        // returned when none is found, the geocoder has no service or fails with IOException.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(
                    latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0)
                return addressList.get(0);
        } catch (IOException e) {
            IFLogger.e("error in get address", e);
        }
        return null;
    }

    /**
     * 执行一次定位
     */
    @RequiresPermission(anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public void startLocation(@NonNull OnLocationChangeListener onLocationChangeListener) {
        try {
            // 没有可用的定位服务时，回调null
            if (!isLocationEnabled()) {
                onLocationChangeListener.onLocationChanged(null);
            } else {
                boolean isGpsEnable = isGpsEnabled();
                boolean isNetworkEnable = isNetworkEnabled();
                // 如果GPS是开启的就使用GPS
                if (isGpsEnable) {
                    // A cached GPS fix is returned at once however old it is, while a network fix
                    // is never read from the cache.
                    Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        onLocationChangeListener.onLocationChanged(location);
                        return;
                    }
                }
                // 如果网络定位开启，则使用网络定位
                String provider = isNetworkEnable ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
                // A null looper delivers the update on the calling thread's looper, so the calling
                // thread needs one; an exception from this call is caught below and reported as
                // null.
                mLocationManager.requestSingleUpdate(provider, new LocationOnceListener(onLocationChangeListener), null);
            }
        } catch (SecurityException e) {
            IFLogger.e("没有定位权限", e);
            onLocationChangeListener.onLocationChanged(null);
        } catch (Exception e) {
            IFLogger.e("定位失败", e);
            onLocationChangeListener.onLocationChanged(null);
        }
    }

    /**
     * 定位结果监听接口
     */
    public interface OnLocationChangeListener {
        void onLocationChanged(@Nullable Location location);
    }

    /**
     * 一次性的定位监听器
     */
    private class LocationOnceListener implements LocationListener {
        private OnLocationChangeListener mLocationChangeListener;

        private LocationOnceListener(OnLocationChangeListener locationChangeListener) {
            mLocationChangeListener = locationChangeListener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (mLocationChangeListener != null)
                mLocationChangeListener.onLocationChanged(location);
            // The update is passed on first and the listener is then removed, which keeps it to
            // one result.
            mLocationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
}
