/*
 * Enumerates payment and cash-movement kinds, each carrying a display code (typeName), a
 * description and an integer category. Four constructors let entries omit parts: a missing
 * category defaults to 0, and a missing description either copies the code or stays null. toString
 * prefers the description and falls back to the constant name.
 */
package com.daldevex.storeharmony.api.model;

public enum PaymentType {
    BANK_CHECK("CHECK","Checks received", 1),
    ECARD("CARD","Cards accepted",1),
    CREDIT("CREDIT","Wallet deductions",0),
    CASH("CASH","Cash collected (Sales)",1),
    CHANGE("CHANGE","Change given out (Cash)",2),
    FOREX("FOREX","Forex",1),
    MM("MOBILE PAYMENT","Mobile Payments"),
    /**
     * Uses the (code, type) constructor, so getInfo() returns null and toString() falls back to
     * name(), here "KOBOBIT"; GIFT_CARD likewise prints "GIFT_CARD", not "GIFT CARD".
     */
    KOBOBIT("KOBOBIT",1),
    RETURN_CASH("RETURN_CASH"),
    COUPON_CODE("COUPON","Online Coupons",0),
    GIFT_CARD("GIFT CARD",0),
    PAGA("PAGA",1),
    MASTERPASS("MASTERPASS",1),
    ETRANSFER("ETRANSFER", "Electronic transfers",1),
    LOYALTY("LOYALTY POINTS", "Loyalty Points",0),
    BITCOIN("BTC"),
    SPIKE_CREDITS("SPIKE_CREDITS"),
    GIFT("GIFT"),
    CASH_BACK("CASHBACK","POS Cashbacks (Cash)"),
    COMMISSIONS("COMMISSIONS"),
    MCASH("MCASH","Nibss Mcash"),
    PETTY_CASH("PETTYCASH","Cash b/f for (Petty Cash)"),
    PETTY_CASH_EXPENSE("EXPENSE", " Expenses (from Petty Cash)"),
    DEBIT_NOTE("IOU","Owed payments"),
    WEB_PAY("WEB PAY","Online Gateway Payment"),
    CASH_OUT("CASH OUT"),
    CASH_TRANSFER("CASH TRANSFER", "Cash Internal Transfer"),
    RETURN_TRANSFER("REFUND TRANSFER","Returned Check"),
    RETURN_CHECK("REFUND CHECK"),
    WALLET_DEPOSIT("WALLET DEPOSIT", "Wallet Change Deposit"),
    BANK_EXPENSES("BANK EXPENSE", " Expenses (from Bank)"),
    CASH_EXPENSE("CASH EXPENSE", " Expenses (from Cash)"),
    BANK_DEPOSIT("BANK DEPOSIT", " Bank Deposit From Cash"),
    CASH_WALLET_DEPOSIT("CASH WALLET DEPOSIT", "Wallet Cash Deposit"),
    BANK_WALLET_DEPOSIT("BANK WALLET DEPOSIT", "Wallet Bank Deposit"),
    CARD_WALLET_DEPOSIT("CARD WALLET DEPOSIT", "Wallet Card/POS Deposit"),
    EXCESS_CASH("EXCESS CASH", "Cash Excess"),
    USSD("USSD", "USSD"),
    CARD_PAYSTACK("CARD_PAYSTACK", "Debit Payment via Paystack Gateway"),
    RESELLER_PAY("RESELLER_PAY", "Staff Wallet Payment");

    private String typeName;
    private String explaination;
    /**
     * Set only by the constructors: it is 0 wherever an entry omits it, and CHANGE is the only
     * entry given 2.
     */
    private int type;

    PaymentType(String typeName, String explaination, int type) {
        this.typeName = typeName;
        this.explaination = explaination;
        this.type = type;
    }
    PaymentType(String typeName, String explaination) {
        this.typeName = typeName;
        this.explaination = explaination;
        this.type = 0;
    }

    /**
     * Leaves explaination null, unlike the single-argument form, which copies the code.
     */
    PaymentType(String typeName, int type) {
        this.typeName = typeName;
        this.type = type;
    }
    /**
     * Copies the code into the description, so BITCOIN prints as "BTC".
     */
    PaymentType(String typeName) {
        this.typeName = typeName;
        this.explaination = typeName;
        this.type = 0;
    }

    public int getType() {
        return this.type;
    }
    public String getTypeName() {
        return this.typeName;
    }

    public String getInfo() {
        return explaination;
    }

    @Override
    public String toString() {
        if (explaination == null) {
            return name();
        }
        return explaination;
    }
}
