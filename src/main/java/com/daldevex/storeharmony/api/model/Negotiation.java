/*
 * Holds the state of one negotiation as a plain data record that Gson maps to and from JSON using
 * the key named in each @SerializedName, while the Swagger annotations describe each property for
 * API documentation. Every field starts as null, so an unset value and one absent from the JSON
 * look the same to callers. Each field can be written through a chained method that returns this
 * or through a void setter, and both write the same field. equals, hashCode and toString all read
 * the same six fields.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * the object representing the a current negotiation
 */
@ApiModel(description = "the object representing the a current negotiation")
public class Negotiation {

    /**
     * Boxed Boolean rather than boolean, so "not set" (null) stays distinct from false.
     */
    @SerializedName("exists")
    private Boolean exists = null;

    /**
     * Joda-Time value, left null when no expiry has been set.
     */
    @SerializedName("expireDate")
    private DateTime expireDate = null;

    /**
     * Prices are held as boxed Long values, and nothing in this class checks their range or sign.
     */
    @SerializedName("acceptedPrice")
    private Long acceptedPrice = null;

    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("negotiatedPrice")
    private Long negotiatedPrice = null;

    @SerializedName("accepted")
    private Boolean accepted = null;


    /**
     * Assigns the field and returns this, so several fields can be set in one expression, e.g. new
     * Negotiation().exists(true).accepted(false).
     */
    public Negotiation exists(Boolean exists) {
        this.exists = exists;
        return this;
    }

    /**
     * contains 'true' or 'false' depending on whether a negotiation exists on the product or not
     *
     * @return exists
     **/
    @ApiModelProperty(example = "null", value = "contains 'true' or 'false' depending on whether a negotiation exists on the product or not")
    public Boolean getExists() {
        return exists;
    }

    public void setExists(Boolean exists) {
        this.exists = exists;
    }


    public Negotiation expireDate(DateTime expireDate) {
        this.expireDate = expireDate;
        return this;
    }

    /**
     * the date/time that the negotiation expires if it exists
     *
     * @return expireDate
     **/
    @ApiModelProperty(example = "null", value = "the date/time that the negotiation expires if it exists")
    public DateTime getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(DateTime expireDate) {
        this.expireDate = expireDate;
    }


    public Negotiation acceptedPrice(Long acceptedPrice) {
        this.acceptedPrice = acceptedPrice;
        return this;
    }

    /**
     * the price accepted by the store for the item
     *
     * @return acceptedPrice
     **/
    @ApiModelProperty(example = "null", value = "the price accepted by the store for the item")
    public Long getAcceptedPrice() {
        return acceptedPrice;
    }

    public void setAcceptedPrice(Long acceptedPrice) {
        this.acceptedPrice = acceptedPrice;
    }


    public Negotiation customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * the id of the customer to which the negotiation belongs
     *
     * @return customerId
     **/
    @ApiModelProperty(example = "null", value = "the id of the customer to which the negotiation belongs")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }


    public Negotiation negotiatedPrice(Long negotiatedPrice) {
        this.negotiatedPrice = negotiatedPrice;
        return this;
    }

    /**
     * the price that the customer sent initially
     *
     * @return negotiatedPrice
     **/
    @ApiModelProperty(example = "null", value = "the price that the customer sent initially")
    public Long getNegotiatedPrice() {
        return negotiatedPrice;
    }

    public void setNegotiatedPrice(Long negotiatedPrice) {
        this.negotiatedPrice = negotiatedPrice;
    }


    public Negotiation accepted(Boolean accepted) {
        this.accepted = accepted;
        return this;
    }

    /**
     * indicates whether the store accepted to negotiate or not
     *
     * @return accepted
     **/
    @ApiModelProperty(example = "null", value = "indicates whether the store accepted to negotiate or not")
    public Boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // Negotiation, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Negotiation negotiation = (Negotiation) o;
        // Objects.equals treats two nulls as equal, so two objects with nothing set compare equal,
        // and it compares the Long prices by value rather than by reference.
        return Objects.equals(this.exists, negotiation.exists) &&
                Objects.equals(this.expireDate, negotiation.expireDate) &&
                Objects.equals(this.acceptedPrice, negotiation.acceptedPrice) &&
                Objects.equals(this.customerId, negotiation.customerId) &&
                Objects.equals(this.negotiatedPrice, negotiation.negotiatedPrice) &&
                Objects.equals(this.accepted, negotiation.accepted);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects always get equal hash
        // codes; each null element contributes 0.
        return Arrays.hashCode(new Object[]{exists, expireDate, acceptedPrice, customerId, negotiatedPrice, accepted});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field line ends with a newline plus four spaces so the next label is indented, and
        // only the last ends with a bare newline so the closing brace sits at column zero.
        sb.append("class Negotiation {\n    ");
        sb.append("exists: ").append(toIndentedString(exists)).append("\n    ");
        sb.append("expireDate: ").append(toIndentedString(expireDate)).append("\n    ");
        sb.append("acceptedPrice: ").append(toIndentedString(acceptedPrice)).append("\n    ");
        sb.append("customerId: ").append(toIndentedString(customerId)).append("\n    ");
        sb.append("negotiatedPrice: ").append(toIndentedString(negotiatedPrice)).append("\n    ");
        sb.append("accepted: ").append(toIndentedString(accepted)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of failing when toString is called.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first of a multi-line value, e.g. "a\nb" becomes "a\n
        // b", so it lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
