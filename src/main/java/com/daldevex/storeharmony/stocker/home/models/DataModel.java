/*
 * Holds one menu entry's label text, drawable id, color string and menu id in public mutable
 * fields, and prints all four through toString.
 */
package com.daldevex.storeharmony.stocker.home.models;

public class DataModel{

    public String text;
    public int drawable;
    public String color;
    public int menuId;

    public DataModel(String text, int drawable, String color, int menuId) {
        this.text = text;
        this.drawable = drawable;
        this.color = color;
        this.menuId = menuId;
    }

    @Override
    public String toString() {
        return "DataModel{" +
                "text='" + text + '\'' +
                ", drawable=" + drawable +
                ", color='" + color + '\'' +
                ", menuId=" + menuId +
                '}';
    }
}
