/*
 * Fragment on the framework Fragment class that only inflates the Amazon product details layout
 * and adds no behavior of its own.
 */
package com.telvinia.snapbilling.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;

@SuppressWarnings("deprecation")
public class AmazonProductDetailsFragment extends Fragment
{

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View view = inflater.inflate(R.layout.fargment_amazon_product_details, container, false);
		return view;
	}
}
