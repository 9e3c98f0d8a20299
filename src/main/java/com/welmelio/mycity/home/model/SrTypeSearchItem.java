package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * One service request type hit of the home search ("SRTYPE" entity). Same keys as the other hit
 * classes; parameters.caseTypeId names the stored SR type the hit opens.
 */
public final class SrTypeSearchItem {
    @SerializedName("viewUrl")
    private Object viewUrl;
    @SerializedName("description")
    private String description;
    @SerializedName("viewCount")
    private Object viewCount;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("matchingCount")
    private Integer matchingCount;
    @SerializedName("parameters")
    private ArticleCaseBlogParameter parameters;

    public final String getDescription() {
        return description;
    }

    public final String getTitle() {
        return title;
    }

    public final ArticleCaseBlogParameter getParameters() {
        return parameters;
    }
}
