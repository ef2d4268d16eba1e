package com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments;

/**
 * A footer line of a receipt: title, value and optional comments.
 */
public class FooterItem {
    private String title;
    private String value;
    private String comments;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getComments() {
        return comments;
    }
}
