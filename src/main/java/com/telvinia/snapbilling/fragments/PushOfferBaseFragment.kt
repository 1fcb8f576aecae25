/*
 * Sets up the push offer screen's action bar and inflates its body layout. onAttach requires the
 * host activity to implement OnActionbarNavigationListener and stores it; attachment fails if the
 * activity does not. onCreateView turns on the options menu and configures a custom action bar
 * view showing the push offer header, store and icon status and the app version. It then returns
 * the data-bound body. Because onCreateView enabled the menu, onCreateOptionsMenu later hides the
 * push offers item.
 */
package com.telvinia.snapbilling.fragments

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.telvinia.snapbilling.utils.SnapBillingUtilsV2
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.PushOfferBaseFragmentBinding
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener
import com.telvinia.snaptoolkit.utils.SnapCommonUtils

class PushOfferBaseFragment:Fragment()
{
    lateinit var binding: PushOfferBaseFragmentBinding
    lateinit var onActionbarNavigationListener : OnActionbarNavigationListener

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // If the cast fails, it is rethrown as a ClassCastException whose message names the
        // activity, so attaching to an activity without the listener stops here.
        try {
            onActionbarNavigationListener = activity as OnActionbarNavigationListener
        } catch (exception: Exception) {
            throw ClassCastException(
                ("activity "
                        + activity + getString(R.string.exc_implementnavigation)))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // This method is called only because setHasOptionsMenu(true) is set in onCreateView. It
        // hides the push offers entry while this fragment is shown.
        menu.findItem(R.id.push_offers).setVisible(false)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        // Up navigation is enabled whenever an action bar exists. All the remaining bar setup is
        // skipped when there is no action bar.
        val actionBar = activity.actionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        if(actionBar!=null)
        {
            // The logo is enabled only when the bar was hidden on entry; the bar is shown further
            // down.
            if (!actionBar.isShowing) {
                actionBar.setDisplayUseLogoEnabled(true)
            }
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            // The custom bar view reuses the fragment body's layout. The header and version
            // TextViews are then looked up through the activity, and the casts fail if either id
            // is missing.
            actionBar.setCustomView(R.layout.push_offer_base_fragment)

            val headerText = activity.findViewById<View>(com.telvinia.snaptoolkit.R.id.actionbar_header) as TextView
            headerText.setText(R.string.push_offer_text)

            SnapBillingUtilsV2.iconStatus(activity)
            SnapBillingUtilsV2.showStoreID(activity)

            if(!actionBar.isShowing)
            {
                actionBar.show()
            }



            val version_text = activity.findViewById<View>(com.telvinia.snaptoolkit.R.id.app_version_text) as TextView
            version_text.text = SnapCommonUtils.getCurrentVersion(activity)


        }
        // The body is inflated separately from the bar view, with attachToRoot false because the
        // framework adds the returned view to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.push_offer_base_fragment, container, false)

        return binding.root
    }
}
