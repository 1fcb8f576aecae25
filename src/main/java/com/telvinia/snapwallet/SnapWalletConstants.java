/*
 * Holds shared constants for the wallet code: cipher settings, JSON response keys, query-string
 * fragments, request type values, request IDs, message codes and stored-value keys. Most REQ_PARAM
 * fragments start with "&" and carry their own "=", so a request body is built by plain
 * concatenation; for example REQ_PARAM_REQUEST_TYPE + PARAM_FETCH_MERCHANT_PARAMS +
 * REQ_PARAM_VERSION + VERSION gives "requestType=GET_MERCHANT_PARAMS&version=V2".
 */
package com.telvinia.snapwallet;

public class SnapWalletConstants {

    /**
     * ENCRYPTION_METHOD is the bare algorithm name, while TRANSCRIPTION_MODE is the
     * algorithm/mode/padding form accepted by the standard Java Cipher API; the algorithm part of
     * both must stay the same.
     */
    public static final String ENCRYPTION_METHOD = "AES";
    /**
     * Charset name used when turning strings into bytes and back; both sides of an exchange must
     * use the same one.
     */
    public static final String STRING_ENCODING_FORMAT = "UTF-8";
    public static final String TRANSCRIPTION_MODE = "AES/ECB/PKCS5Padding";

    //network commons
    public static final String RESULT = "result";
    public static final String SUCCESS = "success";
    public static final String MESSAGE = "message";
    public static final String DEVICE_NAME = "JioMoney Device";
    /**
     * Response codes are strings, so leading zeros matter: "0000" does not equal "0", and a
     * comparison must use equals on the string.
     */
    public static final String SUCCESS_RESPONSE_CODE = "0000";
    public static final String RESPONSE_CODE_9999 = "9999";
    public static final String VERSION = "V2";

     //params
    public static final String REQ_PARAM_REQUEST_TYPE = "requestType=";
    /**
     * Each of these starts with "&" so it can follow an earlier pair; only REQ_PARAM_REQUEST_TYPE
     * lacks it and must come first.
     */
    public static final String REQ_PARAM_VERSION = "&version=";
    public static final String REQ_PARAM_SCAN_DATA = "&scanData=";
    public static final String REQ_PARAM_TID = "&tid=";
    public static final String REQ_PARAM_MID = "&mid=";
    public static final String REQ_PARAM_TRX_TYPE = "&transactionType=";
    public static final String REQ_PARAM_RRN = "&rrn=";
    public static final String REQ_PARAM_AMOUNT = "&amount=";
    public static final String REQ_PARAM_RRNO = "&rrno=";
    public static final String REQ_PARAM_MERCHANT_NAME = "&merchantName=";
    public static final String REQ_PARAM_MERCHANT_BUSINESS_NAME = "&merchantBusinessName=";
    public static final String REQ_PARAM_MERCHANT_MOBILE_NO = "&merchantMobileNumber=";
    public static final String REQ_PARAM_MERCHANT_INSTITUTION = "&merchantInstitutionId=";
    public static final String REQ_PARAM_USER_NAME = "&userName=";
    public static final String REQ_PARAM_DB_USER_NAME = "&dibUsername=";
    public static final String REQ_PARAM_TIP_PERMISSION = "&tipPermission=";
    public static final String REQ_PARAM_TIP_PERCENT = "&tipPercent=";
    public static final String REQ_PARAM_ISSUE_REFUND = "&issueRefund=";
    public static final String REQ_PARAM_ORIGINATED_TRANSACTION_ID = "&originatedTransactionId=";
    public static final String REQ_PARAM_DEVICE_ID = "&deviceId=";
    /**
     * Despite the prefix, these three are values rather than names; for example
     * REQ_PARAM_ISSUE_REFUND + REQ_PARAM_REFUND_PRARAM gives "&issueRefund=Y".
     */
    public static final String REQ_PARAM_SALE = "sale";
    public static final String REQ_PARAM_MPOS_SDK = "mPOSSDK";
    public static final String REQ_PARAM_REFUND_PRARAM = "Y";
    public static final String REQ_PARAM_TOTAL_AMOUNT = "&totalAmount=";
    public static final String REQ_PARAM_BUSINESS_LEGAL_NAME = "&businessLegalName=";
    /**
     * A fixed value rather than a parameter name; it is the text sent after
     * REQ_PARAM_MERCHANT_INSTITUTION.
     */
    public static final String MERCHANT_INSTITUTION_ID = "BPOS000002";
    public static final String REQ_PARAM_DESTINATION = "&destination=";
    public static final String REQ_PARAM_FROM_DATE = "&fromDate=";
    public static final String REQ_PARAM_TO_DATE = "&toDate=";
    public static final String REQ_PARAM_IMEI = "&imei=";
    public static final String REQ_PARAM_MANUFACTURER = "&manufacturer=";
    public static final String REQ_PARAM_MOBILE_ID = "&mobileId=";

    //request parameters
    public static final String PARAM_FETCH_MERCHANT_PARAMS = "GET_MERCHANT_PARAMS";
    /**
     * Values for the requestType parameter, appended right after REQ_PARAM_REQUEST_TYPE.
     */
    public static final String PARAM_PAY_BY_BAR_CODE = "GET_PAY_BY_BAR_CODE";

    //request IDs
    public static final int REQUEST_ID_CARD_PAYMENT = 1001;
    public static final int REQUEST_ID_REFUND = 1002;
    public static final int REQUEST_ID_TRANSATION_HISTORY = 1003;
    public static final int REQUEST_ID_PAY_BY_BAR_CODE = 1004;
    public static final int REQUEST_ID_FETCH_MERCHANT_PARAMS = 1006;
    public static final int REQUEST_ID_SEND_CHARGE_SLIP = 1007;
    public static final int REQUEST_ID_REGISTER_DEVICE = 1008;
    public static final int REQUEST_ID_STATUS_QUERY = 1010;

    //response params
    public static final String RESPONSE_CODE = "responseCode";
    public static final String TOKEN = "TOKEN";
    public static final String NEW_TOKEN = "newToken";
    public static final String STATUS = "status";
    public static final String TRANSACTION_DISPOSITION = "transactionDisposition";
    public static final String RECEIPT_RESPONSE_MESSAGE = "responseMessage";

    /**
     * MERCHANT_PROFILE_RESPONSE and MERCHANT_PROFILE are different keys with different text.
     */
    public static final String MERCHANT_PROFILE_RESPONSE = "MERCHANT_PROFILE_RESPONSE";
    public static final String MERCHANT_PROFILE = "merProfile";
    public static final String MID = "MID";
    public static final String TID = "TID";
    public static final String USER_NAME = "USER_NAME";

    /**
     * TRANS_ID ("transid"), TRANSACTION_ID ("transactionId") and TXN_ID ("txnId") are three
     * distinct keys and cannot be swapped for one another.
     */
    public static final String TRANS_ID = "transid";
    public static final String TRANSACTION_AMOUNT = "transactionAmount";
    public static final String TIME = "time";
    public static final String DATE = "date";
    public static final String RREF_NO = "rrefNo";

    public static final String TRANSACTION_TYPE = "transType";
    public static final String TRANSACTION_ID = "transactionId";

    //merchant details
    public static final String MERCHANT_NAME = "merName";
    public static final String MERCHANT_STORE_POSID = "merchant_store_posid";
    public static final String MERCHANT_ACCESSCODE = "accessCode";
    public static final String MERCHANT_ID = "merchant_id";

    public static final String ISSUER_DATA = "issuerData";

    public static final String SUPER_MERCHANT_ID = "superMerchantId";
    public static final String TIP_PERCENT = "tipPercent";
    public static final String TIP_PERMISSION = "tipPermission";
    public static final String TERMINAL_LIST = "terminalList";
    public static final String TERMINAL_ID = "terminalId";

    //transaction history
    public static final String TRANSACTION_HISTORY_PAGE_OFFSET = "pageOffset";
    /**
     * Same text as MESSAGE; both resolve to the key "message".
     */
    public static final String TRANSACTION_HISTORY_MESSAGE = "message";
    public static final String TRANSACTION_HISTORY_MESSAGE_CODE = "messageCode";
    /**
     * Message codes are matched as exact strings against the messageCode value.
     */
    public static final String TRANSACTION_HISTORY_RETURNED_ALL = "RPSL_NAVI_BUS_RETURNED_ALL_001";
    public static final String TRANSACTION_HISTORY_LOOP = "RPSL_NAVI_BUS_SUCCESS_001";
    public static final String TRANSACTION_HISTORY_NO_DATA = "RPSL_NAVI_BUS_NOT_FOUND_001";
    public static final String REQ_PARAM_TRANSACTION_HISTORY_OFFSET = "&pageOffset=";

    public static final String REQ_PARAM_DEALER_ID = "&dealerId=";
    public static final String REQ_PARAM_SUPER_MERCHANT_ID = "&superMerchantId=";
    public static final String REQ_PARAM_DEALER_SUB_ID = "&dealerSubId=";
    public static final String REQ_PARAM_DEVICE_STATUS = "&deviceStatus=";
    public static final String REQ_PARAM_LINK_DATE = "&linkDate=";
    public static final String REQ_PARAM_DE_LINK_DATE = "&deLinkDate=";


    //error codes / responses
    public static final String INVALID_TOKEN = "invalid token";
    public static final String INVALID_DEVICE = "invalid device";
    public static final String IP_PARAMS_MISSING = "input parameters missing";
    public static final String MISSING_REQD_PARAMS = "missing required parameters";
    public static final String INPUT_MISSING_REQUIRED_PARAMETERS
            = "Input is missing required parameters";

    //extra params
    public static final String NULL = "null";
    /**
     * A SimpleDateFormat-style pattern: dd is day, MM is month and yyyy a four-digit year;
     * lowercase mm would mean minutes instead.
     */
    public static final String JIO_DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Its text "businessName" differs from REQ_PARAM_BUSINESS_LEGAL_NAME ("businessLegalName") and
     * from BUSINESS_LEGAL_NAME_PREFS.
     */
    public static final String BUSINESS_LEGAL_NAME = "businessName";
    /**
     * The _PREFS keys are uppercase and differ from the camelCase response keys for the same
     * fields, e.g. TIP_PERCENT_PREFS is "TIP_PERCENT" while TIP_PERCENT is "tipPercent".
     */
    public static final String SUPER_MERCHANT_ID_PREFS = "SUPER_MERCHANT_ID";
    public static final String BUSINESS_LEGAL_NAME_PREFS = "BUSINESS_LEGAL_NAME";
    public static final String TIP_PERCENT_PREFS = "TIP_PERCENT";
    public static final String TIP_PERMISSION_PREFS = "TIP_PERMISSION";
    /**
     * PHONE_JSON_ARRAY and PHONE_JSON_VALUE differ only in case, so they name separate keys.
     */
    public static final String PHONE_JSON_ARRAY = "phone";
    public static final String PHONE_JSON_VALUE = "PHONE";
    public static final String MERCHANT_PREF_FILE = "MERCHANT_PROFILE";
    public static final String NOTIFICATION_NUMBER_PREFS = "NOTIFICATION_NUMBER";
    public static final String STATUS_PREFS = "STATUS";
    public static final String CONTACT = "contact";
    public static final String PHONE_NUMBER = "phoneNumber";

    /**
     * Camel-case counterpart of NOTIFICATION_NUMBER_PREFS; the two texts are not interchangeable.
     */
    public static final String NOTIFICATION_NUMBER = "notificationNumber";
    public static final String SECURITY_TOKEN = "security_tokem";
    public static final String IMEI = "imei";
    public static final String EXIST = "exist";
    public static final String TXN_ID = "txnId";

}
