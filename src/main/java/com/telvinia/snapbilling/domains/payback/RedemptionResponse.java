/*
 * Groups the parts of a redemption reply: account balance details, member details and a
 * BlockPointsForRedemptionFault. All three start as null and the class does not relate them, so a
 * reader must null-check each part. Nothing here controls whether a fault and the success details
 * may both be set.
 */
package com.telvinia.snapbilling.domains.payback;

public class RedemptionResponse {
	private AccountBalanceDetails accountBalanceDetails;
	private MemberDetails memberDetails;
	private BlockPointsForRedemptionFault blockPointsForRedemptionFault;
	
	public AccountBalanceDetails getAccountBalanceDetails() {
		return accountBalanceDetails;
	}
	public BlockPointsForRedemptionFault getBlockPointsForRedemptionFault() {
		return blockPointsForRedemptionFault;
	}
	public MemberDetails getMemberDetails() {
		return memberDetails;
	}
	public void setAccountBalanceDetails(AccountBalanceDetails accountBalanceDetails) {
		this.accountBalanceDetails = accountBalanceDetails;
	}
	public void setBlockPointsForRedemptionFault(BlockPointsForRedemptionFault blockPointsForRedemptionFault) {
		this.blockPointsForRedemptionFault = blockPointsForRedemptionFault;
	}
	public void setMemberDetails(MemberDetails memberDetails) {
		this.memberDetails = memberDetails;
	}

}
