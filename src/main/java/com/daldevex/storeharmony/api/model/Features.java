/*
 * Holds one store's settings as a persisted entity, combining values read from JSON by Gson with
 * local device settings such as printer, mPOS, LAN and report-range fields. Fields with
 * @SerializedName read and write under that JSON key, and the others use their Java field name as
 * the key. Several getters replace a null field with a fixed default, so callers always get a
 * value for those settings, while the plain getters return null when nothing was set. The report
 * start and end dates are stored as strings through CommonDateUtils and turned back into Date
 * objects on each read. toString serializes the raw fields, not the getter results, as
 * pretty-printed JSON.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * some of the configurations a store is said to have or offer with without needing a complete store configuration
 */
public class Features extends SQLKeepEntityAbstract<Features> {
    /**
     * Wrapper types that start as null keep a missing key apart from an explicit false or zero,
     * because Gson leaves a field at its initializer when the key is absent from the JSON.
     */
    @SerializedName("primary_color")
    private String primaryColor = null;

    @SerializedName("helpline")
    private String helpline = null;

    @SerializedName("whatsapp_no")
    private String whatsappNo = null;

    @SerializedName("contact_email")
    private String contactEmail = null;

    @SerializedName("contact_address")
    private String contactAddress = null;

    @SerializedName("skype_address")
    private String skypeAddress = null;

    @SerializedName("facebook_page")
    private String facebookPage = null;

    @SerializedName("youtube_page")
    private String youtubePage = null;

    @SerializedName("google_plus")
    private String googlePlus = null;

    @SerializedName("reserve_order_support")
    private Boolean reserveOrderSupport = null;

    /**
     * Unlike its neighbours, this flag starts as FALSE and uses a camelCase key. Its getter still
     * guards against null, because the setter can store null.
     */
    @SerializedName("referralDone")
    private Boolean referralDone = Boolean.FALSE;

    @SerializedName("updatedLogo")
    private Boolean updatedLogo = Boolean.FALSE;

    @SerializedName("pinterest_support")
    private String pinterestSupport = null;

    @SerializedName("deliverytime")
    private Integer deliverytime = null;

    @SerializedName("returns_supported")
    private Boolean returnsSupported = null;

    @SerializedName("cash_on_delivery")
    private Boolean cashOnDelivery = null;

    @SerializedName("social_media_enabled")
    private Boolean socialMediaEnabled = null;

    @SerializedName("promo_ongoing")
    private Boolean promoOngoing = null;

    @SerializedName("realtime_enabled")
    private Boolean realtimeEnabled = null;

    @SerializedName("wholesale_enabled")
    private Boolean wholesaleEnabled = null;

    @SerializedName("mobile_app_enabled")
    private Boolean mobileAppEnabled = null;

    @SerializedName("mobile_app_link")
    private String mobileAppLink = null;

    private Boolean cachePicturesLocal = null;
    private Boolean bluetoothEnabled = null;
    private Boolean autoSendEmailAfterSale;
    private Boolean autoSendSMSAfterSale;
    private Boolean moveOutgoingDirect;
    private Boolean sellWholesale;
    private String reportDefaultPeriod;
    private Integer mapType;

    @KeepId
    private String storeid;

    private String mPostDeviceStatus;
    /**
     * The annotation gives the same key as the field name, so it does not change how the field is
     * serialized.
     */
    @SerializedName("transxIdPref")
    private String transxIdPref;
    private String localLanServerIp;
    private Boolean enableLanSale;

    /**
     * Returns TRUE when nothing was stored, so large pictures are on by default. The backing field
     * is declared just below, and Java does not care where a field sits in the class.
     */
    public Boolean getUseLargePictures() {
        return useLargePictures == null ? Boolean.TRUE : useLargePictures;
    }

    public void setUseLargePictures(Boolean useLargePictures) {
        this.useLargePictures = useLargePictures;
    }

    private Boolean useLargePictures;

    /**
     * The coordinates and the gps flag have no getter defaults. Callers must handle null when the
     * store sent no location.
     */
    @SerializedName("gps_lat")
    private Double gpsLat = null;

    @SerializedName("gps_lng")
    private Double gpsLng = null;

    @SerializedName("gps_enabled")
    private Boolean gpsEnabled = null;


    /**
     * These printer fields, like the mPOS fields below, are read through getters that substitute
     * display defaults. The null check therefore only happens at read time, and the field itself
     * stays null.
     */
    private String btPrinterName;
    private String btPrinterId;
    private String printerType;
    private String logUrl;

    private String mPosActivationNo;
    private String mPosDeviceId;
    private String mposDeviceName;
    private Boolean mPostActivated;
    /**
     * Both report bounds are kept as strings in the CommonDateUtils formatDate2 form rather than
     * as Date. Only the getters and setters further down convert between the two.
     */
    private String reportStartDate;
    private String reportEndDate;
    private String printerFooterRemark;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getHelpline() {
        return helpline;
    }

    public void setHelpline(String helpline) {
        this.helpline = helpline;
    }

    public String getWhatsappNo() {
        return whatsappNo;
    }

    public void setWhatsappNo(String whatsappNo) {
        this.whatsappNo = whatsappNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getLocalLanServerIp() {
        return localLanServerIp == null ? "127.0.0.1" : localLanServerIp;
    }

    public Integer getMapType() {
        return mapType;
    }

    public String getPrinterFooterRemark() {
        // When no footer was saved, printing uses this fixed sentence, so the receipt never has an
        // empty footer.
        return printerFooterRemark == null ? "This ticket is only valid for items specified for one day" : printerFooterRemark;
    }

    public void setPrinterFooterRemark(String printerFooterRemark) {
        this.printerFooterRemark = printerFooterRemark;
    }

    public void setMapType(Integer mapType) {
        this.mapType = mapType;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public Boolean getEnableLanSale() {
        // LAN sale is off unless it was set explicitly.
        return enableLanSale == null ? Boolean.FALSE : enableLanSale;
    }

    /**
     * A null stored by the setter reads as FALSE here. The field therefore behaves as a two-state
     * flag to callers.
     */
    public Boolean getReferralDone() {
        return referralDone == null ? Boolean.FALSE : referralDone;
    }

    public void setReferralDone(Boolean referralDone) {
        this.referralDone = referralDone;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on every call. Gson omits null fields by default, so unset
        // settings are missing from the output rather than shown with their getter defaults, and
        // the report dates appear in their stored string form.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    public void setEnableLanSale(Boolean enableLanSale) {
        this.enableLanSale = enableLanSale;
    }

    public void setLocalLanServerIp(String localLanServerIp) {
        this.localLanServerIp = localLanServerIp;
    }

    public String getTransxIdPref() {
        return transxIdPref;
    }

    public void setTransxIdPref(String transxIdPref) {
        this.transxIdPref = transxIdPref;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getSkypeAddress() {
        return skypeAddress;
    }

    public void setSkypeAddress(String skypeAddress) {
        this.skypeAddress = skypeAddress;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
    }

    public String getYoutubePage() {
        return youtubePage;
    }

    public void setYoutubePage(String youtubePage) {
        this.youtubePage = youtubePage;
    }

    public String getGooglePlus() {
        return googlePlus;
    }

    public void setGooglePlus(String googlePlus) {
        this.googlePlus = googlePlus;
    }

    public Boolean getReserveOrderSupport() {
        return reserveOrderSupport;
    }

    public void setReserveOrderSupport(Boolean reserveOrderSupport) {
        this.reserveOrderSupport = reserveOrderSupport;
    }

    public String getPinterestSupport() {
        return pinterestSupport;
    }

    public void setPinterestSupport(String pinterestSupport) {
        this.pinterestSupport = pinterestSupport;
    }

    public Boolean getSellWholesale() {
        return sellWholesale;
    }

    public void setSellWholesale(Boolean sellWholesale) {
        this.sellWholesale = sellWholesale;
    }

    public Boolean getMoveOutgoingDirect() {
        return moveOutgoingDirect;
    }

    public void setMoveOutgoingDirect(Boolean moveOutgoingDirect) {
        this.moveOutgoingDirect = moveOutgoingDirect;
    }

    public Boolean getAutoSendSMSAfterSale() {
        return autoSendSMSAfterSale;
    }

    public void setAutoSendSMSAfterSale(Boolean autoSendSMSAfterSale) {
        this.autoSendSMSAfterSale = autoSendSMSAfterSale;
    }

    public Boolean getAutoSendEmailAfterSale() {
        return autoSendEmailAfterSale;
    }

    public void setAutoSendEmailAfterSale(Boolean autoSendEmailAfterSale) {
        this.autoSendEmailAfterSale = autoSendEmailAfterSale;
    }

    public String getReportDefaultPeriod() {
        return reportDefaultPeriod;
    }

    public void setReportDefaultPeriod(String reportDefaultPeriod) {
        this.reportDefaultPeriod = reportDefaultPeriod;
    }

    public Integer getDeliverytime() {
        return deliverytime;
    }

    public void setDeliverytime(Integer deliverytime) {
        this.deliverytime = deliverytime;
    }

    public Boolean getReturnsSupported() {
        return returnsSupported;
    }

    public void setReturnsSupported(Boolean returnsSupported) {
        this.returnsSupported = returnsSupported;
    }

    public Boolean getCashOnDelivery() {
        return cashOnDelivery;
    }

    public String getmPostDeviceStatus() {
        return mPostDeviceStatus;
    }

    public void setmPostDeviceStatus(String mPostDeviceStatus) {
        this.mPostDeviceStatus = mPostDeviceStatus;
    }

    public void setCashOnDelivery(Boolean cashOnDelivery) {
        this.cashOnDelivery = cashOnDelivery;
    }

    public Boolean getSocialMediaEnabled() {
        return socialMediaEnabled;
    }

    public void setSocialMediaEnabled(Boolean socialMediaEnabled) {
        this.socialMediaEnabled = socialMediaEnabled;
    }

    public Boolean getPromoOngoing() {
        return promoOngoing;
    }

    public void setPromoOngoing(Boolean promoOngoing) {
        this.promoOngoing = promoOngoing;
    }

    public Boolean getRealtimeEnabled() {
        return realtimeEnabled;
    }

    public void setRealtimeEnabled(Boolean realtimeEnabled) {
        this.realtimeEnabled = realtimeEnabled;
    }

    public Boolean getWholesaleEnabled() {
        return wholesaleEnabled;
    }

    public void setWholesaleEnabled(Boolean wholesaleEnabled) {
        this.wholesaleEnabled = wholesaleEnabled;
    }

    public Boolean getMobileAppEnabled() {
        return mobileAppEnabled;
    }

    public void setMobileAppEnabled(Boolean mobileAppEnabled) {
        this.mobileAppEnabled = mobileAppEnabled;
    }

    public String getMobileAppLink() {
        return mobileAppLink;
    }

    public void setMobileAppLink(String mobileAppLink) {
        this.mobileAppLink = mobileAppLink;
    }

    public Boolean getCachePicturesLocal() {
        // Caching pictures locally is on by default, as is useLargePictures.
        return cachePicturesLocal == null ? Boolean.TRUE : cachePicturesLocal;
    }

    public void setCachePicturesLocal(Boolean cachePicturesLocal) {
        this.cachePicturesLocal = cachePicturesLocal;
    }

    public Boolean getBluetoothEnabled() {
        // Bluetooth counts as off until it is set.
        return bluetoothEnabled == null ? Boolean.FALSE : bluetoothEnabled;
    }

    public void setBluetoothEnabled(Boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public Double getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(Double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public Double getGpsLng() {
        return gpsLng;
    }

    public void setGpsLng(Double gpsLng) {
        this.gpsLng = gpsLng;
    }

    public Boolean getGpsEnabled() {
        return gpsEnabled;
    }

    public void setGpsEnabled(Boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public String getBtPrinterName() {
        // The display name "None" stands in for a missing printer. Callers comparing against
        // "None" cannot tell it apart from a printer actually named that way.
        return btPrinterName == null ? "None" : btPrinterName;
    }

    public void setBtPrinterName(String btPrinterName) {
        this.btPrinterName = btPrinterName;
    }

    public String getBtPrinterId() {
        return btPrinterId == null ? "00000000000" : btPrinterId;
    }

    public void setBtPrinterId(String btPrinterId) {
        this.btPrinterId = btPrinterId;
    }

    public String getMposDeviceName() {
        return mposDeviceName == null ? "None" : mposDeviceName;
    }

    public Boolean getmPostActivated() {
        // An mPOS device counts as not activated until the flag is stored.
        return mPostActivated == null ? Boolean.FALSE : mPostActivated;
    }

    public void setmPostActivated(Boolean mPostActivated) {
        this.mPostActivated = mPostActivated;
    }

    public void setMposDeviceName(String mposDeviceName) {
        this.mposDeviceName = mposDeviceName;
    }

    public String getmPosDeviceId() {
        return mPosDeviceId == null ? "None#000000000000001" : mPosDeviceId;
    }

    public String getmPosActivationNo() {
        return mPosActivationNo == null ? "" : mPosActivationNo;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setmPosActivationNo(String mPosActivationNo) {
        this.mPosActivationNo = mPosActivationNo;
    }

    public void setmPosDeviceId(String mPosDeviceId) {
        this.mPosDeviceId = mPosDeviceId;
    }


    public String getPrinterType() {
        // "Android Printer" is the printer type used when none was chosen.
        return printerType == null ? "Android Printer" : printerType;
    }

    public void setPrinterType(String printerType) {
        this.printerType = printerType;
    }

    /**
     * With no stored start, this returns the first date of the current month, taken from new
     * Date() at call time, so the default moves with the calendar. A stored value is parsed with
     * parseDate2, the counterpart of the formatDate2 call in the setter.
     */
    public Date getReportStartDate() {
        if (reportStartDate == null)
            return CommonDateUtils.getFirstDateForMonthOfDate(new Date());

        return CommonDateUtils.parseDate2(reportStartDate);
    }

    public void setReportStartDate(Date reportStartDate) {
        // Only what formatDate2 writes survives the round trip. getReportStartDate sees the parsed
        // string, not the Date that was passed in.
        this.reportStartDate = CommonDateUtils.formatDate2(reportStartDate);
    }

    public Date getReportEndDate() {
        // With no stored end, this takes the last date of the current month. In both branches the
        // result is pushed through endOfTheDayFromMidnight, so a range from getReportStartDate to
        // this value covers the whole final day. For example, a stored end on the 15th yields a
        // moment late on the 15th rather than its midnight.
        if (reportEndDate == null)
            return CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.getLastDateForMonth(new Date()));

        return CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.parseDate2(reportEndDate));
    }

    public void setReportEndDate(Date reportEndDate) {
        // Stores the end date in the same string form as the start date. The end-of-day shift is
        // applied on read, not here.
        this.reportEndDate = CommonDateUtils.formatDate2(reportEndDate);
    }

    /**
     * Indents continuation lines by four spaces so nested multi-line values line up under their
     * label. For example, "a\nb" becomes "a\n    b", and null becomes the text "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
