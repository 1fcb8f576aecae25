/*
 * Supplies the single navigation step from the birthday and anniversary offer screen to the push
 * offer screen, as a NavDirections that holds only the action id.
 */
package com.telvinia.snapbilling.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.telvinia.snapbillingv2.R

class BirthAnniversaryOfferFragmentDirections private constructor()
{
    companion object{
        fun actionBirthAnniversaryOfferFragmentToPushOfferFragmentNew():NavDirections
        {
            return ActionOnlyNavDirections(R.id.action_birthAnniversaryOfferFragment_to_pushOfferFragmentNew)
        }
    }
}
