/*
 * Menu entry that adds a frag string to the DataModel fields. The constructor passes the first
 * four values up, and toString prints all five under the DataModel label.
 */
package com.daldevex.storeharmony.stocker.home.models;

public class FragmentMenuModel extends DataModel{

    public String frag;

    public FragmentMenuModel(String text, int drawable, String color, int menuId, String frag)
    {
        super(text, drawable, color, menuId);
        this.frag = frag;
    }

    public String getFrag() {
        return frag;
    }

    @Override
    public String toString() {
        return "DataModel{" +
                "text='" + text + '\'' +
                ", drawable=" + drawable +
                ", color='" + color + '\'' +
                ", menuId=" + menuId +
                ", frag=" + frag +
                '}';
    }
}
