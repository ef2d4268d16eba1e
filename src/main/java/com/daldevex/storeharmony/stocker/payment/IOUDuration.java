package com.daldevex.storeharmony.stocker.payment;

import com.daldevex.droid.utils.date.CommonDateUtils;

import java.util.Date;

/**
 * A repayment period for credit (IOU) sales, such as 2 "Weeks".
 */
public class IOUDuration {
    private int periodValue;
    private String periodType;

    public int getPeriodValue() {
        return periodValue;
    }

    public void setPeriodValue(int periodValue) {
        this.periodValue = periodValue;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    // the date the period ends, counted from now
    public Date getPaymentDate() {
        return CommonDateUtils.getDateFromToday(periodType, periodValue);
    }
}
