/*
 * Keeps three money totals for the accounting summary screen (purchase supply costs, SMS-derived
 * debits and expenses) as LiveData that a fragment observes. Each set method takes a list and sums
 * one amount field per element on the disk IO executor. It then posts the sum, so observers on the
 * main thread get the total asynchronously rather than when the set method returns. A total stays
 * unset until its first set call finishes, so an observer sees nothing before then.
 */
package com.daldevex.storeharmony.stocker.accounting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.api.model.Expense;
import com.daldevex.storeharmony.api.model.PurchaseOrder;
import com.daldevex.storeharmony.stocker.AppExecutors;

import java.util.List;

public class AccountingSummaryDataModel extends AndroidViewModel {

    /**
     * Each total is created once in the constructor and handed out by its getter, so observers and
     * the summing tasks always share the same LiveData object.
     */
    private MutableLiveData<Long> totalPurchases;
    private MutableLiveData<Long> totalSMSDebit;
    private MutableLiveData<Long> totalExpenses;

    public AccountingSummaryDataModel(Application application){
        super(application);

        this.totalPurchases = new MutableLiveData<Long>();
        this.totalSMSDebit = new MutableLiveData<Long>();
        this.totalExpenses = new MutableLiveData<Long>();
    }

    public MutableLiveData<Long> getTotalPurchases(){
        return this.totalPurchases;
    }


    public MutableLiveData<Long> getTotalSMSDebit(){
        return this.totalSMSDebit;
    }

    public MutableLiveData<Long> getTotalExpenses(){
        return this.totalExpenses;
    }

    /**
     * The list is read later on the background thread, not copied when the call is made, so
     * changes the caller makes in between show up in the sum. An empty list posts 0.
     */
    public void setPurchases(final List<PurchaseOrder> orders) {

        AppExecutors executors = new AppExecutors();
        executors.diskIO().execute(new Runnable() {
            public void run() {
                // The boxed total is unboxed and re-boxed on each addition. A sum past
                // Long.MAX_VALUE wraps around without any error.
                Long total = 0L;
                for(int i = 0; i != orders.size(); i++){
                    PurchaseOrder purchaseOrder = orders.get(i);
                    total += purchaseOrder.getSupplyCost();
                }
                // postValue may be called off the main thread. If two sums are posted before the
                // main thread runs, observers receive only the later one.
                getTotalPurchases().postValue(total);
            }
        });

    }

    public void setExpenses(final List<Expense> orders) {

        AppExecutors executors = new AppExecutors();
        executors.diskIO().execute(new Runnable() {
            public void run() {
                Long total = 0L;
                for(int i = 0; i != orders.size(); i++){
                    Expense expense = orders.get(i);
                    total += expense.getAmount();
                }
                getTotalExpenses().postValue(total);
            }
        });

    }

    public void setSMSDebits(final List<BankProcessedText> orders) {

        AppExecutors executors = new AppExecutors();
        executors.diskIO().execute(new Runnable() {
            public void run() {
                Long total = 0L;
                for(int i = 0; i != orders.size(); i++){
                    BankProcessedText expense = orders.get(i);
                    total += expense.getValue1();
                }
                getTotalSMSDebit().postValue(total);
            }
        });

    }
}
