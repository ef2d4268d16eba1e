package com.daldevex.storeharmony.stocker.patterns;

import static org.junit.Assert.assertEquals;

import com.daldevex.storeharmony.api.model.Product;

import org.junit.Test;

/** VAT (5 %, included in the price) on a cart line, at the unit and the carton price, and none when not taxable. */
public class ProductWrapperVatTest {

    private static ProductWrapper line(boolean taxable, double quantity) {
        Product p = new Product();
        p.setPrice(10500L);
        p.setPromoprice(9450L);
        p.setMaxOrder(10.0);
        p.setTaxable(taxable);
        ProductWrapper w = new ProductWrapper(p);
        w.setCartQuantity(quantity);
        w.calculateAll();
        return w;
    }

    @Test
    public void vatIsTheIncludedFivePercentOfTheNetPrice() {
        ProductWrapper two = line(true, 2);
        assertEquals(500, two.getUnitVat());
        assertEquals(1000, two.getTotalVat());

        ProductWrapper carton = line(true, 10);
        assertEquals(450, carton.getUnitVat());
        assertEquals(4500, carton.getTotalVat());

        assertEquals(0, line(false, 2).getTotalVat());
    }
}
