/*
 * Notification model filled from JSON, with one lazily built, cached rendering of its HTML text.
 */
package com.belvefen.youradio.io.model;

import com.google.gson.annotations.SerializedName;

import android.text.Html;
import android.text.Spanned;

import java.util.Date;

public class Notification {
    public String content;
    @SerializedName("content_plain")
    public String contentPlain;
    public boolean readed;
    public Date date;
    public int id;
    /**
     * Cache for the parsed HTML, built on first request and reused afterwards.
     */
    private Spanned spannedContent;
    public String title;
    public String image;
    public String button_text;
    public String button_link;

    public Spanned getSpannedContent() {
        if (spannedContent == null) {
            // Parses contentPlain, not content, so that field supplies the displayed text.
            spannedContent = Html.fromHtml(contentPlain);
        }
        return spannedContent;
    }
}
