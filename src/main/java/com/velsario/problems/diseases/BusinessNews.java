/*
 * Plain holder with no setters. Gson fills the private fields straight from the JSON keys, so each
 * field name must match its key exactly; the getters only read the values back.
 */
package com.velsario.problems.diseases;

/**
 * One row of a listing's JSON "data" array, filled by Gson. Questions have no image_url; an
 * empty result is a single row whose id is the text "null".
 */
public class BusinessNews {

    private String id;
    private String title;
    private String news_author;
    private String image_url;
    private String name;
    /**
     * Kept as text, not a number; the tests expect "1" for a question that was just asked.
     */
    private String que_status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNews_author() {
        return news_author;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getQue_status() {
        return que_status;
    }
}
