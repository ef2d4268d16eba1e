/*
 * Shows the store's product categories as a selectable list and, when one is tapped, hands it to a
 * ProductListViewModel shared across the hosting activity. CategoryDataModel fetches categories
 * through CategoriesApi and is its own ApiCallback. It wraps each outcome in a ServerCallResponse
 * and posts it to the record list that bindModel has the fragment observe. Successful lists are
 * also saved through the model's SQL keep, while getDefaultList reads stored categories from the
 * application's SQL keep. CategoryDataAdapter draws each category, and its selected record follows
 * the model's selected item.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.UniqueEntrySQLQueryParameter;
import com.daldevex.storeharmony.api.CategoriesApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ResultData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductCategorySimpleFragment extends GeneralReportsFragment<Category>{


    @Override
    public void bindModel(GeneralDataReportModel<Category> model) {
        // The fragment itself is the observer, and this observation follows the fragment's own
        // lifecycle rather than its view's, unlike the selection binding below.
        model.getRecordList().observe(this,this);
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return CategoryDataModel.class;
    }

    @Override
    public List<Category> getDefaultList() {
            // Reads every stored Category row through the application's SQL keep; no network
            // request is made here.
            return MyApplication.getInstance().getSqlKeep().listItems(Category.class);
    }

    @Override
    public AbstractHomeReportAdapter<Category> getRecordAdapter(List<Category> recordList) {
            return new CategoryDataAdapter(recordList);
    }


    @Override
    public void bindSelection(GeneralDataReportModel<Category> model, AbstractHomeReportAdapter<Category> adapter) {
        // Held in a final local so the anonymous observer below can capture it.
        final AbstractHomeReportAdapter<Category> localAdapter = adapter;
        // Observed with the view lifecycle owner, so this observer is removed when the fragment's
        // view is destroyed.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<Category>() {
            @Override
            public void onChanged(Category category) {
                localAdapter.setSelectedRecord(category);
            }
        });
    }

    @Override
    public void onClickAction(View v, GeneralDataReportModel<Category> model, Category selectedCat, MotionEvent event) {
        // ViewModelProviders.of(getActivity()) scopes the model to the hosting activity, so other
        // fragments of that activity that ask for ProductListViewModel get this same instance and
        // see the category set below.
        ProductListViewModel productListViewModel = ViewModelProviders.of(getActivity()).get(ProductListViewModel.class);
        productListViewModel.setByCategory(selectedCat);

    }




    /**
     * Because it is its own ApiCallback, the answer to categoriesGetAsync comes back to onFailure
     * or onSuccess on this same instance.
     */
    public static final class CategoryDataModel extends GeneralDataReportModel<Category> implements ApiCallback<Result>{
        private CategoriesApi storeApi;
        private StoreWrapper store;

        public CategoryDataModel(Application application) {
            super(application);
            // Any exception during setup is only printed, so construction still completes, but
            // store and storeApi can then stay null.
            try {
                MyApplication application1 = ((MyApplication) application);
                // The Category table is created here, before any request, so that onSuccess can
                // save fetched lists into it.
                application1.getSqlKeep().createDomainIfNotExists(Category.class);
                store = application1.getDefStore();
                storeApi = new CategoriesApi(store.getUsername(), store.getApi_token());
                // The api token passed to the CategoriesApi constructor is also set as the
                // client's session token.
                storeApi.getApiClient().setSessiontoken(store.getApi_token());
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        public void loadData(Serializable kitchenSpecial, AdvancedQuery query, Map<String, Object> params) {
            try {
                // The query and params arguments are not used: only the store id and three empty
                // strings are sent, and the reply arrives asynchronously on this object's callback
                // methods.
                storeApi.categoriesGetAsync(store.getStoreId(),"","","", this);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("CUSTOMERDATA",""+ statusCode, e);
            // A failed call still posts a value, an empty list marked unsuccessful with a fixed
            // message, so observers of the record list learn of the failure.
            ServerCallResponse<List<Category>> serverResponse = new ServerCallResponse<>();
            serverResponse.setData(new ArrayList<>());
            serverResponse.setSuccessful(false);
            serverResponse.setActivityCode("list");
            serverResponse.setReturnMessage("General or Internal error. Check your connection");
            getRecordList().postValue(serverResponse);
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            // Nothing is posted when the result is flagged unsuccessful or carries no data, so
            // observers keep whatever value they last received.
            if(result.getSuccess()) {
                ResultData resultData = result.getData();
                if(resultData != null){
                    List<Category> list = resultData.getCategoryListResult().getCategories();
                    ServerCallResponse<List<Category>> serverResponse = new ServerCallResponse<>();
                    serverResponse.setData(list);
                    serverResponse.setSuccessful(true);
                    serverResponse.setActivityCode("list");
                    // The list is posted before it is saved, so observers receive it even if the
                    // save throws.
                    getRecordList().postValue(serverResponse);
                    getSqlkeep().saveIfNotIncludedInQuery(Category.class, list, new UniqueEntrySQLQueryParameter<Category>());
                }
            }
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }

    }

public static class CategoryDataAdapter extends AbstractHomeReportAdapter<Category> {



        public CategoryDataAdapter(List<Category> initialData) {
        super(initialData);


    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        // The record at this position is passed together with the adapter's current selection,
        // which bindSelection keeps in step through setSelectedRecord.
        Category category = getRecord(position);
        holder.updateCategory(category, getSelectedRecord());

    }
}





}
