/*
 * Plain data holder for one user's profile, exposing its values both as public fields and through
 * getters; only the id has a setter.
 */
package com.ralvitia.networklib.db;

public class UserProfile {

    /**
     * Boxed types are used throughout, so any field, including the id, may be null.
     */
    public Long id;
    public String firstName;
    public String lastName;
    public String middleName;
    public String departmentName;
    public String aliasName;
    public String emailId;
    public String userId;
    public String contact;
    public String profileImage;
    public Boolean emergencyNotifications;
    public Boolean pushNotifications;
    public String address;
    /**
     * The roles are kept as a single string; this class does not parse them.
     */
    public String userRoles;
    public Boolean isAdmin;
    public Boolean isStaff;
    public Boolean isCitizen;
    public String accountType;


    /**
     * The parameter order differs from the field order: departmentName comes second, before
     * firstName, so callers passing arguments by position must follow this signature, not the
     * field list.
     */
    public UserProfile(Long id, String departmentName, String firstName, String lastName, String middleName,
                       String aliasName, String emailId, String userId, String contact, String profileImage,
                       Boolean emergencyNotifications, Boolean pushNotifications, String address,
                       String userRoles, Boolean isAdmin, Boolean isStaff, Boolean isCitizen, String accountType) {
        this.id = id;
        this.departmentName = departmentName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.aliasName = aliasName;
        this.emailId = emailId;
        this.userId = userId;
        this.contact = contact;
        this.profileImage = profileImage;
        this.emergencyNotifications = emergencyNotifications;
        this.pushNotifications = pushNotifications;
        this.address = address;
        this.userRoles = userRoles;
        this.isAdmin = isAdmin;
        this.isStaff = isStaff;
        this.isCitizen = isCitizen;
        this.accountType = accountType;
    }

    /**
     * Leaves every field null, for callers that fill the public fields directly.
     */
    public UserProfile() {}

    public Long getId() {
        return id;
    }

    /**
     * The only setter; every other field is changed by writing the public field directly.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getUserId() {
        return userId;
    }

    public String getContact() {
        return contact;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Boolean getEmergencyNotifications() {
        return emergencyNotifications;
    }

    public Boolean getPushNotifications() {
        return pushNotifications;
    }

    public String getAddress() {
        return address;
    }

    public String getUserRoles() {
        return userRoles;
    }

    /**
     * The role flags are independent Booleans, so nothing here stops more than one of them being
     * true or all of them being null.
     */
    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public Boolean getIsStaff() {
        return isStaff;
    }

    public Boolean getIsCitizen() {
        return isCitizen;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getDepartmentName() { return departmentName; }
}
