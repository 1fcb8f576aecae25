/*
 * Holds five numeric ids fixed by initialisers, with no accessors to read or change them.
 */
package com.telvinia.snapbilling.domains.payback;

public class EnrolmentDetails {

    private int promotionalId = 2;
    private int sourcedAssociationId = 1;
    private int physicalCardTypeId = 5;
    private int memberCardTypeId = 1;
    private int memberClassId =1;

}
