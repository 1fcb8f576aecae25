/*
 * Provides the navigation action from the store-wide offer screen to the push-offer screen, with
 * no arguments passed.
 */
package com.telvinia.snapbilling.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.telvinia.snapbillingv2.R

class StoreWideOfferFragmentDirections private constructor() {
  companion object {
    public fun actionStoreWideOfferFragmentToPushOfferFragmentNew(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storeWideOfferFragment_to_pushOfferFragmentNew)
  }
}
