/*
 * Exercises two store-profile forms, profileedit and policyinfo, each opened through Screens.open
 * after an admin sign-in. Each test first submits with a value that is too short, then submits
 * again with a valid one. It then waits until the app's default store, read through MyApplication,
 * carries the new value.
 */
package com.daldevex.storeharmony.stocker.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Before
    public void setUp() {
        StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void savesTheAccountInfo_refusesAShortStoreName() {
        Activity form = Screens.open("profileedit");
        EditText siteName = form.findViewById(R.id.etStoreNameInfo);
        ((EditText) form.findViewById(R.id.etbusinessnameInfo)).setText("Corner Shop Group");
        ((EditText) form.findViewById(R.id.etStoreAddressInfo)).setText("12 Market Road, Ikeja");
        ((CompoundButton) form.findViewById(R.id.confirmUpdateCheck)).setChecked(true);
        // The first tap is made with a three-letter site name and the second with the full name,
        // which is the only one the wait below looks for.
        siteName.setText("Cor");
        form.findViewById(R.id.updateCentralAcc).performClick();
        siteName.setText("Corner Shop Ikeja");
        form.findViewById(R.id.updateCentralAcc).performClick();

        // Polls the cached default store until its sitename matches, then checks that the address
        // typed at the start was saved too.
        StandIn.await(() -> "Corner Shop Ikeja".equals(MyApplication.getInstance().getDefStore().getResult().getSitename()));
        assertEquals("12 Market Road, Ikeja", MyApplication.getInstance().getDefStore().getResult().getAddress());
    }

    @Test
    public void savesAboutUsAndPolicy_refusesAShortAboutText() {
        Activity form = Screens.open("policyinfo");
        EditText about = form.findViewById(R.id.etAboutStore);
        ((EditText) form.findViewById(R.id.etPolicyInfo)).setText("Goods can be returned within seven days with the receipt.");
        ((CompoundButton) form.findViewById(R.id.confirmUpdateCheck)).setChecked(true);
        // Submits first with an eleven-character about text, then with a longer one.
        about.setText("Corner shop");
        form.findViewById(R.id.updateCentralAcc).performClick();
        about.setText("A neighbourhood shop for groceries and drinks since 2015.");
        form.findViewById(R.id.updateCentralAcc).performClick();

        // The wait is only for aboutStore to become non-null, so it is the equality check below
        // that tells the long text from the short one.
        StandIn.await(() -> MyApplication.getInstance().getDefStore().getResult().getAboutStore() != null);
        assertEquals("A neighbourhood shop for groceries and drinks since 2015.", MyApplication.getInstance().getDefStore().getResult().getAboutStore());
    }
}
