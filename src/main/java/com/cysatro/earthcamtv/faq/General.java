/*
 * Gson model of one FAQ section: its title and the list of FAQObject entries read from "items".
 */
package com.cysatro.earthcamtv.faq;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class General {
    @SerializedName("title")
    public String title;

    @SerializedName("items")
    public ArrayList<FAQObject> faqDataArrayList;
}
