/*
 * Carries paging, a date window and free-form filter strings as one JSON object. Each field is
 * written under the key named in its SerializedName annotation. Every field starts as null. Only
 * page, pagesize and query have getters; the other fields are set through setters and read back
 * only through toString.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;

/**
 * The query sent as the body of the list and report calls: a page, a date range and the
 * filter, category, query, xpath, customerId and sort values each call gives a meaning to.
 */
public class AdvancedQuery implements Serializable {
    /**
     * page and pagesize are Integer rather than int, so null can stand for "not set". Nothing here
     * checks their range, so zero or negative values pass through unchanged.
     */
    @SerializedName("page")
    private Integer page = null;

    /**
     * The JSON key is all lowercase "pagesize", matching the field name.
     */
    @SerializedName("pagesize")
    private Integer pagesize = null;

    /**
     * Nothing here checks that startdate falls before enddate, or that either one is set.
     */
    @SerializedName("startdate")
    private Date startdate = null;

    @SerializedName("enddate")
    private Date enddate = null;

    @SerializedName("filter")
    private String filter = null;

    @SerializedName("category")
    private String category = null;

    @SerializedName("query")
    private String query = null;

    @SerializedName("xpath")
    private String xpath = null;

    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("sort")
    private String sort = null;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    public void setEnddate(Date enddate) {
        this.enddate = enddate;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, including the ones without getters. A null
        // field prints as "null", so a fresh query shows page=null and every other field as null.
        return "AdvancedQuery{" +
            "page=" + page + ", " +
            "pagesize=" + pagesize + ", " +
            "startdate=" + startdate + ", " +
            "enddate=" + enddate + ", " +
            "filter=" + filter + ", " +
            "category=" + category + ", " +
            "query=" + query + ", " +
            "xpath=" + xpath + ", " +
            "customerId=" + customerId + ", " +
            "sort=" + sort + "}";
    }
}
