/*
 * Drops registration failures without logging or retrying them.
 */
package com.velsario.problems.diseases;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RegisterErrorListener implements Response.ErrorListener {
   public void onErrorResponse(VolleyError error) {
   }
}
