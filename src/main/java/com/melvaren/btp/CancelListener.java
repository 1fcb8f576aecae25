/*
 * Releases the shared device chooser when its dialog is cancelled, which stops discovery and
 * unregisters its broadcast receiver.
 */
package com.melvaren.btp;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	public final DeviceChooser chooser;

	public CancelListener(DeviceChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		DeviceChooser.release(this.chooser);
	}
}
