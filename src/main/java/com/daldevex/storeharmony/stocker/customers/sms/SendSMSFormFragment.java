/*
 * Collects a bulk message's sender title, destination numbers and text in a dialog, and passes it
 * to an activity-scoped BulkSMSRecordViewModel either to send (status PENDING, then the host
 * activity finishes) or to save as a draft (status DRAFT, then the form is cleared). The
 * MessageBulk comes either from a serialized argument or is built in onCreateView from a raw
 * number dump and message text. A ModelDataValidatorImpl binds its fields to the form's edit texts
 * and validates them. onCreate must run first, because it sets listModel and the argument fields
 * that onCreateView reads. The view model's selected item is observed, so picking a record
 * replaces the form contents.
 */
package com.daldevex.storeharmony.stocker.customers.sms;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.storeharmony.api.model.MessageBulk;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.customers.models.CustomerListDataModel;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.validators.DataLengthFieldValidator;
import com.daldevex.storeharmony.stocker.validators.ModelDataValidatorImpl;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.List;

/**
 * Form for composing a bulk SMS and either sending it or saving it as a draft.
 */
public class SendSMSFormFragment extends DialogFragment
        implements Observer<MessageBulk>, View.OnClickListener {

    /**
     * Argument keys: ARG_MOBILE and ARG_MESS are used by the text-based factory, and ARG_BULK
     * holds a serialized MessageBulk.
     */
    private static final String ARG_MESS = "message";

    private static final String ARG_BULK = "param1";
    private static final String ARG_MOBILE = "mobile";

    /**
     * Raw number text that numbers are filtered out of, or "all" (any case) to load every
     * customer's GSM number; it is replaced by the model's contacts when a MessageBulk argument
     * was given.
     */
    private String mobile;
    private String message;
    /**
     * Model bound to the form; it stays null until onCreateView if no MessageBulk argument was
     * passed.
     */
    private MessageBulk mb;

    private BulkSMSRecordViewModel listModel;

    private IFragmentPageLoader fragmentPageLoader;

    private ModelDataValidatorImpl<MessageBulk> messageDataBinder;

    public SendSMSFormFragment() {
    }

    /**
     * The mobile string may be a free-form dump, because only the GSM numbers found in it by
     * filterGsmFromDump are kept.
     */
    public static SendSMSFormFragment newInstance(final String mobile, final String message) {
        SendSMSFormFragment fragment = new SendSMSFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        args.putString(ARG_MESS, message);
        fragment.setArguments(args);
        return fragment;
    }

    public static SendSMSFormFragment newInstance(final MessageBulk mb) {
        SendSMSFormFragment fragment = new SendSMSFormFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BULK, mb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so other screens in the same activity share this instance;
        // getActivity() must be non-null here.
        listModel = ViewModelProviders.of(getActivity()).get(BulkSMSRecordViewModel.class);
        // LiveData delivers only once this fragment is started, which comes after onCreateView has
        // created messageDataBinder, so onChanged can use it.
        listModel.getSelectedItem().observe(SendSMSFormFragment.this, this);

        if (getArguments() != null) {
            mobile = getArguments().getString(ARG_MOBILE);
            message = getArguments().getString(ARG_MESS);

            mb = (MessageBulk) getArguments().getSerializable(ARG_BULK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_send_sms_form, container, false);

        if (mb == null) {
            mb = new MessageBulk();
            List<String> gsmNos = CommonDataUtils.filterGsmFromDump(mobile);
            // Contacts are stored as the filtered list's string form, not as the raw input.
            mb.setContacts(gsmNos.toString());
            mb.setMessage(message);
            mb.setMessageId(CommonRandomUtil.generateKey(12));
            // Sender title defaults to the store's business name, so the store result must already
            // be loaded.
            mb.setTitle(listModel.getStore().getResult().getBusinessname());
        } else {
            mobile = mb.getContacts();
        }

        // One watcher is shared by the contacts and message fields, so editing either refreshes
        // both headings; the title field gets none.
        MessageCounterWatcher messageCounter = new MessageCounterWatcher(rootView);

        messageDataBinder = new ModelDataValidatorImpl<>(mb, rootView, container);
        messageDataBinder.addEditText("title", R.id.etSenderTitle,
                new DataLengthFieldValidator(5, 11));
        messageDataBinder.addEditText("contacts", R.id.etMobiles,
                new DataLengthFieldValidator(5), messageCounter);
        messageDataBinder.addEditText("message", R.id.etMessage,
                new DataLengthFieldValidator(0, 1000), messageCounter);

        // In "all" mode the number field is overwritten with the customer GSM list each time it
        // arrives, for as long as this view lives.
        if (mobile.equalsIgnoreCase("all")) {
            CustomerListDataModel model = ViewModelProviders.of(this).get(CustomerListDataModel.class);
            model.getGSMMObileList().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
                @Override
                public void onChanged(List<String> gsmNos) {
                    final EditText mobiles = rootView.findViewById(R.id.etMobiles);
                    mobiles.setText(gsmNos.toString());
                }
            });
        }

        Button send = (Button) rootView.findViewById(R.id.sendSMSNow);
        Button cancel = (Button) rootView.findViewById(R.id.cancelSMSSend);
        send.setOnClickListener(this);
        cancel.setOnClickListener(this);
        TextInputLayout itMessage = rootView.findViewById(R.id.itMessage);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Send requires a valid page, while cancel saves a draft without validation; both keep an
        // existing message id or make a new one and stamp the current date.
        switch (v.getId()) {
            case R.id.sendSMSNow: {
                if (messageDataBinder.isPageValid()) {
                    MessageBulk mb = messageDataBinder.getCurrentProfile();
                    mb.setStatus("PENDING");
                    if (mb.getMessageId() == null) {
                        mb.setMessageId(CommonRandomUtil.generateKey(12));
                    }
                    mb.setCreateDate(new Date());
                    listModel.sendBulkMessage(mb);
                    DroidSystemUtils.showToastSnack("Submitting message for broadcast to gateway...", v);
                    // Finishes the whole host activity, not just this dialog.
                    getActivity().finish();
                } else {
                    DroidSystemUtils.showToastSnack("You have not filled some important fields...", v);
                }
                break;
            }

            case R.id.cancelSMSSend: {
                MessageBulk mb = messageDataBinder.getCurrentProfile();

                mb.setStatus("DRAFT");
                if (mb.getMessageId() == null) {
                    mb.setMessageId(CommonRandomUtil.generateKey(12));
                }
                mb.setCreateDate(new Date());
                listModel.saveBulkMessage(mb);
                // The form is cleared onto a new MessageBulk with a new key, so the next message
                // saved or sent gets its own id.
                messageDataBinder.resetFields(new MessageBulk(CommonRandomUtil.generateKey(12)));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onChanged(final MessageBulk mb) {
        // Replaces every bound field with the selected record's values.
        messageDataBinder.resetFields(mb);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFragmentPageLoader) {
            fragmentPageLoader = (IFragmentPageLoader) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentPageLoader = null;
    }

    /**
     * Static, so it holds no reference to the fragment; it reads both fields on every edit,
     * whichever one changed.
     */
    private static final class MessageCounterWatcher implements TextWatcher {

        private final EditText messageField;
        private final EditText mobileNoField;
        private final TextView mobileNoTitle;
        private final TextView composeMessageTitle;

        public MessageCounterWatcher(final View searchView) {
            this.messageField = searchView.findViewById(R.id.etMessage);
            this.mobileNoField = searchView.findViewById(R.id.etMobiles);
            this.mobileNoTitle = searchView.findViewById(R.id.destinationMobilesTitle);
            this.composeMessageTitle = searchView.findViewById(R.id.composeTitle);
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String composingMessage = messageField.getText().toString();
                List<String> gsmNos = CommonDataUtils.filterGsmFromDump(mobileNoField.getText().toString());
                mobileNoTitle.setText("Destination Mobiles (" + gsmNos.size() + " Nos Found)");
                if(composingMessage.length() == 0) {
                    composeMessageTitle.setText("Compose Message");
                } else {
                    // Example: message "Hello" gives "Composing Message...(5 characters found)".
                    composeMessageTitle.setText("Composing Message...(" + composingMessage.length() + " characters found)");
                }
            } catch (Exception e) {
                // Errors are printed and swallowed, so a failed count never interrupts typing.
                e.printStackTrace();
            }
        }
    }
}
