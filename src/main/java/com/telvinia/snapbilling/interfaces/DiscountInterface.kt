/*
 * Callback contract that passes a chosen PushOffersFragment.Discount to its implementer.
 */
package com.telvinia.snapbilling.interfaces

import com.telvinia.snapbilling.fragments.PushOffersFragment

interface DiscountInterface {

    fun onDiscountClickListener(discount: PushOffersFragment.Discount)
}
