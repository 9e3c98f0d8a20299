/*
 * Turns sign-in results into a stored account record and JSON strings for the sign-in library.
 * getAuthTokenFor and getRefreshTokenFor both copy a SignInUser into a UserDetailsResponse and
 * return it as JSON, but only getAuthTokenFor also saves a ServiceRequestEntity through
 * AuthDatabaseHolder. saveTokens parses such JSON back and saves the same record shape.
 * tokenToString starts an asynchronous account fetch whose result goes to saveTokens and then to
 * the sign-in helper. The entity's fields carry profile values under unrelated names, such as the
 * user id in status and the account type in imageUrl, which getAuthToken and getRefreshToken read
 * back.
 */
package com.welmelio.mycity.config;

import com.google.gson.Gson;
import com.welmelio.mycity.account.AdditionalDetailsItem;
import com.welmelio.mycity.account.Address2;
import com.welmelio.mycity.account.DepartmentDetail;
import com.welmelio.mycity.account.Information;
import com.welmelio.mycity.account.UserAccountApi;
import com.welmelio.mycity.account.UserAccountRepository;
import com.welmelio.mycity.account.UserAccountRequest;
import com.welmelio.mycity.account.UserDetailsResponse;
import com.welmelio.mycity.account.UserProfile;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.user.SessionManager;
import com.ralvitia.commonlibrary.signin.signin.AddressList;
import com.ralvitia.commonlibrary.signin.signin.AuthTokenStore;
import com.ralvitia.commonlibrary.signin.signin.SignInCallback;
import com.ralvitia.commonlibrary.signin.signin.SignInManager;
import com.ralvitia.commonlibrary.signin.signin.SignInType;
import com.ralvitia.commonlibrary.signin.signin.SignInUser;
import com.ralvitia.commonlibrary.signin.signin.UserAccount;
import com.ralvitia.commonlibrary.signin.signin.UserRole;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.network.rx.RxSingleKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.KotlinNullPointerException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class AccountSyncService implements AuthTokenStore {

    /**
     * Builds the profile JSON and saves a matching record before returning it. getUserAccount()
     * must be non-null with a non-null push-notification flag, or KotlinNullPointerException is
     * thrown before anything is saved.
     */
    @Override
    public String getAuthTokenFor(SignInUser socialUserAccountResponse) {

        UserDetailsResponse userAccountResponse = new UserDetailsResponse();

        UserProfile userProfile = new UserProfile();
        UserAccount userAccount = socialUserAccountResponse.getUserAccount();
        userProfile.setFirstName(userAccount != null ? userAccount.getFirstName() : null);
        userProfile.setLastName(userAccount != null ? userAccount.getLastName() : null);
        userProfile.setEmailId(userAccount != null ? userAccount.getEmailId() : null);
        userProfile.setUserId(userAccount != null ? userAccount.getUserId() : null);
        userProfile.setReceiveEmergencyNotifications(userAccount != null ? userAccount.getReceiveEmergencyNotifications() : null);
        Boolean pushNotificationsEnabled = userAccount != null ? userAccount.getIsPushNotificationsEnable() : null;
        // A missing account also ends here, since the null-safe read above yields null for it.
        if (pushNotificationsEnabled == null) {
            throw new KotlinNullPointerException();
        }
        userProfile.setPnEnabled(pushNotificationsEnabled.booleanValue());

        List<AddressList> addressItems = userAccount != null ? userAccount.getAddressList() : null;
        List<Address2> listAddress = new ArrayList<>();
        // The address list is set only when the account has one; otherwise the profile keeps
        // whatever address list UserProfile starts with.
        if (addressItems != null) {
            for (AddressList item : addressItems) {
                Address2 address = new Address2();
                address.setZip(item.getZip());
                address.setCountry(item.getCountry());
                address.setCity(item.getCity());
                // A raw List cast passes the coordinates through as they are, with no conversion
                // of their elements.
                address.setCoordinates((List) item.getCoordinates());
                address.setAddressLine(item.getAddressLine());
                address.setState(item.getState());
                address.setPrimary(item.getPrimary());
                listAddress.add(address);
            }
            userProfile.setAddressList(listAddress);
        }

        List<UserRole> userRoles = userAccount != null ? userAccount.getUserRoles() : null;
        // Roles become their name() strings in account order; a null role list gives an empty
        // list, not null.
        List<String> listUserRole = new ArrayList<>();
        if (userRoles != null) {
            for (UserRole userRole : userRoles) {
                listUserRole.add(userRole.name());
            }
        }
        userProfile.setUserRoles(listUserRole);

        userAccountResponse.setUserProfile(userProfile);
        userAccountResponse.setAdmin(socialUserAccountResponse.getIsAdmin());
        // Sign-in users are flagged neither citizen nor staff here; only the admin flag comes from
        // the input.
        userAccountResponse.setCitizen(false);
        userAccountResponse.setStaff(false);

        List<AdditionalDetailsItem> additionalDetails = userProfile.getAdditionalDetails();
        AdditionalDetailsItem additionalDetail;
        Information information;
        DepartmentDetail departmentDetail;
        String deptName;
        // The department name comes from the first additional detail only. An empty list or a null
        // at any step of the chain yields null rather than throwing.
        if (additionalDetails != null && !additionalDetails.isEmpty()
                && (additionalDetail = additionalDetails.get(0)) != null
                && (information = additionalDetail.getInformation()) != null
                && (departmentDetail = information.getDepartmentDetail()) != null) {
            deptName = departmentDetail.getValue();
        } else {
            deptName = null;
        }

        // Mapping: serviceRequestNo is first name, subCategory last name, ward email, category
        // department, status user id, address emergency flag, resolved push flag, assignee first
        // address as JSON, remarks first role, updatedDate profile path, createdDate mobile,
        // anonymous/public/deleted admin/staff/citizen, imageUrl account type. saveTokens uses the
        // same mapping, and other methods read status and imageUrl back.
        ServiceRequestEntity accountDetails = new ServiceRequestEntity();
        accountDetails.setServiceRequestNo(userProfile.getFirstName());
        accountDetails.setSubCategory(userProfile.getLastName());
        accountDetails.setWard(userProfile.getEmailId());
        accountDetails.setCategory(deptName);
        accountDetails.setStatus(userProfile.getUserId());
        accountDetails.setAddress(userProfile.getReceiveEmergencyNotifications());
        accountDetails.setResolved(Boolean.valueOf(userProfile.isPnEnabled()));
        List<Address2> profileAddresses = userProfile.getAddressList();
        // With no addresses Gson serialises null, so assignee holds the text null rather than a
        // null field.
        accountDetails.setAssignee(new Gson().toJson(
                profileAddresses != null && !profileAddresses.isEmpty() ? profileAddresses.get(0) : null));
        List<String> profileRoles = userProfile.getUserRoles();
        accountDetails.setRemarks(profileRoles != null && !profileRoles.isEmpty() ? profileRoles.get(0) : null);
        accountDetails.setUpdatedDate(userProfile.getUserProfilePath());
        accountDetails.setCreatedDate(userProfile.getMobile());
        accountDetails.setAnonymous(userAccountResponse.getAdmin());
        accountDetails.setPublic(userAccountResponse.getStaff());
        accountDetails.setDeleted(userAccountResponse.getCitizen());
        UserAccount accountForType = socialUserAccountResponse.getUserAccount();
        accountDetails.setImageUrl(accountForType != null ? accountForType.getAccountType() : null);

        // Writing the record is a side effect of this getter, so every call saves the record
        // again.
        AuthDatabaseHolder.saveUserInfo(accountDetails);

        Gson gson = new Gson();
        return gson.toJson(userAccountResponse);
    }

    /**
     * Does the same conversion as getAuthTokenFor, with the same KotlinNullPointerException
     * precondition, but saves nothing. The address list is always set, empty when the account has
     * none, and role names that are empty strings are dropped. Example: roles A and B give
     * userRoles ["A","B"], with isAdmin copied from the input.
     */
    @Override
    public String getRefreshTokenFor(SignInUser socialUserAccountResponse) {
        UserDetailsResponse userAccountResponse = new UserDetailsResponse();

        UserProfile userProfile = new UserProfile();
        UserAccount userAccount = socialUserAccountResponse.getUserAccount();
        userProfile.setFirstName(userAccount != null ? userAccount.getFirstName() : null);
        userProfile.setLastName(userAccount != null ? userAccount.getLastName() : null);
        userProfile.setEmailId(userAccount != null ? userAccount.getEmailId() : null);
        userProfile.setUserId(userAccount != null ? userAccount.getUserId() : null);
        userProfile.setReceiveEmergencyNotifications(userAccount != null ? userAccount.getReceiveEmergencyNotifications() : null);
        Boolean pushNotificationsEnabled = userAccount != null ? userAccount.getIsPushNotificationsEnable() : null;
        if (pushNotificationsEnabled == null) {
            throw new KotlinNullPointerException();
        }
        userProfile.setPnEnabled(pushNotificationsEnabled.booleanValue());

        List<AddressList> addressItems = userAccount != null ? userAccount.getAddressList() : null;
        List<Address2> listAddress = new ArrayList<>();
        if (addressItems != null) {
            for (AddressList item : addressItems) {
                Address2 address = new Address2();
                address.setZip(item.getZip());
                address.setCountry(item.getCountry());
                address.setCity(item.getCity());
                address.setCoordinates((List) item.getCoordinates());
                address.setAddressLine(item.getAddressLine());
                address.setState(item.getState());
                address.setPrimary(item.getPrimary());
                listAddress.add(address);
            }
        }
        userProfile.setAddressList(listAddress);

        List<UserRole> userRoles = userAccount != null ? userAccount.getUserRoles() : null;
        List<String> listUserRole = new ArrayList<>();
        if (userRoles != null) {
            for (UserRole userRole : userRoles) {
                String role = userRole.name();
                if (!role.isEmpty()) {
                    listUserRole.add(role);
                }
            }
        }
        userProfile.setUserRoles(listUserRole);
        userAccountResponse.setUserProfile(userProfile);
        userAccountResponse.setAdmin(socialUserAccountResponse.getIsAdmin());
        userAccountResponse.setCitizen(false);
        userAccountResponse.setStaff(false);

        Gson gson = new Gson();
        return gson.toJson(userAccountResponse);
    }

    /**
     * Returns the user id held in the status field of SessionManager's user info, or null when no
     * record is present.
     */
    @Override
    public String getAuthToken() {
        ServiceRequestEntity accountDetails = SessionManager.INSTANCE.getUserInfo();
        return accountDetails != null ? accountDetails.getStatus() : null;
    }

    /**
     * Returns the account type held in imageUrl of AuthDatabaseHolder's record, or null when none
     * is stored.
     */
    @Override
    public String getRefreshToken() {
        ServiceRequestEntity accountDetails = AuthDatabaseHolder.INSTANCE.getUserInfo();
        return accountDetails != null ? accountDetails.getImageUrl() : null;
    }

    /**
     * Parses a UserDetailsResponse JSON string and saves it as the record, with accountType in
     * imageUrl. Malformed JSON makes Gson throw before anything is saved. When Gson returns null,
     * as it does for null input, every field is null except imageUrl and assignee, which holds the
     * text null.
     */
    @Override
    public void saveTokens(String userAccountDetails, String accountType) {
        UserDetailsResponse userDetailsResponse = new Gson().fromJson(userAccountDetails, UserDetailsResponse.class);
        UserProfile userProfile = userDetailsResponse != null ? userDetailsResponse.getUserProfile() : null;

        List<AdditionalDetailsItem> additionalDetails;
        AdditionalDetailsItem additionalDetail;
        Information information;
        DepartmentDetail departmentDetail;
        String deptName;
        if (userProfile != null && (additionalDetails = userProfile.getAdditionalDetails()) != null
                && !additionalDetails.isEmpty()
                && (additionalDetail = additionalDetails.get(0)) != null
                && (information = additionalDetail.getInformation()) != null
                && (departmentDetail = information.getDepartmentDetail()) != null) {
            deptName = departmentDetail.getValue();
        } else {
            deptName = null;
        }

        ServiceRequestEntity accountDetails = new ServiceRequestEntity();
        accountDetails.setServiceRequestNo(userProfile != null ? userProfile.getFirstName() : null);
        accountDetails.setSubCategory(userProfile != null ? userProfile.getLastName() : null);
        accountDetails.setWard(userProfile != null ? userProfile.getEmailId() : null);
        accountDetails.setCategory(deptName);
        accountDetails.setStatus(userProfile != null ? userProfile.getUserId() : null);
        accountDetails.setAddress(userProfile != null ? userProfile.getReceiveEmergencyNotifications() : null);
        // Boolean.valueOf keeps the value boxed, so a missing profile can store null here instead
        // of false.
        accountDetails.setResolved(userProfile != null ? Boolean.valueOf(userProfile.isPnEnabled()) : null);
        List<Address2> profileAddresses;
        Address2 firstAddress;
        // Only the first address and the first role reach the record; later entries are dropped.
        if (userProfile != null && (profileAddresses = userProfile.getAddressList()) != null
                && !profileAddresses.isEmpty()) {
            firstAddress = profileAddresses.get(0);
        } else {
            firstAddress = null;
        }
        accountDetails.setAssignee(new Gson().toJson(firstAddress));
        List<String> profileRoles;
        String firstRole;
        if (userProfile != null && (profileRoles = userProfile.getUserRoles()) != null && !profileRoles.isEmpty()) {
            firstRole = profileRoles.get(0);
        } else {
            firstRole = null;
        }
        accountDetails.setRemarks(firstRole);
        accountDetails.setUpdatedDate(userProfile != null ? userProfile.getUserProfilePath() : null);
        accountDetails.setCreatedDate(userProfile != null ? userProfile.getMobile() : null);
        accountDetails.setAnonymous(userDetailsResponse != null ? userDetailsResponse.getAdmin() : null);
        accountDetails.setPublic(userDetailsResponse != null ? userDetailsResponse.getStaff() : null);
        accountDetails.setDeleted(userDetailsResponse != null ? userDetailsResponse.getCitizen() : null);
        // The caller's account type goes straight to imageUrl, the value getRefreshToken returns.
        accountDetails.setImageUrl(accountType);
        AuthDatabaseHolder.saveUserInfo(accountDetails);
    }

    /**
     * Always returns an empty string at once; the real work is an asynchronous fetch. On success
     * it saves the account and notifies the sign-in helper, and on failure it reports the error to
     * that helper.
     */
    @Override
    public String tokenToString(Token token) {
        // A shared cell lets TokenCallback set the request later while the fetch function still
        // reads it when it runs.
        Ref.ObjectRef userAccountRequest = new Ref.ObjectRef();
        UserAccountRepository userAccountRepository = new UserAccountRepository(new UserAccountApi());

        CharSequence crmId = token.getCrmId();
        // Example: crmId "" observes the current token and uses that token's crmId, while "abc"
        // builds the request from "abc" right away.
        if (crmId == null || crmId.length() == 0) {
            // No CRM id on this token: fetch the session token first, then the account
            AuthManager.instance.observeCurrentToken(new TokenCallback(this, userAccountRequest, userAccountRepository));
        } else {
            // second constructor argument keeps its default
            userAccountRequest.element = new UserAccountRequest(token.getCrmId(), null, 2, null);
            // Runs AccountFetchCall through the helper, sending success to onAccountSaved and
            // errors to ErrorCallback.
            RxSingleKt.subscribeWithResponse$default(new AccountFetchCall(userAccountRepository, userAccountRequest), null,
                    new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String it) {
                            onAccountSaved(it);
                            return Unit.INSTANCE;
                        }
                    }, ErrorCallback.INSTANCE, 2, null);
        }
        return "";
    }

    /**
     * Stores the fetched account JSON as an APP sign-in, then tells the current sign-in helper it
     * succeeded. With no helper set, the save still happens and no one is notified.
     */
    private void onAccountSaved(String it) {
        saveTokens(it, SignInType.APP.toString());
        SignInCallback signInCallback = SignInManager.INSTANCE.getSignInHelper();
        if (signInCallback != null) {
            signInCallback.onSuccess();
        }
    }
}
