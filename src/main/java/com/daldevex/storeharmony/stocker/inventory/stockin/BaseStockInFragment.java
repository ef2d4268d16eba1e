/*
 * Base for stock-in dialog fragments. Subclasses must supply form validation, field reset and
 * field refresh, and they inherit empty ApiCallback<Result> handlers, so they override only the
 * API events they need.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import androidx.fragment.app.DialogFragment;

import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;

import java.util.List;
import java.util.Map;

public abstract class BaseStockInFragment extends DialogFragment implements ApiCallback<Result> {
    public abstract boolean isValidForm();

    public abstract void resetFields();

    public abstract void updateFields();

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
