/*
 * Describes one customer wallet entry: a credit or debit amount, when it happened, a remark and a
 * tracking id, all mapped to JSON keys through SerializedName. Each field can be set with a plain
 * setter or with a same-named fluent method that returns this, so calls chain, as in new
 * CustomerWalletReport().credit(500L).remark("top-up"). Equality, hashing and toString all cover
 * the same five fields. That keeps equal objects hashing equally, so they behave correctly in sets
 * and map keys.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

import org.joda.time.DateTime;

public class CustomerWalletReport {

    @SerializedName("credit")
    private Long credit = null;
    @SerializedName("debit")
    private Long debit = null;
    @SerializedName("dateTime")
    private DateTime dateTime = null;

    /**
     * Fluent setter that returns this so calls can be chained. debit, dateTime, remark and id
     * follow the same pattern.
     */
    public CustomerWalletReport credit(Long credit) {
        this.credit = credit;
        return this;
    }

    /**
     * the credit entry of customer
     *
     * @return credit
     **/
    @ApiModelProperty(example = "null", value = "")
    public Long getCredit() {
        return credit;
    }

    public void setCredit(Long credit) {
        this.credit = credit;
    }

    public CustomerWalletReport debit(Long debit) {
        this.debit = debit;
        return this;
    }

    /**
     * the debit entry of customer
     *
     * @return debit
     **/
    @ApiModelProperty(example = "null", value = "the debit entry of customer")
    public Long getDebit() {
        return debit;
    }

    public void setDebit(Long debit) {
        this.debit = debit;
    }

    public CustomerWalletReport dateTime(DateTime dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    /**
     * the date/time that the transaction took place
     *
     * @return dateTime
     **/
    @ApiModelProperty(example = "null", value = "the date/time that the transaction took place")
    public DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Declared among the methods, but it is still an ordinary instance field and is serialized
     * under "remark".
     */
    @SerializedName("remark")
    private String remark = null;

    public CustomerWalletReport remark(String remark) {
        this.remark = remark;
        return this;
    }

    @ApiModelProperty(example = "null", value = "the details of the transaction")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public CustomerWalletReport id(String id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(example = "null", value = "tracking id")
    public String getId() {
        return id;
    }

    /**
     * Declared after the getter that uses it. Java permits this for fields, and Gson still maps it
     * to "id".
     */
    @SerializedName("id")
    private String id = null;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain CustomerWalletReport.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomerWalletReport customerWalletReport = (CustomerWalletReport) o;
        // Objects.equals treats two nulls as equal, so two freshly built reports with every field
        // unset compare equal.
        return Objects.equals(this.credit, customerWalletReport.credit) &&
                Objects.equals(this.debit, customerWalletReport.debit) &&
                Objects.equals(this.dateTime, customerWalletReport.dateTime) &&
                Objects.equals(this.remark, customerWalletReport.remark) &&
                Objects.equals(this.id, customerWalletReport.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps hashCode consistent with
        // equals.
        return Arrays.hashCode(new Object[]{credit, debit, dateTime, remark, id});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomerWalletReport {\n");
        sb.append("    credit: ").append(toIndentedString(credit)).append("\n");
        sb.append("    debit: ").append(toIndentedString(debit)).append("\n");
        sb.append("    dateTime: ").append(toIndentedString(dateTime)).append("\n");
        sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null rather than throwing.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so a nested value that prints over
        // several lines stays aligned under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
