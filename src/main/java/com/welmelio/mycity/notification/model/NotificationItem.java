package com.welmelio.mycity.notification.model;

/**
 * One row of the Room table notification_data (see NotificationDatabase_Impl): the user it was
 * stored for, the message JSON ({"title":..,"message":..}) and the time it arrived.
 */
public final class NotificationItem {
    private Integer notiId;
    private String userId;
    private String data;
    private String notiDate;

    public Integer getNotiId() {
        return notiId;
    }

    public void setNotiId(Integer notiId) {
        this.notiId = notiId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNotiDate() {
        return notiDate;
    }

    public void setNotiDate(String notiDate) {
        this.notiDate = notiDate;
    }
}
