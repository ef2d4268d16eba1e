/*
 * A Robolectric test that writes a small .xls sheet with jxl into a temporary folder and runs
 * ImportFromExcelPlug on it, then on a path with no file behind it. The sheet holds a header, two
 * item rows, an all-empty row and one row after that gap. The bean maps columns 0 to 5 and sets
 * every other optional column to -1. The task's entries are read with get(), and its progress
 * label is a TextView shown as an activity's content.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.inventory.action.excel.ExcelInfoWrapperBean;
import com.daldevex.storeharmony.stocker.inventory.action.excel.ImportFromExcelPlug;
import com.daldevex.storeharmony.stocker.inventory.action.excel.InventoryEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Rows of an Excel (.xls) sheet read through jxl into inventory entries. The import has no
 * caller in the app, so its task is run directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ExcelImportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sheetRowsBecomeEntriesUntilAnEmptyDescription() throws Exception {
        File xls = folder.newFile("stock.xls");
        WritableWorkbook book = Workbook.createWorkbook(xls);
        WritableSheet sheet = book.createSheet("Stock", 0);
        // Every cell is a text label. The checks expect the barcode "RC 01" to come back as RC01,
        // the quantity "1,250" as 1250, and the dd-MM-yyyy date in the Added column to be parsed.
        String[][] rows = {{"Item", "Barcode", "Qty", "Price", "Cost", "Added"}, {"Rice 50kg", "RC 01", "10", "45000", "40000", "05-03-2026"},
                {"Beans", "BN02", "1,250", "900", "700", "06-03-2026"}, {"", "", "", "", "", ""}, {"After the gap", "X", "1", "1", "1", ""}};
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) sheet.addCell(new Label(c, r, rows[r][c]));
        }
        // write followed by close puts the workbook on disk before the import opens the file.
        book.write();
        book.close();

        ExcelInfoWrapperBean bean = new ExcelInfoWrapperBean(xls.getPath(), "", 0, 1, false, 2, 3, 4, 2, 100, false);
        // The other columns are "--" (not in the sheet), as the column chooser's first entry gives.
        bean.setBulkPriceCellNo(-1);
        bean.setBulkVolCellNo(-1);
        bean.setLoyaltyPriceCellNo(-1);
        bean.setTopCategoryColNo(-1);
        bean.setCat2(-1);
        bean.setCat3(-1);
        bean.setCat4(-1);
        bean.setCat5(-1);
        bean.setCostAtForexColNo(-1);
        bean.setCurrencyColNo(-1);
        bean.setExchRateColNo(-1);
        // Column 5 holds the added date, the only optional column the sheet has.
        bean.setAddedDateColNo(5);
        bean.setExpireDateColNo(-1);
        bean.setGroupNo(-1);
        bean.setPictureLinkNo(-1);
        bean.setShelfLocationNo(-1);
        bean.setUseShorterCodes(false);
        // Run as the task it is, its progress label on a screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView info = new TextView(screen);
        screen.setContentView(info, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling the main looper first lets the activity show the label before the task starts.
        shadowOf(Looper.getMainLooper()).idle();
        // execute().get() blocks until the background work returns the list of entries.
        List<InventoryEntry> entries = new ImportFromExcelPlug(bean, new ProgressBar(screen), info).execute().get();
        // A second idle delivers the progress text posted to the main thread, so info can be read.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the two rows before the empty one become entries; the row after the gap is not
        // imported.
        assertEquals(2, entries.size());
        assertEquals("Rice 50kg", entries.get(0).getItemDescription());
        assertEquals("RC01", entries.get(0).getBarcode());
        assertEquals(1250.0, entries.get(1).getQuantity(), 0.0);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").parse("05-03-2026"), entries.get(0).getAddedDate());
        // The label ends on the notice about the empty description that stopped the read.
        assertEquals("Found an empty description in row #1", info.getText().toString());

        // A path with no file gives an empty list, not an exception from get().
        ExcelInfoWrapperBean missing = new ExcelInfoWrapperBean(new File(folder.getRoot(), "missing.xls").getPath(), "", 0, 1, false, 2, 3, 4, 2, 100, false);
        assertEquals(0, new ImportFromExcelPlug(missing, new ProgressBar(screen), info).execute().get().size());
    }
}
