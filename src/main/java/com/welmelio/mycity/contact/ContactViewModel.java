/*
 * Keeps the contact details attached to a service request in step with the user's choices and a
 * stored contact. populateSrWrapper copies a ContactInfo into the wrapper's ServiceRequest; it
 * blanks the personal fields when the contact is anonymous, and otherwise classifies it through
 * resolveContactType as ACCOUNT or OTHER by comparing it with the repository's stored contact.
 * buildContactString turns the request's fields back into one display line. hasRequiredContactInfo
 * checks the repository's contact against the wrapper's requirements, and persistOtherContact
 * saves a non-account contact for users who are not logged in. All repository access goes through
 * srContactRepository, which must be assigned before any of these calls.
 */
package com.welmelio.mycity.contact;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.servicerequest.entities.IndexedLabel;
import com.welmelio.mycity.model.data.ContactInfo;
import com.welmelio.mycity.model.data.ContactInfoRequirements;
import com.welmelio.mycity.model.data.ContactType;
import com.welmelio.mycity.model.data.ServiceRequest;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.welmelio.mycity.model.repository.ContactInfoRepository;
import com.welmelio.mycity.utils.FormatterUtilsKt;
import com.ralvitia.networklib.auth.AuthManager;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ContactViewModel extends AndroidViewModel {
   /**
    * Assigned from outside after construction (ContactViewModelInjector writes it directly). Each
    * method that reads it throws UninitializedPropertyAccessException while it is null.
    */
   public ContactInfoRepository srContactRepository;

   /**
    * The contact is stored as a Gson JSON string as the label of an IndexedLabel.
    */
   private final void saveContactInfo(ContactInfo contactInfo) {
      IndexedLabel localContactInfo = new IndexedLabel();
      localContactInfo.setLabel(new Gson().toJson(contactInfo));
      ContactInfoRepository repository = this.srContactRepository;
      if (repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("srContactRepository");
         throw null;
      }
      repository.saveContactInfo(localContactInfo);
   }

   /**
    * Returns whatever the repository's getContactInfo gives, which may be null.
    * hasRequiredContactInfo checks this value rather than the contact held by the wrapper.
    */
   public final ContactInfo getContactInfo() {
      ContactInfoRepository repository = this.srContactRepository;
      if (repository != null) {
         return repository.getContactInfo();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("srContactRepository");
         throw null;
      }
   }

   /**
    * Returns the same wrapper after writing the contact into its ServiceRequest. A null wrapper
    * turns every step into a no-op and null is returned. A wrapper without a ServiceRequest still
    * gets contactInfoAdded and contactInfo set. The contact counts as anonymous only when
    * getAnonymous is exactly TRUE; null or FALSE takes the named branch.
    */
   public final ServiceRequestWrapper populateSrWrapper(ServiceRequestWrapper srWrapper, ContactInfo contactInfo) {
      Intrinsics.checkParameterIsNotNull(contactInfo, "contactInfo");
      // Anonymous path: marks the request "Y" and not the user's own contact, and clears name,
      // email and phone so none of them is carried. createdBy becomes an empty string rather than
      // null. The contact's type is not touched on this path.
      if (Intrinsics.areEqual(contactInfo.getAnonymous(), Boolean.valueOf(true))) {
         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setAnonymous("Y");
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setMyContact(false);
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setFirstName((String)null);
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setLastName((String)null);
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setEmailId((String)null);
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setContactNumber((String)null);
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setCreatedBy("");
            }
         }
      } else {
         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setFirstName(contactInfo.getFirstName());
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setLastName(contactInfo.getLastName());
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setEmailId(contactInfo.getEmail());
            }
         }

         // StringsKt.equals with ignoreCase false treats null as unequal to "", so a null phone
         // enters this branch and ends as a null contact number. Only an exact empty string skips
         // formatting and is copied through as "".
         if (!StringsKt.equals(contactInfo.getPhoneNumber(), "", false)) {
            String phoneNumber = contactInfo.getPhoneNumber();
            String extractedNumber;
            if (phoneNumber != null) {
               // A null from extractPhoneNumber skips formatting, and null is stored as the
               // contact number.
               extractedNumber = FormatterUtilsKt.extractPhoneNumber(phoneNumber);
            } else {
               extractedNumber = null;
            }

            if (srWrapper != null) {
               ServiceRequest serviceRequest = srWrapper.getServiceRequest();
               if (serviceRequest != null) {
                  String formattedNumber = null;
                  if (extractedNumber != null) {
                     formattedNumber = FormatterUtilsKt.formatPhoneNumber(extractedNumber);
                  }

                  serviceRequest.setContactNumber(formattedNumber);
               }
            }
         } else if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setContactNumber(contactInfo.getPhoneNumber());
            }
         }

         // createdBy falls back to "" when the email is null, the same value the anonymous branch
         // uses.
         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               String email = contactInfo.getEmail();
               if (email == null) {
                  email = "";
               }

               serviceRequest.setCreatedBy(email);
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               serviceRequest.setAnonymous("N");
            }
         }

         if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               // resolveContactType also writes the type into contactInfo, so the ContactInfo
               // stored on the wrapper below carries ACCOUNT or OTHER. Only ACCOUNT marks the
               // request as the user's own contact.
               ContactType contactType = this.resolveContactType(contactInfo).getType();
               boolean myContact;
               if (contactType == ContactType.ACCOUNT) {
                  myContact = true;
               } else {
                  myContact = false;
               }

               serviceRequest.setMyContact(myContact);
            }
         }
      }

      // Both branches end here, so a non-null wrapper records the contact that was applied,
      // including an anonymous one.
      if (srWrapper != null) {
         srWrapper.setContactInfoAdded(true);
      }

      if (srWrapper != null) {
         srWrapper.setContactInfo(contactInfo);
      }

      return srWrapper;
   }

   /**
    * Sets and returns the type on the same ContactInfo instance. ANONYMOUS wins when getAnonymous
    * is TRUE. Otherwise a logged-out user gets OTHER, and a logged-in user gets ACCOUNT only
    * through the field comparison below.
    */
   private final ContactInfo resolveContactType(ContactInfo contactInfo) {
      if (Intrinsics.areEqual(contactInfo.getAnonymous(), Boolean.valueOf(true))) {
         contactInfo.setType(ContactType.ANONYMOUS);
      } else if (AuthManager.INSTANCE.isLoggedIn()) {
         ContactInfoRepository repository = this.srContactRepository;
         if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("srContactRepository");
            throw null;
         }

         // The contact is the account's own only if every field matches the stored one
         ContactInfo sessionContactInfo = repository.getStoredContactInfo();
         // Each comparison calls equals on the input's field, so a null field on the input fails
         // the match even when the stored field is also null; a null stored contact also gives
         // OTHER. Example: both have first "Ann", last "Lee" and the same email, but phones
         // "5551234" and "555-1234" give OTHER because the strings differ.
         String firstName = contactInfo.getFirstName();
         if (firstName != null && firstName.equals(sessionContactInfo != null ? sessionContactInfo.getFirstName() : null)) {
            String lastName = contactInfo.getLastName();
            if (lastName != null && lastName.equals(sessionContactInfo != null ? sessionContactInfo.getLastName() : null)) {
               String email = contactInfo.getEmail();
               if (email != null && email.equals(sessionContactInfo != null ? sessionContactInfo.getEmail() : null)) {
                  String phoneNumber = contactInfo.getPhoneNumber();
                  if (phoneNumber != null && phoneNumber.equals(sessionContactInfo != null ? sessionContactInfo.getPhoneNumber() : null)) {
                     contactInfo.setType(ContactType.ACCOUNT);
                     return contactInfo;
                  }
               }
            }
         }

         contactInfo.setType(ContactType.OTHER);
      } else {
         contactInfo.setType(ContactType.OTHER);
      }

      return contactInfo;
   }

   public final String buildContactString(ServiceRequestWrapper srWrapper) {
      Intrinsics.checkParameterIsNotNull(srWrapper, "srWrapper");
      ArrayList contactDetails = new ArrayList();
      ServiceRequest serviceRequest = srWrapper.getServiceRequest();
      String emailId;
      if (serviceRequest != null) {
         emailId = serviceRequest.getEmailId();
      } else {
         emailId = null;
      }

      if (emailId != null && !StringsKt.isBlank((CharSequence)emailId)) {
         serviceRequest = srWrapper.getServiceRequest();
         if (serviceRequest != null) {
            String value = serviceRequest.getEmailId();
            if (value != null) {
               contactDetails.add(value);
            }
         }
      }

      serviceRequest = srWrapper.getServiceRequest();
      String firstName;
      if (serviceRequest != null) {
         firstName = serviceRequest.getFirstName();
      } else {
         firstName = null;
      }

      // When both names are non-blank they become one entry, "First Last", joined by a space; if
      // only one is non-blank it is added alone. The blank checks do not trim what is added, so
      // surrounding spaces are kept.
      if (firstName != null && !StringsKt.isBlank((CharSequence)firstName)) {
         serviceRequest = srWrapper.getServiceRequest();
         String lastName;
         if (serviceRequest != null) {
            lastName = serviceRequest.getLastName();
         } else {
            lastName = null;
         }

         if (lastName != null && !StringsKt.isBlank((CharSequence)lastName)) {
            StringBuilder builder = new StringBuilder();
            ServiceRequest request = srWrapper.getServiceRequest();
            builder.append(request != null ? request.getFirstName() : null).append(" ");
            request = srWrapper.getServiceRequest();
            contactDetails.add(builder.append(request != null ? request.getLastName() : null).toString());
         } else {
            serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               String value = serviceRequest.getFirstName();
               if (value != null) {
                  contactDetails.add(value);
               }
            }
         }
      } else {
         serviceRequest = srWrapper.getServiceRequest();
         String lastName;
         if (serviceRequest != null) {
            lastName = serviceRequest.getLastName();
         } else {
            lastName = null;
         }

         if (lastName != null && !StringsKt.isBlank((CharSequence)lastName)) {
            serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
               String value = serviceRequest.getLastName();
               if (value != null) {
                  contactDetails.add(value);
               }
            }
         }
      }

      serviceRequest = srWrapper.getServiceRequest();
      String contactNumber;
      if (serviceRequest != null) {
         contactNumber = serviceRequest.getContactNumber();
      } else {
         contactNumber = null;
      }

      if (contactNumber != null && !StringsKt.isBlank((CharSequence)contactNumber)) {
         serviceRequest = srWrapper.getServiceRequest();
         if (serviceRequest != null) {
            String value = serviceRequest.getContactNumber();
            if (value != null) {
               contactDetails.add(value);
            }
         }
      }

      StringBuilder contactString = new StringBuilder();
      int index = 0;

      // The separator goes after every entry but the last, so a single entry produces no comma.
      for(int size = contactDetails.size(); index < size; ++index) {
         contactString.append((String)contactDetails.get(index));
         if (index != contactDetails.size() - 1) {
            contactString.append(", ");
         }
      }

      String result = contactString.toString();
      Intrinsics.checkExpressionValueIsNotNull(result, "contactString.toString()");
      return result;
   }

   /**
    * Checks the repository's contact (from getContactInfo), not the wrapper's, against the
    * wrapper's requirements. A null wrapper or null requirements means nothing is required, and
    * the result is true. A required field counts as missing only when it is null or zero length,
    * so a whitespace-only value passes.
    */
   public final boolean hasRequiredContactInfo(ServiceRequestWrapper srWrapper) {
      ContactInfoRequirements info = null;
      if (srWrapper != null) {
         info = srWrapper.getContactInfoRequirements();
      }

      ContactInfo contactInfo = this.getContactInfo();
      if (Intrinsics.areEqual(info != null ? info.getFirstNameRequired() : null, Boolean.valueOf(true))) {
         CharSequence sequence;
         if (contactInfo != null) {
            sequence = contactInfo.getFirstName();
         } else {
            sequence = null;
         }

         if (sequence == null || sequence.length() == 0) {
            return false;
         }
      }

      if (Intrinsics.areEqual(info != null ? info.getLastNameRequired() : null, Boolean.valueOf(true))) {
         CharSequence sequence;
         if (contactInfo != null) {
            sequence = contactInfo.getLastName();
         } else {
            sequence = null;
         }

         if (sequence == null || sequence.length() == 0) {
            return false;
         }
      }

      if (Intrinsics.areEqual(info != null ? info.getEmailRequired() : null, Boolean.valueOf(true))) {
         CharSequence sequence;
         if (contactInfo != null) {
            sequence = contactInfo.getEmail();
         } else {
            sequence = null;
         }

         if (sequence == null || sequence.length() == 0) {
            return false;
         }
      }

      if (Intrinsics.areEqual(info != null ? info.getPhoneRequired() : null, Boolean.valueOf(true))) {
         CharSequence sequence;
         if (contactInfo != null) {
            sequence = contactInfo.getPhoneNumber();
         } else {
            sequence = null;
         }

         if (sequence == null || sequence.length() == 0) {
            return false;
         }
      }

      // Anonymous contacts are rejected only when anonymousAllowed is exactly FALSE; null leaves
      // them allowed.
      if (Intrinsics.areEqual(info != null ? info.getAnonymousAllowed() : null, Boolean.valueOf(false))
              && (contactInfo != null ? contactInfo.getType() : null) == ContactType.ANONYMOUS) {
         return false;
      }

      // False only when anonymousAllowed and otherContactAllowed are both exactly FALSE and the
      // contact is OTHER. info is dereferenced in the second clause only after the first clause
      // has shown anonymousAllowed is FALSE, which needs a non-null info. Example: with both flags
      // FALSE, an ACCOUNT contact gives true and an OTHER contact gives false.
      return !Intrinsics.areEqual(info != null ? info.getAnonymousAllowed() : null, Boolean.valueOf(false))
              || !Intrinsics.areEqual(info.getOtherContactAllowed(), Boolean.valueOf(false))
              || (contactInfo != null ? contactInfo.getType() : null) != ContactType.OTHER;
   }

   /**
    * Saves the wrapper's contact only for a logged-out user whose contact is typed OTHER. In this
    * class that type is set by resolveContactType during populateSrWrapper's non-anonymous path,
    * so this call relies on that having run. A contact with no type is not saved, and neither is
    * any contact of a logged-in user.
    */
   public final void persistOtherContact(ServiceRequestWrapper srWrapper) {
      Intrinsics.checkParameterIsNotNull(srWrapper, "srWrapper");
      if (!AuthManager.INSTANCE.isLoggedIn()) {
         ContactInfo contactInfo = srWrapper.getContactInfo();
         if ((contactInfo != null ? contactInfo.getType() : null) == ContactType.OTHER) {
            this.saveContactInfo(srWrapper.getContactInfo());
         }
      }

   }

   /**
    * Reads the repository's stored contact, the same record resolveContactType compares against to
    * detect ACCOUNT.
    */
   public final ContactInfo getSessionContactInfo() {
      ContactInfoRepository repository = this.srContactRepository;
      if (repository != null) {
         return repository.getStoredContactInfo();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("srContactRepository");
         throw null;
      }
   }

   /**
    * The application must be a MyCityApplication, otherwise the cast throws. Its component's
    * injectContact receives this view model during construction; until srContactRepository is
    * assigned, repository calls throw.
    */
   public ContactViewModel(Application application) {
      super(application);
      Intrinsics.checkParameterIsNotNull(application, "application");
      ((MyCityApplication)application).getAppComponent().injectContact(this);
   }
}
