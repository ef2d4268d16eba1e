/*
 * Turns a range of rows from an Excel worksheet into a list of InventoryEntry objects, using the
 * jxl library, and runs the work as an Android AsyncTask. The constructor opens the worksheet and
 * works out the row range from the column-mapping bean. doInBackground then calls computeUpdate,
 * which reads the mapped cells of each row, turns the text into numbers and dates with fallbacks,
 * and fills one entry per row. Progress text goes through setMessage, which posts each update to
 * the main thread. A bad column mapping gives an empty list, an exception in the background task
 * gives a null result, and an unreadable file gives an empty list with a message.
 */
package com.daldevex.storeharmony.stocker.inventory.action.excel;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.stocker.AppExecutors;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * The result is the list of built entries. The File arguments given to execute are never read,
 * because the constructor has already opened the sheet.
 */
public class ImportFromExcelPlug extends AsyncTask<File, Void, List<InventoryEntry>> {

    /**
     * This is null when the file could not be opened, had no sheets or an exception occurred while
     * opening it; computeUpdate checks for this before reading any row.
     */
    private Sheet _sheet;
    private ProgressBar progressBar;
    /**
     * A 0-based row index where reading starts; this row is included.
     */
    private int startRow;
    /**
     * A 0-based row index where reading stops; this row is not read.
     */
    private int endRow;
    private TextView progressInfo;
    private ExcelInfoWrapperBean wrapperBean;

    /**
     * Example: the bean gives start row 2 and end row 50, and the sheet has 100 rows. Then
     * startRow is 1 and endRow is min(100, 50) = 50, so the loop reads 0-based rows 1 to 49, which
     * are spreadsheet rows 2 to 50.
     */
    public ImportFromExcelPlug(ExcelInfoWrapperBean excelBean, ProgressBar progressBar, TextView progressInfo) {

        this.wrapperBean = excelBean;
        this.progressBar = progressBar;
        this.progressInfo = progressInfo;
        // wrapperBean must already be set at this point, because readExcelSheet takes the sheet
        // name from it.
        this._sheet = readExcelSheet(new File(excelBean.getWorkSheetFile()));
        // A missing sheet gives an end of 0, so the row loop reads nothing unless the bean's end
        // row is lower still.
        this.endRow = this._sheet == null ? 0 : this._sheet.getRows();
        this.startRow = excelBean.getStartRow() - 1;
        if (excelBean.getEndRow() < this.endRow) {
            this.endRow = excelBean.getEndRow();
        }
    }

    public void setMessage(String message) {
        // computeUpdate runs in doInBackground; the label is set on the main thread.
        new AppExecutors().mainThread().execute(() -> this.progressInfo.setText(message));
    }

    @Override
    protected List<InventoryEntry> doInBackground(File... arg0) {
        // Any exception that escapes computeUpdate makes the task's result null. A column-mapping
        // error gives an empty list instead.
        try {
            return computeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each row in [startRow, endRow) is read in three phases: first the raw cell strings are
     * collected, then they are parsed with fallbacks, then one InventoryEntry is filled and added.
     * The list is returned in row order.
     */
    public List<InventoryEntry> computeUpdate() throws Exception {

        List<InventoryEntry> data = new ArrayList();

        setStarted(true);
        setMessage("Building Records From MS-Excel Document...");
        if (_sheet != null) {

            // The date formats live outside the loop, so once the first row sets them they stay
            // set for every later row.
            String dateFormat = null;
            String expiresDateFormat = null;

            for (int i = startRow; i < endRow; i++) {

                Log.v("ExcelImport", "Row: " + i + " | " + wrapperBean);
                String itemDescription = "";
                String cprice = "";
                String barcode = "";
                String cat1 = "";
                String cat2 = "";
                String cat3 = "";
                String cat4 = "";
                String cat5 = "";
                String quantityStr = "";
                String expiresOn = "";
                String addedOn = "";
                String sellingPriceStr = "";

                String nafdacNo = "";
                String pictureLinkNo = "";
                String shelfLocation = "";
                String bulkPrice = "";
                String bulkVolStr = "";
                String loyaltyPriceStr = "0";
                String costAtForexStr = "";
                String exchRateStr = "";

                InventoryEntry e = new InventoryEntry();
                // A negative column number means the field is not mapped. A null from any getter
                // fails on unboxing inside the try below and takes the same abort path as a bad
                // cell.
                Integer productDescribeCellColNo = wrapperBean.getProductDescribeCellColNo();
                Integer productBarcodeCellColNo = wrapperBean.getProductBarcodeCellColNo();
                Integer suppliedQtyColNo = wrapperBean.getSuppliedQtyColNo();
                Integer sellingPriceColNo = wrapperBean.getSellingPriceColNo();
                Integer costPriceColNo = wrapperBean.getCostPriceColNo();
                Integer bulkPriceCellNo = wrapperBean.getBulkPriceCellNo();
                Integer bulkVolCellNo = wrapperBean.getBulkVolCellNo();
                Integer loyaltyPriceCellNo = wrapperBean.getLoyaltyPriceCellNo();
                Integer topCategoryColNo = wrapperBean.getTopCategoryColNo();

                Integer cat2ColNo = wrapperBean.getCat2();
                Integer cat3ColNo = wrapperBean.getCat3();
                Integer cat4ColNo = wrapperBean.getCat4();
                Integer cat5ColNo = wrapperBean.getCat5();

                Integer costAtForexColNo = wrapperBean.getCostAtForexColNo();
                Integer currencyColNo = wrapperBean.getCurrencyColNo();
                Integer exchRateColNo = wrapperBean.getExchRateColNo();
                Integer addedDateColNo = wrapperBean.getAddedDateColNo();
                Integer expireDateColNo = wrapperBean.getExpireDateColNo();
                Integer nafdacColNo = wrapperBean.getGroupNo();
                Integer pictureLinkColNo = wrapperBean.getPictureLinkNo();
                Integer shelfLocation_ColNo = wrapperBean.getShelfLocationNo();

                try {
                    if (productDescribeCellColNo >= 0) {
                        Cell dc = _sheet.getCell(productDescribeCellColNo, i);
                        itemDescription = dc.getContents();
                    }
                    if (productBarcodeCellColNo >= 0) {
                        barcode = _sheet.getCell(productBarcodeCellColNo, i).getContents();
                    }
                    // Unmapped numeric fields get text defaults: quantity, selling, cost and bulk
                    // prices "0", bulk volume "1", and exchange rate "1.0".
                    if (suppliedQtyColNo >= 0) {
                        quantityStr = _sheet.getCell(suppliedQtyColNo, i).getContents();
                    } else {
                        quantityStr = "0";
                    }

                    if (sellingPriceColNo >= 0) {
                        sellingPriceStr = _sheet.getCell(sellingPriceColNo, i).getContents();
                    } else {
                        sellingPriceStr = "0";
                    }

                    if (costPriceColNo >= 0) {
                        cprice = _sheet.getCell(costPriceColNo, i).getContents();
                    } else {
                        cprice = "0";
                    }

                    if (bulkPriceCellNo >= 0) {
                        bulkPrice = _sheet.getCell(bulkPriceCellNo, i).getContents();
                    } else {
                        bulkPrice = "0";
                    }

                    if (bulkVolCellNo >= 0) {
                        bulkVolStr = _sheet.getCell(bulkVolCellNo, i).getContents();
                    } else {
                        bulkVolStr = "1";
                    }

                    if (loyaltyPriceCellNo >= 0) {
                        loyaltyPriceStr = _sheet.getCell(loyaltyPriceCellNo, i).getContents();
                    }

                    if (topCategoryColNo >= 0) {
                        cat1 = _sheet.getCell(topCategoryColNo, i).getContents();
                    }

                    if (cat2ColNo >= 0) {
                        cat2 = _sheet.getCell(cat2ColNo, i).getContents();
                    }

                    if (cat3ColNo >= 0) {
                        cat3 = _sheet.getCell(cat3ColNo, i).getContents();
                    }

                    if (cat4ColNo >= 0) {
                        cat4 = _sheet.getCell(cat4ColNo, i).getContents();
                    }

                    if (cat5ColNo >= 0) {
                        cat5 = _sheet.getCell(cat5ColNo, i).getContents();
                    }

                    if (costAtForexColNo >= 0) {
                        costAtForexStr = _sheet.getCell(costAtForexColNo, i).getContents();
                    }

                    // The currency cell is read but its value is not used
                    if (currencyColNo >= 0) {
                        _sheet.getCell(currencyColNo, i).getContents();
                    }

                    if (exchRateColNo >= 0) {
                        exchRateStr = _sheet.getCell(exchRateColNo, i).getContents();
                    } else {
                        exchRateStr = "1.0";
                    }

                    if (addedDateColNo >= 0) {
                        addedOn = _sheet.getCell(addedDateColNo, i).getContents();

                        // Because dateFormat is kept across rows, this message is shown only for
                        // the first row that has a mapped added-date column.
                        if (null == dateFormat) {
                            setMessage("No date parse format found");
                            dateFormat = "dd-MM-yyyy";
                        }
                    } else {
                        dateFormat = "dd-MM-yyyy";
                        addedOn = "";
                    }

                    if (expireDateColNo >= 0) {
                        expiresOn = _sheet.getCell(expireDateColNo, i).getContents();
                        if (null == expiresDateFormat) {
                            expiresDateFormat = "dd-MM-yyyy";
                        }
                    } else {
                        expiresOn = "";
                    }

                    if (nafdacColNo >= 0) {
                        nafdacNo = _sheet.getCell(nafdacColNo, i).getContents();
                    }
                    if (pictureLinkColNo >= 0) {
                        pictureLinkNo = _sheet.getCell(pictureLinkColNo, i).getContents();
                    }
                    if (shelfLocation_ColNo >= 0) {
                        shelfLocation = _sheet.getCell(shelfLocation_ColNo, i).getContents();
                    }

                    Log.v("EXCEL", "Cost Price Str: " + cprice);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    setMessage("Error During Importation Due To Improper Cell Mapping...Choose [--] for non-available fields");
                    setComplete(true);
                    setCancelled(true);
                    close();
                    return new ArrayList();
                }


                Long price1 = 0l;//Cost
                Long price2 = 0l;//Sell
                Long bulkPriceLong = 0l;
                Long loyaltyPriceLong = 0l;

                Double quantityLong = 0.0d;

                Integer bulkVolInt = 10;
                Long costAtForexLong = 0l;
                Float exchRateFloat = 1f;

                try {
                    // Thousands separators are removed first, so "1,250" parses to 1250.0. Text
                    // that is not numeric leaves the quantity at 0.0, and a zero quantity is
                    // logged while the row is still imported.
                    quantityLong = Double.parseDouble(quantityStr.replaceAll(",", ""));
                    if (quantityLong == 0) {
                        System.out.println("Ignoring Empty Items");
                    }
                } catch (NumberFormatException ex) {
                    Log.v("EXCEL", "Error Continue: " + ex);
                }

                try {
                    // Only whole numbers parse here. Text such as "12.5" or an empty cell makes
                    // the value 1.
                    bulkVolInt = Integer.parseInt(bulkVolStr);
                } catch (NumberFormatException ex) {
                    bulkVolInt = 1;
                }

                // Cost, selling, bulk, loyalty and forex cost are all converted by
                // CommonMathsCalc.convertStringToLong.
                price1 = CommonMathsCalc.convertStringToLong(cprice);

                price2 = CommonMathsCalc.convertStringToLong(sellingPriceStr);

                bulkPriceLong = CommonMathsCalc.convertStringToLong(bulkPrice);

                loyaltyPriceLong = CommonMathsCalc.convertStringToLong(loyaltyPriceStr);

                costAtForexLong = CommonMathsCalc.convertStringToLong(costAtForexStr);

                try {
                    // Text that cannot be parsed leaves the rate at 1f.
                    exchRateFloat = Float.parseFloat(exchRateStr);
                } catch (NumberFormatException ex) {
                    Log.v("EXCEL", "Error Continue: " + ex);
                }

                e.setExchRate(exchRateFloat);

                // A forex cost of zero, whether empty or unmapped, falls back to the cost price.
                // For example, an empty forex cell with a cost of 500 stores 500.
                if (costAtForexLong == 0) {
                    costAtForexLong = price1;
                }
                e.setCostAtForex(costAtForexLong);

                Log.v("EXCEL", "addedDateStr MM/dd/yy HH:mm: " + addedOn);
                Date d = null;
                // After the first row, dateFormat is always non-null, because both branches above
                // assign it.
                if (null != dateFormat) {
                    d = CommonDateUtils.parseDateWithPattern(addedOn, dateFormat);
                }

                if (null != d) {
                    e.setAddedDate(d);
                } else {
                    Log.v("EXCEL", "No date format compatible for added date...using default today");
                    // An empty or unparseable added date becomes the current time.
                    e.setAddedDate(new Date());
                }

                if (null != expiresDateFormat) {
                    d = CommonDateUtils.parseDateWithPattern(expiresOn, expiresDateFormat);
                } else {
                    // This resets d so that the added date just parsed is not reused as the expiry
                    // date when there is no expiry column.
                    d = null;
                }

                if (null == d) {
                    Log.v("EXCEL", "No date format compatible...using default today");
                    // With no expiry value, the expiry is set 40 years ahead. Both branches mark
                    // the item as expiring.
                    e.setExpireDate(CommonDateUtils.nextNYears(40));
                    e.setExpires(Boolean.TRUE);
                } else {
                    e.setExpireDate(d);
                    e.setExpires(Boolean.TRUE);
                }

                // Spaces are stripped from the barcode before it is stored.
                e.setBarcode(CommonDataUtils.removeSpaces(barcode));
                e.setPictureLinkNo(pictureLinkNo);
                // An empty value leaves the group number and batch code unset. Otherwise the one
                // cell fills both.
                if (!nafdacNo.isEmpty()) {
                    e.setGroupNo(nafdacNo);
                    e.setBatchCode(nafdacNo);
                }
                // The first row with an empty description ends the loop. No later rows are read,
                // and the entries built so far are still returned.
                if (itemDescription.isEmpty()) {
                    setMessage("Found an empty description in row #1");
                    break;
                }
                e.setItemDescription(itemDescription);
                e.setShelfLocation(shelfLocation);
                e.setCat1(cat1);
                e.setCat2(cat2);
                e.setCat3(cat3);
                e.setCat4(cat4);
                e.setCat5(cat5);
                e.setCostPrice(price1);
                e.setSellingPrice(price2);
                // A bulk or loyalty price of zero falls back to the selling price. For example, a
                // sell price of 1200 with an empty loyalty cell gives a loyalty price of 1200.
                e.setBulkPrice((bulkPriceLong != 0) ? bulkPriceLong : price2);
                e.setLoyaltyPrice((loyaltyPriceLong != 0) ? loyaltyPriceLong : price2);
                e.setQtyPerCarton(bulkVolInt);
                e.setProcessed(false);
                e.setQuantity(quantityLong);
                e.setVariance(0l);
                e.setUpdateItemsViaBarcode(wrapperBean.getUpdateItemsByCode());
                e.setUseShorterCodes(wrapperBean.getUseShorterCodes());
                Log.v("EXCEL", "Processing Items..." + barcode + itemDescription + price1 + price2 + quantityLong);
                setMessage("Processing Items...");

                data.add(e);
            }
            // This line is reached both when the loop finishes and after the empty-description
            // break.
            setCancelled(false);
        } else {
            setMessage("No Excel Sheet Could Be Read From The Specified File. You May Need To Ensure The File Exists In Office XP or 2003 format");
        }
        return data;
    }

    /**
     * Returns the comma-separated piece at position tagNo, or "" when there are too few pieces.
     * For example, ("a,b,c", 1) gives "b" and ("a,b,c", 5) gives "".
     */
    public String getAutoTags(String s, int tagNo) {
        String[] values = s.split(",");
        if (values.length > tagNo) {
            return values[tagNo];
        }
        return "";
    }

    /**
     * Removes every '#', splits on single whitespace characters or commas, drops the empty pieces
     * and joins the rest with commas. For example, "#fruit  #apple,red" gives "fruit,apple,red".
     */
    public String getAutoCategoryTags(String s) {
        s = s.replaceAll("#", "").trim();
        List<String> values = Arrays.asList(s.split("\\p{Space}|,"));
        StringBuilder sb = new StringBuilder();
        for (String val : values) {
            if (!val.trim().isEmpty()) {
                sb.append(val).append(",");
            }
        }
        // Each kept piece is followed by a comma, so this removes the one left at the end.
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        String result = sb.toString();
        return result;
    }

    /**
     * Returns null on any exception, including a file that cannot be opened or a null sheet name.
     */
    private Sheet readExcelSheet(File p) {
        String sheetName = wrapperBean.getWorkSheetName();
        try {
            Workbook workbook = Workbook.getWorkbook(p);
            if (workbook.getNumberOfSheets() > 0) {
                // An empty sheet name selects the first sheet; any other name looks the sheet up
                // by name.
                if (sheetName.equalsIgnoreCase("")) {
                    return workbook.getSheet(0);
                } else {
                    return workbook.getSheet(sheetName);
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public void setStarted(boolean started) {
    }

    public void setCancelled(boolean cancelled) {
    }

    public void setComplete(boolean complete) {
    }

    public void close() {
    }
}
