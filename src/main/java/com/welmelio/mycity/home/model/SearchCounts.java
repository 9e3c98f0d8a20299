/*
 * Holds per-category hit counts for a search, read by Gson from a JSON object whose keys differ
 * from the Java names. Every count is a nullable Integer, so a key absent from the JSON leaves its
 * field null rather than 0. Seven of the eight fields have getters; dms is reached only through
 * equals, hashCode and toString. The no-argument constructor goes through the mask constructor to
 * give all eight fields null.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchCounts {
    @SerializedName("DMS")
    private final Integer dms;
    /**
     * The key BLOG fills csdCount, CASE fills srNumberCount and SRTYPE fills srTypeCount; renaming
     * these fields is harmless, but changing the annotation strings changes which keys are read.
     */
    @SerializedName("BLOG")
    private final Integer csdCount;
    @SerializedName("FAQ")
    private final Integer faqCount;
    @SerializedName("CASE")
    private final Integer srNumberCount;
    @SerializedName("SRTYPE")
    private final Integer srTypeCount;
    @SerializedName("countOfAddress")
    private final Integer countOfAddress;
    @SerializedName("countOfScheduleNumber")
    private final Integer countOfScheduleNumber;
    @SerializedName("countOfOwnerName")
    private final Integer countOfOwnerName;

    /**
     * Returns null rather than 0 when the count was missing, so callers must check before unboxing
     * or adding.
     */
    public final Integer getCsdCount() {
        return this.csdCount;
    }

    public final Integer getFaqCount() {
        return this.faqCount;
    }

    public final Integer getSrNumberCount() {
        return this.srNumberCount;
    }

    public final Integer getSrTypeCount() {
        return this.srTypeCount;
    }

    public final Integer getCountOfAddress() {
        return this.countOfAddress;
    }

    public final Integer getCountOfScheduleNumber() {
        return this.countOfScheduleNumber;
    }

    public final Integer getCountOfOwnerName() {
        return this.countOfOwnerName;
    }

    public SearchCounts(Integer dms, Integer csdCount, Integer faqCount, Integer srNumberCount, Integer srTypeCount, Integer countOfAddress, Integer countOfScheduleNumber, Integer countOfOwnerName) {
        this.dms = dms;
        this.csdCount = csdCount;
        this.faqCount = faqCount;
        this.srNumberCount = srNumberCount;
        this.srTypeCount = srTypeCount;
        this.countOfAddress = countOfAddress;
        this.countOfScheduleNumber = countOfScheduleNumber;
        this.countOfOwnerName = countOfOwnerName;
    }

    // Each bit set in mask replaces the matching argument with null.
    public SearchCounts(Integer dms, Integer csdCount, Integer faqCount, Integer srNumberCount, Integer srTypeCount, Integer countOfAddress, Integer countOfScheduleNumber, Integer countOfOwnerName, int mask, DefaultConstructorMarker marker) {
        // Mask 0x81 nulls dms and countOfOwnerName; the last test is written as == 0 with the
        // branches swapped, which gives the same result as the others.
        this((mask & 1) != 0 ? null : dms, (mask & 2) != 0 ? null : csdCount, (mask & 4) != 0 ? null : faqCount,
                (mask & 8) != 0 ? null : srNumberCount, (mask & 0x10) != 0 ? null : srTypeCount,
                (mask & 0x20) != 0 ? null : countOfAddress, (mask & 0x40) != 0 ? null : countOfScheduleNumber,
                (mask & 0x80) == 0 ? countOfOwnerName : null);
    }

    public SearchCounts() {
        // 255 is 0xFF, the eight low bits, so every count is null.
        this((Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, 255, (DefaultConstructorMarker)null);
    }

    /**
     * Equal only to another SearchCounts with each of the eight counts equal under
     * Intrinsics.areEqual, where null matches only null.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchCounts) {
                SearchCounts that = (SearchCounts)other;
                if (Intrinsics.areEqual(this.dms, that.dms) && Intrinsics.areEqual(this.csdCount, that.csdCount) && Intrinsics.areEqual(this.faqCount, that.faqCount) && Intrinsics.areEqual(this.srNumberCount, that.srNumberCount) && Intrinsics.areEqual(this.srTypeCount, that.srTypeCount) && Intrinsics.areEqual(this.countOfAddress, that.countOfAddress) && Intrinsics.areEqual(this.countOfScheduleNumber, that.countOfScheduleNumber) && Intrinsics.areEqual(this.countOfOwnerName, that.countOfOwnerName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds counts in declaration order as result = (result + n) * 31, with null as 0 and no
     * multiply after the last. With countOfScheduleNumber = 1 and the rest null the hash is 31;
     * with only countOfOwnerName = 5 it is 5.
     */
    @Override
    public int hashCode() {
        Integer number = this.dms;
        int result = (number != null ? number.hashCode() : 0) * 31;
        number = this.csdCount;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        number = this.faqCount;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        number = this.srNumberCount;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        number = this.srTypeCount;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        number = this.countOfAddress;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        number = this.countOfScheduleNumber;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        number = this.countOfOwnerName;
        return result + (number != null ? number.hashCode() : 0);
    }

    /**
     * Labelled "Count(" rather than with the class name.
     */
    @Override
    public String toString() {
        return "Count(dms=" + this.dms + ", csdCount=" + this.csdCount + ", faqCount=" + this.faqCount + ", srNumberCount=" + this.srNumberCount + ", srTypeCount=" + this.srTypeCount + ", countOfAddress=" + this.countOfAddress + ", countOfScheduleNumber=" + this.countOfScheduleNumber + ", countOfOwnerName=" + this.countOfOwnerName + ")";
    }
}
