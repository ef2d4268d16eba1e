/*
 * Describes one customer's profile as a Gson-mapped model that also extends SQLKeepEntityAbstract,
 * with customerId marked by @KeepId. Fields are set through void setters or same-named chaining
 * methods that return this. Several getters do not return the raw field: they substitute defaults
 * for null such as "No Name", an empty string or -1, getEmail builds an address from the mobile
 * number, and getFullname composes two of these getters. Identity is narrow, since equals and
 * hashCode use only customerId together with the base class's equals and hashCode, whereas
 * toString prints every raw field.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CustomerProfile extends SQLKeepEntityAbstract <CustomerProfile> {

    @SerializedName("lastVisitDate")
    private Date lastVisitDate;

    @SerializedName("registerDate")
    private Date registerDate;

    /**
     * Starts as an empty HashMap, so putAttributesItem works on a new instance; if attributes(...)
     * or setAttributes(...) is given null, a later putAttributesItem throws NullPointerException.
     */
    @SerializedName("attributes")
    private Map<String, String> attributes = new HashMap<>();

    /**
     * The only field of this class that takes part in equals and hashCode, so two profiles with
     * the same customerId and equal base-class state count as the same customer even when names or
     * contact data differ.
     */
    @KeepId
    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("webchannelid")
    private String webchannelid = null;

    @SerializedName("firstname")
    private String firstname = null;

    @SerializedName("lastname")
    private String lastname = null;

    @SerializedName("mobile")
    private String mobile = null;

    @SerializedName("state")
    private String state = null;

    @SerializedName("country")
    private String country = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("deliveryAddress")
    private String deliveryAddress = null;

    @SerializedName("generalPrefs")
    private String generalPrefs = null;

    /**
     * Stored as nullable Integers; getBirthdayMonth and getBirthdayDate report a missing value as
     * -1, but getBirthdayYear returns the raw field.
     */
    @SerializedName("birthdayMonth")
    private Integer birthdayMonth = null;

    @SerializedName("birthdayDate")
    private Integer birthdayDate = null;

    @SerializedName("birthdayYear")
    private Integer birthdayYear = null;

    @SerializedName("gender")
    private String gender = null;

    @SerializedName("activated")
    private Boolean activated = null;

    @SerializedName("mobileVerified")
    private Boolean mobileVerified = null;

    @SerializedName("emailVerified")
    private Boolean emailVerified = null;

    @SerializedName("loyaltycard")
    private String loyaltycard = null;

    public CustomerProfile customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }


    @ApiModelProperty(example = "null", value = "the id generated for client from store harmony")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerProfile webchannelid(String webchannelid) {
        this.webchannelid = webchannelid;
        return this;
    }


    @ApiModelProperty(example = "null", required = true, value = "the unique id of user from the website. the developer should generate this id from their end and use it to save against customer data locally on the website. this field is compulory for the call to work")
    public String getWebchannelid() {
        return webchannelid;
    }

    public void setWebchannelid(String webchannelid) {
        this.webchannelid = webchannelid;
    }

    public CustomerProfile firstname(String firstname) {
        this.firstname = firstname;
        return this;
    }


    @ApiModelProperty(example = "null", required = true, value = "first name of customer. this field is compulsory")
    public String getFirstname() {
        // Only null becomes "No Name"; an empty first name is returned unchanged.
        return this.firstname == null ? "No Name" : firstname;
    }

    /**
     * Joins first and last name with one space, so Sam and Ray give "Sam Ray"; because getLastname
     * maps null to "", a missing last name yields just "Sam", and a missing first name with Ray
     * gives "No Name Ray".
     */
    public String getFullname(){
        if(getLastname() != null && !getLastname().isEmpty()){
            return getFirstname() + " " + getLastname();
        } else {
            return getFirstname();
        }
    }
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public CustomerProfile lastname(String lastname) {
        this.lastname = lastname;
        return this;
    }


    @ApiModelProperty(example = "null", value = "last name of customer . can be null")
    public String getLastname() {
        // Mapping null to an empty string lets getFullname decide with isEmpty whether to add a
        // space.
        return this.lastname == null ? "" : lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public CustomerProfile mobile(String mobile) {
        this.mobile = mobile;
        return this;
    }


    public Date getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(Date lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    @ApiModelProperty(example = "null", required = true, value = "stocker number of customer. this field is compulsory for the call to work")
    public String getMobile() {
        // Maps null to an empty string; getEmail reads the raw field instead, so its fallback sees
        // null rather than this empty value.
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public CustomerProfile state(String state) {
        this.state = state;
        return this;
    }


    @ApiModelProperty(example = "null", value = "the state of federation")
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public CustomerProfile country(String country) {
        this.country = country;
        return this;
    }


    @ApiModelProperty(example = "null", value = "country of client. this field is compulsory")
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public CustomerProfile email(String email) {
        this.email = email;
        return this;
    }


    @ApiModelProperty(example = "null", required = true, value = "email address of customer")
    public String getEmail() {
        // Without an email, an address is derived from the mobile number
        if(email == null || email.isEmpty()){
            if(mobile != null){
                return mobile + "@customers.example";
            } else {
                return "";
            }
        } else {
            return email;
        }

    }

    /**
     * Unlike getEmail, applies no mobile fallback and treats only null as missing: null gives
     * "Email N/A", while an empty string is returned unchanged.
     */
    public String getEmailForDisplay(){
        return this.email == null ? "Email N/A" : email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public CustomerProfile deliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }


    @ApiModelProperty(example = "null", value = "address of the user")
    public String getDeliveryAddress() {
        // Null becomes a fixed placeholder sentence, so callers cannot tell a missing address from
        // one stored with that exact text.
        return this.deliveryAddress == null ? "No delivery address provided" : deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public CustomerProfile generalPrefs(String generalPrefs) {
        this.generalPrefs = generalPrefs;
        return this;
    }


    @ApiModelProperty(example = "null", value = "user general prefs")
    public String getGeneralPrefs() {
        return generalPrefs;
    }

    public void setGeneralPrefs(String generalPrefs) {
        this.generalPrefs = generalPrefs;
    }

    public CustomerProfile birthdayMonth(Integer birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
        return this;
    }


    @ApiModelProperty(example = "null", value = "value in integer of the month. default -1 for not available")
    public Integer getBirthdayMonth() {
        // A null month reads as -1, a sentinel callers can compare against; stored values pass
        // through as they are.
        return this.birthdayMonth == null ? -1 : birthdayMonth;
    }

    public void setBirthdayMonth(Integer birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
    }

    public CustomerProfile birthdayDate(Integer birthdayDate) {
        this.birthdayDate = birthdayDate;
        return this;
    }


    @ApiModelProperty(example = "null", value = "value in integer of the date. default -1 for not available")
    public Integer getBirthdayDate() {
        // Same rule as the month: null reads as -1, any stored value is returned unchanged.
        return this.birthdayDate == null ? -1 : birthdayDate;
    }

    public void setBirthdayDate(Integer birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public CustomerProfile birthdayYear(Integer birthdayYear) {
        this.birthdayYear = birthdayYear;
        return this;
    }


    @ApiModelProperty(example = "null", value = "value in integer of the date. default -1 for not available")
    public Integer getBirthdayYear() {
        // Returns the field itself, so a missing year is null rather than -1, and callers that
        // unbox it to int need a null check first.
        return birthdayYear;
    }

    public void setBirthdayYear(Integer birthdayYear) {
        this.birthdayYear = birthdayYear;
    }

    public CustomerProfile gender(String gender) {
        this.gender = gender;
        return this;
    }


    @ApiModelProperty(example = "null", value = "gender of customer")
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public CustomerProfile activated(Boolean activated) {
        this.activated = activated;
        return this;
    }


    @ApiModelProperty(example = "null", value = "informs if a user account is verified")
    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public CustomerProfile mobileVerified(Boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
        return this;
    }


    @ApiModelProperty(example = "null", value = "indicates if the stocker num has been verified")
    public Boolean getMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(Boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public CustomerProfile emailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
        return this;
    }


    @ApiModelProperty(example = "null", value = "indicates if the email addy has been verified")
    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public CustomerProfile loyaltycard(String loyaltycard) {
        this.loyaltycard = loyaltycard;
        return this;
    }


    @ApiModelProperty(example = "null", value = "the code on their loyalty card if given at store | already can be provided on the website so all purchases are linked")
    public String getLoyaltycard() {
        return loyaltycard;
    }

    public void setLoyaltycard(String loyaltycard) {
        this.loyaltycard = loyaltycard;
    }

    public CustomerProfile attributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    /**
     * Adds or overwrites one entry in the live map; per Map.put, a repeated key keeps only the
     * newest value.
     */
    public CustomerProfile putAttributesItem(String key, String attributesItem) {
        this.attributes.put(key, attributesItem);
        return this;
    }


    @ApiModelProperty(example = "null", value = "")
    public Map<String, String> getAttributes() {
        // Returns the live map, so changes made through it alter this profile.
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }


    /**
     * Equal only for the same concrete class when the base class's equals also passes and the
     * customerIds match by Objects.equals; all other profile fields are ignored, so two profiles
     * whose customerIds are both null compare equal if the base check passes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CustomerProfile that = (CustomerProfile) o;
        return Objects.equals(customerId, that.customerId);
    }

    /**
     * Combines the base-class hash with customerId in one array hash, matching what equals checks
     * so equal profiles hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{super.hashCode(), customerId});
    }

    /**
     * Prints raw field values rather than getter results, so a null firstname shows as null here,
     * not "No Name", and mobile appears under the label stocker.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomerProfile {\n");
        sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
        sb.append("    webchannelid: ").append(toIndentedString(webchannelid)).append("\n");
        sb.append("    lastVisitDate: ").append(toIndentedString(lastVisitDate)).append("\n");
        sb.append("    registerDate: ").append(toIndentedString(registerDate)).append("\n");
        sb.append("    firstname: ").append(toIndentedString(firstname)).append("\n");
        sb.append("    lastname: ").append(toIndentedString(lastname)).append("\n");
        sb.append("    stocker: ").append(toIndentedString(mobile)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    country: ").append(toIndentedString(country)).append("\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    deliveryAddress: ").append(toIndentedString(deliveryAddress)).append("\n");
        sb.append("    generalPrefs: ").append(toIndentedString(generalPrefs)).append("\n");
        sb.append("    birthdayMonth: ").append(toIndentedString(birthdayMonth)).append("\n");
        sb.append("    birthdayDate: ").append(toIndentedString(birthdayDate)).append("\n");
        sb.append("    birthdayYear: ").append(toIndentedString(birthdayYear)).append("\n");
        sb.append("    gender: ").append(toIndentedString(gender)).append("\n");
        sb.append("    activated: ").append(toIndentedString(activated)).append("\n");
        sb.append("    mobileVerified: ").append(toIndentedString(mobileVerified)).append("\n");
        sb.append("    emailVerified: ").append(toIndentedString(emailVerified)).append("\n");
        sb.append("    loyaltycard: ").append(toIndentedString(loyaltycard)).append("\n");
        sb.append("    attributes: ").append(toIndentedString(attributes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null prints as the text null rather than throwing, which matters because most fields
        // here start null; a one-line value such as a Date passes through unchanged.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
