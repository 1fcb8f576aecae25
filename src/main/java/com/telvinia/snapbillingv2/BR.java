/*
 * Integer ids 0 through 9 for the binding variable names; InnerBrLookup in DataBinderMapperImpl
 * maps the same numbers back to these names as strings.
 */
package com.telvinia.snapbillingv2;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int billingHistory = 2;

  public static final int customerDetails = 3;

  public static final int gstsFrag = 4;

  public static final int passbook = 5;

  public static final int pineLab = 6;

  public static final int plStatement = 7;

  public static final int report = 8;

  public static final int reportf = 9;
}
