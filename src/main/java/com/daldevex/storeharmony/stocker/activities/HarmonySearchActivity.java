/*
 * Handles a search launch. When started with ACTION_SEARCH, it reads the query text, saves it as a
 * recent suggestion under StockerProductQuerySuggestionProvider's authority and mode, and passes
 * it to a ProductListViewModel. The activity observes that model's data but ignores every change.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.template.StockerProductQuerySuggestionProvider;

import java.util.List;

public class HarmonySearchActivity extends AppCompatActivity implements Observer<List<Product>> {

    private ProductListViewModel listModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harmony_search);
        // The view model is scoped to this activity, so it survives configuration changes such as
        // rotation.
        listModel = ViewModelProviders.of(this).get(ProductListViewModel.class);
        listModel.getData().observe(this, this);
        Intent intent = getIntent();
        // Any other launch action only shows the layout; no search is run.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Log.v("SEARCH", query);
            // The query is saved with a null second display line.
            new SearchRecentSuggestions(this, StockerProductQuerySuggestionProvider.AUTHORITY, StockerProductQuerySuggestionProvider.MODE)
                    .saveRecentQuery(query, null);
            listModel.setSearchQuery(query, false);
        }
    }

    @Override
    public void onChanged(List<Product> products) {
        //Do nothing this is not here to change anything
    }
}
