/*
 * Provides the navigation action from the special offer screen to the push offer screen as a
 * NavDirections with no arguments; the private constructor leaves the companion function as the
 * only entry point.
 */
package com.telvinia.snapbilling.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvinia.snapbillingv2.R

class SpecialOfferFragmentDirections private constructor() {
    companion object{
        fun actionSpecialOfferFragmentToPushOfferFragmentNew(): NavDirections{
            return ActionOnlyNavDirections(R.id.action_specialOfferFragment_to_pushOfferFragmentNew)
        }
    }
}
