/*
 * Defines each stock audit event kind and tags it with an AuditMode direction, a stored name
 * returned by toString, a display label and an account code. Two static lookups turn text back
 * into a constant. valueOfStr2 matches constant names and falls back to NULL, while valueOfStr
 * matches a fixed list of stored names and aliases and falls back to OTHERS3. Static helpers
 * return fresh arrays of preset groups of entry, exit, loss and report statuses.
 */
package com.daldevex.storeharmony.api.modellocal;

public enum AuditTypes {
    //OUT GOING
    SOLD(AuditMode.OUT, "SOLD", "Sold", "001"),
    ON_DEPOSIT(AuditMode.PROCESS, "ON_DEPOSIT", "Ordered", "002"),
    EXPIRED(AuditMode.OUT, "EXPIRED", "Expired", "003"),
    OUT_GOING(AuditMode.PROCESS, "OUT_GOING", "OutGoing Sales", "004"),
    OUT_GOING_DELEGATES(AuditMode.PROCESS, "OUT_GOING_DELEGATES", "", "005"),
    DELEGATED(AuditMode.OUT, "DELEGATED", "Stock Transfer. Out", "006"),
    DELEGATED_ONLINE(AuditMode.OUT, "DELEGATED_ONLINE", "Stock Transfer. Out (Web)", "007"),
    STOCK_OUT(AuditMode.OUT, "STOCK_OUT", "Stock Out", "008"),
    RENTED_OUT(AuditMode.OUT, "RENTED_OUT", "Rented Out", "009"),
    MISSING(AuditMode.OUT, "MISSING", "Missing", "010"),
    GIFT_ITEMS(AuditMode.OUT, "GIFT_ITEMS", "Gifts", "011"),
    DAMAGED_GOODS(AuditMode.OUT, "DAMAGED_GOODS", "Damaged", "012"),
    STOLEN(AuditMode.OUT, "STOLEN", "Stolen", "013"),
    WRONG_INVENTORY(AuditMode.OUT, "WRONG_INVENTORY", "Excess Deduction", "014"),
    RETURN_TO_SUPPLIER(AuditMode.OUT, "RETURN_TO_SUPPLIER", "Returned To Supplier", "015"),
    BOOKED_ONLINE(AuditMode.OUT, "BOOKED_ONLINE", "Reserved Online", "016"),
    /**
     * Its stored name is OTHERS, not OTHERS3, so valueOfStr2(toString()) gives NULL for it;
     * valueOfStr returns it for any text it does not match.
     */
    OTHERS3(AuditMode.OUT, "OTHERS", "Unknown", "017"),
    INVOICED(AuditMode.PROCESS, "INVOICED", "Invoiced Items", "018"),
    CARTON_OPENING(AuditMode.OUT, "CARTON_OPENING", "Stock Splited", "019"),
    /**
     * This is the fallback of valueOfStr2 for text that matches no constant name, including null.
     */
    NULL(AuditMode.OUT, "NULL", "Deleted/Unknown", "000"), // WILL BE Displayed AS OUT

    DELEGATED_RETURN(AuditMode.IN, "DELEGATED_RETURN", "Transfer Return", "101"),
    DELEGATED_APPROVED(AuditMode.PROCESS, "DELEGATED_APPROVED", "Approved Delegated Stock", "102"),
    DELEGATES_PENDING(AuditMode.PROCESS, "DELEGATES_PENDING", "Waiting Delegated Stock", "103"),
    STOCK_SUPPLY_ORDER(AuditMode.PROCESS, "STOCK_SUPPLY_ORDER", "Re-Supply Invoice", "104"),
    NEW_STOCK_PENDING(AuditMode.PROCESS, "NEW_STOCK_PENDING", "Queued Transfer Batch", "105"),
    NEW_STOCK_REJECTED(AuditMode.PROCESS, "NEW_STOCK_REJECTED", "Rejected Stock From Store", "106"),
    NEW_STOCK_APPROVED(AuditMode.PROCESS, "NEW_STOCK_APPROVED", "Approved Stock From Store", "107"),
    UPDATE_VIRTUAL_STORE(AuditMode.IN, "UPDATE_VIRTUAL_STORE", "Updated via Transfer", "209"),
    NEW_STOCK(AuditMode.IN, "NEW_STOCK", "Added Stock (Local)", "201"),
    NEW_STOCK_REMOTE(AuditMode.IN, "NEW_STOCK_REMOTE", "New Stock Added", "202"),
    NEW_REMOTE_STORE(AuditMode.IN, "NEW_REMOTE_STORE", "New Stock Transfered", "213"),
    REMOTE_STORE_RETURNED(AuditMode.IN, "REMOTE_STORE_RETURNED", "Returned From Online Store", "203"),
    SERVICES(AuditMode.PROCESS, "SERVICES", "Business Services", "204"),
    RETURN_ITEMS(AuditMode.IN, "RETURN_ITEMS", "Returned", "205"),
    /**
     * The stored name REVERTED_ITEMS differs from the constant name, and account code 205 is
     * shared with RETURN_ITEMS, so only valueOfStr maps this stored name back to this constant.
     */
    CANCELLED_ORDER_ITEMS(AuditMode.IN, "REVERTED_ITEMS", "Cancelled Order Items", "205"),
    RECOVERED_ITEMS(AuditMode.IN, "RECOVERED_ITEMS", "Recovered", "206"),
    DELEGATES(AuditMode.IN, "DELEGATES", "Stock Transferred In", "207"),
    UPDATE_STOCK(AuditMode.IN, "UPDATE_STOCK", "Stock Updated (Local)", "208"),
    UPDATE_REMOTE_STORE(AuditMode.IN, "UPDATE_REMOTE_STORE", "Stock Updated (Remote)", "209"),
    /**
     * The stored name UNDO_DELETION differs from the constant name; valueOfStr maps it back, while
     * valueOfStr2 returns NULL for it.
     */
    UNDO_DELETE(AuditMode.IN, "UNDO_DELETION", "Deletion Undo", "210"),
    CARTON_ARRIVAL(AuditMode.IN, "CARTON_ARRIVAL", "Stock Split Sub-Units", "211"),
    RENT_RETURN(AuditMode.IN, "RENT_RETURN", "Rent In", "212"),
    UPDATE(AuditMode.IN, "UPDATE", "Updated Items", "208"),
    CONSUMED(AuditMode.OUT, "CONSUMED", "Consumed", "020"),
    ORDER_LOCK(AuditMode.PROCESS, "ORDER_LOCK", "Locked Order", "108"),
    ORDERED(AuditMode.OUT, "ORDERED", "Ordered", "021"),
    RAW_PROCESSING(AuditMode.OUT, "RAW_PROCESSING", "Raw Processing", "122"),
    NEW_STOCK_ONLINE(AuditMode.IN, "NEW_STOCK_ONLINE", "Added Stock (Web)", "213"),
    SOLD_ONLINE(AuditMode.OUT, "SOLD_ONLINE", "Sold Online", "123"),
    REVERTED_BOOKING(AuditMode.IN, "REVERTED_BOOKING", "Reverted Online Booking", "124"),
    OUT_GOING_WEB(AuditMode.PROCESS, "OUT_GOING_WEB", "Outgoing Sales (Web)", "125"),
    REVERTED_CHECKED_OUT(AuditMode.IN, "REVERTED_CHECKED_OUT", "Reverted Remote Checkout", "126"),
    UNDO_RAW_MATERIAL(AuditMode.IN, "UNDO_RAW_MATERIAL", "Undo Raw Material", "127"),
    ADDED_SUPPLIES(AuditMode.IN, "ADDED_SUPPLIES", "Added supplies", "222"),
    ADJUSTED_STOCK(AuditMode.IN, "ADJUSTED_STOCK", "Adjusted stock", "223"),
    GROUP_SOLD(AuditMode.OUT, "GROUP_SOLD", "Group Sold", "343"),
    PRICE_CHANGE(AuditMode.PROCESS, "PRICE_CHANGE", "Change in Price", "9999"),
    SUPPLY_ORDER_CANCEL(AuditMode.PROCESS, "SUPPLY_ORDER_CANCEL", "Re-Supply Invoice Dismissed", "1041"),
    SUPPLY_ORDER_ADD(AuditMode.PROCESS, "SUPPLY_ORDER_ADD", "Re-Supply Invoice Added", "1042"),
    UPDATE_STOCK_WEB(AuditMode.IN, "UPDATE_STOCK_WEB", "Increased stock", "2081"),
    DEDUCT_PENDING(AuditMode.PROCESS, "DEDUCT_PENDING", "Queued Deduction Request", "1051"),
    DEDUCT_REJECTED(AuditMode.PROCESS, "DEDUCT_REJECTED", "Rejected Deduction Request", "1061"),
    DEDUCT_APPROVED(AuditMode.PROCESS, "DEDUCT_APPROVED", "Approved Deduction Request", "1071"),
    RAW_PRODUCTION(AuditMode.IN, "RAW_PRODUCTION", "Locally produced stock", "1042"),
    VARIANT_OUT(AuditMode.OUT, "VARIANT_OUT", "Converted to Variants", "0190"),
    VARIANT_IN(AuditMode.IN, "VARIANT_IN", "Created from Composite", "2111");


    /**
     * This name is written out and returned by toString; it equals name() for every constant
     * except OTHERS3, CANCELLED_ORDER_ITEMS and UNDO_DELETE.
     */
    private final String auditName;
    private final AuditMode mode;
    private String displayInfo;
    /**
     * Codes are not unique: 205, 208, 209, 213 and 1042 each belong to two constants, so a code
     * cannot be used to pick out one constant.
     */
    private final String accCode;

    AuditTypes(AuditMode mode, String auditName, String displayInfo, String accCode) {
        this.auditName = auditName;
        this.mode = mode;
        this.displayInfo = displayInfo;
        this.accCode = accCode;
    }

    public String getAccCode() {
        return accCode;
    }

    public AuditMode getAuditMode() {
        return mode;
    }

    /**
     * Scans values() and compares each constant's name() ignoring case, so "sold" gives SOLD, but
     * "OTHERS" or "REVERTED_ITEMS", which are stored names rather than constant names, give NULL;
     * null input also gives NULL because equalsIgnoreCase(null) is false.
     */
    public static AuditTypes valueOfStr2(String str) {
        AuditTypes[] auditTypes = values();
        for (AuditTypes auditType : auditTypes) {
            if (auditType.name().equalsIgnoreCase(str)) {
                return auditType;
            }
        }
        return NULL;
    }

    /**
     * A hand-written case-insensitive chain over a subset of stored names, plus the aliases
     * EXCESS, NEW_SALES and RETURNED_ITEMS; str must not be null, because the first check calls a
     * method on it.
     */
    public static AuditTypes valueOfStr(String str) {


        if (str.equalsIgnoreCase("SOLD")) {
            return SOLD;
        } else if (str.equalsIgnoreCase("ON_DEPOSIT")) {
            return ON_DEPOSIT;
        } else if (str.equalsIgnoreCase("EXPIRED")) {
            return EXPIRED;
        } else if (str.equalsIgnoreCase("OUT_GOING")) {
            return OUT_GOING;
        } else if (str.equalsIgnoreCase("DELEGATED")) {
            return DELEGATED;
        } else if (str.equalsIgnoreCase("BOOKED_ONLINE")) {
            return BOOKED_ONLINE;
        } else if (str.equalsIgnoreCase("INVOICED")) {
            return INVOICED;
        } else if (str.equalsIgnoreCase("MISSING")) {
            return MISSING;
        } else if (str.equalsIgnoreCase("GIFT_ITEMS")) {
            return GIFT_ITEMS;
        } else if (str.equalsIgnoreCase("DAMAGED_GOODS")) {
            return DAMAGED_GOODS;
        } else if (str.equalsIgnoreCase("STOLEN")) {
            return STOLEN;
        } else if (str.equalsIgnoreCase("WRONG_INVENTORY") || (str.equalsIgnoreCase("EXCESS"))) {
            return WRONG_INVENTORY;
        } else if (str.equalsIgnoreCase("OUT_GOING_DELEGATES")) {
            return OUT_GOING_DELEGATES;
        } else if (str.equalsIgnoreCase("NEW_STOCK") || (str.equalsIgnoreCase("NEW_SALES"))) {
            return NEW_STOCK;
        } else if (str.equalsIgnoreCase("NEW_STOCK_REMOTE")) {
            return NEW_STOCK_REMOTE;
        } else if (str.equalsIgnoreCase("UPDATE_REMOTE_STORE")) {
            return UPDATE_REMOTE_STORE;
        } else if (str.equalsIgnoreCase("SERVICES")) {
            return SERVICES;
        } else if (str.equalsIgnoreCase("CARTON_OPENING")) {
            return CARTON_OPENING;
        } else if (str.equalsIgnoreCase("CARTON_ARRIVAL")) {
            return CARTON_ARRIVAL;
        } else if (str.equalsIgnoreCase("RETURN_ITEMS") || (str.equalsIgnoreCase("RETURNED_ITEMS"))) {
            return RETURN_ITEMS;
        } else if (str.equalsIgnoreCase("REVERTED_ITEMS")) {
            return CANCELLED_ORDER_ITEMS;
        } else if (str.equalsIgnoreCase("RECOVERED_ITEMS")) {
            return RECOVERED_ITEMS;
        } else if (str.equalsIgnoreCase("UNDO_DELETION")) {
            return UNDO_DELETE;
        } else if (str.equalsIgnoreCase("DELEGATES")) {
            return DELEGATES;
        } else if (str.equalsIgnoreCase("UPDATE_STOCK")) {
            return UPDATE_STOCK;
        } else if (str.equalsIgnoreCase("UPDATE")) {
            return UPDATE;
        } else if (str.equalsIgnoreCase("RENT_RETURN")) {
            return RENT_RETURN;
        } else if (str.equalsIgnoreCase("STOCK_OUT")) {
            return STOCK_OUT;
        } else if (str.equalsIgnoreCase("RENTED_OUT")) {
            return RENTED_OUT;
        } else if (str.equalsIgnoreCase("RAW_PROCESSING")) {
            return RAW_PROCESSING;
        } else if (str.equalsIgnoreCase("OUT_GOING_WEB")) {
            return OUT_GOING_WEB;
        } else if (str.equalsIgnoreCase("REVERTED_CHECKED_OUT")) {
            return REVERTED_CHECKED_OUT;
        } else if (str.equalsIgnoreCase("REVERTED_BOOKING")) {
            return REVERTED_BOOKING;
        }
        // Any other text lands here, including valid stored names left out of the chain such as
        // CONSUMED, SOLD_ONLINE or PRICE_CHANGE, so a round trip through toString keeps only the
        // listed kinds.
        return OTHERS3;
    }


    public String getAuditName() {
        return auditName;
    }

    /**
     * Only a null label falls back to the stored name, and every constant above passes a non-null
     * label.
     */
    public String getDisplayInfo() {
        return displayInfo == null ? auditName : displayInfo;
    }

    /**
     * Returns the stored name, not name(), so Enum.valueOf on this output throws for OTHERS3,
     * CANCELLED_ORDER_ITEMS and UNDO_DELETE.
     */
    @Override
    public String toString() {
        return auditName;
    }

    /**
     * All six kinds are OUT mode, and a new array is built on each call, so callers may change it
     * without affecting later calls.
     */
    public static AuditTypes[] getItemCases() {
        return new AuditTypes[]{
                EXPIRED, MISSING, GIFT_ITEMS, DAMAGED_GOODS, STOLEN
                , WRONG_INVENTORY};
    }


    /**
     * These are four IN-mode kinds, and getItemReportStatuses appends the same four, in the same
     * order, after the exit statuses.
     */
    public static AuditTypes[] getItemEntryStatuses() {
        return new AuditTypes[]{NEW_STOCK, RETURN_ITEMS, DELEGATES, UPDATE_STOCK};
    }

    /**
     * Both returned kinds are PROCESS mode, not OUT.
     */
    public static AuditTypes[] getOutgoingStatuses() {
        return new AuditTypes[]{INVOICED, ON_DEPOSIT};
    }


    /**
     * Seven OUT-mode kinds: SOLD, DELEGATED, and the kinds of getItemCases without
     * WRONG_INVENTORY.
     */
    public static AuditTypes[] getItemExitStatuses() {
        return new AuditTypes[]{SOLD, DELEGATED, EXPIRED, MISSING, GIFT_ITEMS, DAMAGED_GOODS, STOLEN};
    }

    /**
     * Exactly getItemExitStatuses followed by getItemEntryStatuses, eleven kinds in that order; a
     * change to either list must be copied here by hand.
     */
    public static AuditTypes[] getItemReportStatuses() {
        return new AuditTypes[]{SOLD, DELEGATED, EXPIRED, MISSING, GIFT_ITEMS
                , DAMAGED_GOODS, STOLEN, NEW_STOCK, RETURN_ITEMS, DELEGATES, UPDATE_STOCK};
    }

    /**
     * Lowercases the stored name and turns underscores into spaces; for example, GIFT_ITEMS gives
     * "gift items" and CANCELLED_ORDER_ITEMS gives "reverted items".
     */
    public String getSimpleDisplayName() {
        return auditName.toLowerCase().replaceAll("_", " ");
    }

}
