/*
 * Twelve calendar months followed by four three-month quarters, in order.
 */
package com.telvinia.snapbilling.utils;

public enum Month
{
	January, February, March, April, May, June, July, August, September, October, November, December, Jan_Feb_March, April_May_June, July_Aug_Sept, Oct_Nov_Dec
}
