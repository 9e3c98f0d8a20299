/*
 * Entity for one remote category row: a string id to look it up by, a name, a data string and a
 * version number; RemoteUpdateRepository queries it by that id and rewrites data and version
 * together.
 */
package com.ralvitia.networklib.db;

public class RemoteCategory {

    /**
     * Primary key; insertOrReplace in the repository replaces a row only when this matches.
     */
    private Long id;

    /**
     * Lookup key used by the repository's queries; it is not the primary key, so several rows may
     * carry it.
     */
    private String remoteCategoryId;

    private String remoteCategoryName;
    private String remoteCategoryData;
    /**
     * Written together with the data field by updateCategory.
     */
    private Integer remoteCategoryVersion;

    public RemoteCategory(Long id, String remoteCategoryId, String remoteCategoryName, String remoteCategoryData, Integer remoteCategoryVersion) {
        this.id = id;
        this.remoteCategoryId = remoteCategoryId;
        this.remoteCategoryName = remoteCategoryName;
        this.remoteCategoryData = remoteCategoryData;
        this.remoteCategoryVersion = remoteCategoryVersion;
    }

    public RemoteCategory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemoteCategoryId() {
        return remoteCategoryId;
    }

    public void setRemoteCategoryId(String remoteCategoryId) {
        this.remoteCategoryId = remoteCategoryId;
    }

    public String getRemoteCategoryName() {
        return remoteCategoryName;
    }

    public void setRemoteCategoryName(String remoteCategoryName) {
        this.remoteCategoryName = remoteCategoryName;
    }

    public String getRemoteCategoryData() {
        return remoteCategoryData;
    }

    public void setRemoteCategoryData(String remoteCategoryData) {
        this.remoteCategoryData = remoteCategoryData;
    }

    public Integer getRemoteCategoryVersion() {
        return remoteCategoryVersion;
    }

    public void setRemoteCategoryVersion(Integer remoteCategoryVersion) {
        this.remoteCategoryVersion = remoteCategoryVersion;
    }
}
