package com.daldevex.storeharmony.stocker.inventory.stockinfo;

/**
 * One titled line of a product's details; the value is kept as text, a missing value as "".
 */
public class ProductProp {
    private final String title;
    private final String value;

    public ProductProp(String title, Object value) {
        this.title = title;
        this.value = value == null ? "" : value.toString();
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
