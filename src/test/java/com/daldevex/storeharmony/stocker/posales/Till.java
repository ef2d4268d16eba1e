package com.daldevex.storeharmony.stocker.posales;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.daldevex.storeharmony.stocker.posales.fragments.ProductOutgoingEditorFragment;
import com.daldevex.storeharmony.stocker.staff.StaffScreens;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test support: the POS screen driven as a person does, by what it shows. */
public final class Till {
    public final PointOfSaleActivity pos;

    /**
     * Opens the POS after sign-in and waits for its product and service lists. The store's only
     * service comes back as a list of one, which the services page opens in the editor straight
     * away (as for a unique barcode hit); that editor is cancelled.
     */
    public Till(String user, String pass) {
        Screens.signIn(user, pass);
        pos = Robolectric.buildActivity(PointOfSaleActivity.class).setup().get();
        StandIn.await(() -> list(0).getAdapter().getItemCount() == 3 && list(1).getAdapter().getItemCount() == 1
                && editor() != null);
        editor().getView().findViewById(R.id.numberCancel).performClick();
        StandIn.await(() -> editor() == null);
    }

    /**
     * Signs the admin in and opens Settings from the home as a person does: the quick-setup
     * panel's first button, then the Settings tile of the page it opens.
     */
    static SheSettings settings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS)).setup().get();
        home.getSupportFragmentManager().findFragmentById(R.id.homeStoreFastSetup).getView().findViewById(R.id.openBankForm).performClick();
        StockerFragmentDisplayActivity setup = Robolectric.buildActivity(StockerFragmentDisplayActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(SheSettings.class,
                StaffScreens.tap(setup, setup.findViewById(R.id.gridrecyclerView), "Settings")).setup().get();
    }

    /** The product editor dialog, once its keypad shows. */
    ProductOutgoingEditorFragment editor() {
        ProductOutgoingEditorFragment editor = (ProductOutgoingEditorFragment) pos.getSupportFragmentManager().findFragmentByTag("dialog");
        return editor != null && editor.getView() != null && editor.getView().findViewById(R.id.numberOne) != null ? editor : null;
    }

    View page(int index) {
        ViewPager pager = pos.findViewById(R.id.mPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    RecyclerView list(int page) {
        RecyclerView list = page(page).findViewById(R.id.inventoryRecycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * The row showing the named item, found as a person would, by its text. The layout manager's
     * rows leave out a changed row's old view while it animates out.
     */
    View row(int page, String name) {
        RecyclerView.LayoutManager list = list(page).getLayoutManager();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.productName)).getText().toString().contains(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the row's picture and types the quantity on the editor's keypad, then Enter. */
    public void sell(int page, String name, int... digits) {
        row(page, name).findViewById(R.id.productImage).performClick();
        ProductOutgoingEditorFragment[] editor = new ProductOutgoingEditorFragment[1];
        StandIn.await(() -> (editor[0] = editor()) != null);
        int[] keys = {R.id.numberZero, R.id.numberOne, R.id.numberTwo, R.id.numberThree, R.id.numberFour,
                R.id.numberFive, R.id.numberSix, R.id.numberSeven, R.id.numberEight, R.id.numberNine};
        for (int d : digits) {
            editor[0].getView().findViewById(keys[d]).performClick();
        }
        editor[0].getView().findViewById(R.id.numberEnter).performClick();
        StandIn.await(() -> true);
    }

    /** Opens the FAB menu and taps one of its buttons. */
    void menu(int button) {
        pos.findViewById(R.id.fabpostouchmenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        StandIn.await(() -> true);
    }

    /**
     * FAB "customer": the picker opens on its Create tab, where the customer is typed and added;
     * the picker's result comes back to the POS.
     */
    void pickNewCustomer(String firstname, String mobile) {
        menu(R.id.addNewCustomer);
        Intent request = shadowOf(pos).getNextStartedActivity();
        QuickCreateStockActivity picker = Robolectric.buildActivity(QuickCreateStockActivity.class, request).setup().get();
        StandIn.await(() -> picker.findViewById(R.id.etFirstname) != null);
        ((EditText) picker.findViewById(R.id.etFirstname)).setText(firstname);
        ((EditText) picker.findViewById(R.id.etMobileCentral)).setText(mobile);
        picker.findViewById(R.id.addCustomerAccount).performClick();
        shadowOf(pos).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
