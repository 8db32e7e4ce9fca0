/*
 * Models a user profile response as Serializable beans. The top-level object holds account-wide
 * fields, a ContactMessageBean for personal and preference data, and an AccountDataBean for
 * billing and subscription data, which may in turn hold a PromotionsBean. Most members are plain
 * getters and setters, and the logic sits in a few derived readers. The payment-type checks and
 * getSubscriptionStatus all read through getAccountDataBean, so a profile with no account data
 * reports no payment type and NOT_SUBSCRIPTION. getSubscriptionStatus also reads a stored value
 * from SharedPrefs through the application context, so its result depends on saved app state as
 * well as on this object.
 */
package com.lorvorio.hbo.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.common.MyApplication;

import app.verify.SharedPrefs;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The integer constants 0 to 7 are the only values getSubscriptionStatus returns; they are
 * distinct codes rather than bit flags, so callers compare them with == and never combine them.
 */
public class ProfileResp implements Serializable {
  // 无订阅
  public static final int NOT_SUBSCRIPTION = 0;
  // 不能通过IAP 订阅
  public static final int NOT_IAP = 1;
  // 免费试用期后取消订阅
  public static final int CANCEL_AFTER_FREE = 2;
  // 订阅过正常期后取消
  public static final int CANCEL_AFTER_NORMAL = 3;
  // 免费试用期
  public static final int FREE_TRIAL_PERIOD = 4;
  // 订阅的是正常期
  public static final int NORMAL_PERIOD = 5;
  // 免费试用期内取消订阅
  public static final int CANCEL_WITHIN_FREE = 6;
  // 订阅正常期内取消
  public static final int CANCEL_WITHIN_NORMAL = 7;

  /**
   * Marker placed on getSubscriptionStatus to tag its int as one of the codes above; SOURCE
   * retention drops it from the compiled class, and since it declares no members it does not
   * itself limit which ints are returned.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface SubscriptionStatus {}

  /**
   * Null unless set; its getter returns it as is, so callers check for null before reading contact
   * fields.
   */
  private ContactMessageBean contactMessage;
  /**
   * Every derived check in this class reads this block on each call; when it is null the three
   * payment checks return false and getSubscriptionStatus returns NOT_SUBSCRIPTION.
   */
  private AccountDataBean accountData;
  private String message;
  private String responseCode;
  /**
   * Yes/no values such as this one and isMobileVerified are held as text, not boolean, so callers
   * compare string values; nothing here parses them.
   */
  private String isProfileComplete;
  private String spAccountID;
  private String cpCustomerID;
  /**
   * Typed Object, so whatever value is assigned is kept and returned without conversion; callers
   * must check its runtime type before use.
   */
  private Object concurrentPlayLimit;
  private String verificationStatus;
  private String isMobileVerified;
  /**
   * Two-letter code that getCountryLong expands; it is stored exactly as given, case included.
   */
  private String country;
  private String operatorID;
  private String operatorName;
  /**
   * Primitive, so it reads false until set, unlike the String flags that stay null.
   */
  private boolean forceParentalControl;
  private String channelPartnerID;
  private String accountRegistrationDate;
  private SubscriptionHistoryBean subscriptionHistory;

  /**
   * Exact, case-sensitive match on the payment method; because getPaymentMethod never returns
   * null, a missing method yields false rather than an exception.
   */
  public boolean isCreditCardUser() {
    return getAccountDataBean() != null
        && "Credit Card".equals(getAccountDataBean().getPaymentMethod());
  }

  /**
   * Case-sensitive like isCreditCardUser, so only the exact text Coupon counts.
   */
  public boolean isVoucherUser() {
    return getAccountDataBean() != null
        && "Coupon".equals(getAccountDataBean().getPaymentMethod());
  }

  /**
   * Unlike the two checks above, this one ignores case, so operator billing in lower case also
   * counts.
   */
  public boolean isOperatorUser() {
    return getAccountDataBean() != null
        && "Operator Billing".equalsIgnoreCase(getAccountDataBean().getPaymentMethod());
  }

  public AccountDataBean getAccountDataBean() {
    return accountData;
  }

  public String getAccountRegistrationDate() {
    return accountRegistrationDate;
  }

  public String getChannelPartnerID() {
    return channelPartnerID;
  }

  public Object getConcurrentPlayLimit() {
    return concurrentPlayLimit;
  }

  public ContactMessageBean getContactMessage() {
    return contactMessage;
  }

  public String getCountry() {
    return country;
  }

  /**
   * Maps the stored code to a three-letter form: null gives an empty string, the seven listed
   * codes map to their own value, and any other code falls back to SGP. Lower-case input such as
   * ph also falls back, since the switch compares exact strings. For example MY gives MYS and US
   * gives SGP.
   */
  public String getCountryLong() {
    final String country = getCountry();
    if (country == null) return "";
    switch (country) {
      case "PH":
        return "PHL";
      case "SG":
        return "SGP";
      case "HK":
        return "HKG";
      case "MY":
        return "MYS";
      case "ID":
        return "IDN";
      case "TW":
        return "TWN";
      case "TH":
        return "THA";
      default:
        return "SGP";
    }
  }

  public String getCpCustomerID() {
    return cpCustomerID;
  }

  public String getIsMobileVerified() {
    return isMobileVerified;
  }

  public String getIsProfileComplete() {
    return isProfileComplete;
  }

  public String getMessage() {
    return message;
  }

  public String getOperatorID() {
    return operatorID;
  }

  public String getOperatorName() {
    return operatorName;
  }

  public String getResponseCode() {
    return responseCode;
  }

  public String getSpAccountID() {
    return spAccountID;
  }

  public SubscriptionHistoryBean getSubscriptionHistory() {
    return subscriptionHistory;
  }

  /**
   * Derives one status code in a fixed order: missing account data first, then the
   * subscriptionStatus text, then the stored app-store value, then the Final Bill status,
   * validityTill and whether a promotion is present. It reads AccountDataBean fields directly,
   * which Java allows because that class is nested in this one.
   */
  @SubscriptionStatus
  public int getSubscriptionStatus() {
    AccountDataBean accountData = getAccountDataBean();
    // Returning here also keeps the field reads below from running on a null object.
    if (accountData == null) {
      return NOT_SUBSCRIPTION;
    }
    // subscriptionStatus 为false 进行判断
    if (accountData.subscriptionStatus.equals("false")) {
      // 用户当前没有订阅，并且没有通过IAP订阅
      String appStore = (String) SharedPrefs.get(MyApplication.getContext(), "HBO_Asia", "");
      // This check runs before the Final Bill check, so a non-null stored value without the tested
      // prefix yields NOT_IAP even for a Final Bill account; a null value skips it.
      if (appStore != null && !appStore.startsWith("HBO_D2C")) {
        return NOT_IAP;
      }
      // Final Bill with no promotion gives CANCEL_AFTER_NORMAL and with one gives
      // CANCEL_AFTER_FREE; for example subscriptionStatus false, a stored value with the prefix,
      // status Final Bill and a promotion set returns CANCEL_AFTER_FREE.
      if ("Final Bill".equals(accountData.getStatus())) {
        if (accountData.getPromotion() == null) return CANCEL_AFTER_NORMAL;
        else return CANCEL_AFTER_FREE;
      }
      // Any other status under subscriptionStatus false, a null status included, ends here.
      return NOT_SUBSCRIPTION;
    } else {
      // 已取消订阅，但仍有权益
      if (accountData.validityTill > 0 && "Final Bill".equals(accountData.getStatus())) {
        if (accountData.getPromotion() == null) return CANCEL_WITHIN_NORMAL;
        else return CANCEL_WITHIN_FREE;
      }
      // Here a null promotion gives FREE_TRIAL_PERIOD and a present one gives NORMAL_PERIOD; for
      // example subscriptionStatus true, any status other than Final Bill and no promotion returns
      // FREE_TRIAL_PERIOD.
      if (accountData.getPromotion() == null) return FREE_TRIAL_PERIOD;
      else return NORMAL_PERIOD;
    }
  }

  public String getVerificationStatus() {
    return verificationStatus;
  }

  public boolean isForceParentalControl() {
    return forceParentalControl;
  }

  /**
   * Replacing or clearing the account data changes every derived result at once, since the payment
   * checks and getSubscriptionStatus read it on each call and nothing is cached.
   */
  public void setAccountDataBean(AccountDataBean accountData) {
    this.accountData = accountData;
  }

  public void setAccountRegistrationDate(String accountRegistrationDate) {
    this.accountRegistrationDate = accountRegistrationDate;
  }

  public void setChannelPartnerID(String channelPartnerID) {
    this.channelPartnerID = channelPartnerID;
  }

  public void setConcurrentPlayLimit(Object concurrentPlayLimit) {
    this.concurrentPlayLimit = concurrentPlayLimit;
  }

  public void setContactMessage(ContactMessageBean contactMessage) {
    this.contactMessage = contactMessage;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setCpCustomerID(String cpCustomerID) {
    this.cpCustomerID = cpCustomerID;
  }

  public void setForceParentalControl(boolean forceParentalControl) {
    this.forceParentalControl = forceParentalControl;
  }

  public void setIsMobileVerified(String isMobileVerified) {
    this.isMobileVerified = isMobileVerified;
  }

  public void setIsProfileComplete(String isProfileComplete) {
    this.isProfileComplete = isProfileComplete;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setOperatorID(String operatorID) {
    this.operatorID = operatorID;
  }

  public void setOperatorName(String operatorName) {
    this.operatorName = operatorName;
  }

  public void setResponseCode(String responseCode) {
    this.responseCode = responseCode;
  }

  public void setSpAccountID(String spAccountID) {
    this.spAccountID = spAccountID;
  }

  public void setSubscriptionHistory(SubscriptionHistoryBean subscriptionHistory) {
    this.subscriptionHistory = subscriptionHistory;
  }

  public void setVerificationStatus(String verificationStatus) {
    this.verificationStatus = verificationStatus;
  }

  /**
   * Concatenates every field in declaration order, wrapping String fields in single quotes and
   * leaving bean, Object and boolean fields bare; nested beans print through their own toString
   * and null fields print as null.
   */
  @Override
  public String toString() {
    return "ProfileResp{"
        + "contactMessage="
        + contactMessage
        + ", accountData="
        + accountData
        + ", message='"
        + message
        + '\''
        + ", responseCode='"
        + responseCode
        + '\''
        + ", isProfileComplete='"
        + isProfileComplete
        + '\''
        + ", spAccountID='"
        + spAccountID
        + '\''
        + ", cpCustomerID='"
        + cpCustomerID
        + '\''
        + ", concurrentPlayLimit="
        + concurrentPlayLimit
        + ", verificationStatus='"
        + verificationStatus
        + '\''
        + ", isMobileVerified='"
        + isMobileVerified
        + '\''
        + ", country='"
        + country
        + '\''
        + ", operatorID='"
        + operatorID
        + '\''
        + ", operatorName='"
        + operatorName
        + '\''
        + ", forceParentalControl="
        + forceParentalControl
        + ", channelPartnerID='"
        + channelPartnerID
        + '\''
        + ", accountRegistrationDate='"
        + accountRegistrationDate
        + '\''
        + ", subscriptionHistory="
        + subscriptionHistory
        + '}';
  }

  /**
   * Every field is a String except isPrimaryContact, and flags such as emailIsVerified or
   * isAdultFlag are kept as text with no parsing.
   */
  public static class ContactMessageBean implements Serializable {
    private String dateOfBirth;
    private String lastName;
    private String allowTracking;
    private String parentalControl;
    private String isPasswordExists;
    private String main;
    /**
     * Object-typed, so its value is returned unconverted and callers must check its type.
     */
    private Object isPrimaryContact;
    private String emailIsVerified;
    private String pin;
    private String contactID;
    private String email;
    private String userName;
    private String isAdultFlag;
    private String alertNotificationPush;
    private String language;
    private String firstName;
    private String alertNotificationEmail;

    public String getAlertNotificationEmail() {
      return alertNotificationEmail;
    }

    public String getAlertNotificationPush() {
      return alertNotificationPush;
    }

    public String getAllowTracking() {
      return allowTracking;
    }

    public String getContactID() {
      return contactID;
    }

    public String getDateOfBirth() {
      return dateOfBirth;
    }

    public String getEmail() {
      return email;
    }

    public String getEmailIsVerified() {
      return emailIsVerified;
    }

    public String getFirstName() {
      return firstName;
    }

    public String getIsAdultFlag() {
      return isAdultFlag;
    }

    public String getIsPasswordExists() {
      return isPasswordExists;
    }

    public Object getIsPrimaryContact() {
      return isPrimaryContact;
    }

    public String getLanguage() {
      return language;
    }

    public String getLastName() {
      return lastName;
    }

    public String getMain() {
      return main;
    }

    public String getParentalControl() {
      return parentalControl;
    }

    public String getPin() {
      return pin;
    }

    public String getUserName() {
      return userName;
    }

    public void setAlertNotificationEmail(String alertNotificationEmail) {
      this.alertNotificationEmail = alertNotificationEmail;
    }

    public void setAlertNotificationPush(String alertNotificationPush) {
      this.alertNotificationPush = alertNotificationPush;
    }

    public void setAllowTracking(String allowTracking) {
      this.allowTracking = allowTracking;
    }

    public void setContactID(String contactID) {
      this.contactID = contactID;
    }

    public void setDateOfBirth(String dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
      this.email = email;
    }

    public void setEmailIsVerified(String emailIsVerified) {
      this.emailIsVerified = emailIsVerified;
    }

    public void setFirstName(String firstName) {
      this.firstName = firstName;
    }

    public void setIsAdultFlag(String isAdultFlag) {
      this.isAdultFlag = isAdultFlag;
    }

    public void setIsPasswordExists(String isPasswordExists) {
      this.isPasswordExists = isPasswordExists;
    }

    public void setIsPrimaryContact(Object isPrimaryContact) {
      this.isPrimaryContact = isPrimaryContact;
    }

    public void setLanguage(String language) {
      this.language = language;
    }

    public void setLastName(String lastName) {
      this.lastName = lastName;
    }

    public void setMain(String main) {
      this.main = main;
    }

    public void setParentalControl(String parentalControl) {
      this.parentalControl = parentalControl;
    }

    public void setPin(String pin) {
      this.pin = pin;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }

    /**
     * Same layout as the outer toString, with only isPrimaryContact printed unquoted.
     */
    @Override
    public String toString() {
      return "ContactMessageBean{"
          + "dateOfBirth='"
          + dateOfBirth
          + '\''
          + ", lastName='"
          + lastName
          + '\''
          + ", allowTracking='"
          + allowTracking
          + '\''
          + ", parentalControl='"
          + parentalControl
          + '\''
          + ", isPasswordExists='"
          + isPasswordExists
          + '\''
          + ", main='"
          + main
          + '\''
          + ", isPrimaryContact="
          + isPrimaryContact
          + ", emailIsVerified='"
          + emailIsVerified
          + '\''
          + ", pin='"
          + pin
          + '\''
          + ", contactID='"
          + contactID
          + '\''
          + ", email='"
          + email
          + '\''
          + ", userName='"
          + userName
          + '\''
          + ", isAdultFlag='"
          + isAdultFlag
          + '\''
          + ", alertNotificationPush='"
          + alertNotificationPush
          + '\''
          + ", language='"
          + language
          + '\''
          + ", firstName='"
          + firstName
          + '\''
          + ", alertNotificationEmail='"
          + alertNotificationEmail
          + '\''
          + '}';
    }
  }

  /**
   * The outer class's payment checks and getSubscriptionStatus read this block; status and
   * subscriptionStatus are compared there as plain strings.
   */
  public static class AccountDataBean implements Serializable {
    private String downloadCount;
    /**
     * Compared against the exact text false by getSubscriptionStatus; it stays a String, not a
     * boolean.
     */
    private String subscriptionStatus;
    private String status;
    /**
     * Only its sign matters in getSubscriptionStatus: a value above zero, together with Final
     * Bill, selects the CANCEL_WITHIN codes. As a primitive long it is 0 when never set.
     */
    private long validityTill;
    /**
     * getSubscriptionStatus does not consult this value; it is only returned as stored.
     */
    private long subscriptionExpDateTime;
    // 可能为 null
    private PromotionsBean promotion;
    private String paymentMethod;
    private String accountStatus;



    public String getAccountStatus() {
      return accountStatus;
    }

    public String getDownloadCount() {
      return downloadCount;
    }

    /**
     * Never returns null: TextUtils.isEmpty is true for null or zero length, and both cases return
     * an empty string, so the payment checks can call equals on a non-null value. toString prints
     * the raw field, not this result.
     */
    public String getPaymentMethod() {
      return TextUtils.isEmpty(paymentMethod) ? "" : paymentMethod;
    }

    public PromotionsBean getPromotion() {
      return promotion;
    }

    public String getStatus() {
      return status;
    }

    public long getSubscriptionExpDateTime() {
      return subscriptionExpDateTime;
    }

    public String getSubscriptionStatus() {
      return subscriptionStatus;
    }

    public long getValidityTill() {
      return validityTill;
    }

    public void setAccountStatus(String accountStatus) {
      this.accountStatus = accountStatus;
    }

    public void setDownloadCount(String downloadCount) {
      this.downloadCount = downloadCount;
    }

    public void setPaymentMethod(String paymentMethod) {
      this.paymentMethod = paymentMethod;
    }

    public void setPromotion(PromotionsBean promotion) {
      this.promotion = promotion;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public void setSubscriptionExpDateTime(long subscriptionExpDateTime) {
      this.subscriptionExpDateTime = subscriptionExpDateTime;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
      this.subscriptionStatus = subscriptionStatus;
    }

    public void setValidityTill(long validityTill) {
      this.validityTill = validityTill;
    }

    @Override
    public String toString() {
      return "AccountDataBean{"
          + "downloadCount='"
          + downloadCount
          + '\''
          + ", subscriptionStatus='"
          + subscriptionStatus
          + '\''
          + ", status='"
          + status
          + '\''
          + ", validityTill="
          + validityTill
          + ", subscriptionExpDateTime="
          + subscriptionExpDateTime
          + ", promotion="
          + promotion
          + ", paymentMethod='"
          + paymentMethod
          + '\''
          + ", accountStatus='"
          + accountStatus
          + '\''
          + '}';
    }
  }
}
