/*
 * Runs the SQL keep against a Robolectric database and checks the storage rules. These are updates
 * by key, insert-or-update with and without query helpers, and selection, ordering and limits. It
 * also covers enum, Boolean, date and nested-list round trips, generated record ids, and deletes.
 * Each test builds its rows from the product helper and asserts on what listItems, searchItems or
 * loadSingleItem read back.
 */
package com.daldevex.droid.utils.keep.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.stocker.accounting.expenses.ExpenseCategories;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.BarcodeQueryParameter;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.ProductUpdateParamQuery;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.posales.checkout.models.InvoiceProductItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The storage rules the jobs rest on: keys, upserts, queries, JSON lists, generated ids, deletes. */
@RunWith(RobolectricTestRunner.class)
public class SQLKeepDataEntityManagerTest {

    private SQLKeepDataEntityManager keep;

    /**
     * Every test opens the same database name through the Robolectric application.
     */
    @Before
    public void open() {
        keep = new SQLKeepDataEntityManager(RuntimeEnvironment.getApplication(), "keep-test.db");
    }

    /**
     * The added date comes from the id (1000 ms times its hashCode), so a test can rebuild the
     * expected date from the id alone, as the P3 check does.
     */
    private static Product product(String id, String name, String barcode) {
        return new Product().itemId(id).itemName(name).itemBarcode(barcode).addedDate(new Date(1000L * id.hashCode()));
    }

    @Test
    public void updatesByKeyAndPersistsOrUpdates() throws Exception {
        // P1 is renamed twice, by updateEntity on its key and then through
        // persistEntityOrUpdateIfAvailable. P2 and P3 are each inserted and then updated through
        // the query helpers. Only three rows remain, each holding the last name written.
        keep.persistEntity(product("P1", "Soap", "111"));
        assertTrue(keep.updateEntity(product("P1", "Soap bar", "111")));
        keep.persistEntityOrUpdateIfAvailable(Product.class, product("P1", "Soap box", "111"));
        keep.persistEntityOrUpdateIfAvailable(Product.class, product("P2", "Rice", "222"));
        keep.persistEntityOrUpdateIfAvailable(Product.class, product("P2", "Rice 5kg", "222"), new UniqueProductQuery());
        keep.persistEntityOrUpdateIfAvailable(Product.class, product("P3", "Salt", "333"), new UniqueProductQuery(), new ProductUpdateParamQuery());
        keep.persistEntityOrUpdateIfAvailable(Product.class, product("P3", "Sea salt", "333"), new UniqueProductQuery(), new ProductUpdateParamQuery());

        // Sorting on itemId ASC gives P1, P2, P3, which the indexes below rely on.
        List<Product> all = keep.listItems(Product.class, "itemId", "ASC");
        assertEquals(3, all.size());
        assertEquals("Soap box", all.get(0).getItemName());
        assertEquals("Rice 5kg", all.get(1).getItemName());
        assertEquals("Sea salt", all.get(2).getItemName());
        assertEquals(new Date(1000L * "P3".hashCode()), all.get(2).getAddedDate());
        try {
            // A Product with no itemId has no key value to update by, so NoKeyFoundException is
            // required.
            keep.updateEntity(new Product());
            fail("an entity without a key value has no row to update");
        } catch (NoKeyFoundException expected) {
        }
        // P1 already exists, so persistEntityIfNotAvailable leaves its row alone and the name
        // stays Soap box.
        keep.persistEntityIfNotAvailable(Product.class, product("P1", "Other soap", "111"), new UniqueProductQuery());
        assertEquals("Soap box", keep.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", "P1")).getItemName());
    }

    @Test
    public void queriesHonourSelectionOrderingAndLimit() {
        // The second batch repeats P1, which is skipped, because the limited query below still
        // finds Milk and not Milk again. P4 is added, giving four rows, three of them with barcode
        // 100.
        keep.saveIfNotIncludedInQuery(Product.class, Arrays.asList(product("P1", "Milk", "100"), product("P2", "Bread", "100"),
                product("P3", "Eggs", "200")), new UniqueEntrySQLQueryParameter<Product>());
        keep.saveIfNotIncludedInQuery(Product.class, Arrays.asList(product("P1", "Milk again", "100"), product("P4", "Tea", "100")),
                new UniqueEntrySQLQueryParameter<Product>());

        List<Product> byBarcode = keep.searchItems(Product.class, new BarcodeQueryParameter("100"));
        assertEquals(3, byBarcode.size());
        // In insertion order the three would be Milk, Bread, Tea, so Bread first shows the rows do
        // not come back in that order.
        assertEquals("Bread", byBarcode.get(0).getItemName());
        assertEquals("Tea", byBarcode.get(2).getItemName());
        // Selects barcode 100, orders by name descending and caps the result at 2, so of Tea, Milk
        // and Bread only Tea and Milk come back.
        AbstractSQLQueryParameter<Product> firstTwoByNameDesc = new AbstractSQLQueryParameter<Product>() {
            @Override public void setClassObject(Product object) { }
            @Override public String[] getQueryParams() { return new String[]{"100"}; }
            @Override public String getQuery() { return "ITEMBARCODE=?"; }
            @Override public String getQueryOrdering() { return "ITEMNAME DESC"; }
            @Override public int getMaxQuerySize() { return 2; }
        };
        List<Product> limited = keep.searchItems(Product.class, firstTwoByNameDesc);
        assertEquals(2, limited.size());
        assertEquals("Tea", limited.get(0).getItemName());
        assertEquals("Milk", limited.get(1).getItemName());
        assertEquals("Bread", keep.loadSingleItem(Product.class, new BarcodeQueryParameter("100")).getItemName());
        // A key with no match and a key with a null value both give null rather than an exception.
        assertNull(keep.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", "none")));
        assertNull(keep.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", null)));
        assertEquals(Arrays.asList("Bread", "Eggs"), keep.listItemProperty(Product.class, "itemName").subList(0, 2));
        assertEquals(2, keep.listItems(Product.class, 1, 2).size());
    }

    @Test
    public void keepsEnumsBooleansDatesKeepTypeListsAndGeneratesAutoIds() {
        PaymentMethod card = new PaymentMethod();
        card.setMethodType(PaymentType.ECARD);
        card.setConfirmed(true);
        keep.persistEntity(card);
        // Only one PaymentMethod is stored, so index 0 is it; its enum, Boolean and date must read
        // back unchanged.
        PaymentMethod storedCard = keep.listItems(PaymentMethod.class).get(0);
        assertEquals(PaymentType.ECARD, storedCard.getMethodType());
        assertEquals(Boolean.TRUE, storedCard.getConfirmed());
        assertEquals(card.getDateOfPayment(), storedCard.getDateOfPayment());

        ExpenseAccounts rent = new ExpenseAccounts("A1", "Rent");
        rent.setTotalAmount(50000L);
        ExpenseCategories categories = new ExpenseCategories();
        // The list of two accounts inside one ExpenseCategories row must read back in order, with
        // the Long amount of the first intact.
        categories.setExpenseCategories(Arrays.asList(rent, new ExpenseAccounts("A2", "Fuel")));
        keep.persistEntity(categories);
        List<ExpenseAccounts> stored = keep.listItems(ExpenseCategories.class).get(0).getExpenseCategories();
        assertEquals(2, stored.size());
        assertEquals("Rent", stored.get(0).getAcccountTitle());
        assertEquals(Long.valueOf(50000L), stored.get(0).getTotalAmount());

        InvoiceProductItem line = new InvoiceProductItem("P1", 2.0, 500L, "INV1", "111");
        keep.persistEntity(line);
        keep.persistEntity(new InvoiceProductItem("P2", 1.0, 300L, "INV1", "222"));
        // persistEntity writes the generated record id back into the object it was given, and each
        // row gets a distinct id.
        assertNotNull(line.getRecid());
        List<InvoiceProductItem> lines = keep.listItems(InvoiceProductItem.class);
        assertEquals(line.getRecid(), lines.get(0).getRecid());
        assertFalse(lines.get(0).getRecid().equals(lines.get(1).getRecid()));
    }

    @Test
    public void deletesMatchedRowsAndAll() {
        keep.persistEntity(product("P1", "Soap", "111"));
        keep.persistEntity(product("P2", "Rice", "222"));
        keep.persistEntity(product("P3", "Salt", "333"));
        // Only the id is set on this Product, yet with ProductUpdateParamQuery the delete still
        // matches the P1 row.
        assertTrue(keep.deleteEntity(product("P1", null, null), new ProductUpdateParamQuery()));
        // deleteEntity2 returns the number of rows removed, here one (P2), which leaves only P3.
        // The column is written ITEMBARCODE here and itemId elsewhere, and SQLite matches column
        // names regardless of case.
        assertEquals(1, keep.deleteEntity2(Product.class, new SqlKeepQueryKeyId("ITEMBARCODE", "222")));
        assertEquals(1, keep.listItems(Product.class).size());
        keep.deleteAllRecords(Product.class);
        assertTrue(keep.listItems(Product.class).isEmpty());
    }
}
