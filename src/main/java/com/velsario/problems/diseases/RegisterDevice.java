/*
 * Sends this device's registration details as one GET request on the shared Volley queue; the
 * reply is only logged and errors are dropped.
 */
package com.velsario.problems.diseases;

import android.content.Context;
import android.net.Uri;

import com.android.volley.toolbox.JsonArrayRequest;

public final class RegisterDevice {
   static void registerDevice(Context context, String email, String regId, String deviceName, String versionCode, String country) {
      // Query values are encoded so they cannot add or alter parameters
      JsonArrayRequest request = new JsonArrayRequest("http://www.backend.example/hindi_upchar/register.php?regId=" + Uri.encode(String.valueOf(regId)) + "&email=" + Uri.encode(String.valueOf(email)) + "&ver=" + Uri.encode(String.valueOf(deviceName)) + "&code=" + Uri.encode(String.valueOf(versionCode)) + "&country=" + Uri.encode(String.valueOf(country)), new RegisterResponseListener(regId, email, deviceName, versionCode, country), new RegisterErrorListener());
      // The tag lets queued registration requests be cancelled together.
      AppController.getInstance().addToRequestQueue(request, "tag_json_arry");
   }
}
