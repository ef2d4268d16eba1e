/*
 * Supplies the payment choices a sales screen can offer. loadOptions picks a set by transaction
 * type and returns a fresh list of PaymentMethodBinder objects, all wrapping the same
 * CartManagementDelegate. Each private loader builds its binders anew, so lists from separate
 * calls share no binder instances. One shared factory is reached through getInstance. A static
 * table of IOU repayment durations is built once, when the class loads.
 */
package com.daldevex.storeharmony.stocker.payment;

import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsFactory {

    /**
     * Created eagerly at class load, and getInstance hands out this same object; the factory keeps
     * no per-call state, so one instance serves every caller.
     */
    private static final PaymentOptionsFactory INSTANCE = new PaymentOptionsFactory();

    /**
     * Filled once by the static block below with 23 durations in a fixed order: Days 1–7, then
     * Weeks 1–4, then Months 1–12.
     */
    public static List<IOUDuration> IOUDURATIONS = new ArrayList<IOUDuration>();

    static {
        // i runs from 0 to 6, so setPeriodValue(i + 1) yields periods of 1 through 7; the week and
        // month loops count up from 1 the same way.
        for (int i = 0; i < 7; i++) {
            IOUDuration getmyDur = new IOUDuration();
            getmyDur.setPeriodValue(i + 1);
            getmyDur.setPeriodType("Days");
            IOUDURATIONS.add(getmyDur);
        }
        for (int i = 0; i < 4; i++) {
            IOUDuration getmyDur = new IOUDuration();
            getmyDur.setPeriodValue(i + 1);
            getmyDur.setPeriodType("Weeks");
            IOUDURATIONS.add(getmyDur);
        }
        for (int i = 0; i < 12; i++) {
            IOUDuration getmyDur = new IOUDuration();
            getmyDur.setPeriodValue(i + 1);
            getmyDur.setPeriodType("Months");
            IOUDURATIONS.add(getmyDur);
        }
    }

    public static PaymentOptionsFactory getInstance(){
        return INSTANCE;
    }

    /**
     * This defined the entry point to view the available payment options.
     */
    public List<PaymentMethodBinder> loadOptions(CartManagementDelegate delegate, String transactionType) {
        // Null goes to the untyped set, and "DROPSHIP" and "ORDER" are matched ignoring case, so
        // "order" also selects the order set. Any other string falls through to the sales set.
        return transactionType == null ? loadUntypedPayments(delegate) :
                transactionType.equalsIgnoreCase("DROPSHIP") ? loadDropshipPayments(delegate) :
                transactionType.equalsIgnoreCase("ORDER") ? loadOrderPayments(delegate) : loadOptionsForSales(delegate);
    }

    /**
     * Returns seven entries in this order: escrow wallet, cash, bank transfer, USSD, IOU, account
     * check, customer wallet.
     */
    private List<PaymentMethodBinder> loadUntypedPayments (CartManagementDelegate delegate) {
        PaymentMethodBinder cash = new CashPaymentBinder(delegate);
        PaymentMethodBinder escrowWallet = new EscrowWalletPaymentBinder(delegate);
        PaymentMethodBinder accountCheck = new DirectTransferCheckPaymentBuilder(delegate);
        PaymentMethodBinder cardWithTerminal = new GlobalAcceleratePOSPaymentBinder(delegate);
        PaymentMethodBinder payUjma = new USSDPaymentBinder(delegate);
        PaymentMethodBinder directBankTransfer = new CellulantBankTransferBinder(delegate);
        PaymentMethodBinder customerWallet  = new CustomerWalletPaymentBinder(delegate);
        PaymentMethodBinder iou = new IOUPaymentBinder(delegate);
        List<PaymentMethodBinder> payments = new ArrayList<PaymentMethodBinder>();
        payments.add(escrowWallet);
        payments.add(cash);
        payments.add(directBankTransfer);
        payments.add(payUjma);
        payments.add(iou);
        payments.add(accountCheck);
        payments.add(customerWallet);
        return payments;
    }

    /**
     * Matches the untyped set without the account-check binder, giving six entries with escrow
     * wallet first.
     */
    private List<PaymentMethodBinder> loadOrderPayments (CartManagementDelegate delegate) {
        PaymentMethodBinder cash = new CashPaymentBinder(delegate);
        PaymentMethodBinder escrowWallet = new EscrowWalletPaymentBinder(delegate);
        PaymentMethodBinder accountCheck = new DirectTransferCheckPaymentBuilder(delegate);
        PaymentMethodBinder payUjma = new USSDPaymentBinder(delegate);
        PaymentMethodBinder directBankTransfer = new CellulantBankTransferBinder(delegate);
        PaymentMethodBinder customerWallet  = new CustomerWalletPaymentBinder(delegate);
        PaymentMethodBinder iou = new IOUPaymentBinder(delegate);
        List<PaymentMethodBinder> payments = new ArrayList<PaymentMethodBinder>();
        payments.add(escrowWallet);
        payments.add(cash);
        payments.add(directBankTransfer);
        payments.add(payUjma);
        payments.add(iou);
        payments.add(customerWallet);
        return payments;
    }

    /**
     * Returns four entries: reseller wallet, Paystack card, bank transfer, USSD. Cash and IOU are
     * not offered for this type.
     */
    private List<PaymentMethodBinder> loadDropshipPayments (CartManagementDelegate delegate) {
        List<PaymentMethodBinder> payments = new ArrayList<PaymentMethodBinder>();
        PaymentMethodBinder payUjma = new USSDPaymentBinder(delegate);
        PaymentMethodBinder sendWallet  = new ResellerWalletCheckoutPaymentBinder(delegate);
        PaymentMethodBinder cardwithApi = new PaystackCardPaymentBinder(delegate);
        PaymentMethodBinder directBankTransfer = new CellulantBankTransferBinder(delegate);
        payments.add(sendWallet);
        payments.add(cardwithApi);
        payments.add(directBankTransfer);
        payments.add(payUjma);
        return payments;
    }

    /**
     * Default for any type other than null, DROPSHIP or ORDER. It returns five entries, with cash
     * first and the Paystack card last.
     */
    private List<PaymentMethodBinder> loadOptionsForSales(CartManagementDelegate delegate) {

        PaymentMethodBinder cash = new CashPaymentBinder(delegate);
        PaymentMethodBinder cardwithApi = new PaystackCardPaymentBinder(delegate);
        PaymentMethodBinder payUjma = new USSDPaymentBinder(delegate);
        PaymentMethodBinder accountCheck = new DirectTransferCheckPaymentBuilder(delegate);
        PaymentMethodBinder cardWithTerminal = new GlobalAcceleratePOSPaymentBinder(delegate);
        PaymentMethodBinder directBankTransfer = new CellulantBankTransferBinder(delegate);
        PaymentMethodBinder iou = new IOUPaymentBinder(delegate);
        List<PaymentMethodBinder> payments = new ArrayList<PaymentMethodBinder>();
        payments.add(cash);
        payments.add(payUjma);
        payments.add(directBankTransfer);
        payments.add(iou);
        payments.add(cardwithApi);
        return payments;
    }

}
