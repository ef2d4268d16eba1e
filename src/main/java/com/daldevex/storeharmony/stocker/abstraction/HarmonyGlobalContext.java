/*
 * Gives the screens of one activity a single entry point to shared application state. It takes the
 * entity managers and default store from the MyApplication singleton at construction, and at once
 * starts a background load of the store logo into the application. Cart and stock models are
 * loaded from the key-value entity manager, adjusted, and written back on background tasks.
 * Feature sets go through the SQL manager, keyed by the store captured at construction. The other
 * methods wrap activity chores: anchored popup dialogs, fragment navigation, runtime permissions,
 * the device id and logging of screen size.
 */
package com.daldevex.storeharmony.stocker.abstraction;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldevex.droid.utils.camera.ImageUtil;
import com.daldevex.droid.utils.keep.KeepDataEntity;
import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.model.Categories;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.StockerActionManager;
import com.daldevex.storeharmony.stocker.extras.MyLocalAsyncTask;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.patterns.HarmonySettings;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

public class HarmonyGlobalContext {

    private final KeepDataEntityManager eManager;
    private final SQLKeepDataEntityManager sqlKeep;
    /**
     * Captured once in the constructor; saveDefaultStore replaces the application's store but not
     * this field, so feature lookups and the logo keep using the store present at construction.
     */
    private final StoreWrapper store;
    private static String apiKey = "";
    private final FragmentActivity context;

    /**
     * Needs a live activity, since dialogs, fragments and permissions all go through it. The logo
     * task starts here, so each new instance fetches the logo again; the string passed to execute
     * is not read.
     */
    public HarmonyGlobalContext(FragmentActivity context) {
        this.context = context;
        this.eManager = MyApplication.getInstance().geteManager();
        this.sqlKeep = MyApplication.getInstance().getSqlKeep();
        this.store = MyApplication.getInstance().getDefStore();
        LoadLogoAsyncTask task = new LoadLogoAsyncTask();
        task.execute("null");
    }

    /**
     * Shows the model's action view as an undimmed popup with no title. With a touch event, the
     * dialog's top-left corner goes to the raw screen position of the touch, so a tap at (320,
     * 540) opens it with its corner there. Without one it is bottom-centred and offset by the
     * view's position inside its parent; with Gravity.BOTTOM the y value counts up from the bottom
     * edge.
     */
    public void openContextDialog(View v, MotionEvent event, StockerActionManager model) {

        View action = model.getActionView(context);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        model.configureDialogView(dialog, action);
        dialog.setContentView(action);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        int[] pos = {0, 0};
        v.getLocationOnScreen(pos);

        float x = v.getX();
        float y = v.getY();

        // Logs the view's parent-relative x and y next to each of its two on-screen coordinates;
        // pos is not used for placement.
        for (int i = 0; i < 2; i++) {
            Log.v("POSITION", "" + x + "" + y + " "+i +" -  " + pos[i]);
        }

        if(event != null){
            x = event.getRawX();
            y = event.getRawY();
            wlp.gravity = Gravity.TOP |  Gravity.LEFT;
        }else{
            wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }

        int viewHeight = v.getHeight();

        wlp.x = (int) x;
        wlp.y = (int) y;
        wlp.dimAmount = 0.0f;
        wlp.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // Tapping outside the popup dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Works like openContextDialog, except that both branches anchor at the top-left. Without a
     * touch event the popup sits at the view's parent-relative x and y, measured from the screen's
     * top-left, and outside-touch cancelling is not set here.
     */
    public void openContextDialogInverted(View v, MotionEvent event, StockerActionManager model) {

        View action = model.getActionView(context);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        model.configureDialogView(dialog, action);
        dialog.setContentView(action);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        float x = v.getX();
        float y = v.getY();

        Log.v("POSITION" , "" + x + "" + y  );

        if(event != null){
            x = event.getRawX();
            y = event.getRawY();
            wlp.gravity = Gravity.TOP |  Gravity.LEFT;
        }else{
            wlp.gravity = Gravity.TOP |  Gravity.LEFT;
        }

        int viewHeight = v.getHeight();

        wlp.x = (int) x;
        wlp.y = (int) y;
        wlp.dimAmount = 0.0f;
        wlp.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public User getStandardUser() {
        return MyApplication.getInstance().getUserProfile();
    }

    /**
     * Clears the cart before swapping in an empty User, so a later sign-in starts with no leftover
     * products; the cart save runs in the background and true is returned regardless.
     */
    public boolean logoutUser() {
        CartDBModel cartModel = getDefaultCartModel();
        cartModel.clearCart();
        saveDefaultCartModel(cartModel);
        MyApplication.getInstance().setRootUser(new User());
        return true;
    }

    public boolean setStandardUser(User user) {
        return MyApplication.getInstance().setRootUser(user);
    }

    public Categories getCachedCategories() {
        return eManager.loadSingleEntity(Categories.class);
    }

    public boolean cachedCategories(Categories categories) {
        return eManager.saveSingleEntity(categories);
    }

    public String getAPIKey() {
        return HarmonyGlobalContext.apiKey;
    }

    /**
     * Sets the domain on the manager the hosting application returns and hands back that same
     * object, so the caller receives it already pointed at that entity type.
     */
    public SQLKeepDataEntityManager getSqlKeepForDomain(Class<? extends KeepDataEntity> domain) {

        SQLKeepDataEntityManager sqlKeep = ((MyApplication) getContext().getApplication()).getSqlKeep();

        sqlKeep.setActiveDomain(domain);

        return sqlKeep;
    }

    public FragmentActivity getContext() {
        return context;
    }

    /**
     * An id is the user's transaction prefix followed by generateKey(5); for example, prefix "ST"
     * gives "ST" plus generateKey(5). With no prefix, generateKey(9) is used alone.
     * getStandardUser must not return null here.
     */
    public String createNewTransactionId() {

        String transPrefix = getStandardUser().getTransPrefix();

        if (transPrefix == null) {
            return CommonRandomUtil.generateKey(9);
        }

        return transPrefix + CommonRandomUtil.generateKey(5);
    }

    public CustomerProfile getDefaultCustomerAccount() {
        CustomerProfile profile = eManager.loadSingleEntity(CustomerProfile.class);

        //A profile that already has a customer id is not returned.
        return profile.getCustomerId() != null ? null : profile;
    }

    /*
        Loads the store logo, falling back to a default logo URL when the
        store has no logo path.
     */
    public Bitmap loadLogoBitmap() {

        // Both guards return null, so the logo task stores a null bitmap when there is no store or
        // no store result.
        if (this.store == null) {
            return null;
        }

        if (this.store.getResult() == null) {
            return null;
        }

        String logoPath = this.store.getResult().getLogoPath();

        // A null or empty logo path falls back to a fixed default image address.
        if (logoPath == null || logoPath.isEmpty()) {
            logoPath = "https://cdn.example/service/cloudget/NxODH";
        }

        // The constructor's task calls this from its doInBackground, which keeps the URL fetch off
        // the main thread.
        Bitmap bitmap = ImageUtil.getBitmapFromURL(logoPath);

        if (bitmap != null) {
            Log.v("LOGO", "Loaded logos: " + logoPath);
        } else {
            Log.v("LOGO", "Loaded logos: NULL");
        }

        return bitmap;
    }

    public StoreWrapper getDefaultStore() {
        return MyApplication.getInstance().getDefStore();
    }

    /**
     * Only the application's copy changes; the store field read by getFeaturesSet and
     * saveFeatureSets keeps its constructor value.
     */
    public boolean saveDefaultStore(StoreWrapper store) {
        MyApplication.getInstance().setDefStore(store);


        return true;
    }

    public HarmonySettings getHarmonySettings() {
        return eManager.loadSingleEntity(HarmonySettings.class);
    }

    public boolean saveHarmonySettings(HarmonySettings harmonySettings) {
        return eManager.saveSingleEntity(harmonySettings);
    }

    /*
     * Loads the feature set of the current store, or an empty one if none is stored.
     */
    public Features getFeaturesSet() {

        // The row is matched on the storeid column against the store captured at construction.
        Features features = sqlKeep.loadSingleItem(Features.class,
        new SqlKeepQueryKeyId("storeid", store.getStoreId()));

        return features == null ? new Features() : features;

    }

    public boolean saveFeatureSets( Features features) {
        // The store id is stamped onto features before saving, so the row matches the key
        // getFeaturesSet uses; an existing row with that id is updated instead of duplicated.
        features.setStoreid(store.getStoreId());
        sqlKeep.persistEntityOrUpdateIfAvailable(Features.class, features, new SqlKeepQueryKeyId("storeid", store.getStoreId()));
        return true;
    }

    public CartDBModel getDefaultCartModel() {
        CartDBModel cartModel = eManager.loadSingleEntity(CartDBModel.class);

        // The store is attached to the loaded cart on every read but is not saved back here.
        cartModel.setStore(getDefaultStore());


        Log.v("CartDBModel", "" + cartModel.getProductsInCart());
        return cartModel;
    }

    /**
     * Clears the cached cart and starts a new transaction on it.
     * @return the reset cart model
     */

    public CartDBModel createNewDefaultCartModel() {
        CartDBModel cartModel = eManager.loadSingleEntity(CartDBModel.class);

        // Clearing before newTransaction sets the new id and store on an empty cart, and that cart
        // then overwrites the cached one through a background save.
        cartModel.clearCart();
        cartModel.newTransaction(getDefaultStore(), createNewTransactionId());


        Log.v("CartDBModel", "" + cartModel.getProductsInCart());

        this.saveDefaultCartModel(cartModel);

        return cartModel;
    }


    public NewStockModel getCachedStockModel() {
        NewStockModel stockModel = eManager.loadSingleEntity(NewStockModel.class);

        // A session id is assigned only when missing, so repeated calls keep the same session; the
        // model is still re-saved in the background on every call.
        if (stockModel.getSessionId() == null) {
            stockModel.setSessionId(createNewTransactionId());
        }

        Log.v("CartDBModel", "" + stockModel);

        saveDefaultNewStockModel(stockModel);

        return stockModel;
    }

    /**
     * Resets the cached stock model and starts a new stock session on it.
     *
     * @return NewStockModel
     */
    public NewStockModel createNewStockCacheModel() {

        NewStockModel stockModel = new NewStockModel();

        // Saving a blank model first overwrites the cached one, so the load below returns the
        // reset state before a new session id is attached.
        eManager.saveSingleEntity(stockModel);

        stockModel = eManager.loadSingleEntity(NewStockModel.class);

        stockModel.newStockSession(createNewTransactionId());

        Log.v("CartDBModel", "" + stockModel);

        saveDefaultNewStockModel(stockModel);

        return stockModel;
    }


    /**
     * Returns true as soon as the task is queued. The save result is never read, and a load made
     * right after may still see the previous cart.
     */
    public boolean saveDefaultCartModel(CartDBModel cartModel) {
        SaveDBTask taskSave = new SaveDBTask(eManager, cartModel);
        taskSave.execute("");
        return true;
    }

    /**
     * Saves the stock model in the background.
     *
     * @param stockModel the model to save
     * @return always true
     */
    public boolean saveDefaultNewStockModel(NewStockModel stockModel) {
        SaveDBTask taskSave = new SaveDBTask(eManager, stockModel);
        taskSave.execute("");
        return true;
    }


    /**
     * Unlike saveDefaultNewStockModel, this saves on the calling thread and returns the manager's
     * own result.
     */
    public boolean saveDirectDefaultNewStockModel(NewStockModel stockModel) {
        return eManager.saveSingleEntity(stockModel);

    }

    /**
     * Static, so the task holds only the manager and entity and not the outer context or its
     * activity. The string arguments are ignored, and the Boolean result goes to no callback.
     */
    private static class SaveDBTask extends AsyncTask<String, Void, Boolean> {

        private final KeepDataEntity<?> entity;
        private final KeepDataEntityManager eManager;

        public SaveDBTask(KeepDataEntityManager eManager, KeepDataEntity<?> entity) {
            this.eManager = eManager;
            this.entity = entity;
        }

        @Override
        protected Boolean doInBackground(String... query) {

            return eManager.saveSingleEntity(entity);
        }
    }

    /**
     * An inner class because it calls the outer loadLogoBitmap; a null bitmap is still stored in
     * the application.
     */
    protected class LoadLogoAsyncTask extends MyLocalAsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... query) {

            Bitmap bitmap = loadLogoBitmap();
            MyApplication.getInstance().setLogoBitmap(bitmap);
            return null;
        }
    }

    public boolean hasPermissions(String permission) {
        int res = 0;

        res = ContextCompat.checkSelfPermission(context, permission);

        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Does nothing if the permission is already granted. The info toast appears only when the
     * platform reports that a rationale should be shown, and the request goes out either way. The
     * answer reaches the activity's permission callback with requestCode.
     */
    public void requestPermissions(String permission, int requestCode, String info) {
        if (!hasPermissions(permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                Toast.makeText(context, info, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
        }
    }




    /**
     * Popping to the last back-stack entry named after the fragment's class (flag 0 keeps that
     * entry) drops the screens opened after it. The fragment then replaces the content of
     * replaceView and is pushed under the same name.
     */
    public void lauchDialogFragment(Fragment fragment, int replaceView){

        FragmentManager fragmentManager = context.getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(fragment.getClass().getName(), 0);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(replaceView, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }


    /**
     * Both dialog helpers show the fragment under the shared tag "dialog", using the frameless
     * CustomDialog style.
     */
    public void openDialogFragmentWindow(DialogFragment fragment){

        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        fragment.show(context.getSupportFragmentManager(), "dialog");

    }

    public void openDialogFragmentWindowWithDim(DialogFragment fragment, int Height, int Width){

        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        fragment.show(context.getSupportFragmentManager(), "dialog");

    }

    /**
     * Reads the display size in pixels only to log it; nothing is stored or returned.
     */
    public void calculateScreenDim() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;


        Log.v("SCREEN H", "" + height);
        Log.v("SCREEN W", "" + width);
    }
}
