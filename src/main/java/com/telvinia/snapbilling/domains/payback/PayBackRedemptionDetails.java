/*
 * Mutable holder for the fields of a points-blocking redemption request: a branch, receipt and
 * invoice reference, the number of points to block, a nested MemberAuthentication, and several
 * string flags. Most string fields start with preset values, so a caller only has to set the ones
 * that vary per request. The getters and setters do no checking or conversion, so any value,
 * including null, passes through unchanged.
 */
package com.telvinia.snapbilling.domains.payback;

public class PayBackRedemptionDetails {
	private String branchId;
	private String receiptCode;
	/**
	 * Kept as the string "0", not a number, and setBlockingPeriod replaces it with whatever string
	 * is passed.
	 */
	private String blockingPeriod = "0";
	private String ltid;
	private String txnChannel = "POS";
	/**
	 * Only the reference is stored, so later changes to that MemberAuthentication object show up
	 * in this request.
	 */
	private MemberAuthentication memberAuthentication; 
	/**
	 * A primitive int, so an unset request reports 0 points rather than null; no range check is
	 * made here.
	 */
	private int pointsToBlock;
	private String invoiceNum;
	/**
	 * This flag and the ones below are upper-case strings ("NO", "YES"), not booleans, so callers
	 * that change them must supply the same text form.
	 */
	private String isPrepaid = "NO";
	private String lmid;
	private String sendSMS = "YES";
	private String getMobileAndEmail = "YES";
	
	
	public String getBlockingPeriod() {
		return blockingPeriod;
	}
	public String getBranchId() {
		return branchId;
	}
	public String getGetMobileAndEmail() {
		return getMobileAndEmail;
	}
	public String getInvoiceNum() {
		return invoiceNum;
	}
	public String getIsPrepaid() {
		return isPrepaid;
	}
	public String getLmid() {
		return lmid;
	}
	public String getLtid() {
		return ltid;
	}
	public MemberAuthentication getMemberAuthentication() {
		return memberAuthentication;
	}
	public int getPointsToBlock() {
		return pointsToBlock;
	}
	public String getReceiptCode() {
		return receiptCode;
	}
	public String getSendSMS() {
		return sendSMS;
	}
	public String getTxnChannel() {
		return txnChannel;
	}
	public void setBlockingPeriod(String blockingPeriod) {
		this.blockingPeriod = blockingPeriod;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	public void setGetMobileAndEmail(String getMobileAndEmail) {
		this.getMobileAndEmail = getMobileAndEmail;
	}
	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}
	public void setIsPrepaid(String isPrepaid) {
		this.isPrepaid = isPrepaid;
	}
	public void setLmid(String lmid) {
		this.lmid = lmid;
	}
	public void setLtid(String ltid) {
		this.ltid = ltid;
	}
	public void setMemberAuthentication(MemberAuthentication memberAuthentication) {
		this.memberAuthentication = memberAuthentication;
	}
	public void setPointsToBlock(int pointsToBlock) {
		this.pointsToBlock = pointsToBlock;
	}
	public void setReceiptCode(String receiptCode) {
		this.receiptCode = receiptCode;
	}
	public void setSendSMS(String sendSMS) {
		this.sendSMS = sendSMS;
	}
	public void setTxnChannel(String txnChannel) {
		this.txnChannel = txnChannel;
	}
	
}
