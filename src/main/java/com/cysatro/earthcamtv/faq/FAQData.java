/*
 * Gson model for the reply's data object, holding the "general" FAQ section.
 */
package com.cysatro.earthcamtv.faq;

import com.google.gson.annotations.SerializedName;

public class FAQData {
    @SerializedName("general")
    public General general;
}
