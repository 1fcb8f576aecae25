/*
 * Declares an empty Fragment used as the push offer navigation destination.
 */
package com.telvinia.snapbilling.fragments

import android.app.Fragment

class PushOfferFragmentNew : Fragment()
