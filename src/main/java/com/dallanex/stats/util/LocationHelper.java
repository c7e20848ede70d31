package com.dallanex.stats.util;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.dallanex.quickpay.util.CommonUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
   Context context;
   private LocationManager locationManager;
   boolean busy = false;
   private int timeoutMs = 25000;
   public int status = -1;
   public Map permissions = null;
   TelephonyManager telephony = null;
   LocationCallback listener = null;
   private String mcc = null;
   private String mnc = null;
   private LocationListener locationListener = new LocationUpdateListener(this);

   public LocationHelper(Context context) {
      this.context = context;
      this.permissions = new HashMap();
      this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
      this.checkPermissions();
      Log.d("LocationManager", this.permissions.size() + "");
   }

   private void checkPermissions() {
      try {
         if(this.context.checkPermission("android.permission.ACCESS_FINE_LOCATION", Binder.getCallingPid(), Binder.getCallingUid()) == 0) {
            this.permissions.put("android.permission.ACCESS_FINE_LOCATION", "true");
         }

         if(this.context.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Binder.getCallingPid(), Binder.getCallingUid()) == 0) {
            this.permissions.put("android.permission.ACCESS_COARSE_LOCATION", "true");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(this.context.checkPermission("android.permission.ACCESS_WIFI_STATE", Binder.getCallingPid(), Binder.getCallingUid()) == 0) {
         this.permissions.put("android.permission.ACCESS_WIFI_STATE", "true");
      }

      if(this.context.checkPermission("android.permission.ACCESS_NETWORK_STATE", Binder.getCallingPid(), Binder.getCallingUid()) == 0) {
         this.permissions.put("android.permission.ACCESS_NETWORK_STATE", "true");
      }

   }

   public void stopLocating() {
      if(this.locationManager != null && this.locationListener != null) {
         this.locationManager.removeUpdates(this.locationListener);
      }

   }

   public void setListener(LocationCallback listener) {
      this.listener = listener;
   }

   public void startLocating() {
      this.busy = false;
      if(this.listener == null) {
         Logger.log("LocationManager", "listener is null");
      } else {
         Logger.log("LocationManager", "开始定位GPS");
         if(this.locationManager.isProviderEnabled("gps") && this.permissions.get("android.permission.ACCESS_FINE_LOCATION") != null) {
            this.locationManager.requestLocationUpdates("gps", 3000L, 1.0F, this.locationListener);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new LocationTimeoutTask(this), (long)this.timeoutMs);
         }

         Logger.log("LocationManager", "没有使用GPS");
         if(!CommonUtils.isNetworkAvailable(this.context)) {
            Logger.log("LocationManager", "当前网络不可用");
            this.listener.onLocation(false, -1, (String)null);
         } else if(this.permissions.get("android.permission.ACCESS_WIFI_STATE") != null && CommonUtils.isWifiConnected(this.context) && !this.busy) {
            Logger.log("LocationManager", "使用的是wifi网络环境");
            WifiManager mainJson = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
            List chillJsonObject = mainJson.getScanResults();
            if(chillJsonObject.size() > 0) {
               JSONArray chillJsonArray = new JSONArray();
               int count = 0;
               Iterator macs = chillJsonObject.iterator();

               // at most 10 access point MACs are reported
               while(macs.hasNext()) {
                  ScanResult scanResult = (ScanResult)macs.next();
                  if(count >= 10) {
                     break;
                  }

                  chillJsonArray.put(scanResult.BSSID);
                  ++count;
               }

               Logger.log("LocationManager", "路由macs：" + Arrays.toString(chillJsonObject.toArray()));
               JSONObject json1 = new JSONObject();

               try {
                  json1.put("wifimacs", chillJsonArray);
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               this.listener.onLocation(true, 3, json1.toString());
               return;
            } else {
               this.listener.onLocation(false, 3, "wifi macs is null");
            }
         } else if(this.permissions.get("android.permission.ACCESS_NETWORK_STATE") != null && this.permissions.get("android.permission.ACCESS_FINE_LOCATION") != null && !this.busy) {
            Logger.log("LocationManager", "使用的是3G/2G网络环境");
            this.telephony = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
            int type = this.telephony.getNetworkType();
            if(type == 1 || type == 2 || type == 3 || type == 8) {
               Logger.log("LocationManager", "网络类型GSM");
               GsmCellLocation json = (GsmCellLocation)this.telephony.getCellLocation();
               if(json == null) {
                  Log.e("LocationManager", "GsmCellLocation is null!!!");
                  String x = this.getLocalIp();
                  if(x != null) {
                     this.listener.onLocation(true, 4, x);
                  } else {
                     this.listener.onLocation(false, 4, "ip is null");
                  }
               } else {
                  JSONObject json11 = new JSONObject();
                  int x1 = json.getLac();
                  this.mcc = this.telephony.getNetworkOperator().substring(0, 3);
                  this.mnc = this.telephony.getNetworkOperator().substring(3, 5);
                  int y1 = json.getCid();

                  try {
                     json11.put("radioType", "gsm");
                     json11.put("cid", y1);
                     json11.put("mnc", this.mnc);
                     json11.put("mcc", this.mcc);
                     json11.put("lac", x1);
                     json11.put("ip", this.getLocalIp());
                     this.listener.onLocation(true, 2, json11.toString());
                  } catch (JSONException e) {
                     e.printStackTrace();
                     this.listener.onLocation(false, 2, "gsm json 异常");
                  }
               }
            } else if(type != 4 && type != 7 && type != 5 && type != 6) {
               this.listener.onLocation(false, 2, "unknow network type");
            } else {
               Logger.log("LocationManager", "网络类型CDMA");

               try {
                  CdmaCellLocation json2 = (CdmaCellLocation)this.telephony.getCellLocation();
                  if(json2 == null) {
                     Log.e("LocationManager", "CdmaCellLocation is null!!!");
                     String x2 = this.getLocalIp();
                     if(x2 != null) {
                        this.listener.onLocation(true, 4, x2);
                     } else {
                        this.listener.onLocation(false, 4, (String)null);
                     }
                  } else {
                     JSONObject y = new JSONObject();
                     int networkId = json2.getNetworkId();
                     this.mcc = this.telephony.getNetworkOperator().substring(0, 3);
                     this.mnc = String.valueOf(json2.getSystemId());
                     int baseStationId = json2.getBaseStationId();

                     try {
                        y.put("radioType", "cdma");
                        y.put("cid", baseStationId);
                        y.put("mnc", this.mnc);
                        y.put("mcc", this.mcc);
                        y.put("lac", networkId);
                        y.put("ip", this.getLocalIp());
                        this.listener.onLocation(true, 2, y.toString());
                     } catch (JSONException e) {
                        e.printStackTrace();
                        this.listener.onLocation(false, 2, "cdma json 异常");
                     }
                  }
               } catch (Exception e) {
                  Logger.log("LocationManager", "网络类型CDMA SDK1.5 暂不支持CDMA");
               }
            }
         }

      }
   }

   public String getLocalIp() {
      try {
         Enumeration e = NetworkInterface.getNetworkInterfaces();

         while(e.hasMoreElements()) {
            NetworkInterface intf = (NetworkInterface)e.nextElement();
            Enumeration enumIpAddr = intf.getInetAddresses();

            while(enumIpAddr.hasMoreElements()) {
               InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
               if(!inetAddress.isLoopbackAddress()) {
                  return inetAddress.getHostAddress().toString();
               }
            }
         }
      } catch (SocketException ex) {
         Log.e("WifiPreference IpAddress", ex.toString());
      }

      return null;
   }
}
