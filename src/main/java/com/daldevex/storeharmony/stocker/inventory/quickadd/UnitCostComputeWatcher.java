/*
 * Listens to text changes and works out a unit cost as the purchase total divided by the quantity.
 * On each change it also derives a unit selling price from the markup and writes a rounded figure
 * into the selling field. compute runs on every text change and in getUnitCost, and fills in a
 * default markup. computeWithoutSellingPriceUpdate runs for getUnitCostForSave and changes no
 * field. Both keep their results in fields, so an early return or a parse error leaves the values
 * from the last successful run.
 */
package com.daldevex.storeharmony.stocker.inventory.quickadd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.stocker.R;

public final class UnitCostComputeWatcher implements TextWatcher {
    private final EditText totalPurchaseField;
    private final EditText unitSellingField;
    private final EditText markupField;
    private final EditText qtyField;
    /**
     * Null until a computation succeeds; the cost getters turn null into 0, while getUnitSelling
     * can return null.
     */
    private Long unitCost;
    private Long unitSelling;

    public UnitCostComputeWatcher(View layout){
        totalPurchaseField = (EditText) layout.findViewById(R.id.etPurchasePrice);
        unitSellingField = (EditText) layout.findViewById(R.id.etSellingPrice);
        markupField = (EditText) layout.findViewById(R.id.etMarkupRate);
        qtyField = (EditText) layout.findViewById(R.id.etUnitQuantity);
    }

    public Long getUnitCost() {
        compute();
        return unitCost == null ?0L:unitCost;
    }

    public Long getUnitCostForSave() {
        computeWithoutSellingPriceUpdate();
        return unitCost == null ?0L:unitCost;
    }

    /**
     * Does not recompute; it gives the unrounded value from the last compute, which can differ
     * from the figure shown in the selling field.
     */
    public Long getUnitSelling() {
        return unitSelling;
    }

    private void  compute(){
        try {
            String currPurchaseRawData = totalPurchaseField.getText().toString();
            String qtyRawData = qtyField.getText().toString();
            String markupFieldData = markupField.getText().toString();
            System.out.println("markupFieldData: "+ markupFieldData);

            // Quantity is checked before markup, so the default markup is written only when a
            // quantity is present.
            if (qtyRawData.isEmpty()) { return; } // first condition
            if (markupFieldData.isEmpty()) { // second condition
                markupField.setText("20");
                markupFieldData = "20";
            }
            if (currPurchaseRawData.isEmpty()) { return; }

            System.out.println("Purchase: "+ currPurchaseRawData);
            // Dollar signs, commas and dots are removed, then the NAIRA symbol too, so "1,250.00"
            // reaches the converter as "125000" before the division by 100.
            Long currPurchase = CommonUtils.convertStringToKoboLong(
                    currPurchaseRawData.replaceAll("[\\$,.]", "").replaceAll("["+CommonUtils.NAIRA+",.]", "")
            ) / 100L; // $ or N format
            System.out.println("Purchase: " + currPurchase);
            // A non-numeric markup or quantity throws here; the catch below leaves unitCost and
            // unitSelling as they were.
            Float markup = Float.parseFloat(markupFieldData);
            Double qty = Double.parseDouble(qtyRawData);
            //compute unit buying
            System.out.println("qty: "+ qty);
            unitCost = CommonMathsCalc.divideAsLong(currPurchase, qty);
            System.out.println("unitCost: "+ unitCost);
            // compute unit selling
            unitSelling = CommonMathsCalc.calculateSellPriceFromAverageMarkup(unitCost, markup);
            // Only the rounded value is shown in the field, while unitSelling keeps the unrounded
            // price.
            Long roundedUpUnitSell = CommonMathsCalc.roundUpPriceFigureMore2(unitSelling, 1000L); // round up
            unitSellingField.setText(roundedUpUnitSell+"");
            System.out.println("roundedUpUnitSell: " + roundedUpUnitSell);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void  computeWithoutSellingPriceUpdate(){
        try {
            String currPurchaseRawData = totalPurchaseField.getText().toString();
            String qtyRawData = qtyField.getText().toString();
            String markupFieldData = markupField.getText().toString();

            if (qtyRawData.isEmpty()) { return; } // first condition
            // Unlike compute, an empty markup stops the work here and no default is written,
            // though markup is not used on this path.
            if (markupFieldData.isEmpty()) { return; } // second condition
            if (currPurchaseRawData.isEmpty()) { return; }

            System.out.println("Purchase: "+ currPurchaseRawData);
            Long currPurchase = CommonUtils.convertStringToKoboLong(
                    currPurchaseRawData.replaceAll("[\\$,.]", "").replaceAll("["+CommonUtils.NAIRA+",.]", "")
            ) / 100L; // $ or N format

            Double qty = Double.parseDouble(qtyRawData);
            //compute unit buying
            unitCost = CommonMathsCalc.divideAsLong(currPurchase, qty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cost is recomputed after each edit of whichever field this watcher is attached to.
        compute();
    }
}
