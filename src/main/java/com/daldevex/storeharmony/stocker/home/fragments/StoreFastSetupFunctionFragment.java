/*
 * Builds the store owner's home setup screen and runs a card payment to renew the licence.
 * onCreateView inflates the layout and keeps it in view. onResume then calls updateViews, which
 * wires click listeners and shows or hides panels. It decides from the default store held by
 * MyApplication, a local product list, an asynchronous bank-account lookup and the licence expiry
 * date. The subscription button charges the card through the Paystack SDK; a successful charge
 * records a pending CardChargeRequest locally and asks the server to verify it, with this fragment
 * as the ApiCallback. showMessageDialog and hideDialog share one ProgressDialog field.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.CardChargeRequest;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.SocialMediaUtils;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.devmarvel.creditcardentry.library.CreditCard;
import com.devmarvel.creditcardentry.library.CreditCardForm;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, Paystack transaction callback and ApiCallback<Result>, so the
 * card SDK and the verify call both report back into the onSuccess, onError and onFailure
 * overloads below.
 */
public class StoreFastSetupFunctionFragment extends Fragment implements View.OnClickListener, Paystack.TransactionCallback, ApiCallback<Result> {

    public static final String HOME_REPORT_ARG = "param1";
    /**
     * Root view inflated in onCreateView; every findViewById here, including those in UI-thread
     * callbacks, goes through getParentView, so this must be set before updateViews or any reply
     * runs.
     */
    private View view;
    private StoreIntel mReportType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    private View getParentView() {
        return  view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home_store_fast_setup, container, false);

        return view;
    }

    /**
     * Runs on every onResume, so listeners and panel visibility are rebuilt from current data each
     * time the screen returns. It needs onCreateView to have run and MyApplication to hold a
     * default store whose result is non-null.
     */
    public void updateViews() {
        Button startInventoryButton = (Button) getParentView().findViewById(R.id.startInventory);
        Button openTicketButton = (Button) getParentView().findViewById(R.id.openTicketButton);
        Button startServiceButton = (Button) getParentView().findViewById(R.id.startServiceProduct);

        TextView welcomeInfoLabel = (TextView) getParentView().findViewById(R.id.welcomeInfoLabel);

        Button openInsureForm = (Button) getParentView().findViewById(R.id.openInsureForm);
        openInsureForm.setOnClickListener(this);

        Button enableInsureNow = (Button) getParentView().findViewById(R.id.enableInsureNow);
        enableInsureNow.setOnClickListener(this);

        Button openBankForm = (Button) getParentView().findViewById(R.id.openBankForm);
        openBankForm.setOnClickListener(this);

        // Kept in a field so that onClick can read the same card form and onSuccess(Transaction)
        // can disable it.
        creditCardform = (CreditCardForm) getParentView().findViewById(R.id.credit_card_form);

        Button referrralBox = (Button) getParentView().findViewById(R.id.referrralBoxForm);
        referrralBox.setOnClickListener(this);

        startInventoryButton.setOnClickListener(this);
        startServiceButton.setOnClickListener(this);
        openTicketButton.setOnClickListener(this);


        MyApplication app = MyApplication.getInstance();
        StoreWrapper defPreference = app.getDefStore();

        // With no notification on the store, the welcome label keeps the text from the layout.
        if(defPreference.getResult().getNotificationForUser() != null){
            welcomeInfoLabel.setText(defPreference.getResult().getNotificationForUser());
        }

        // Only the size of the returned list matters: more than four products swaps the welcome
        // panel for the selling panel and gives its two buttons listeners; a null or shorter list
        // leaves the panels as laid out.
        List<Product> products = app.getSqlKeep().listItems(Product.class, 0, 5);

        if(products != null && products.size() > 4){

            getParentView().findViewById(R.id.welcomeNoticePanel).setVisibility(View.GONE);
            getParentView().findViewById(R.id.sellNoticePanel).setVisibility(View.VISIBLE);

            Button sellInventoryButton = (Button) getParentView().findViewById(R.id.sellInventory);
            sellInventoryButton.setOnClickListener(this);

            Button shareWebstoreItemButton = (Button) getParentView().findViewById(R.id.shareWebstoreItem);

            shareWebstoreItemButton.setOnClickListener(this);
        }

        View welcomeNotice =  getParentView().findViewById(R.id.welcomeNoticePanel);


        // A non-empty insurance track id, which the enableInsureNow success path stores, hides the
        // insurance offer panel; a null or empty id shows it.
        if( defPreference.getResult().getInsuranceTrackId() != null && !defPreference.getResult().getInsuranceTrackId().isEmpty()) {
            getParentView().findViewById(R.id.insureNoticePanel).setVisibility(View.GONE);
        }
        else {
            getParentView().findViewById(R.id.insureNoticePanel).setVisibility(View.VISIBLE);

        }


        // The bank-account lookup is asynchronous and any exception thrown while creating the API
        // or starting the call is caught and ignored, so the rest of the screen still renders.
        try {
            StoreReportsApi api = new StoreReportsApi(defPreference.getUsername(), defPreference.getApi_token());


            api.listBankAccountsAsync(defPreference.getStoreId(), defPreference.getApi_token(), new SimpleApiCallback<Result>() {
                @Override
                public void onSuccess(Result result, int i, Map<String, List<String>> map) {
                    List<BankAccount> bankAccountList = result.getData().getBankAccounts();

                    // Null and empty lists count the same: the bank notice panel stays as laid out
                    // only when the call succeeds with no accounts.
                    boolean noBankAccounts = (bankAccountList == null || bankAccountList.isEmpty());

                    // getActivity() is checked because the reply can arrive after the fragment has
                    // been detached, and runOnUiThread moves the view change onto the UI thread.
                    if(!noBankAccounts && getActivity() != null){

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getParentView().findViewById(R.id.welcomeBankNoticePanel).setVisibility(View.GONE);
                            }
                        });



                    }

                }

                @Override
                public void onFailure(ApiException e, int i, Map<String, List<String>> map) {

                    // A failed lookup also hides the bank notice, so the prompt appears only when
                    // the server actually reports no accounts.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getParentView().findViewById(R.id.welcomeBankNoticePanel).setVisibility(View.GONE);
                        }
                    });
                }
            });

        } catch (Exception e) {

        }



        HarmonyGlobalContext userContext = new HarmonyGlobalContext(getActivity());
        userContext.getFeaturesSet();


        View referralPanel = getParentView().findViewById(R.id.referralWelcome);

        // The referral welcome panel is always hidden on this screen; the referral button handled
        // in onClick is a separate view.
        referralPanel.setVisibility(View.GONE);


        View subscribePanel = getParentView().findViewById(R.id.paymentSubscribeLayout);

        Date today = new Date();

        Date expireDate = defPreference.getResult().getExpireDate();

        // A value below -30, for example -45, shows the payment panel; -30 or anything larger,
        // such as -10 or 5, hides it.
        int timeDifference = CommonDateUtils.countDaysBetweenDates(today, expireDate).intValue();

        // Subscription payment is offered only when the licence expired more than 30 days ago
        if(timeDifference < -30){

            subscribePanel.setVisibility(View.VISIBLE);

            // The same monthly fee read here is charged in onClick and recorded in
            // onSuccess(Transaction); each of them reads it again from the default store at that
            // moment.
            Long billAmount = defPreference.getResult().getMonthlyFees();

            TextView billValue  = (TextView) getParentView().findViewById(R.id.totalBillValue);

            String viewableBill = CommonDataUtils.formatToOrdinaryViewable(billAmount);

            billValue.setText(viewableBill);

            Button submitSubscriptionPayments = (Button) getParentView().findViewById(R.id.acceptSubscriptionPaymentsNow);

            submitSubscriptionPayments.setOnClickListener(this);

            CreditCardForm creditCardForm =  (CreditCardForm) getParentView().findViewById(R.id.credit_card_form);
            // Clears any previously typed card number whenever the payment panel is shown.
            creditCardForm.setCardNumber("", true);


        }else{
            subscribePanel.setVisibility(View.GONE);
        }


    }

    public StoreFastSetupFunctionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateViews();

    }

    /**
     * Dispatches on the clicked view id. Navigation cases start an activity with a Bundle of
     * extras, and several reuse StockerFragmentDisplayActivity, differing only in the formid and
     * title strings.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.acceptSubscriptionPaymentsNow:{
                // The wait dialog is shown before the card is checked; the Paystack callbacks call
                // hideDialog to close the latest dialog.
                showMessageDialog("Please wait...processing your payment...");
                Store resultStore = MyApplication.getInstance().getDefStore().getResult();

                Long billAmount = resultStore.getMonthlyFees();
                CreditCard creditCard = creditCardform.getCreditCard();

                // The card form inserts spaces between digit groups
                String cardNumber = creditCard.getCardNumber().replaceAll("\\p{Space}", "");
                // Expiry month, year and security code are passed as the form reports them;
                // Card.isValid from the Paystack SDK checks them together with the number.
                Card cardData = new Card(cardNumber, creditCard.getExpMonth(),
                        creditCard.getExpYear(), creditCard.getSecurityCode());

                if (cardData.isValid()) {

                    // A fresh random UUID per attempt gives each charge its own reference.
                    String txnNo = CommonRandomUtil.getRandomUUID();
                    Charge charge = new Charge();
                    // The Long fee is narrowed with intValue and passed on unchanged, with no unit
                    // conversion.
                    charge.setAmount(billAmount.intValue());
                    charge.setReference(txnNo);
                    charge.setEmail(resultStore.getEmailAddress());
                    charge.setCard(cardData);

                    // Charging is asynchronous; the outcome arrives in onSuccess(Transaction),
                    // beforeValidate or onError on this fragment.
                    PaystackSdk.chargeCard(getActivity(), charge, this);

                } else {
                    showMessageDialog("Invalid card provided. Please try again");
                }
                break;
            }
            case R.id.openInsureForm:{
                // Opens an external web page with ACTION_VIEW; no insurance state changes in this
                // case.
                Intent insureWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://storeharmony.com/features/axa.html"));
                startActivity(insureWebIntent);
                break;
            }
            case R.id.openBankForm:{
                Intent bankAccountIntent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formid", "welcome");
                bundle.putString("title", "Prepare To Sell Online");
                bankAccountIntent.putExtras(bundle);
                startActivity(bankAccountIntent);
                break;

            }
            case R.id.startInventory:{
                Bundle bundle = new Bundle();
                Intent snapInventoryIntent = new Intent(getActivity(), InventoryPageActivity.class);
                bundle.putString("action", "newstock");
                snapInventoryIntent.putExtras(bundle);
                startActivity(snapInventoryIntent);
                break;
            }
            case R.id.startServiceProduct:{
                Intent serviceIntent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formid", "vendorlist");
                bundle.putString("title", "Choose Vendor...");
                serviceIntent.putExtras(bundle);
                startActivity(serviceIntent);
                break;
            }
            case R.id.openTicketButton:{
                Intent posIntent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formid", "paymentmodule");
                bundle.putString("title", "Accept Payments");
                bundle.putString("type", "SALES");
                bundle.putBoolean("pos_enabled", Boolean.TRUE);
                posIntent.putExtras(bundle);
                startActivity(posIntent);
                break;
            }
            case R.id.sellInventory:{
                Intent posIntent = new Intent(getActivity(), PointOfSaleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("info", "newuser");
                posIntent.putExtras(bundle);
                startActivity(posIntent);
                break;
            }
            case R.id.referrralBoxForm:{
                Intent posIntent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formid", "referform");
                bundle.putString("title", "Manage Referrals");
                posIntent.putExtras(bundle);
                startActivity(posIntent);
                break;
            }
            case R.id.shareWebstoreItem:{
                SocialMediaUtils.createSocialStoreShareIntent(getActivity(), view);
                break;
            }
            case R.id.enableInsureNow:{
                // Activation is a server call, so the dialog opened here is closed by hideDialog
                // in whichever callback or catch block runs.
                showMessageDialog("Activating your insurance policy....");
                try{
                    final MyApplication app = MyApplication.getInstance();
                    final  StoreWrapper preference = app.getDefStore();

                    StoreApi storeApi = new StoreApi(preference.getUsername(), preference.getApi_token());
                    storeApi.createInsureAccountAsync(preference.getStoreId(), preference.getApi_token(), new SimpleApiCallback<Result>() {
                        @Override
                        public void onSuccess(final Result result, int i, Map<String, List<String>> map) {

                            // The track id is copied from result.getFields() only when the
                            // response reports success. updateViews
                            // hides the insurance panel whenever this value is non-empty.
                            if(result.getSuccess()) preference.getResult().setInsuranceTrackId(result.getFields());

                            // The track id is saved before this check so it is recorded even when
                            // the screen is gone by the time the reply arrives.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    if(result.getSuccess()){
                                        showMessageDialog("Congratulations, your store has now been successfully activated for the Storeharmony insurance package. Terms and conditions apply");
                                        getParentView().findViewById(R.id.insureNoticePanel).setVisibility(View.GONE);
                                    }else{
                                        showMessageDialog("We are sorry, unable to conclude your request at the moment due to: " + result.getMessage());
                                    }

                                }
                            });

                        }


                        @Override
                        public void onFailure(ApiException e, int i, Map<String, List<String>> map) {

                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    showMessageDialog("Unfortunately, we were unable to complete the process at this or confirm the completion of the application. Please try again later");
                                }
                            });

                        }
                    });


                }catch (Exception e){
                    // Only failures while building or starting the call land here; server-side
                    // errors arrive in onFailure instead.
                    e.printStackTrace();
                    hideDialog();
                    showMessageDialog("Unfortunately, we were unable to start the insurance activation at this time. Please try again later");
                }


            }
        }
    }

    /**
     * Assigned in updateViews, so onClick and onSuccess(Transaction) both rely on updateViews
     * having run first.
     */
    private CreditCardForm creditCardform;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSuccess(Transaction transaction) {
        String tokenRef = transaction.getReference();
        Log.v("Token", tokenRef + "");
        Log.v("CARD", transaction.getReference());
        hideDialog();
        showMessageDialog("Payment Successful!...Updating Your Account Status...Please Wait...");
        creditCardform.setEnabled(false);

        try{
            MyApplication app = MyApplication.getInstance();
            StoreWrapper defaultPreference = app.getDefStore();

            StoreReportsApi api = new StoreReportsApi(defaultPreference.getUsername(), defaultPreference.getApi_token());
            CardChargeRequest ccrequest = new CardChargeRequest();

            // The amount recorded is the monthly fee read again now, not the value captured when
            // the charge was built.
            ccrequest.setCardChargeAmount(defaultPreference.getResult().getMonthlyFees());
            ccrequest.setTransactionNo(tokenRef);
            ccrequest.setChargeType("LICENSE");
            ccrequest.setStatus("PENDING");
            ccrequest.setStoreId(defaultPreference.getStoreId());
            ccrequest.setChargeDate(new Date());
            ccrequest.setChargeToken(defaultPreference.getApi_token());

            app.getSqlKeep().persistEntity(ccrequest);

            api.verifyCardPaymentAsync(defaultPreference.getStoreId(), defaultPreference.getApi_token(), ccrequest, this);
        }catch(Exception e){
            // Exceptions here are only printed, leaving the success message open with no verify
            // call made.
            e.printStackTrace();
        }



    }

    /**
     * ProgressDialog
     */
    private ProgressDialog dialog;

    /**
     * Each call builds a new dialog and overwrites the field, so hideDialog can only reach the
     * most recent one.
     */
    public void showMessageDialog(String message){

        dialog = new ProgressDialog(getContext());
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Same as the String version, with the text looked up from a string resource id through
     * getContext(), so the fragment must be attached.
     */
    public void showMessageDialog(int messageId){

        dialog = new ProgressDialog(getContext());
        dialog.setMessage(getContext().getResources().getString(messageId));
        dialog.show();
    }

    /**
     * Does nothing when no dialog has been created or the latest one is already closed.
     */
    public void hideDialog(){
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void beforeValidate(Transaction transaction) {
        Log.v("CARD", transaction.getReference());
        Log.v("Card OTP Call", transaction.getReference());

    }

    @Override
    public void onError(Throwable error, Transaction transaction) {
        Log.v("CARD", transaction.getReference(), error);
        hideDialog();
        showMessageDialog("Card Process Error: Unable To Process Your Card Due To Problems From the Payment Gateway. Please Try Again. Ref: " + transaction.getReference() );

    }

    /**
     * The progress callbacks of ApiCallback are not used by this screen.
     */
    @Override
    public void onDownloadProgress(long currentDownload, long totalDownload, boolean isCompleted) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long totalBytes, boolean isCompleted) {

    }

    /**
     * Verify failure: the card has already been charged, so the message tells the user the payment
     * went through and asks them to contact support.
     */
    @Override public void onFailure(final ApiException exception, final int responseCode, final Map<String, List<String>> responseHeaders) {

        getActivity().runOnUiThread(new Runnable() { @Override public void run() {
            showMessageDialog("Licensing Renewal Error. Your payment was successful but we were unable to renew your account. Kindly notify our Billing & Support office ");
        }});
    }

    /**
     * Verify success: the store in the reply replaces the result inside the default StoreWrapper,
     * and setDefStore puts the wrapper back on MyApplication. Later updateViews calls then read
     * the renewed expiry date.
     */
    @Override public void onSuccess(final Result result, final int responseCode, final Map<String, List<String>> responseHeaders) {

        getActivity().runOnUiThread(new Runnable() { @Override
        public void run() {
            Store updatedStoreResult = result.getData().getStoreResult();

            StoreWrapper updatedPreference = MyApplication.getInstance().getDefStore();
            updatedPreference.setResult(updatedStoreResult);

            MyApplication.getInstance().setDefStore(updatedPreference);

            hideDialog();
            showMessageDialog("Account renewed successfully. You will be logged out now to login back in");

            // Hides the payment panel at once rather than waiting for the next updateViews.
            getParentView().findViewById(R.id.paymentSubscribeLayout).setVisibility(View.GONE);

        }});
    }
}
