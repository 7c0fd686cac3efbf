package com.velsario.problems.diseases;

/**
 * Gson fills data from the JSON "data" array. getData returns null when it is absent.
 */
public class JSONResponse {

    private BusinessNews[] data;

    public BusinessNews[] getData() {
        return data;
    }
}
