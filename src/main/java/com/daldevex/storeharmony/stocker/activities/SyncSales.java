/*
 * Shows the sales sync screen, with the layout's toolbar installed as the action bar and the up
 * button hidden; setUpView is currently empty.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;

public class SyncSales extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_sales);

        setUpToolBar();
        setUpView();
    }

    @Override
    public void setUpToolBar() {
        // The layout must contain R.id.toolbar; otherwise getSupportActionBar returns null on the
        // next line.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void setUpView() {
    }
}
