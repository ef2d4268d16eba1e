package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * &quot;my Customer&quot; view  getCustomerId information about a customer in the store. consists of basic profile as well as more information that the user cannot change without interaction with the server. information in itself is dynamic and foreign tally with the store
 */
public class FullProfile {
    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("webchannelId")
    private String webchannelId = null;

    @SerializedName("credit")
    private Long credit = null;

    @SerializedName("debit")
    private Long debit = null;

    @SerializedName("lastDeliveryPointid")
    private String lastDeliveryPointid = null;

    @SerializedName("loyaltyscore")
    private Long loyaltyscore = null;

    @SerializedName("totalOrders")
    private Integer totalOrders = null;

    @SerializedName("basicProfile")
    private BasicProfile basicProfile = null;

    /**
     * Fluent setter that returns this so calls can be chained, e.g. new
     * FullProfile().customerId(a).credit(b). It behaves like setCustomerId otherwise.
     */
    public FullProfile customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * the unique id of user on store harmony
     *
     * @return customerId
     **/
    @ApiModelProperty(example = "null", value = "the unique id of user on store harmony")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public FullProfile webchannelId(String webchannelId) {
        this.webchannelId = webchannelId;
        return this;
    }

    /**
     * the id of the user that links them to the channel making the call
     *
     * @return webchannelId
     **/
    @ApiModelProperty(example = "null", value = "the id of the user that links them to the channel making the call")
    public String getWebchannelId() {
        return webchannelId;
    }

    public void setWebchannelId(String webchannelId) {
        this.webchannelId = webchannelId;
    }

    /**
     * The value is a Long amount in coin units, and it stays null until set. Null means unset, not
     * zero, so check it before unboxing.
     */
    public FullProfile credit(Long credit) {
        this.credit = credit;
        return this;
    }

    /**
     * the amount the credit the customer owns with the store. Value in coin denomination and can be displayed in a way to inform customer of credit value
     *
     * @return credit
     **/
    @ApiModelProperty(example = "null", value = "the amount the credit the customer owns with the store. Value in coin denomination and can be displayed in a way to inform customer of credit value")
    public Long getCredit() {
        return credit;
    }

    public void setCredit(Long credit) {
        this.credit = credit;
    }

    /**
     * Same unit and null rule as credit. A null debit is not a zero balance.
     */
    public FullProfile debit(Long debit) {
        this.debit = debit;
        return this;
    }

    /**
     * how much the customer owes the store. in some implementations, the store might include this pending balance with any outstanding payment
     *
     * @return debit
     **/
    @ApiModelProperty(example = "null", value = "how much the customer owes the store. in some implementations, the store might include this pending balance with any outstanding payment")
    public Long getDebit() {
        return debit;
    }

    public void setDebit(Long debit) {
        this.debit = debit;
    }

    public FullProfile lastDeliveryPointid(String lastDeliveryPointid) {
        this.lastDeliveryPointid = lastDeliveryPointid;
        return this;
    }

    /**
     * the id of the last point where the customer got products delivery to
     *
     * @return lastDeliveryPointid
     **/
    @ApiModelProperty(example = "null", value = "the id of the last point where the customer got products delivery to")
    public String getLastDeliveryPointid() {
        return lastDeliveryPointid;
    }

    public void setLastDeliveryPointid(String lastDeliveryPointid) {
        this.lastDeliveryPointid = lastDeliveryPointid;
    }

    public FullProfile loyaltyscore(Long loyaltyscore) {
        this.loyaltyscore = loyaltyscore;
        return this;
    }

    /**
     * the current loyalty score of customer
     *
     * @return loyaltyscore
     **/
    @ApiModelProperty(example = "null", value = "the current loyalty score of customer")
    public Long getLoyaltyscore() {
        return loyaltyscore;
    }

    public void setLoyaltyscore(Long loyaltyscore) {
        this.loyaltyscore = loyaltyscore;
    }

    /**
     * An Integer count that may be null while unset.
     */
    public FullProfile totalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
        return this;
    }

    /**
     * total orders placed to the store by customer
     *
     * @return totalOrders
     **/
    @ApiModelProperty(example = "null", value = "total orders placed to the store by customer")
    public Integer getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
    }

    public FullProfile basicProfile(BasicProfile basicProfile) {
        this.basicProfile = basicProfile;
        return this;
    }

    /**
     * Get basicProfile
     *
     * @return basicProfile
     **/
    @ApiModelProperty(example = "null", value = "")
    public BasicProfile getBasicProfile() {
        return basicProfile;
    }

    public void setBasicProfile(BasicProfile basicProfile) {
        this.basicProfile = basicProfile;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Because classes are compared with getClass, an instance of a subclass never equals a
        // plain FullProfile, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FullProfile fullProfile = (FullProfile) o;
        // Objects.equals treats two null fields as equal, so two empty profiles are equal. This
        // field list must stay the same as the one in hashCode, or equal objects may hash
        // differently.
        return Objects.equals(this.customerId, fullProfile.customerId) &&
                Objects.equals(this.webchannelId, fullProfile.webchannelId) &&
                Objects.equals(this.credit, fullProfile.credit) &&
                Objects.equals(this.debit, fullProfile.debit) &&
                Objects.equals(this.lastDeliveryPointid, fullProfile.lastDeliveryPointid) &&
                Objects.equals(this.loyaltyscore, fullProfile.loyaltyscore) &&
                Objects.equals(this.totalOrders, fullProfile.totalOrders) &&
                Objects.equals(this.basicProfile, fullProfile.basicProfile);
    }

    @Override
    public int hashCode() {
        // Covers the same eight fields as equals. Arrays.hashCode counts a null element as 0, so
        // unset fields are allowed.
        return Arrays.hashCode(new java.lang.Object[]{customerId, webchannelId, credit, debit, lastDeliveryPointid, loyaltyscore, totalOrders, basicProfile});
    }

    @Override
    public java.lang.String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class FullProfile {\n");

        sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
        sb.append("    webchannelId: ").append(toIndentedString(webchannelId)).append("\n");
        sb.append("    credit: ").append(toIndentedString(credit)).append("\n");
        sb.append("    debit: ").append(toIndentedString(debit)).append("\n");
        sb.append("    lastDeliveryPointid: ").append(toIndentedString(lastDeliveryPointid)).append("\n");
        sb.append("    loyaltyscore: ").append(toIndentedString(loyaltyscore)).append("\n");
        sb.append("    totalOrders: ").append(toIndentedString(totalOrders)).append("\n");
        // basicProfile can print across several lines. toIndentedString pushes those lines in so
        // they sit under this block.
        sb.append("    basicProfile: ").append(toIndentedString(basicProfile)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Null prints as the word null. Otherwise every newline gets four spaces after it, e.g. "A {\n
     * x\n}" becomes "A {\n      x\n    }", so a nested object lines up one level deeper.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
