/*
 * Builds the JSON log payload that postLog sends, with field names mapped by Gson SerializedName
 * annotations. The Builder pre-fills app id, device id, device info and source from
 * TalriTia.INSTANCE's application metadata. Callers add status, service type, timestamps and a
 * ticket number and then call build. The constructor copies the builder's values and turns the
 * epoch-millisecond times into local "yyyy-MM-dd'T'HH:mm:ss" strings. Each server-side time field
 * is set to the matching mobile time whenever that mobile time is present.
 */
package app.talritia;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TalriTiaRequest {
    @SerializedName("mobileServiceParsing")
    private String mobileServiceParsing;
    @SerializedName("appId")
    private String appId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceInfo")
    private String deviceInfo;
    @SerializedName("status")
    private String status;
    @SerializedName("source")
    private String source;
    @SerializedName("serviceType")
    private String serviceType;
    /**
     * The Java field is called user, but it is written and read as the JSON key "name".
     */
    @SerializedName("name")
    private String user;
    @SerializedName("mobileRequestStart")
    private String mobileRequestStart;
    @SerializedName("serverRequestReceive")
    private String serverRequestReceive;
    @SerializedName("mobileResponseReceive")
    private String mobileResponseReceive;
    @SerializedName("serverResponseStart")
    private String serverResponseStart;
    @SerializedName("ticketNumber")
    private String ticketNumber;

    public TalriTiaRequest(Builder builder) {
        Intrinsics.checkParameterIsNotNull(builder, "builder");
        // Defaults to an empty string, so this field is never null even when no parsing time is
        // supplied; the other fields stay null when the builder has no value.
        this.mobileServiceParsing = "";
        // One formatter serves all three timestamps, so they share the device's time zone, default
        // locale and seconds precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        this.appId = builder.getAppId();
        this.deviceId = builder.getDeviceId();
        this.deviceInfo = builder.getDeviceInfo();
        this.status = builder.getStatus();
        this.source = builder.getSource();
        this.serviceType = builder.getServiceType();
        this.user = builder.getUser();

        // Taken from the builder first, then replaced by the formatted request start when one is
        // set, so a set requestStart always wins.
        this.serverRequestReceive = builder.getServerRequestReceive();
        Long requestStart = builder.getRequestStart();
        if (requestStart != null) {
            long longValue = requestStart.longValue();
            this.mobileRequestStart = simpleDateFormat.format(new Date(longValue));
            this.serverRequestReceive = this.mobileRequestStart;
        }
        // The same override applies here: a set mobileResponseReceive replaces whatever the
        // builder held for serverResponseStart.
        this.serverResponseStart = builder.getServerResponseStart();
        Long responseReceive = builder.getMobileResponseReceive();
        if (responseReceive != null) {
            long longValue2 = responseReceive.longValue();
            this.mobileResponseReceive = simpleDateFormat.format(new Date(longValue2));
            this.serverResponseStart = this.mobileResponseReceive;
        }
        // Formatted only when the builder holds a value; otherwise the empty-string default from
        // above remains.
        Long serviceParsing = builder.getMobileServiceParsing();
        if (serviceParsing != null) {
            this.mobileServiceParsing = simpleDateFormat.format(new Date(serviceParsing.longValue()));
        }
        this.ticketNumber = builder.getTicketNumber();
    }

    /**
     * Setters return the builder so calls can be chained; status, service type, the two timestamps
     * and the ticket number are the values a caller can change after construction.
     */
    public static final class Builder {
        private String appId;
        private String deviceId;
        private String deviceInfo;
        private String status;
        private String source;
        private String serviceType;
        private Long requestStart;
        private String serverRequestReceive;
        private String serverResponseStart;
        private Long mobileResponseReceive;
        private Long mobileServiceParsing;
        private String user;
        private String ticketNumber;

        /**
         * TalriTia.INSTANCE must already supply application metadata when a builder is created,
         * because its values are read immediately. Device info is the string form of a
         * DeviceDetails built from version name, device model, OS version and the platform
         * "ANDROID", and source is fixed to "ANDROID".
         */
        public Builder() {
            ApplicationMeta applicationMeta = TalriTia.INSTANCE.getApplicationMeta();
            this.appId = applicationMeta.getApplicationId();
            this.deviceId = applicationMeta.getDeviceId();
            this.deviceInfo = new DeviceDetails(applicationMeta.getVersionName(), applicationMeta.getDeviceModel(), applicationMeta.getOsVersion(), "ANDROID").toString();
            this.source = "ANDROID";
        }

        public final String getAppId() {
            return this.appId;
        }

        public final String getDeviceId() {
            return this.deviceId;
        }

        public final String getDeviceInfo() {
            return this.deviceInfo;
        }

        public final String getStatus() {
            return this.status;
        }

        public final String getSource() {
            return this.source;
        }

        public final String getServiceType() {
            return this.serviceType;
        }

        public final Long getRequestStart() {
            return this.requestStart;
        }

        public final String getServerRequestReceive() {
            return this.serverRequestReceive;
        }

        public final String getServerResponseStart() {
            return this.serverResponseStart;
        }

        public final Long getMobileResponseReceive() {
            return this.mobileResponseReceive;
        }

        public final Long getMobileServiceParsing() {
            return this.mobileServiceParsing;
        }

        public final String getUser() {
            return this.user;
        }

        public final String getTicketNumber() {
            return this.ticketNumber;
        }

        /**
         * Only two status strings can be produced, "Success" or "Failure"; a request built without
         * calling this carries a null status.
         */
        public final Builder setSuccess(boolean isSuccess) {
            this.status = isSuccess ? "Success" : "Failure";
            return this;
        }

        public final Builder setServiceType(String serviceType2) {
            Intrinsics.checkParameterIsNotNull(serviceType2, "serviceType");
            this.serviceType = serviceType2;
            return this;
        }

        /**
         * Stored as raw epoch milliseconds; the request constructor formats it and also copies it
         * into serverRequestReceive.
         */
        public final Builder setRequestStart(long timeInMillis) {
            this.requestStart = timeInMillis;
            return this;
        }

        /**
         * Stored as raw epoch milliseconds; the request constructor formats it and also copies it
         * into serverResponseStart.
         */
        public final Builder setMobileResponseReceive(long timeInMillis) {
            this.mobileResponseReceive = timeInMillis;
            return this;
        }

        public final Builder setTicketNumber(String ticketNum) {
            Intrinsics.checkParameterIsNotNull(ticketNum, "ticketNum");
            this.ticketNumber = ticketNum;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public final TalriTiaRequest build() {
            return new TalriTiaRequest(this);
        }
    }
}
