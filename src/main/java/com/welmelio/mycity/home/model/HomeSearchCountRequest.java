/*
 * Describes the body of a count request: two string lists, cityDirectory and cityService, paging
 * values and a language held as strings, and a keyword, all serialized by Gson under the field
 * names. Every field is final except cityService, which setCityService can replace after
 * construction. equals, hashCode and toString cover all six fields in declaration order.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class HomeSearchCountRequest {

    @SerializedName("cityDirectory")
    private final List<String> cityDirectory;

    @SerializedName("pageNumber")
    private final String pageNumber;

    @SerializedName("cityService")
    private List<String> cityService;

    @SerializedName("pageSize")
    private final String pageSize;

    @SerializedName("language")
    private final String language;

    @SerializedName("keyword")
    private final String keyword;

    /**
     * The lists are stored as given, not copied, so later changes to a caller's list show through
     * in this object, its equals and its hashCode.
     */
    public HomeSearchCountRequest(List<String> cityDirectory, String pageNumber, List<String> cityService, String pageSize, String language, String keyword) {
        this.cityDirectory = cityDirectory;
        this.pageNumber = pageNumber;
        this.cityService = cityService;
        this.pageSize = pageSize;
        this.language = language;
        this.keyword = keyword;
    }

    // Each set bit of mask replaces the matching argument with null.
    public HomeSearchCountRequest(List<String> cityDirectory, String pageNumber, List<String> cityService, String pageSize, String language, String keyword, int mask, DefaultConstructorMarker marker) {
        // For example mask 40 (bits 8 and 32) nulls pageSize and keyword and keeps the other four
        // arguments.
        this((mask & 1) != 0 ? null : cityDirectory, (mask & 2) != 0 ? null : pageNumber, (mask & 4) != 0 ? null : cityService, (mask & 8) != 0 ? null : pageSize, (mask & 16) != 0 ? null : language, (mask & 32) != 0 ? null : keyword);
    }

    /**
     * Replacing cityService changes equals and hashCode, so do it before the request is used as a
     * key in a hash-based collection.
     */
    public final void setCityService(List<String> cityService) {
        this.cityService = cityService;
    }

    /**
     * Default Constructor
     */
    public HomeSearchCountRequest() {
        // Mask 63 sets all six bits, so a default request has every field null; by default Gson
        // leaves null fields out when writing.
        this(null, null, null, null, null, null, 63, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSearchCountRequest) {
                HomeSearchCountRequest pojo = (HomeSearchCountRequest)other;
                // List equality goes element by element in order, so the same services in a
                // different order make two requests unequal.
                if (Intrinsics.areEqual(this.cityDirectory , pojo.cityDirectory)
                        && Intrinsics.areEqual(this.pageNumber , pojo.pageNumber)
                        && Intrinsics.areEqual(this.cityService, pojo.cityService)
                        && Intrinsics.areEqual(this.pageSize, pojo.pageSize)
                        && Intrinsics.areEqual(this.language  , pojo.language)
                        && Intrinsics.areEqual(this.keyword   , pojo.keyword)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        List<String> directory = this.cityDirectory;
        // Fields fold in declaration order as (result + hash) * 31, with null as 0; the keyword
        // hash is added last without a further multiply.
        int result = (directory != null ? directory.hashCode() : 0) * 31;
        String page = this.pageNumber;
        result = (result + (page != null ? page.hashCode() : 0)) * 31;
        List<String> services = this.cityService;
        result = (result + (services != null ? services.hashCode() : 0)) * 31;
        String text = this.pageSize;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.language;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.keyword;
        result += (text != null ? text.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "HomeSearchCountRequest(cityDirectory=" + this.cityDirectory + ", pageNumber=" + this.pageNumber + ", cityService=" + this.cityService + ", pageSize=" + this.pageSize + ", language=" + this.language + ", keyword=" + this.keyword + ")";
    }
}
