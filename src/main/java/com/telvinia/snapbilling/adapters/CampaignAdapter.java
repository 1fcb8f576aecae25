/*
 * Lists campaigns in an ArrayAdapter-backed view, one row per campaign showing its id, name, slot
 * count, a thumbnail and start and end dates. The list is both handed to ArrayAdapter, which
 * getItem reads, and kept in mCampList, which getCount reads, so the two stay in step only while
 * they are the same list. getView reuses recycled rows and overwrites every field; failures while
 * loading the image or formatting dates are logged and the row is still returned.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.gdb.dao.Campaigns;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * An array adapter class for displaying campaigns
 */
public class CampaignAdapter extends ArrayAdapter<Campaigns> {
	public View lastSelectedView;
	private List<Campaigns> mCampList = null;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param campList
	 */
	public CampaignAdapter(Context context, List<Campaigns> campList) {
		// getView is overridden, so ArrayAdapter's own text view id is never used to build rows.
		super(context, android.R.id.text1, campList);
		this.context = context;
		this.mCampList = campList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell campaigns apart.
		return 0;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		if (mCampList != null) {
			return mCampList.size();
		}
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.campaign_row, null);
		}
		Campaigns camp = getItem(position);
		TextView campId = (TextView) row.findViewById(R.id.campaign_name_text);
		TextView campDesc = (TextView) row
				.findViewById(R.id.description_textview);
		TextView campCode = (TextView) row
				.findViewById(R.id.campaign_code_text);
		ImageView selectedPortion = (ImageView) row
				.findViewById(R.id.image_status);
		// The status image is marked selected on every row.
		selectedPortion.setSelected(true);
		ImageView imageView = (ImageView) row
				.findViewById(R.id.campaign_imageview);
		// The three text views receive the campaign id, name and slot count in that order, each
		// through String.valueOf.
		campId.setText(String.valueOf(camp.getId()));
		campDesc.setText(String.valueOf(camp.getName()));
		campCode.setText(String.valueOf(camp.getNSlots()));
		String files_ext =null;
		try{
			// An image takes precedence over a video. With no extension the view is left
			// empty.
			imageView.setImageDrawable(null);
			if(camp.getImage() != null) {
				// The thumbnail path is CAMPAIGN_FILES_PATH, then "campaign", then the id, then
				// the extension taken from the image URL; a null extension leaves the image
				// cleared.
				files_ext = SnapBillingUtilsV2.getFileExtensionFromURL(camp.getImage());
				if(files_ext != null) {
					imageView.setImageDrawable(SnapCommonUtils.getProductDrawable(ToolkitV2.CAMPAIGN_FILES_PATH
							+ "campaign" + camp.getId() + files_ext,
							SnapCommonUtils.getSnapContext(context)));
				}
			}
			else if(camp.getVideo() != null) {
				imageView.setImageResource(R.drawable.video_icon);
			}
		}catch (Exception e) {
			// Any failure here is logged and leaves the rest of the row to be filled.
			e.printStackTrace();
		}
		// Dates are shown as year/month/day; an exception on the start date also skips the end
		// date.
		DateFormat format = new SimpleDateFormat(
				"yyyy/MM/dd");
		try {
			TextView startDtText = (TextView) row
					.findViewById(R.id.campaign_startdt_text);
			startDtText.setText(format.format(camp.getStartAt()));
			TextView endDtText = (TextView) row
					.findViewById(R.id.campaign_enddt_text);
			endDtText.setText(format.format(camp.getEndAt()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}
}
