package com.velsario.problems.diseases;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service. The full URL is passed on each call and takes the place of the base URL.
 */
public interface NewsApi {
  
  // Fetches the JSON response from the given URL
  @GET
  Call<JSONResponse> fetchUrl(@Url String url);
}
