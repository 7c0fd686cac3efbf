package com.velsario.problems.diseases;

/**
 * Gson fills data from the JSON "data" array. getAndroid returns null when it is absent.
 */
public class JSONResponse {

    private BusinessNews[] data;

    public BusinessNews[] getAndroid() {
        return data;
    }
}
