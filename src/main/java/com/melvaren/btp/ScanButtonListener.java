/*
 * Starts a device scan when the scan button is clicked, then hides the button and shows the
 * chooser's progress bar.
 */
package com.melvaren.btp;

import android.view.View;

final class ScanButtonListener implements View.OnClickListener {

	public final DeviceChooser chooser;

	public ScanButtonListener(DeviceChooser chooser) {
		this.chooser = chooser;
	}

    @Override
    public final void onClick(View v) {
        DeviceChooser.startScan(chooser);
        v.setVisibility(View.GONE);
        DeviceChooser.getProgressBar(chooser).setVisibility(View.VISIBLE);
    }
}
