/*
 * Empty class. AccountBalanceDetails holds one as its expiryAnnouncement.
 */
package com.telvinia.snapbilling.domains.payback;

public class ExpiryAnnouncement {
}
