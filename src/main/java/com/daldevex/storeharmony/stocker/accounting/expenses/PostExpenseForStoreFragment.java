/*
 * Builds the form for posting a store expense from a bank debit alert. The user picks an expense
 * account and a bank alert from two spinners, fills in or accepts the description, amount and
 * date, and submits. A ModelDataValidatorImpl binds the three text fields to an Expense that it
 * holds as the current profile. The spinner listeners and the shared accounts-list observer write
 * account and alert details onto that same object. onClick checks the required fields, stamps
 * times and mode, and hands the Expense to the activity-scoped post model, which reports back
 * through the SaveDataListener callbacks. The ViewModels are fetched in onCreate, before
 * onCreateView registers its observer on them.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.api.model.Expense;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.accounting.alerts.BankAlertsProcessor;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.payment.fragment.BankProcessedSMSListFragment;
import com.daldevex.storeharmony.stocker.payment.fragment.RecentBankAlertSpinnerAdapter;
import com.daldevex.storeharmony.stocker.profile.editorforms.OnEditorFragmentInteractionListener;
import com.daldevex.storeharmony.stocker.validators.CashDataFormatter;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.DateFieldFormatter;
import com.daldevex.storeharmony.stocker.validators.DateFormatInputValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.daldevex.storeharmony.stocker.validators.MoneyRangeFieldValidator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostExpenseForStoreFragment extends Fragment
        implements View.OnClickListener, SaveDataListener {
    /**
     * Argument keys; the param1 key carries a serialized BankProcessedText.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * When set from the arguments, the alert spinner shows only this alert instead of the
     * recent-alerts list with its placeholder.
     */
    private BankProcessedText defAlert;
    private String mParam2;

    private OnEditorFragmentInteractionListener mListener;

    /**
     * Created anew in each onCreateView and holds the Expense being edited. Listeners read it
     * through getCurrentProfile each time rather than keeping their own reference to it.
     */
    private ModelDataValidatorImpl modelValidator;

    private Spinner expenseTypesSpinner;
    private ExpensesAccountsListFragment.ExpenseAccountsDataModel listModel;
    private BankProcessedSMSListFragment.ProcessedSMSListModel smsListModel;
    private ExpensesPostListFragment.ExpensePostDataModel postExpeModel;

    private Spinner smsAlertsSpinner;


    public PostExpenseForStoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            defAlert = (BankProcessedText) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The three models are scoped to the activity, so other fragments in the same activity get
        // the same instances.
        listModel =
                ViewModelProviders.of(getActivity()).
                        get(ExpensesAccountsListFragment.ExpenseAccountsDataModel.class);

        smsListModel = ViewModelProviders.of(getActivity()).
                get(BankProcessedSMSListFragment.ProcessedSMSListModel.class);
        // Limits the shared SMS list model to debit alerts, matching the "debit" processor used in
        // getBankAlerts.
        smsListModel.setAlertType("debit");

        postExpeModel =
                ViewModelProviders.of(getActivity()).
                        get(ExpensesPostListFragment.ExpensePostDataModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_expense_for_store, container, false);

        // This is only the initial Expense. After a successful save, resetFields installs a new
        // one, which is why every listener fetches the current profile instead of capturing this
        // variable.
        final Expense poo = new Expense();
        modelValidator = new ModelDataValidatorImpl(poo, view, container);

        EditText controllableEditText = view.findViewById(R.id.etAmount);
        // Final copies so the alert spinner's listener can write the alert's amount and date into
        // these fields.
        final EditText cedit = controllableEditText;
        EditText expeditText = view.findViewById(R.id.etExpenseDate);
        final EditText expdt = expeditText;

        // The description is checked by DataLengthFieldValidator with 7. The amount is checked
        // against the range 10 to 1000000000 and formatted as a long cash value. The date is
        // validated and then formatted into a Date using the pattern dd/MM/yyyy.
        modelValidator.addEditText("description", R.id.etDescribeInfo,
                new DataLengthFieldValidator(7));
        modelValidator.addEditText("amount", R.id.etAmount,
                new MoneyRangeFieldValidator(10L, 1000000000L),
                new CashDataFormatter.CashLongDataFormatter());
        modelValidator.addEditText("expenseDate", R.id.etExpenseDate,
                new DateFormatInputValidator(), new DateFieldFormatter.DateObjectFieldFormatter("dd/MM/yyyy"));

        // An account picked in the shared accounts list writes only its title and code onto the
        // validator's current Expense, not the category.
        listModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<ExpenseAccounts>() {
            @Override
            public void onChanged(ExpenseAccounts expenseAccounts) {
                Expense current = (Expense) modelValidator.getCurrentProfile();
                current.setAccountTitle(expenseAccounts.getAcccountTitle());
                current.setAccountCode(expenseAccounts.getAccountId());
            }
        });

        final KeepDataEntityManager eManager = MyApplication.getInstance().geteManager();
        List<ExpenseAccounts> accountsArray = new ArrayList<ExpenseAccounts>();

            // A placeholder with a null account id goes at position 0, so the spinner opens on no
            // real account. The real accounts come from the ExpenseCategories entity stored
            // locally.
            ExpenseCategories list = eManager.loadSingleEntity(ExpenseCategories.class);
            ExpenseAccounts eatopstein = new ExpenseAccounts();
            eatopstein.setAccountId(null);
            eatopstein.setAcccountTitle("Select an account");
            accountsArray.add(0, eatopstein);
            accountsArray.addAll(list.getExpenseCategories());

        final List<ExpenseAccounts> myList = accountsArray;
        expenseTypesSpinner = view.findViewById(R.id.expenseTypesSpinner);
        expenseTypesSpinner.setAdapter(
                new ExpenseAccountSpinnerListAdapter(getContext(), myList));
        expenseTypesSpinner.setVisibility(View.VISIBLE);
        expenseTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view1, int pos, long id) {
                // pos indexes myList directly, the same list given to the adapter, so position 0
                // is the placeholder.
                ExpenseAccounts expenseAccounts = myList.get(pos);
                Log.v("POLIST", "Setting values for " + expenseAccounts.getAcccountTitle());
                // A null id means the placeholder was picked, and the previously set account stays
                // unchanged. Unlike the observer above, this path also sets the category, using
                // the account title.
                if (expenseAccounts.getAccountId() != null) {
                    Expense myVal = (Expense) modelValidator.getCurrentProfile();
                    myVal.setAccountTitle(expenseAccounts.getAcccountTitle());
                    myVal.setAccountCode(expenseAccounts.getAccountId());
                    myVal.setAccountCategory(expenseAccounts.getAcccountTitle());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        smsAlertsSpinner = view.findViewById(R.id.bankAlertChoice);

        List<BankProcessedText> btList = new ArrayList<>();
        // A passed-in alert replaces the whole list, so there is no placeholder, and the spinner's
        // initial selection fills the form from that alert.
        if (defAlert != null) {
            btList.add(defAlert);
        } else {
            btList.addAll(getBankAlerts());
        }
        final List<BankProcessedText> alerts = btList;
        smsAlertsSpinner.setAdapter(
                new RecentBankAlertSpinnerAdapter(getContext(), alerts));
        smsAlertsSpinner.setVisibility(View.VISIBLE);
        smsAlertsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view1, int pos, long id) {
                BankProcessedText selectedAlert = alerts.get(pos);
                Log.v("POLIST", "Setting values for " + selectedAlert.getHashId());
                // The placeholder from getBankAlerts has a null hash id and is skipped. For a real
                // alert, the date and amount go into the edit texts, while the issue type, voucher
                // reference, web id, bank name and account number are set on the Expense directly.
                if (selectedAlert.getHashId() != null) {
                    Expense myVal = (Expense) modelValidator.getCurrentProfile();
                    expdt.setText(CommonDateUtils.formatDate3(selectedAlert.getDateReceived()));
                    myVal.setExpIssueType("BANK");
                    cedit.setText(CommonDataUtils.formatToOrdinaryViewable(selectedAlert.getValue1()));
                    myVal.setVoucherReference(selectedAlert.getHashId());
                    // For example, hash id "a1b2" gives the web id "exp_a1b2".
                    myVal.setWebId("exp_" + selectedAlert.getHashId());
                    myVal.setBankName(selectedAlert.getFromSender());
                    myVal.setBankAccountNo(selectedAlert.getAccNo());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button addExpense = view.findViewById(R.id.addExpenseButton);
        addExpense.setOnClickListener(this);
        return view;
    }

    /**
     * Builds the alert choices. Index 0 is a placeholder with a null hash id, an empty account
     * number and a value of 0. It is followed by the recent debit alerts that BankAlertsProcessor
     * finds for the bank accounts of the default store.
     */
    private List<BankProcessedText> getBankAlerts() {
        BankAccount[] bool = MyApplication.getInstance().getDefStore().getResult().getBankAccounts().toArray(new BankAccount[0]);
        BankAlertsProcessor bankAlertsProcessor = new BankAlertsProcessor(getActivity(), "debit");

        List<BankProcessedText> btList = new ArrayList<>();
        BankProcessedText defItem = new BankProcessedText();
        defItem.setFromSender("Select Bank Alert");
        defItem.setAccNo("");
        defItem.setHashId(null);
        defItem.setDateRecorded(new Date());
        defItem.setValue1((long) 0);
        btList.add(0, defItem);
        btList.addAll(bankAlertsProcessor.getRecentAlerts(bool));

        return btList;
    }

    @Override
    public void onClick(View v) {
        int cId = v.getId();
        if (cId == R.id.addExpenseButton) {
            Expense proff = (Expense) modelValidator.getCurrentProfile();
            // Checks run in order and stop at the first missing field, showing one message. An
            // amount of 0 counts as missing. The voucher reference is set only by choosing a real
            // bank alert, so no expense can be posted without one.
            if (proff.getAmount() == null || proff.getAmount() == 0) {
                DroidSystemUtils.showToastSnack("Error. Please add an amount", v);
                return;
            }
            if (proff.getAccountCode() == null) {
                DroidSystemUtils.showToastSnack("Error. Please choose an account", v);
                return;
            }
            if (proff.getAccountTitle() == null) {
                DroidSystemUtils.showToastSnack("Error. Please choose an account", v);
                return;
            }
            if (proff.getVoucherReference() == null) {
                DroidSystemUtils.showToastSnack("Error. Please choose a bank alert", v);
                return;
            }
            if (proff.getExpenseDate() == null) {
                DroidSystemUtils.showToastSnack("Error. Please choose a date", v);
                return;
            }
            // The expense time copies the chosen expense date, and the posted time is the moment
            // of submission.
            proff.setExpenseTime(proff.getExpenseDate());
            proff.setPostedTime(new Date());
            proff.setExpenseMode("DIRECT");

            // The result arrives later through onDataActionCompleted or onDataActionFailed. The
            // toast here only acknowledges that the request was sent.
            postExpeModel.saveExpense(proff, this);
            DroidSystemUtils.showToastSnack("Adding account...please wait...", v);
        }
    }

    @Override
    public void onDataActionCompleted(Result resh) {
        // UI work is posted to the main-thread executor, so this callback can be invoked from any
        // thread.
        new AppExecutors().mainThread().execute(new Runnable(){
            @Override
            public void run() {
                // Gives the validator a fresh Expense, so the next post starts from empty values.
                modelValidator.resetFields(new Expense());
                // expenseTypesSpinner serves only as the view the message is shown against.
                DroidSystemUtils.showToastSnack("Expense has been posted to account...You can add another", expenseTypesSpinner);
            }
        });
    }

    @Override
    public void onDataActionFailed(String nocom) {
        new AppExecutors().mainThread().execute(new Runnable(){
            @Override
            public void run() {
                // The message is fixed; the failure text passed in as nocom is not shown.
                DroidSystemUtils.showToastSnack("Error: Expense has failed to post due to unknown error." +
                        " Try again if your internet is down", expenseTypesSpinner);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnEditorFragmentInteractionListener; otherwise attaching throws
        // a RuntimeException.
        if (context instanceof OnEditorFragmentInteractionListener) {
            mListener = (OnEditorFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the host.
        mListener = null;
    }
}
