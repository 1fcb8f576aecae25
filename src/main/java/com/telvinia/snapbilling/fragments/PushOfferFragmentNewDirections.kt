/*
 * Builds the three navigation steps that leave the push offer screen: to the birthday and
 * anniversary offer, special offer and store-wide offer screens. Each step is an
 * ActionOnlyNavDirections holding just the action id, so no arguments travel with it.
 */
package com.telvinia.snapbilling.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.telvinia.snapbillingv2.R

/**
 * The private constructor means the class is used only through its companion functions.
 */
class PushOfferFragmentNewDirections private constructor(){
    companion object{
        fun actionPushOfferFragmentNewToBirthAnniversaryOfferFragment():NavDirections
        {
            return ActionOnlyNavDirections(R.id.action_pushOfferFragmentNew_to_birthAnniversaryOfferFragment)
        }
        fun actionPushOfferFragmentNewToSpecialOfferFragment():NavDirections
        {
            return ActionOnlyNavDirections(R.id.action_pushOfferFragmentNew_to_specialOfferFragment)
        }
        fun actionPushOfferFragmentNewToStoreWideOfferFragment():NavDirections
        {
            return ActionOnlyNavDirections(R.id.action_pushOfferFragmentNew_to_storeWideOfferFragment)
        }
    }


}
