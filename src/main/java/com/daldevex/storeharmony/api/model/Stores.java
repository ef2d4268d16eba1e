/*
 * Mutable store profile that Gson maps to JSON by the serialized names, some snake_case such as
 * facebook_id and some camelCase, while Swagger annotations on the getters describe each property
 * for API docs. Each field has a plain getter and setter plus a fluent method named after the
 * field, which sets it and returns this so calls chain, as in new Stores().name(n).address(a). The
 * two lists start empty and have add...Item helpers that append to whatever list is held at the
 * time. equals and hashCode both cover all eighteen fields, and toString builds an indented
 * multi-line dump through toIndentedString.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Contains basic info, and contact info of a store
 */
public class Stores {

    @SerializedName("name")
    private String name = null;

    @SerializedName("address")
    private String address = null;

    /**
     * A string identifier that equals treats like any other field, so two records with the same id
     * but any other difference are unequal.
     */
    @SerializedName("id")
    private String id = null;

    @SerializedName("category")
    private String category = null;

    @SerializedName("logoPath")
    private String logoPath = null;

    @SerializedName("emailAddress")
    private String emailAddress = null;

    @SerializedName("contactPhone")
    private String contactPhone = null;

    @SerializedName("contactPhone2")
    private String contactPhone2 = null;

    /**
     * The Java name is camelCase while the JSON key is snake_case; renaming the field leaves the
     * JSON key alone, but changing the annotation changes the wire format.
     */
    @SerializedName("facebook_id")
    private String facebookId = null;

    @SerializedName("twitter_id")
    private String twitterId = null;

    @SerializedName("instagram_id")
    private String instagramId = null;

    @SerializedName("about_store")
    private String aboutStore = null;

    @SerializedName("business_tagline")
    private String businessTagline = null;

    @SerializedName("store_policy")
    private String storePolicy = null;

    @SerializedName("aboutUs")
    private String aboutUs = null;

    /**
     * Nested object held by reference; equals, hashCode and toString rely on the Features class's
     * own versions of them.
     */
    @SerializedName("features")
    private Features features = null;

    /**
     * Starts as an empty list so addDeliveryPointsItem works on a fresh instance; once a null list
     * is set through the setter or the fluent method, that add throws NullPointerException.
     */
    @SerializedName("deliveryPoints")
    private List<DeliveryPoints> deliveryPoints = new ArrayList<DeliveryPoints>();


    /**
     * Starts empty for the same reason, so addBannersItem can append on a fresh instance.
     */
    @SerializedName("banners")
    private List<String> banners = new ArrayList<String>();


    /**
     * Fluent setter: does what setName does and also returns this so calls can chain.
     */
    public Stores name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The annotation only feeds API docs; the example is the literal text "null", and the getter
     * returns the field unchanged.
     */
    @ApiModelProperty(example = "null", value = "name of store")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public Stores address(String address) {
        this.address = address;
        return this;
    }

    @ApiModelProperty(example = "null", value = "current address of store")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public Stores id(String id) {
        this.id = id;
        return this;
    }

    @ApiModelProperty(example = "null", value = "data access id of store")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public Stores category(String category) {
        this.category = category;
        return this;
    }

    @ApiModelProperty(example = "null", value = "data access id of store")
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public Stores logoPath(String logoPath) {
        this.logoPath = logoPath;
        return this;
    }

    @ApiModelProperty(example = "null", value = "path to logo file")
    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }


    public Stores emailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    @ApiModelProperty(example = "null", value = "contact email for the store")
    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }


    public Stores contactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    @ApiModelProperty(example = "null", value = "contact phone for the store")
    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }


    public Stores contactPhone2(String contactPhone2) {
        this.contactPhone2 = contactPhone2;
        return this;
    }

    @ApiModelProperty(example = "null", value = "other phone")
    public String getContactPhone2() {
        return contactPhone2;
    }

    public void setContactPhone2(String contactPhone2) {
        this.contactPhone2 = contactPhone2;
    }


    public Stores facebookId(String facebookId) {
        this.facebookId = facebookId;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }


    public Stores twitterId(String twitterId) {
        this.twitterId = twitterId;
        return this;
    }

    @ApiModelProperty(example = "null", value = "twitter handle")
    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }


    public Stores instagramId(String instagramId) {
        this.instagramId = instagramId;
        return this;
    }

    @ApiModelProperty(example = "null", value = "instgram page")
    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }


    public Stores aboutStore(String aboutStore) {
        this.aboutStore = aboutStore;
        return this;
    }

    @ApiModelProperty(example = "null", value = "about store")
    public String getAboutStore() {
        return aboutStore;
    }

    public void setAboutStore(String aboutStore) {
        this.aboutStore = aboutStore;
    }


    public Stores businessTagline(String businessTagline) {
        this.businessTagline = businessTagline;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getBusinessTagline() {
        return businessTagline;
    }

    public void setBusinessTagline(String businessTagline) {
        this.businessTagline = businessTagline;
    }


    /**
     * the comprehensive policy of the store regarding selling online
     **/
    public Stores storePolicy(String storePolicy) {
        this.storePolicy = storePolicy;
        return this;
    }

    @ApiModelProperty(example = "null", value = "the comprehensive policy of the store regarding selling online")
    public String getStorePolicy() {
        return storePolicy;
    }

    public void setStorePolicy(String storePolicy) {
        this.storePolicy = storePolicy;
    }


    /**
     * the about the store
     **/
    public Stores aboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
        return this;
    }

    @ApiModelProperty(example = "null", value = "the about the store")
    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }


    public Stores features(Features features) {
        this.features = features;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }


    /**
     * Stores the caller's list itself, not a copy, so later edits on either side are shared, and
     * addDeliveryPointsItem then changes the caller's list.
     */
    public Stores deliveryPoints(List<DeliveryPoints> deliveryPoints) {
        this.deliveryPoints = deliveryPoints;
        return this;
    }

    /**
     * Appends to the list held at the time; if that list cannot be changed, as with one from
     * List.of or Arrays.asList, the add throws UnsupportedOperationException.
     */
    public Stores addDeliveryPointsItem(DeliveryPoints deliveryPointsItem) {
        this.deliveryPoints.add(deliveryPointsItem);
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public List<DeliveryPoints> getDeliveryPoints() {
        // Returns the live list, so callers can add or remove points directly without going
        // through this class.
        return deliveryPoints;
    }

    public void setDeliveryPoints(List<DeliveryPoints> deliveryPoints) {
        this.deliveryPoints = deliveryPoints;
    }


    /**
     * Stores the given list by reference, with the same sharing as deliveryPoints.
     */
    public Stores banners(List<String> banners) {
        this.banners = banners;
        return this;
    }

    public Stores addBannersItem(String bannersItem) {
        // Same rule as addDeliveryPointsItem: it changes whatever list is held, which may belong
        // to the caller.
        this.banners.add(bannersItem);
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public List<String> getBanners() {
        return banners;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means no subclass instance ever equals a Stores, which keeps the
        // relation symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Stores stores = (Stores) o;
        // Objects.equals treats two nulls as equal; the lists are compared element by element in
        // order, so the same banners in another order make two stores unequal.
        return Objects.equals(this.name, stores.name) &&
                Objects.equals(this.address, stores.address) &&
                Objects.equals(this.id, stores.id) &&
                Objects.equals(this.category, stores.category) &&
                Objects.equals(this.logoPath, stores.logoPath) &&
                Objects.equals(this.emailAddress, stores.emailAddress) &&
                Objects.equals(this.contactPhone, stores.contactPhone) &&
                Objects.equals(this.contactPhone2, stores.contactPhone2) &&
                Objects.equals(this.facebookId, stores.facebookId) &&
                Objects.equals(this.twitterId, stores.twitterId) &&
                Objects.equals(this.instagramId, stores.instagramId) &&
                Objects.equals(this.aboutStore, stores.aboutStore) &&
                Objects.equals(this.businessTagline, stores.businessTagline) &&
                Objects.equals(this.storePolicy, stores.storePolicy) &&
                Objects.equals(this.aboutUs, stores.aboutUs) &&
                Objects.equals(this.features, stores.features) &&
                Objects.equals(this.deliveryPoints, stores.deliveryPoints) &&
                Objects.equals(this.banners, stores.banners);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal stores get equal hashes; changing
        // any field of a Stores held in a HashSet or used as a map key changes its hash, and the
        // collection can no longer find it.
        return Arrays.hashCode(new java.lang.Object[]{
                name,
                address,
                id,
                category,
                logoPath,
                emailAddress,
                contactPhone,
                contactPhone2,
                facebookId,
                twitterId,
                instagramId,
                aboutStore,
                businessTagline,
                storePolicy,
                aboutUs,
                features,
                deliveryPoints,
                banners
        });
    }

    @Override
    public java.lang.String toString() {

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        // The result is "class Stores {", then one "label: value" line per field indented four
        // spaces, then a closing "}".
        sb.append("class Stores {\n");

        // Each value goes through toIndentedString so a multi-line value, such as a nested
        // object's own dump, stays indented under its label.
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    category: ").append(toIndentedString(category)).append("\n");
        sb.append("    logoPath: ").append(toIndentedString(logoPath)).append("\n");
        sb.append("    emailAddress: ").append(toIndentedString(emailAddress)).append("\n");
        sb.append("    contactPhone: ").append(toIndentedString(contactPhone)).append("\n");
        sb.append("    contactPhone2: ").append(toIndentedString(contactPhone2)).append("\n");
        sb.append("    facebookId: ").append(toIndentedString(facebookId)).append("\n");
        sb.append("    twitterId: ").append(toIndentedString(twitterId)).append("\n");
        sb.append("    instagramId: ").append(toIndentedString(instagramId)).append("\n");
        sb.append("    aboutStore: ").append(toIndentedString(aboutStore)).append("\n");
        sb.append("    businessTagline: ").append(toIndentedString(businessTagline)).append("\n");
        sb.append("    storePolicy: ").append(toIndentedString(storePolicy)).append("\n");
        sb.append("    aboutUs: ").append(toIndentedString(aboutUs)).append("\n");
        sb.append("    features: ").append(toIndentedString(features)).append("\n");
        // Lists print through their own toString, for example as [a, b], and a null list prints as
        // the word null.
        sb.append("    deliveryPoints: ").append(toIndentedString(deliveryPoints)).append("\n");
        sb.append("    banners: ").append(toIndentedString(banners)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null instead of throwing when toString is called on it.
        if (o == null) {
            return "null";
        }
        // Only line breaks get the indent, so the first line stays next to its label: "a\nb"
        // becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
