/*
 * Invoice preview host. onCreate reads the "formid", "data" and "title" extras and passes the
 * MobileOrderRequest from "data" to an InvoiceDocumentModel scoped to this activity, where
 * fragments that get the same model from this activity can read it. The toolbar title is fixed to
 * "Invoice Preview", and the subtitle is the default store's business name taken from
 * MyApplication.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentModel;
import com.daldevex.storeharmony.stocker.template.OnSearchListener;

public class MasterEditorActivity extends AppCompatActivity implements OnSearchListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_editor);

        setUpToolBar();

        Bundle extras = getIntent().getExtras();

        String type = null;
        String title = null;
        MobileOrderRequest orderRequest = null;

        if (extras != null) {
            type = extras.getString("formid");
            orderRequest = (MobileOrderRequest)extras.getSerializable("data");
            // When no "title" extra is present, the title falls back to "Edit".
            title = extras.getString("title", "Edit");
        }

        //Must be in same scope as owning activity for changes to persist
        InvoiceDocumentModel model = ViewModelProviders.of( this ).get(InvoiceDocumentModel.class);
        // The order request stays null when the intent has no extras or no "data" entry.
        model.setOrderRequest( orderRequest );
    }

    public void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.generalPageToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setTitle("Invoice Preview");
        // Requires MyApplication to hold a default store whose Result is set; otherwise this line
        // throws a NullPointerException.
        getSupportActionBar().setSubtitle( MyApplication.getInstance().getDefStore().getResult().getBusinessname() );
    }

    @Override
    public void onSearch(String s) {

    }
}
