/*
 * Holds one customer profile as a mutable bean. Its fields map to JSON keys of the same spelling
 * through Gson @SerializedName. Each property has a fluent method that sets the value and returns
 * this for chaining, plus a plain getter and setter. The getters carry Swagger metadata that marks
 * only webchannelid, firstname, mobile and email as required. No value is validated, and every
 * field starts as null except attributes, which starts as an empty HashMap. equals, hashCode and
 * toString all cover the same nineteen fields, so two profiles are equal only when every field
 * matches.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An object with a collection of user basic objects to be interacted with on store_harmony
 */
public class BasicProfile {
    @SerializedName("customerId")
    private String customerId = null;

    /**
     * Marked required only in the Swagger metadata; nothing in this class rejects a null value
     * here.
     */
    @SerializedName("webchannelid")
    private String webchannelid = null;

    @SerializedName("firstname")
    private String firstname = null;

    @SerializedName("lastname")
    private String lastname = null;

    /**
     * The JSON key stays mobile even though the getter's description and the toString label call
     * this value stocker.
     */
    @SerializedName("mobile")
    private String mobile = null;

    @SerializedName("state")
    private String state = null;

    @SerializedName("country")
    private String country = null;

    /**
     * Also marked required in the metadata, and stored verbatim with no format check.
     */
    @SerializedName("email")
    private String email = null;

    @SerializedName("deliveryAddress")
    private String deliveryAddress = null;

    @SerializedName("generalPrefs")
    private String generalPrefs = null;

    /**
     * Boxed Integer, so a missing month stays null; there is no range check, so any Integer such
     * as -1 or 13 is stored as given.
     */
    @SerializedName("birthdayMonth")
    private Integer birthdayMonth = null;

    @SerializedName("birthdayDate")
    private Integer birthdayDate = null;

    @SerializedName("birthdayYear")
    private Integer birthdayYear = null;

    @SerializedName("gender")
    private String gender = null;

    /**
     * Boxed Boolean, so this has three states: true, false, or null when the value was never set.
     */
    @SerializedName("activated")
    private Boolean activated = null;

    @SerializedName("mobileVerified")
    private Boolean mobileVerified = null;

    @SerializedName("emailVerified")
    private Boolean emailVerified = null;

    @SerializedName("loyaltycard")
    private String loyaltycard = null;

    /**
     * The only field that starts non-null, so putAttributesItem works on a fresh instance without
     * calling attributes() first.
     */
    @SerializedName("attributes")
    private Map<String, String> attributes = new HashMap<String, String>();

    /**
     * Fluent setter that assigns the value and returns the same instance, so new
     * BasicProfile().customerId("c1").firstname("x") builds a profile in one expression.
     */
    public BasicProfile customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * the id generated for client from store harmony
     *
     * @return customerId
     **/
    @ApiModelProperty(example = "null", value = "the id generated for client from store harmony")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public BasicProfile webchannelid(String webchannelid) {
        this.webchannelid = webchannelid;
        return this;
    }

    /**
     * the unique id of user from the website. the developer should generate this id from their end and use it to save against customer data locally on the website. this field is compulory for the call to work
     *
     * @return webchannelid
     **/
    @ApiModelProperty(example = "null", required = true, value = "the unique id of user from the website. the developer should generate this id from their end and use it to save against customer data locally on the website. this field is compulory for the call to work")
    public String getWebchannelid() {
        return webchannelid;
    }

    public void setWebchannelid(String webchannelid) {
        this.webchannelid = webchannelid;
    }

    public BasicProfile firstname(String firstname) {
        this.firstname = firstname;
        return this;
    }

    /**
     * first name of customer. this field is compulsory
     *
     * @return firstname
     **/
    @ApiModelProperty(example = "null", required = true, value = "first name of customer. this field is compulsory")
    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public BasicProfile lastname(String lastname) {
        this.lastname = lastname;
        return this;
    }

    /**
     * last name of customer . can be null
     *
     * @return lastname
     **/
    @ApiModelProperty(example = "null", value = "last name of customer . can be null")
    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public BasicProfile mobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * stocker number of customer. this field is compulsory for the call to work
     *
     * @return stocker
     **/
    @ApiModelProperty(example = "null", required = true, value = "stocker number of customer. this field is compulsory for the call to work")
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public BasicProfile state(String state) {
        this.state = state;
        return this;
    }

    /**
     * the state of federation
     *
     * @return state
     **/
    @ApiModelProperty(example = "null", value = "the state of federation")
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public BasicProfile country(String country) {
        this.country = country;
        return this;
    }

    /**
     * country of client. this field is compulsory
     *
     * @return country
     **/
    @ApiModelProperty(example = "null", value = "country of client. this field is compulsory")
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public BasicProfile email(String email) {
        this.email = email;
        return this;
    }

    /**
     * email address of customer
     *
     * @return email
     **/
    @ApiModelProperty(example = "null", required = true, value = "email address of customer")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public BasicProfile deliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }

    /**
     * address of the user
     *
     * @return deliveryAddress
     **/
    @ApiModelProperty(example = "null", value = "address of the user")
    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public BasicProfile generalPrefs(String generalPrefs) {
        this.generalPrefs = generalPrefs;
        return this;
    }

    /**
     * user general prefs
     *
     * @return generalPrefs
     **/
    @ApiModelProperty(example = "null", value = "user general prefs")
    public String getGeneralPrefs() {
        return generalPrefs;
    }

    public void setGeneralPrefs(String generalPrefs) {
        this.generalPrefs = generalPrefs;
    }

    public BasicProfile birthdayMonth(Integer birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
        return this;
    }

    /**
     * value in integer of the month. default -1 for not available
     *
     * @return birthdayMonth
     **/
    @ApiModelProperty(example = "null", value = "value in integer of the month. default -1 for not available")
    public Integer getBirthdayMonth() {
        return birthdayMonth;
    }

    public void setBirthdayMonth(Integer birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
    }

    public BasicProfile birthdayDate(Integer birthdayDate) {
        this.birthdayDate = birthdayDate;
        return this;
    }

    /**
     * value in integer of the date. default -1 for not available
     *
     * @return birthdayDate
     **/
    @ApiModelProperty(example = "null", value = "value in integer of the date. default -1 for not available")
    public Integer getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(Integer birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public BasicProfile birthdayYear(Integer birthdayYear) {
        this.birthdayYear = birthdayYear;
        return this;
    }

    /**
     * value in integer of the date. default -1 for not available
     *
     * @return birthdayYear
     **/
    @ApiModelProperty(example = "null", value = "value in integer of the date. default -1 for not available")
    public Integer getBirthdayYear() {
        return birthdayYear;
    }

    public void setBirthdayYear(Integer birthdayYear) {
        this.birthdayYear = birthdayYear;
    }

    public BasicProfile gender(String gender) {
        this.gender = gender;
        return this;
    }

    /**
     * gender of customer
     *
     * @return gender
     **/
    @ApiModelProperty(example = "null", value = "gender of customer")
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public BasicProfile activated(Boolean activated) {
        this.activated = activated;
        return this;
    }

    /**
     * informs if a user account is verified
     *
     * @return activated
     **/
    @ApiModelProperty(example = "null", value = "informs if a user account is verified")
    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public BasicProfile mobileVerified(Boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
        return this;
    }

    /**
     * indicates if the stocker num has been verified
     *
     * @return mobileVerified
     **/
    @ApiModelProperty(example = "null", value = "indicates if the stocker num has been verified")
    public Boolean getMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(Boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public BasicProfile emailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
        return this;
    }

    /**
     * indicates if the email addy has been verified
     *
     * @return emailVerified
     **/
    @ApiModelProperty(example = "null", value = "indicates if the email addy has been verified")
    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public BasicProfile loyaltycard(String loyaltycard) {
        this.loyaltycard = loyaltycard;
        return this;
    }

    /**
     * the code on their loyalty card if given at store | already can be provided on the website so all purchases are linked
     *
     * @return loyaltycard
     **/
    @ApiModelProperty(example = "null", value = "the code on their loyalty card if given at store | already can be provided on the website so all purchases are linked")
    public String getLoyaltycard() {
        return loyaltycard;
    }

    public void setLoyaltycard(String loyaltycard) {
        this.loyaltycard = loyaltycard;
    }

    /**
     * Stores the caller's map reference without copying it, so later putAttributesItem calls also
     * change the caller's map. Passing null makes the next putAttributesItem throw
     * NullPointerException.
     */
    public BasicProfile attributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    /**
     * Writes into whatever map is currently held. With a HashMap a repeated key replaces the
     * earlier value: putting size=M and then size=L leaves only size=L.
     */
    public BasicProfile putAttributesItem(String key, String attributesItem) {
        this.attributes.put(key, attributesItem);
        return this;
    }

    /**
     * Get attributes
     *
     * @return attributes
     **/
    @ApiModelProperty(example = "null", value = "")
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Same reference behaviour as attributes(): no copy is made and null is accepted.
     */
    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }


    /**
     * Value equality over all nineteen fields. Objects.equals treats two nulls as equal, and the
     * attributes maps are compared by their entries, not by identity.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut that returns true before any field is compared.
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // BasicProfile, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BasicProfile basicProfile = (BasicProfile) o;
        // Stops at the first field that differs; the order of the checks affects only speed, not
        // the result.
        return Objects.equals(this.customerId, basicProfile.customerId) &&
                Objects.equals(this.webchannelid, basicProfile.webchannelid) &&
                Objects.equals(this.firstname, basicProfile.firstname) &&
                Objects.equals(this.lastname, basicProfile.lastname) &&
                Objects.equals(this.mobile, basicProfile.mobile) &&
                Objects.equals(this.state, basicProfile.state) &&
                Objects.equals(this.country, basicProfile.country) &&
                Objects.equals(this.email, basicProfile.email) &&
                Objects.equals(this.deliveryAddress, basicProfile.deliveryAddress) &&
                Objects.equals(this.generalPrefs, basicProfile.generalPrefs) &&
                Objects.equals(this.birthdayMonth, basicProfile.birthdayMonth) &&
                Objects.equals(this.birthdayDate, basicProfile.birthdayDate) &&
                Objects.equals(this.birthdayYear, basicProfile.birthdayYear) &&
                Objects.equals(this.gender, basicProfile.gender) &&
                Objects.equals(this.activated, basicProfile.activated) &&
                Objects.equals(this.mobileVerified, basicProfile.mobileVerified) &&
                Objects.equals(this.emailVerified, basicProfile.emailVerified) &&
                Objects.equals(this.loyaltycard, basicProfile.loyaltycard) &&
                Objects.equals(this.attributes, basicProfile.attributes);
    }

    /**
     * Hashes the same fields in the same order as equals, so equal profiles always get the same
     * hash, as HashMap and HashSet require.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{customerId, webchannelid, firstname, lastname, mobile, state, country, email, deliveryAddress, generalPrefs, birthdayMonth, birthdayDate, birthdayYear, gender, activated, mobileVerified, emailVerified, loyaltycard, attributes});
    }


    /**
     * Builds a multi-line dump with one "name: value" line per field in declaration order; null
     * fields print as the word null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicProfile {\n");

        // Each value goes through toIndentedString, so a multi-line value stays indented inside
        // this block.
        sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
        sb.append("    webchannelid: ").append(toIndentedString(webchannelid)).append("\n");
        sb.append("    firstname: ").append(toIndentedString(firstname)).append("\n");
        sb.append("    lastname: ").append(toIndentedString(lastname)).append("\n");
        // The mobile field is printed under the label stocker, so searching this output for mobile
        // will not find it.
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
        // The map's own toString supplies the contents, for example {size=L}.
        sb.append("    attributes: ").append(toIndentedString(attributes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null is rendered as the literal text null, because calling o.toString() on null would
        // throw.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline so nested lines line up under their label. For
        // example "a\nb" becomes "a\n    b", and a single-line value comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}
