package com.dallanex.stats.util;

import android.util.Log;

import com.dallanex.stats.model.HttpResult;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
   public static long bufferSize = 256L;
   public static String charset = " HTTP.UTF_8";

   public static HttpResult post(String url, String body) {
      return dispatch(url, body, null);
   }

   public static HttpResult postWithCallback(String url, final String body, ResultCallback callback) {
      return dispatch(url, body, callback);
   }

   private static HttpResult dispatch(String url, String data, ResultCallback callback) {
      HttpResult pt;
      if(callback == null) {
         Logger.log("", "同步返回结果");
         pt = postSync(url, data);
      } else {
         new Thread(new AsyncPostTask(url, data, callback)).start();
         pt = null;
      }

      return pt;
   }

   static HttpResult postSync(String url, String data) {
      Logger.log("ump", "上传线程编号： " + Thread.currentThread().getId() + "   " + url);
      HttpResult httpReturner = new HttpResult();
      HttpClient client = new DefaultHttpClient();
      HttpPost httpPost = new HttpPost(url);
      client.getParams().setParameter("http.connection.timeout", Integer.valueOf('\uea60'));
      client.getParams().setParameter("http.socket.timeout", Integer.valueOf('\uea60'));

      try {
         Logger.log("postdata", "content=" + data);
         StringEntity entity = new StringEntity("rpid=A" + System.currentTimeMillis() + "&content=" + URLEncoder.encode(data, "UTF-8"));
         Logger.log("postdata", "内容：rpid=" + System.currentTimeMillis() + "&content=" + URLEncoder.encode(data, "UTF-8"));
         entity.setContentType("application/x-www-form-urlencoded");
         httpPost.setEntity(entity);
         HttpResponse response = client.execute(httpPost);
         int responseCode = response.getStatusLine().getStatusCode();
         Logger.log("ump", responseCode + "");
         String responseContent = URLDecoder.decode(EntityUtils.toString(response.getEntity()));
         switch (responseCode) {
         case 200:
            httpReturner.setSuccess(true);
            httpReturner.setBody(responseContent);
            break;
         default:
            Log.e("error", responseCode + responseContent);
            httpReturner.setSuccess(false);
            httpReturner.setBody(responseContent);
            break;
         }
      } catch (Exception ex) {
         JSONObject errorJson = new JSONObject();

         try {
            errorJson.put("err", ex.toString());
            String errorBody = errorJson.toString();
            httpReturner.setSuccess(false);
            httpReturner.setBody(errorBody);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      Logger.log("UmpAGENT", "网络服务端返回" + httpReturner.getBody());
      return httpReturner;
   }
}
