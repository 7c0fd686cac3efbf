/*
 * Keeps the registration values so a successful reply can log the request URL they formed.
 */
package com.velsario.problems.diseases;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;

final class RegisterResponseListener implements Response.Listener<JSONArray> {
   final String regId;
   final String email;
   final String deviceName;
   final String versionCode;
   final String country;

   RegisterResponseListener(String pRegId, String pEmail, String pDeviceName, String pVersionCode, String pCountry) {
      regId = pRegId;
      email = pEmail;
      deviceName = pDeviceName;
      versionCode = pVersionCode;
      country = pCountry;
   }

   public void logResponse(JSONArray response) {
      // Rebuilt from the raw fields at error level, so this logged URL is not encoded and can
      // differ from the one sent; the response body is not read.
      Log.e("JustFor", "http://www.backend.example/hindi_upchar/register.php?regId=" + regId + "&email=" + email + "&ver=" + deviceName + "&code=" + versionCode + "&country=" + this.country);
   }

   public void onResponse(JSONArray response) {
      this.logResponse(response);
   }
}
