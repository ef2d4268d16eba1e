/*
 * Filters a product list by one search string. An item matches on its lowercased name, its
 * barcode, or its price divided by 100 and cut to whole units. Each product is added at most once,
 * and input order is kept.
 */
package com.daldevex.storeharmony.stocker.extras;

import com.daldevex.storeharmony.api.model.Product;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class FilterUtillity {

    public static List<Product> filterProduct(List<Product> asList, String filter) {

        // A null filter becomes "", which every name contains, so all items are returned.
        if (filter == null) {
            filter = "";
        }

        filter = filter.toLowerCase();
        List<Product> filterList = new ArrayList<Product>();
        for (Product item : asList) {
            if (item.getItemName().toLowerCase().contains(filter)) {
                filterList.add(item);
            } else if (item.getItemBarcode().contains(filter)) {
                filterList.add(item);
            } else if((""+item.getPrice().divide(new BigDecimal(100), 2, RoundingMode.HALF_DOWN).longValue()).contains(filter)){
                filterList.add(item);
            }
        }

        return filterList;
    }
}
