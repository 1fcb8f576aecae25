/*
 * Request data for recording an earn transaction. It holds partner credentials, the member's
 * MemberAuthentication, and the transaction's amount, points, invoice, merchant, terminal and
 * dates. Every field has a getter and a setter and none is checked, so callers must fill the
 * values before use. Channel and classification code start with fixed defaults that stay until
 * replaced.
 */
package com.telvinia.snapbilling.domains.payback;

public class EarnPayBackPoints {

    private String additionalInfoForDisplay;
    /**
     * Holds the MemberAuthentication by reference, so changes made to that object after setting
     * show through here.
     */
    private MemberAuthentication memberAuthentication;
    /**
     * Partner key and id are stored as given, with no check for null or empty values.
     */
    private String partnerAuthorizationKey;
    private String partnerUId;
    /**
     * Amount and points are ints, so the caller must convert any fractional value before setting
     * it.
     */
    private int txnAmount;
    /**
     * These two defaults remain unless setTxnChannel or setTxnClassificationCode is called.
     */
    private String txnChannel = "PONL";
    private String txnClassificationCode = "CASH_CASH";
    /**
     * Date-time and settlement date are plain strings. No format is enforced here, so the caller
     * decides how they are written.
     */
    private String txnDateTime;
    private String txnInvoiceNumber;
    private String txnMerchantId;
    private int txnPoints;
    private String txnSettlementDate;
    private String txnTerminalId;

    public String getAdditionalInfoForDisplay() {
        return additionalInfoForDisplay;
    }

    public MemberAuthentication getMemberAuthentication() {
        return memberAuthentication;
    }

    public String getPartnerAuthorizationKey() {
        return partnerAuthorizationKey;
    }

    public String getPartnerUId() {
        return partnerUId;
    }

    public int getTxnAmount() {
        return txnAmount;
    }

    public String getTxnChannel() {
        return txnChannel;
    }

    public String getTxnClassificationCode() {
        return txnClassificationCode;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public String getTxnInvoiceNumber() {
        return txnInvoiceNumber;
    }

    public String getTxnMerchantId() {
        return txnMerchantId;
    }

    public int getTxnPoints() {
        return txnPoints;
    }

    public String getTxnSettlementDate() {
        return txnSettlementDate;
    }

    public String getTxnTerminalId() {
        return txnTerminalId;
    }

    public void setAdditionalInfoForDisplay(String additionalInfoForDisplay) {
        this.additionalInfoForDisplay = additionalInfoForDisplay;
    }

    public void setMemberAuthentication(MemberAuthentication memberAuthentication) {
        this.memberAuthentication = memberAuthentication;
    }

    public void setPartnerAuthorizationKey(String partnerAuthorizationKey) {
        this.partnerAuthorizationKey = partnerAuthorizationKey;
    }

    public void setPartnerUId(String partnerUId) {
        this.partnerUId = partnerUId;
    }

    public void setTxnAmount(int txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setTxnChannel(String txnChannel) {
        this.txnChannel = txnChannel;
    }

    public void setTxnClassificationCode(String txnClassificationCode) {
        this.txnClassificationCode = txnClassificationCode;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public void setTxnInvoiceNumber(String txnInvoiceNumber) {
        this.txnInvoiceNumber = txnInvoiceNumber;
    }

    public void setTxnMerchantId(String txnMerchantId) {
        this.txnMerchantId = txnMerchantId;
    }

    public void setTxnPoints(int txnPoints) {
        this.txnPoints = txnPoints;
    }

    public void setTxnSettlementDate(String txnSettlementDate) {
        this.txnSettlementDate = txnSettlementDate;
    }

    public void setTxnTerminalId(String txnTerminalId) {
        this.txnTerminalId = txnTerminalId;
    }
}
