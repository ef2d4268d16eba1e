/*
 * Lists the products the cloud reports under the added filter, under a top bar explaining that
 * these are today's new items. getCloudQuery supplies the query, getRecordAdapter supplies the
 * adapter that binds each product, and onClickAction reacts to row buttons. Pressing a row's
 * action button opens StockerFragmentDisplayActivity with the newstock form and the chosen
 * product, so that a variant can be added to it.
 */
package com.daldevex.storeharmony.stocker.inventory.quickadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.inventory.models.QuickInventoryListFragment;

import java.io.Serializable;
import java.util.List;

public class BasicNewStockListFragment extends QuickInventoryListFragment implements View.OnClickListener {
    @Override
    public AdvancedQuery getCloudQuery() {
        AdvancedQuery cloudQuery= new AdvancedQuery();
        cloudQuery.setCategory(null);
        cloudQuery.setCustomerId("");
        // Page 0 with a page size of 500 fetches everything in one page as long as there are at
        // most 500 added items.
        cloudQuery.setPage(0);
        cloudQuery.setPagesize(500);// till end
        cloudQuery.setQuery(null);
        cloudQuery.setSort(null);
        cloudQuery.setXpath(null);
        // The filter value added is what selects newly added items; category, query, sort and
        // xpath are left null.
        cloudQuery.setFilter("added");
        return cloudQuery;
    }

    @Override
    public void configureTopControlComponents(Serializable record, LinearLayout top_control_bar, TextView filter_indicator, TextView textView, Button button, Button button2) {
        top_control_bar.setVisibility(View.VISIBLE);
        // The filter indicator is hidden because this list always uses the same filter.
        filter_indicator.setVisibility(View.GONE);
        textView.setText("Newly added stock items or services show here are items added today. " +
                "You can update or add variants to them");
    }





    @Override
    public AbstractHomeReportAdapter<Product> getRecordAdapter(List<Product> list) {
        return new BasicNewlyAddedStockAdapter(list);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onClickAction(View v, GeneralDataReportModel<Product> adapter, Product record, MotionEvent motionEvent) {
        if(v.getId()==R.id.actionButton){
                Intent startItem=new Intent(getActivity(),StockerFragmentDisplayActivity.class);
                Bundle storebundle = new Bundle();
                // formid newstock chooses the form the activity shows; the product goes under data
                // as a Serializable, so Product has to stay serializable.
                storebundle.putString("formid", "newstock");
                storebundle.putString("title","Add Variant To "+record.getItemName());
                storebundle.putString("supplierId", "");
                storebundle.putSerializable("data", record);
                startItem.putExtras(storebundle);
                startActivity(startItem);

        }
    }
}
