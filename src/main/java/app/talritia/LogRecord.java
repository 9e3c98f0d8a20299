/*
 * Describes one log entry for the remote logging service. It holds app and device identity, a
 * device-info JSON string, a creation timestamp, source and call site, user, error code, request
 * and response text, a ticket number and up to three timing marks. A Builder collects the values
 * and pre-fills identity, device info, source and timestamp from TalriTia's metadata. build() then
 * passes the Builder to the constructor, which copies every value and formats the
 * epoch-millisecond timings as local date-time strings under the annotated JSON keys.
 */
package app.talritia;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LogRecord {
    @SerializedName(value = "appId")
    private String appId;
    @SerializedName(value = "deviceId")
    private String deviceId;
    @SerializedName(value = "deviceInfo")
    private String deviceInfo;
    @SerializedName(value = "dateTime")
    private String timestamp;
    @SerializedName(value = "source")
    private String source;
    @SerializedName(value = "functionSource")
    private String function;
    @SerializedName(value = "user")
    private String user;
    @SerializedName(value = "errorCode")
    private String code;
    @SerializedName(value = "request")
    private String request;
    @SerializedName(value = "response")
    private String response;
    @SerializedName(value = "ticketNumber")
    private String ticketNumber;
    @SerializedName(value = "mobileRequestStart")
    private String mobileRequestStart;
    @SerializedName(value = "serverRequestReceive")
    private String serverRequestReceive;
    @SerializedName(value = "mobileResponseReceive")
    private String mobileResponseReceive;
    @SerializedName(value = "serverResponseStart")
    private String serverResponseStart;
    @SerializedName(value = "mobileServiceParsing")
    private String mobileServiceParsing;

    public LogRecord(Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Pre-set to empty, so an unset parsing time appears as "" instead of being omitted,
        // unlike the other timing fields, which stay null.
        mobileServiceParsing = "";
        // A new formatter for each record avoids sharing SimpleDateFormat, which is not
        // thread-safe; the pattern has no zone, so times follow the device's default zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        appId = builder.getAppId();
        deviceId = builder.getDeviceId();
        deviceInfo = builder.getDeviceInfo();
        timestamp = builder.getTimestamp();
        source = builder.getSource();
        function = builder.getFunction();
        user = builder.getUser();
        code = builder.getCode();
        request = builder.getRequest();
        response = builder.getResponse();
        ticketNumber = builder.getTicketNumber();
        Number time = builder.getMobileRequestStart();
        // In a UTC default zone, 0 millis yields "1970-01-01T00:00:00", and the pattern drops
        // milliseconds.
        if (time != null) {
            long millis = time.longValue();
            String formatted = df.format(new Date(millis));
            mobileRequestStart = formatted;
            // serverRequestReceive receives the same formatted string as mobileRequestStart.
            serverRequestReceive = mobileRequestStart;
        }

        time = builder.getMobileResponseReceive();
        if (time != null) {
            long millis = time.longValue();
            String formatted = df.format(new Date(millis));
            mobileResponseReceive = formatted;
            // serverResponseStart mirrors mobileResponseReceive in the same way.
            serverResponseStart = mobileResponseReceive;
        }

        time = builder.getMobileServiceParsing();
        if (time != null) {
            long millis = time.longValue();
            String formatted = df.format(new Date(millis));
            mobileServiceParsing = formatted;
        }

    }

    /**
     * Collects the values for a LogRecord. Its constructor reads TalriTia's metadata, so
     * TalriTia.initialize must run first or it throws.
     */
    public static final class Builder {
        private String appId;
        private String deviceId;
        private String deviceInfo;
        private String timestamp;
        private String source;
        private String function;
        private String user;
        private String code;
        private String request;
        private String response;
        private String ticketNumber;
        private Long mobileRequestStart;
        private Long mobileResponseReceive;
        private Long mobileServiceParsing;
        /**
         * Used once, in the Builder's constructor, to stamp the creation time; it shares the
         * record's pattern.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        public final String getAppId() {
            return this.appId;
        }

        public final String getDeviceId() {
            return this.deviceId;
        }

        public final String getDeviceInfo() {
            return this.deviceInfo;
        }

        public final String getTimestamp() {
            return this.timestamp;
        }

        public final String getSource() {
            return this.source;
        }

        public final String getFunction() {
            return this.function;
        }

        public final String getUser() {
            return this.user;
        }

        public final String getCode() {
            return this.code;
        }

        public final String getRequest() {
            return this.request;
        }

        public final String getResponse() {
            return this.response;
        }

        public final String getTicketNumber() {
            return this.ticketNumber;
        }

        public final Long getMobileRequestStart() {
            return this.mobileRequestStart;
        }


        public final Long getMobileResponseReceive() {
            return this.mobileResponseReceive;
        }

        public final Long getMobileServiceParsing() {
            return this.mobileServiceParsing;
        }

        /**
         * Function and ticket number must be non-null, while the other string setters accept null
         * and leave that field null.
         */
        public final Builder withFunction(String function) {
            Intrinsics.checkNotNullParameter(function, "function");
            this.function = function;
            return this;
        }

        public final Builder withUser(String user) {
            this.user = user;
            return this;
        }

        public final Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public final Builder withRequest(String request) {
            this.request = request;
            return this;
        }

        public final Builder withResponse(String response) {
            this.response = response;
            return this;
        }

        public final Builder withTicketNumber(String ticketNum) {
            Intrinsics.checkNotNullParameter(ticketNum, "ticketNum");
            this.ticketNumber = ticketNum;
            return this;
        }

        /**
         * Taking a primitive makes the boxed field non-null, and that is what makes the record's
         * constructor format it.
         */
        public final Builder withMobileRequestStart(long timeInMillis) {
            this.mobileRequestStart = timeInMillis;
            return this;
        }

        public final Builder withMobileResponseReceive(long timeInMillis) {
            this.mobileResponseReceive = timeInMillis;
            return this;
        }


        /**
         * Each call creates a new record from the current values, so one builder can produce
         * several records that share the same creation timestamp.
         */
        public final LogRecord build() {
            return new LogRecord(this);
        }

        public Builder() {
            ApplicationMeta applicationMeta = TalriTia.INSTANCE.getApplicationMeta();
            this.appId = applicationMeta.getApplicationId();
            this.deviceId = applicationMeta.getDeviceId();
            // App version, model and OS version come from the metadata, and the OS name is fixed
            // to "ANDROID"; any null metadata value throws in the DeviceDetails constructor.
            DeviceDetails deviceDetails = new DeviceDetails(applicationMeta.getVersionName(),
                    applicationMeta.getDeviceModel(), applicationMeta.getOsVersion(), "ANDROID");
            // The device details are embedded as a JSON string, so the record's "deviceInfo" key
            // holds escaped JSON text instead of a nested object.
            this.deviceInfo = (new Gson()).toJson(deviceDetails);
            this.source = "ANDROID";
            // The timestamp is taken when the builder is created, not when build() runs.
            String format = this.dateFormat.format(new Date(System.currentTimeMillis()));
            this.timestamp = format;
        }
    }
}
