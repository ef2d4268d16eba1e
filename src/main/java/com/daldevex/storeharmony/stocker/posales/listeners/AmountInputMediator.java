/*
 * Turns number-pad taps on the quantity page into a cart change. Digit, dot and backspace keys
 * edit the quantityBox text through base-class helpers. The enter key reads that text and the
 * precision switch, sets the item's cart quantity through CartManagementDelegate and closes the
 * popup, using the item and position supplied by the ProductOutgoingEditorListener base.
 */
package com.daldevex.storeharmony.stocker.posales.listeners;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

public class AmountInputMediator extends ProductOutgoingEditorListener {
	private CartManagementDelegate modelDelegate;

	public AmountInputMediator(FragmentActivity activity, CartManagementDelegate modelDelegate) {
		super(activity);
		this.modelDelegate = modelDelegate;
	}


	@Override
	public void itemClicked(View v, int position, View parentView) {
		// grab the EditText's input
		EditText amountBox = parentView.findViewById(R.id.quantityBox);

		switch (v.getId()) {
			case R.id.numberEnter:
				// Obtain remarks value on switch button
				final SwitchCompat swtichButton = parentView.findViewById(R.id.volumePrecisionRemark);
				// Maps the switch back to a remark using the same two labels
				// ProductOutgoingQuantityEditor shows; checked means "Can be more or less".
				String remark = "Must be exact";
				if(swtichButton.isChecked()){
					remark = "Can be more or less";
				}

				// Empty input falls back to "0.0", so an empty pad passes a quantity of 0.
				String amount = "0.0";
				if (!(amountBox.getText().toString().isEmpty())) {
					amount = amountBox.getText().toString();
				}

				double volume = Double.parseDouble(amount);

				ProductWrapper outgoingItem = getWrapper();

				outgoingItem.setRemarks(remark);

				// The typed value is passed as the new quantity along with the base listener's
				// position.
				modelDelegate.addToCartBySettingQuantity(outgoingItem, getPosition(), volume);

				// Dismissed only after the delegate call, so the popup closes once the update has
				// been made.
				getOutgoingPopupFragment().dismiss();

				break;
			case R.id.backSpace: {
				// get the length of the text
				deleteLastDigit(amountBox);
			}
			;
			break;
			case R.id.numberDot:
				validateAndJoinNumber(parentView, amountBox, ".");
				break;
			case R.id.numberZero:
				validateAndJoinNumber(parentView, amountBox, "0");
				break;
			case R.id.numberOne:
				validateAndJoinNumber(parentView, amountBox, "1");
				break;
			case R.id.numberTwo:
				validateAndJoinNumber(parentView, amountBox, "2");
				break;
			case R.id.numberThree:
				validateAndJoinNumber(parentView, amountBox, "3");
				break;
			case R.id.numberFour:
				validateAndJoinNumber(parentView, amountBox, "4");
				break;
			case R.id.numberFive:
				validateAndJoinNumber(parentView, amountBox, "5");
				break;
			case R.id.numberSix:
				validateAndJoinNumber(parentView, amountBox, "6");
				break;
			case R.id.numberSeven:
				validateAndJoinNumber(parentView, amountBox, "7");
				break;
			case R.id.numberEight:
				validateAndJoinNumber(parentView, amountBox, "8");
				break;
			case R.id.numberNine:
				validateAndJoinNumber(parentView, amountBox, "9");
				break;
		}

	}

	/**
	 * Does the same parse and update as the enter key, but reads no switch and leaves the item's
	 * remarks unchanged.
	 */
	public void enterClicked(View parentView) {
		EditText amountintoPad = parentView.findViewById(R.id.quantityBox);

		Log.v("Button", amountintoPad + "");

		String amount = "0.0";
		if (!(amountintoPad.getText().toString().isEmpty())) {
			amount = amountintoPad.getText().toString();
		}

		double volume = Double.parseDouble(amount);

		ProductWrapper outgoingItem = getWrapper();

		modelDelegate.addToCartBySettingQuantity(outgoingItem, getPosition(), volume);

		getOutgoingPopupFragment().dismiss();
	}

}
