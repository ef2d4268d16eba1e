package com.daldevex.storeharmony.stocker.extras;

import android.os.AsyncTask;

/**
 * Base of the app's own background tasks.
 */
public abstract class MyLocalAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
