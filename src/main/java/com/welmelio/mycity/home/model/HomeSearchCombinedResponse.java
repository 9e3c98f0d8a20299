/*
 * Bundles one item of each of five response types with a mutable boolean, isOpen. Only faqResponse
 * is final and has its own JSON key ("faqs"); the other fields carry no annotation, so Gson maps
 * them by their field names. The no-argument constructor goes through the masked constructor,
 * which defaults isOpen to true, and setOpen is the only method that changes state afterwards.
 * equals and hashCode include isOpen, so toggling it changes both.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class HomeSearchCombinedResponse {

    @SerializedName("faqs")
    private final FaqItem faqResponse;
    /**
     * Non-final and unannotated, so Gson uses the field name csdResponse as the key.
     */
    private CsdItem csdResponse;
    private SrTypeSearchItem srtypeResponse;
    private SrnoResponseItem srnoResponse;
    private ScheduleNumberResponseItem scheduleNumberResponse;
    private boolean isOpen;

    public HomeSearchCombinedResponse(FaqItem faqResponse, CsdItem csdResponse, SrTypeSearchItem srtypeResponse, SrnoResponseItem srnoResponse, ScheduleNumberResponseItem scheduleNumberResponse, boolean isOpen) {
        this.faqResponse = faqResponse;
        this.csdResponse = csdResponse;
        this.srtypeResponse = srtypeResponse;
        this.srnoResponse = srnoResponse;
        this.scheduleNumberResponse = scheduleNumberResponse;
        this.isOpen = isOpen;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public HomeSearchCombinedResponse(FaqItem faqResponse, CsdItem csdResponse, SrTypeSearchItem srtypeResponse, SrnoResponseItem srnoResponse, ScheduleNumberResponseItem scheduleNumberResponse, boolean isOpen, int mask, DefaultConstructorMarker marker) {
        // The five items default to null, but bit 32 forces isOpen to true whatever value was
        // passed.
        this((mask & 1) != 0 ? null : faqResponse, (mask & 2) != 0 ? null : csdResponse, (mask & 4) != 0 ? null : srtypeResponse, (mask & 8) != 0 ? null : srnoResponse, (mask & 16) != 0 ? null : scheduleNumberResponse, (mask & 32) != 0 ? true : isOpen);
    }

    public final FaqItem getFaqResponse() {
        return faqResponse;
    }

    public final CsdItem getCsdResponse() {
        return csdResponse;
    }

    public final SrTypeSearchItem getSrtypeResponse() {
        return srtypeResponse;
    }

    public final SrnoResponseItem getSrnoResponse() {
        return srnoResponse;
    }

    public final ScheduleNumberResponseItem getScheduleNumberResponse() {
        return scheduleNumberResponse;
    }

    /**
     * Changing isOpen on an instance already stored in a hash-based collection changes its
     * hashCode, and the collection can then no longer find it.
     */
    public final void setOpen(boolean open) {
        isOpen = open;
    }

    public final boolean isOpen() {
        return isOpen;
    }

    /**
     * Default Constructor
     */
    public HomeSearchCombinedResponse() {
        // Mask 63 sets all six bits, so the false passed here is replaced: a default instance has
        // every item null and isOpen true. Gson builds through this constructor, so a JSON object
        // without an isOpen key also reads as open.
        this(null, null, null, null, null, false, 63, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSearchCombinedResponse) {
                HomeSearchCombinedResponse pojo = (HomeSearchCombinedResponse)other;
                if (Intrinsics.areEqual(this.faqResponse, pojo.faqResponse) && Intrinsics.areEqual(this.csdResponse, pojo.csdResponse) && Intrinsics.areEqual(this.srtypeResponse, pojo.srtypeResponse) && Intrinsics.areEqual(this.srnoResponse, pojo.srnoResponse) && Intrinsics.areEqual(this.scheduleNumberResponse, pojo.scheduleNumberResponse) && this.isOpen == pojo.isOpen) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        FaqItem faq = this.faqResponse;
        // Each step folds the next field in as (result + hash) * 31, with null as 0. With every
        // item null and isOpen true, the five folds leave 0 and the final add gives 1.
        int result = (faq != null ? faq.hashCode() : 0) * 31;
        CsdItem csd = this.csdResponse;
        result = (result + (csd != null ? csd.hashCode() : 0)) * 31;
        SrTypeSearchItem srtype = this.srtypeResponse;
        result = (result + (srtype != null ? srtype.hashCode() : 0)) * 31;
        SrnoResponseItem srno = this.srnoResponse;
        result = (result + (srno != null ? srno.hashCode() : 0)) * 31;
        ScheduleNumberResponseItem  scheduleNumber = this.scheduleNumberResponse;
        result = (result + (scheduleNumber != null ? scheduleNumber.hashCode() : 0)) * 31;
        boolean open = this.isOpen;
        int openHash = open ? 1 : 0;

        // openHash is already 1 when open is true, so isOpen contributes 1 or 0 either way.
        if (open) {
            openHash = 1;
        }

        result += openHash;
        return result;
    }

    public String toString() {
        return "HomeSearchCombinedResponse(faqResponse=" + this.faqResponse + ", csdResponse=" + this.csdResponse + ", srtypeResponse=" + this.srtypeResponse + ", srnoResponse=" + this.srnoResponse + ", scheduleNumberResponse=" + this.scheduleNumberResponse +  ", isOpen=" + this.isOpen + ")";
    }
}
