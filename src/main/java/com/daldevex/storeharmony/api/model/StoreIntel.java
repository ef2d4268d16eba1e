/*
 * Report record that Gson maps to and from JSON by the serialized names, and that the SQL keep
 * layer reaches through its base class, with reportTag as the field marked @KeepId. Instances are
 * built either field by field through the setters or through the getSimple factories, which derive
 * the tag, fill title, summary and data, fix the type to "basic" and set both dates. Equality and
 * hashing rest on reportTag alone, so two reports with the same tag but different content count as
 * equal in sets and as map keys.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class StoreIntel extends SQLKeepEntityAbstract<StoreIntel> {

    @SerializedName("reportTitle")
    private String reportTitle = null;

    /**
     * The key field: it is the only field equals and hashCode look at, and every getSimple factory
     * stores it lowercased.
     */
    @KeepId
    @SerializedName("reportTag")
    private String reportTag = null;

    @SerializedName("reportType")
    private String reportType = null;

    @SerializedName("reportSummary")
    private String reportSummary = null;

    @SerializedName("startDate")
    private Date startDate = null;

    @SerializedName("endDate")
    private Date endDate = null;

    @SerializedName("cloudReference")
    private String cloudReference = null;

    @SerializedName("iconReference")
    private String iconReference = null;

    @SerializedName("dataObjectMadex")
    private String dataObjectMadex = null;

    @SerializedName("dataObjectInterpreter")
    private String dataObjectInterpreter = null;

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getReportTag() {
        return reportTag;
    }

    public String getDataObjectInterpreter() {
        return dataObjectInterpreter;
    }

    public void setDataObjectInterpreter(String dataObjectInterpreter) {
        this.dataObjectInterpreter = dataObjectInterpreter;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    /**
     * Holds the report body; it is a serialized field like the ones above it, the factories assign
     * it directly, and toString prints it last.
     */
    @SerializedName("reportData")
    private String reportData = null;



    public String getReportSummary() {
        return reportSummary;
    }

    public void setReportSummary(String reportSummary) {
        this.reportSummary = reportSummary;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getCloudReference() {
        return cloudReference;
    }

    public void setCloudReference(String cloudReference) {
        this.cloudReference = cloudReference;
    }

    public String getIconReference() {
        return iconReference;
    }

    public void setIconReference(String iconReference) {
        this.iconReference = iconReference;
    }

    public String getDataObjectMadex() {
        return dataObjectMadex;
    }

    public void setDataObjectMadex(String dataObjectMadex) {
        this.dataObjectMadex = dataObjectMadex;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // StoreIntel even with the same tag, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        StoreIntel that = (StoreIntel) o;
        return Objects.equals(reportTag, that.reportTag);
    }

    @Override
    public int hashCode() {
        // Hash of a one-element array, which works out to 31 + reportTag.hashCode(), or 31 when
        // the tag is null; it uses the same single field as equals, so equal reports always hash
        // alike.
        return Arrays.hashCode(new Object[]{reportTag});
    }

    @Override
    public String toString() {
        return "StoreIntel{" +
                "reportTitle='" + reportTitle + '\'' +
                ", reportTag='" + reportTag + '\'' +
                ", reportType='" + reportType + '\'' +
                ", reportSummary='" + reportSummary + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", cloudReference='" + cloudReference + '\'' +
                ", iconReference='" + iconReference + '\'' +
                ", dataObjectMadex='" + dataObjectMadex + '\'' +
                ", dataObjectInterpreter='" + dataObjectInterpreter + '\'' +
                ", reportData='" + reportData + '\'' +
                '}';
    }

    /**
     * Shortest factory: the title serves as title, as summary and as the source of the tag. Both
     * dates are separate new Date objects taken at call time, so they can differ by a millisecond.
     */
    public static StoreIntel getSimple(String title,String reportData) {
        StoreIntel storeIntel = new StoreIntel();
        storeIntel.reportTitle=title;
        // toLowerCase runs on whatever removeSpaces returns, so that result must not be null or a
        // NullPointerException follows; titles that differ only in letter case, such as "Sales"
        // and "SALES", give the same tag and so compare equal.
        storeIntel.reportTag= CommonDataUtils.removeSpaces(title).toLowerCase();
        storeIntel.reportSummary=title;
        storeIntel.reportData=reportData;
        // Every factory fixes the type to "basic"; a caller that needs another type must call
        // setReportType on the result.
        storeIntel.setReportType("basic");
        storeIntel.setStartDate(new Date());
        storeIntel.setEndDate(new Date());

        return storeIntel;
    }

    /**
     * Takes the tag separately so the key need not follow the title; the tag still goes through
     * removeSpaces and lowercasing, so the same null rule applies to it.
     */
    public static StoreIntel getSimple(String tag,String title,String reportData,String summary) {
        StoreIntel storeIntel = new StoreIntel();
        storeIntel.reportTitle=title;
        storeIntel.reportTag= CommonDataUtils.removeSpaces(tag).toLowerCase();
        storeIntel.reportSummary=summary;
        storeIntel.reportData=reportData;
        storeIntel.setReportType("basic");
        storeIntel.setStartDate(new Date());
        storeIntel.setEndDate(new Date());
        return storeIntel;
    }

    /**
     * Same as the two-argument form except that the summary is given instead of copied from the
     * title.
     */
    public static StoreIntel getSimple(String title,String reportData,String summary) {
        StoreIntel storeIntel = new StoreIntel();
        storeIntel.reportTitle=title;
        storeIntel.reportTag= CommonDataUtils.removeSpaces(title).toLowerCase();
        storeIntel.reportSummary=summary;
        storeIntel.reportData=reportData;
        storeIntel.setReportType("basic");
        storeIntel.setStartDate(new Date());
        storeIntel.setEndDate(new Date());
        return storeIntel;
    }

    /**
     * The caller's Date objects are stored by reference, so later changes to them show up in this
     * report.
     */
    public static StoreIntel getSimple(String title,String reportData,String summary,Date start,Date end) {
        StoreIntel storeIntel = new StoreIntel();
        storeIntel.reportTitle=title;
        storeIntel.reportTag= CommonDataUtils.removeSpaces(title).toLowerCase();
        storeIntel.reportSummary=summary;
        storeIntel.reportData=reportData;
        storeIntel.setReportType("basic");
        storeIntel.setStartDate(start);
        storeIntel.setEndDate(end);
        return storeIntel;
    }

    /**
     * Fullest factory: separate tag, title, summary and caller-given dates, with the type still
     * fixed to "basic".
     */
    public static StoreIntel getSimple(String tag,String title,String reportData,String summary,Date start,Date end) {
        StoreIntel storeIntel = new StoreIntel();
        storeIntel.reportTitle=title;
        storeIntel.reportTag= CommonDataUtils.removeSpaces(tag).toLowerCase();
        storeIntel.reportSummary=summary;
        storeIntel.reportData=reportData;
        storeIntel.setReportType("basic");
        storeIntel.setStartDate(start);
        storeIntel.setEndDate(end);
        return storeIntel;
    }
}
