/*
 * Holds one store's profile: names, contact and social details, tax and currency settings,
 * location and bank accounts. Gson reads and writes it using the SerializedName keys, and it
 * extends SQLKeepEntityAbstract typed to itself. Several getters replace a missing value with a
 * default instead of returning null, while the fields keep null; the domain, currency, name,
 * address, live-store flag, coordinates, bank accounts and expiry date behave this way. As a
 * ClusterItem it gives the maps clustering library a position, title and snippet built from those
 * getters, so a store with no stored coordinates still gets a marker position. Two stores are
 * equal only when their ids match.
 */
package com.daldevex.storeharmony.api.model;

import android.util.Log;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Store
 */
public class Store extends SQLKeepEntityAbstract<Store> implements ClusterItem {
    /**
     * Gson maps each field marked SerializedName to the JSON key of that name. Fields without the
     * annotation, such as currency, cacNo or taxRate, use the Java field name as the key under
     * Gson's default naming.
     */
    @SerializedName("success")
    private Boolean success = null;

    @SerializedName("sitename")
    private String sitename = null;

    @SerializedName("siteTitle")
    private String siteTitle = null;

    @SerializedName("siteSEO")
    private String siteSEO = null;

    @SerializedName("domain")
    private String domain = null;

    @SerializedName("businessname")
    private String businessname = null;

    @SerializedName("address")
    private String address = null;

    @SerializedName("storeRole")
    private String storeRole = null;

    /**
     * Starts as "merchant", but getUserClass has no fallback, so a later setUserClass(null) makes
     * it return null.
     */
    @SerializedName("userClass")
    private String userClass = "merchant";

    @SerializedName("id")
    private String id = null;

    /**
     * Defaults to "NGN", and getCurrency returns "NGN" again if null is stored later, so readers
     * of the getter never see null.
     */
    private String currency = "NGN";

    @SerializedName("category")
    private String category = null;

    @SerializedName("logoPath")
    private String logoPath = null;

    @SerializedName("emailAddress")
    private String emailAddress = null;

    /**
     * A boxed Long with no default, so getMonthlyFees may return null and unboxing it would throw.
     */
    @SerializedName("monthlyFees")
    private Long monthlyFees;

    /**
     * the taken picture shoot location
     */
    private String cameraShootPath;

    @SerializedName("contactPhone")
    private String contactPhone = null;

    @SerializedName("contactPhone2")
    private String contactPhone2 = null;


    @SerializedName("contactEmail2")
    private String contactEmail2 = null;

    @SerializedName("basicStoreInfo")
    private String basicStoreInfo = null;

    @SerializedName("facebookId")
    private String facebookId = null;

    @SerializedName("twitterId")
    private String twitterId = null;

    @SerializedName("instagramId")
    private String instagramId = null;

    @SerializedName("cloudOnlyStore")
    private Boolean cloudOnlyStore = null;

    /**
     * Stays null until set. getExpireDate supplies a computed date in that case but never writes
     * it back here.
     */
    @SerializedName("expireDate")
    private Date expireDate;

    private Boolean mergeWithCentral = null;

    private java.util.List<AdBanner> ads = new ArrayList<AdBanner>();

    @SerializedName("aboutStore")
    private String aboutStore = null;

    @SerializedName("businessTagline")
    private String businessTagline = null;

    @SerializedName("storePolicy")
    private String storePolicy = null;

    @SerializedName("aboutUs")
    private String aboutUs = null;

    /**
     * These registration-number fields have no accessor-side defaults and are serialized under
     * their own field names.
     */
    private String cacNo = null;
    private String bvnNo = null;
    private String tinNo = null;

    private String passportPhotoId = null;
    private String idCardPhotoId = null;

    @SerializedName("googleCredentials")
    private String googleCredentials;

    /**
     * Defaults are 5 and "inclusive". The getters return whatever is stored, including null after
     * a setter call with null.
     */
    private Double taxRate = 5D;
    private String taxType = "inclusive";

    private String notificationForUser;

    /**
     * the country the store is based
     * */
    private String country;

    /**
     * the state where the store is based
     * */
    private String stateOfCountry;

    /**
     * Null is treated as false by getEnableLiveStore, so callers can unbox its result without a
     * null check.
     */
    private Boolean enableLiveStore;

    /**
     * The latitude and longitude fall back to defaults separately. A store with only one
     * coordinate set gets one stored value paired with one default value.
     */
    private Double storeGpsLatitude;

    private Double storeGpsLongitude;

    @SerializedName("bankAccounts")
    private List<BankAccount> bankAccounts = null;

    @SerializedName("banners")
    private List<ProductBanner> banners = null;

    private String insuranceTrackId;

    /**
     * This and each other one-argument method named after a field store the value and return this,
     * so calls can chain, as in new Store().id("a").sitename("b"). The effect matches the matching
     * setter.
     */
    public Store success(Boolean success) {
        this.success = success;
        return this;
    }

    public String getInsuranceTrackId() {
        return insuranceTrackId;
    }

    public void setInsuranceTrackId(String insuranceTrackId) {
        this.insuranceTrackId = insuranceTrackId;
    }

    public String getPassportPhotoId() {
        return passportPhotoId;
    }

    public void setPassportPhotoId(String passportPhotoId) {
        this.passportPhotoId = passportPhotoId;
    }

    public String getIdCardPhotoId() {
        return idCardPhotoId;
    }

    public void setIdCardPhotoId(String idCardPhotoId) {
        this.idCardPhotoId = idCardPhotoId;
    }

    public String getCacNo() {
        return cacNo;
    }

    public void setCacNo(String cacNo) {
        this.cacNo = cacNo;
    }

    public String getBvnNo() {
        return bvnNo;
    }

    public void setBvnNo(String bvnNo) {
        this.bvnNo = bvnNo;
    }

    public String getContactEmail2() {
        return contactEmail2;
    }

    public void setContactEmail2(String contactEmail2) {
        this.contactEmail2 = contactEmail2;
    }

    public String getBasicStoreInfo() {
        return basicStoreInfo;
    }

    public void setBasicStoreInfo(String basicStoreInfo) {
        this.basicStoreInfo = basicStoreInfo;
    }

    public Boolean getEnableLiveStore() {
        // Null counts as false. The stored field still stays null.
        return enableLiveStore == null ? false: enableLiveStore;
    }

    public void setEnableLiveStore(Boolean enableLiveStore) {
        this.enableLiveStore = enableLiveStore;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getCameraShootPath() {
        return cameraShootPath;
    }

    public void setCameraShootPath(String cameraShootPath) {
        this.cameraShootPath = cameraShootPath;
    }

    public String getStateOfCountry() {
        return stateOfCountry;
    }

    public void setStateOfCountry(String stateOfCountry) {
        this.stateOfCountry = stateOfCountry;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * if true, informs the developer that the call completed as it should from the backend otherwise an error object or false meaning that the call did not succeed. This may not signify a fundamental error represented by Error model
     *
     * @return success
     **/
    @ApiModelProperty(example = "null", value = "if true, informs the developer that the call completed as it should from the backend otherwise an error object or false meaning that the call did not succeed. This may not signify a fundamental error represented by Error model")

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Store sitename(String sitename) {
        this.sitename = sitename;
        return this;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getNotificationForUser() {
        return notificationForUser;
    }

    public void setNotificationForUser(String notificationForUser) {
        this.notificationForUser = notificationForUser;
    }

    public Double getStoreGpsLatitude() {
        // When no latitude is stored this returns a fixed default. As a result getPosition never
        // receives null and never fails when unboxing.
        return storeGpsLatitude == null ? 6.467452092561705: storeGpsLatitude;
    }

    public void setStoreGpsLatitude(Double storeGpsLatitude) {
        this.storeGpsLatitude = storeGpsLatitude;
    }

    public Double getStoreGpsLongitude() {
        // Fixed default longitude, used on the same terms as the latitude default above.
        return storeGpsLongitude == null ? 3.580204996672589: storeGpsLongitude;
    }

    public void setStoreGpsLongitude(Double storeGpsLongitude) {
        this.storeGpsLongitude = storeGpsLongitude;
    }

    public String getTinNo() {
        return tinNo;
    }

    public void setTinNo(String tinNo) {
        this.tinNo = tinNo;
    }

    public String getCurrency() {
        // Gives the same "NGN" fallback as the field default, which covers values that were
        // explicitly set to null.
        return currency == null ? "NGN" : currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * the name of the site which could also be the businessname. this is the main name to display in the app or website
     *
     * @return sitename
     **/
    @ApiModelProperty(example = "null", value = "the name of the site which could also be the businessname. this is the main name to display in the app or website")

    public String getSitename() {
        // Returns an empty string for null. getTitle relies on this, so a cluster marker title is
        // never null.
        return sitename == null ? "" :sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public Store siteTitle(String siteTitle) {
        this.siteTitle = siteTitle;
        return this;
    }

    public List<BankAccount> getBankAccounts() {
        // The empty list made here is never assigned to the field. Each call on a store without
        // accounts returns a distinct list, and changes to it are discarded.
        return bankAccounts == null ? new ArrayList<>(): bankAccounts;
    }

    public void setBankAccounts(List<BankAccount> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }

    /**
     * the title of the site to display on browser title bar
     *
     * @return siteTitle
     **/
    @ApiModelProperty(example = "null", value = "the title of the site to display on browser title bar")

    public String getSiteTitle() {
        return siteTitle;
    }

    public void setSiteTitle(String siteTitle) {
        this.siteTitle = siteTitle;
    }

    public Store siteSEO(String siteSEO) {
        this.siteSEO = siteSEO;
        return this;
    }

    /**
     * tags to display in the search engine optimization section and meta section
     *
     * @return siteSEO
     **/
    @ApiModelProperty(example = "null", value = "tags to display in the search engine optimization section and meta section")

    public String getSiteSEO() {
        return siteSEO;
    }

    public void setSiteSEO(String siteSEO) {
        this.siteSEO = siteSEO;
    }

    public Store domain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getStoreRole() {
        return storeRole;
    }

    public void setStoreRole(String storeRole) {
        this.storeRole = storeRole;
    }

    /**
     * the parent domain of the store if they already have a seperate website for other things
     *
     * @return domain
     **/
    @ApiModelProperty(example = "null", value = "the parent domain of the store if they already have a seperate website for other things")

    public String getDomain() {
        // Logs the raw stored domain at verbose level on every call, printing "null" when unset,
        // before any substitution.
        Log.v("APPS DOMAINS", String.valueOf(this.domain));
        // A null or empty domain, or one that contains the platform's own host name, is replaced
        // by the platform's shop URL with the store id appended. For example, with no domain and
        // id "42" the result ends in "/shop/42". Any other domain is returned unchanged. If the id
        // is also null, string concatenation appends the text "null".
        if (this.domain == null || this.domain.isEmpty() || this.domain.contains("storeharmony.com")) {
            return "https://storeharmony.com/shop/" + this.getId();
        }
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Store businessname(String businessname) {
        this.businessname = businessname;
        return this;
    }

    public Boolean getCloudOnlyStore() {
        return cloudOnlyStore;
    }

    public void setCloudOnlyStore(Boolean cloudOnlyStore) {
        this.cloudOnlyStore = cloudOnlyStore;
    }

    /**
     * the CAC registered name of the business powering the store
     *
     * @return businessname
     **/
    @ApiModelProperty(example = "null", value = "the CAC registered name of the business powering the store")

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public Store address(String address) {
        this.address = address;
        return this;
    }

    /**
     * current address of store
     *
     * @return address
     **/
    @ApiModelProperty(example = "null", value = "current address of store")

    public String getAddress() {
        // Returns an empty string for a null address, so callers can concatenate or display it
        // without a check.
        return address == null ? "" :  address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Store id(String id) {
        this.id = id;
        return this;
    }

    /**
     * data access id of store
     *
     * @return id
     **/
    @ApiModelProperty(example = "null", value = "data access id of store")

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Store category(String category) {
        this.category = category;
        return this;
    }

    /**
     * category of store
     *
     * @return category
     **/
    @ApiModelProperty(example = "null", value = "data access id of store")

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Store logoPath(String logoPath) {
        this.logoPath = logoPath;
        return this;
    }

    /**
     * path to logo file
     *
     * @return logoPath
     **/
    @ApiModelProperty(example = "null", value = "path to logo file")

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public Store emailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    /**
     * contact email for the store
     *
     * @return emailAddress
     **/
    @ApiModelProperty(example = "null", value = "contact email for the store")

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Store contactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    /**
     * contact phone for the store
     *
     * @return contactPhone
     **/
    @ApiModelProperty(example = "null", value = "contact phone for the store")

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Store contactPhone2(String contactPhone2) {
        this.contactPhone2 = contactPhone2;
        return this;
    }

    /**
     * other phone
     *
     * @return contactPhone2
     **/
    @ApiModelProperty(example = "null", value = "other phone")

    public String getContactPhone2() {
        return contactPhone2;
    }

    public void setContactPhone2(String contactPhone2) {
        this.contactPhone2 = contactPhone2;
    }

    public Store facebookId(String facebookId) {
        this.facebookId = facebookId;
        return this;
    }

    /**
     * this facebook handle
     *
     * @return facebookId
     **/
    @ApiModelProperty(example = "null", value = "")

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public Store twitterId(String twitterId) {
        this.twitterId = twitterId;
        return this;
    }

    /**
     * twitter handle
     *
     * @return twitterId
     **/
    @ApiModelProperty(example = "null", value = "twitter handle")

    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public Store instagramId(String instagramId) {
        this.instagramId = instagramId;
        return this;
    }

    public List<ProductBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<ProductBanner> banners) {
        this.banners = banners;
    }

    /**
     * instgram page
     *
     * @return instagramId
     **/
    @ApiModelProperty(example = "null", value = "instgram page")

    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public Store aboutStore(String aboutStore) {
        this.aboutStore = aboutStore;
        return this;
    }

    /**
     * about store
     *
     * @return aboutStore
     **/
    @ApiModelProperty(example = "null", value = "about store")

    public String getAboutStore() {
        return aboutStore;
    }

    public void setAboutStore(String aboutStore) {
        this.aboutStore = aboutStore;
    }

    public Store businessTagline(String businessTagline) {
        this.businessTagline = businessTagline;
        return this;
    }

    /**
     * brief tag line of the business
     *
     * @return businessTagline
     **/
    @ApiModelProperty(example = "null", value = "")

    public String getBusinessTagline() {
        return businessTagline;
    }

    public void setBusinessTagline(String businessTagline) {
        this.businessTagline = businessTagline;
    }

    public Store storePolicy(String storePolicy) {
        this.storePolicy = storePolicy;
        return this;
    }

    /**
     * the comprehensive policy of the store regarding selling online
     *
     * @return storePolicy
     **/
    @ApiModelProperty(example = "null", value = "the comprehensive policy of the store regarding selling online")

    public String getStorePolicy() {
        return storePolicy;
    }

    public void setStorePolicy(String storePolicy) {
        this.storePolicy = storePolicy;
    }

    public Store aboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
        return this;
    }

    public Date getExpireDate() {
        // A null expiry is replaced by CommonDateUtils.nextNDays(14). The result is computed again
        // on each call and is not stored, so repeated calls on the same store can return different
        // dates.
        return expireDate == null ? CommonDateUtils.nextNDays(14) : expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Long getMonthlyFees() {
        return monthlyFees;
    }

    public void setMonthlyFees(Long monthlyFees) {
        this.monthlyFees = monthlyFees;
    }

    public String getGoogleCredentials() {
        return googleCredentials;
    }

    public void setGoogleCredentials(String googleCredentials) {
        this.googleCredentials = googleCredentials;
    }

    /**
     * the about the store
     *
     * @return aboutUs
     **/
    @ApiModelProperty(example = "null", value = "the about the store")

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Store store = (Store) o;
        // Equality uses only the id. Two stores whose ids are both null compare equal through
        // Objects.equals, whatever their other fields hold.
        return Objects.equals(this.id, store.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals. A null id gives Arrays.hashCode of a one-element
        // array holding null, which is 31 * 1 + 0 = 31.
        return Arrays.hashCode(new Object[] { id });
    }

    @Override
    public java.lang.String toString() {
        // Builds a new pretty-printing Gson on each call and serializes the fields, using the
        // SerializedName keys where present. Fields holding null are omitted, since Gson skips
        // nulls unless configured otherwise.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }



    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public LatLng getPosition() {
        // Both getters supply defaults for null coordinates, so unboxing into the LatLng doubles
        // cannot throw here.
        return new LatLng(getStoreGpsLatitude(), getStoreGpsLongitude());
    }

    @Override
    public String getTitle() {
        // The title comes from getSitename, so it is an empty string rather than null when no name
        // is stored.
        return this.getSitename();
    }

    @Override
    public String getSnippet() {
        // The snippet is the raw aboutStore value and is null when unset, because that getter has
        // no fallback.
        return this.getAboutStore();
    }
}
