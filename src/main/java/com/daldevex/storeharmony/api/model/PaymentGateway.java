package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * PaymentGateway
 */
@ApiModel(description = "list of supported payment gateways")
public class PaymentGateway {

    @SerializedName("gatewayType")
    private String gatewayType = null;

    @SerializedName("gatewayProviderName")
    private String gatewayProviderName = null;

    @SerializedName("gatewayLogo")
    private String gatewayLogo = null;

    @SerializedName("accountNo")
    private String accountNo = null;

    /**
     * Null means no rate was supplied, which is distinct from a rate of 0.0. Unboxing a null
     * result into a double throws NullPointerException.
     */
    @SerializedName("gatewayProcessingRate")
    private Double gatewayProcessingRate = null;

    /**
     * The Boolean wrappers have three states, with null meaning the flag was not set. Check for
     * null before unboxing.
     */
    @SerializedName("includeProcessingRateInPrice")
    private Boolean includeProcessingRateInPrice = null;

    @SerializedName("paidFully")
    private Boolean paidFully = null;

    @SerializedName("policyRemark")
    private String policyRemark = null;

    /**
     * the flag returned at '#OrderRequest.paymentGatewayType' during a call to 'placeOrder'
     *
     * @return gatewayType
     **/
    @ApiModelProperty(example = "null", value = "the flag returned at '#OrderRequest.paymentGatewayType' during a call to 'placeOrder'")
    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public PaymentGateway gatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
        return this;
    }

    /**
     * name of the gateway provider e.g. &#39;interswitch&#39; or &#39;paystack&#39; or anyother
     *
     * @return gatewayProviderName
     **/
    @ApiModelProperty(example = "null", value = "name of the gateway provider e.g. 'interswitch' or 'paystack' or anyother")
    public String getGatewayProviderName() {
        return gatewayProviderName;
    }

    public void setGatewayProviderName(String gatewayProviderName) {
        this.gatewayProviderName = gatewayProviderName;
    }

    public PaymentGateway gatewayProviderName(String gatewayProviderName) {
        this.gatewayProviderName = gatewayProviderName;
        return this;
    }

    public Boolean getPaidFully() {
        return paidFully;
    }

    public void setPaidFully(Boolean paidFully) {
        this.paidFully = paidFully;
    }

    /**
     * the logo of the payment gateway provider to display at page footer and as a choose selection icon
     *
     * @return gatewayLogo
     **/
    @ApiModelProperty(example = "null", value = "the logo of the payment gateway provider to display at page footer and as a choose selection icon")
    public String getGatewayLogo() {
        return gatewayLogo;
    }


    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setGatewayLogo(String gatewayLogo) {
        this.gatewayLogo = gatewayLogo;
    }

    public PaymentGateway gatewayLogo(String gatewayLogo) {
        this.gatewayLogo = gatewayLogo;
        return this;
    }

    /**
     * the rate charged for payment processing if required to be paid by buyer. some merchants want to charge the customer the processing rate charged by gateway
     *
     * @return gatewayProcessingRate
     **/
    @ApiModelProperty(example = "null", value = "the rate charged for payment processing if required to be paid by buyer. some merchants want to charge the customer the processing rate charged by gateway")
    public Double getGatewayProcessingRate() {
        return gatewayProcessingRate;
    }

    public void setGatewayProcessingRate(Double gatewayProcessingRate) {
        this.gatewayProcessingRate = gatewayProcessingRate;
    }

    public PaymentGateway gatewayProcessingRate(Double gatewayProcessingRate) {
        this.gatewayProcessingRate = gatewayProcessingRate;
        return this;
    }

    /**
     * tells the developer if the gateway rate will be used to markup the product price so as to inform customer
     *
     * @return includeProcessingRateInPrice
     **/
    @ApiModelProperty(example = "null", value = "tells the developer if the gateway rate will be used to markup the product price so as to inform customer")
    public Boolean getIncludeProcessingRateInPrice() {
        return includeProcessingRateInPrice;
    }

    public void setIncludeProcessingRateInPrice(Boolean includeProcessingRateInPrice) {
        this.includeProcessingRateInPrice = includeProcessingRateInPrice;
    }

    public PaymentGateway includeProcessingRateInPrice(Boolean includeProcessingRateInPrice) {
        this.includeProcessingRateInPrice = includeProcessingRateInPrice;
        return this;
    }

    /**
     * remark from store about some particular payment method. it is required to be displayed to buyer when selection is made. For example, &#39;PAY_ON_DELIVERY&#39; may have some specific policy statements attached to it or &#39;BANK_TRANSFER&#39; if supported
     *
     * @return policyRemark
     **/
    @ApiModelProperty(example = "null", value = "remark from store about some particular payment method. it is required to be displayed to buyer when selection is made. For example, 'PAY_ON_DELIVERY' may have some specific policy statements attached to it or 'BANK_TRANSFER' if supported")
    public String getPolicyRemark() {
        return policyRemark;
    }

    public void setPolicyRemark(String policyRemark) {
        this.policyRemark = policyRemark;
    }

    public PaymentGateway policyRemark(String policyRemark) {
        this.policyRemark = policyRemark;
        return this;
    }


    /**
     * The getClass check rejects subclasses. Objects.equals counts two null fields as equal, so
     * two gateways with every compared field null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentGateway that = (PaymentGateway) o;
        return Objects.equals(gatewayType, that.gatewayType) &&
                Objects.equals(gatewayProviderName, that.gatewayProviderName) &&
                Objects.equals(gatewayLogo, that.gatewayLogo) &&
                Objects.equals(gatewayProcessingRate, that.gatewayProcessingRate) &&
                Objects.equals(includeProcessingRateInPrice, that.includeProcessingRateInPrice) &&
                Objects.equals(policyRemark, that.policyRemark);
    }

    /**
     * Hashes exactly the six fields equals compares, so equal gateways produce equal hashes. A
     * null slot contributes 0 through Arrays.hashCode.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{gatewayType, gatewayProviderName, gatewayLogo, gatewayProcessingRate, includeProcessingRateInPrice, policyRemark});
    }

    /**
     * Values pass through toIndentedString, so nested multi-line text stays indented beneath its
     * label.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentGateway {\n");

        sb.append("    gatewayType: ").append(toIndentedString(gatewayType)).append("\n");
        sb.append("    gatewayProviderName: ").append(toIndentedString(gatewayProviderName)).append("\n");
        sb.append("    gatewayLogo: ").append(toIndentedString(gatewayLogo)).append("\n");
        sb.append("    gatewayProcessingRate: ").append(toIndentedString(gatewayProcessingRate)).append("\n");
        sb.append("    includeProcessingRateInPrice: ").append(toIndentedString(includeProcessingRateInPrice)).append("\n");
        sb.append("    policyRemark: ").append(toIndentedString(policyRemark)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null prints as "null". Each newline gains four spaces, so "x\ny" becomes "x\n    y", and
        // the first line is left unprefixed.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
