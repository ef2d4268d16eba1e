/*
 * Four list adapters built on AbstractHomeReportAdapter. Each keeps the base row view and differs
 * only in which HomeReportFeedViewHolder method binds a record. The outer adapter and its customer
 * and staff nested variants bind MobileOrderRequest records through updateOrderRequest,
 * displaySimpleOrderRequest and printStaffOrderRequest. SimpleRecentSalesItemAdapter binds
 * OrderHistoryItem records through displaySalesHistoryRequest.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class OrdersListAdapter extends AbstractHomeReportAdapter<MobileOrderRequest> {

    public OrdersListAdapter(List<MobileOrderRequest> recordList) {
        super(recordList);
    }

    @Override
    public View getRowView(LayoutInflater inflater, ViewGroup group) {
        return super.getRowView(inflater, group);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        // The base adapter's selected record is passed with every bind, whether or not this row is
        // the selected one.
        holder.updateOrderRequest(getRecord(position), getSelectedRecord());
    }

    /**
     * The customer variant binds the same MobileOrderRequest type through
     * displaySimpleOrderRequest.
     */
    public static class OrdersCustomerListAdapter extends AbstractHomeReportAdapter<MobileOrderRequest> {

        public OrdersCustomerListAdapter(List<MobileOrderRequest> recordList) {
            super(recordList);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup group) {
            return super.getRowView(inflater, group);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.displaySimpleOrderRequest(getRecord(position), getSelectedRecord());
        }
    }

    /**
     * The staff variant binds MobileOrderRequest records through printStaffOrderRequest.
     */
    public static class OrdersStaffListAdapter extends AbstractHomeReportAdapter<MobileOrderRequest> {

        public OrdersStaffListAdapter(List<MobileOrderRequest> recordList) {
            super(recordList);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup group) {
            return super.getRowView(inflater, group);
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.printStaffOrderRequest(getRecord(position), getSelectedRecord());
        }
    }


    /**
     * Unlike the other three adapters, this one holds OrderHistoryItem records rather than
     * MobileOrderRequest records.
     */
    public static class SimpleRecentSalesItemAdapter extends AbstractHomeReportAdapter<OrderHistoryItem> {

        public SimpleRecentSalesItemAdapter(List<OrderHistoryItem> userList) {
            super(userList);
        }

        @Override
        public View getRowView(LayoutInflater inflater, ViewGroup group) {
            return super.getRowView(inflater, group);
        }


        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            holder.displaySalesHistoryRequest(getRecord(position), getSelectedRecord());
        }
    }

}
