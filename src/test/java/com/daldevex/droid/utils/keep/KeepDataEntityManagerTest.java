/*
 * Checks the key-value keep on one store name: a single instance per class that outlives its
 * manager, and a numbered sequence whose positions close up after a delete. Each call to open
 * builds a new manager on the same name, so a value read through a later manager must have been
 * persisted.
 */
package com.daldevex.droid.utils.keep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.stocker.patterns.HarmonySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key-value keep: one stored instance per class, and a numbered sequence of records. */
@RunWith(RobolectricTestRunner.class)
public class KeepDataEntityManagerTest {

    private static KeepDataEntityManager open() {
        return new KeepDataEntityManager(RuntimeEnvironment.getApplication(), "keep-test");
    }

    @Test
    public void singleEntityIsFreshUntilSavedThenSurvivesANewManager() {
        // With nothing saved yet, loading still gives a new instance whose fields are unset, not
        // null.
        HarmonySettings settings = open().loadSingleEntity(HarmonySettings.class);
        assertNotNull(settings);
        assertNull(settings.getLanPrinterHostname());
        settings.setLanPrinterHostname("10.0.0.7");
        assertTrue(open().saveSingleEntity(settings));
        assertEquals("10.0.0.7", open().loadSingleEntity(HarmonySettings.class).getLanPrinterHostname());
    }

    @Test
    public void sequenceKeepsOrderAndClosesGapsOnDelete() {
        KeepDataEntityManager keep = open();
        keep.persistEntity(new ExpenseAccounts("A1", "Rent"));
        keep.persistEntity(new ExpenseAccounts("A2", "Fuel"));
        keep.persistEntity(new ExpenseAccounts("A3", "Salary"));
        // The delete gets a new object with equal content, so matching is not by identity;
        // removing the middle record moves A3 to position 1.
        assertTrue(keep.deleteEntity(new ExpenseAccounts("A2", "Fuel")));
        assertEquals(2, keep.countEntities(ExpenseAccounts.class));
        assertEquals("A1", keep.loadEntityBySequence(ExpenseAccounts.class, 0).getAccountId());
        assertEquals("A3", keep.listEntities(ExpenseAccounts.class).get(1).getAccountId());
    }
}
