/*
 * Settings screen that switches the Amazon integration on and imports a product CSV into the local
 * database. onCreateView builds the view, requests storage permission and calls initSettings,
 * which sets the switch and upload-layout visibility from the saved status; the upload button
 * opens a file picker whose result returns through onActivityResult to processCSV. Turning the
 * switch on saves the status and starts a merchant-details task; onTaskSuccess then stores the
 * merchant fields for the current store and starts an access-token task, whose success stores the
 * token. Both tasks report back to this fragment, told apart by request codes 101 and 102.
 */
package com.telvinia.snapbilling.fragments;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.telvinia.plugin.amazon.asynctasks.GetMerchantAccessTokenAsyncTask;
import com.telvinia.plugin.amazon.asynctasks.GetMerchantDetailsAsyncTask;
import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.models.AmzParserModel;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SuperCSVReader;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * One instance listens both to its own switch and to the two async tasks, so callbacks for all of
 * them land here.
 */
public class AmazonSettings extends Fragment implements CompoundButton.OnCheckedChangeListener, OnQueryCompleteListener
{

	private static final String TAG = "[AmazonSetting]";
	/**
	 * Each task is created fresh when needed; the fields only hold the latest instance.
	 */
	private GetMerchantDetailsAsyncTask getMerchantDetailsAsyncTask = null;
	private GetMerchantAccessTokenAsyncTask getMerchantAccessTokenAsyncTask = null;
	private RelativeLayout amzUploadCSVLayout;
	/**
	 * Last file chosen in the picker, rebuilt on each successful pick.
	 */
	private File csvFile = null;
	/**
	 * Context supplied by the caller; used for the picker intent, toasts and Amazon shared
	 * preferences.
	 */
	private final Context mContext;
	public static final String CSV = ".csv";
	private Button amzUploadCSVBtn;
	private ProgressDialog progressDialog;
	/**
	 * Request code for the picker result, checked in onActivityResult.
	 */
	private static final int FILE_SELECT_CODE = 0;
	/**
	 * Codes 101 and 102 let onTaskSuccess tell the merchant-details reply from the access-token
	 * reply.
	 */
	private static final int MERCHANT_DETAILS_TASKCODE = 101;
	private static final int MERCHANT_ACCESS_TOKEN_TASKCODE = 102;
    /**
     * Database handle used for the settings row, pack lookup and Amazon product writes.
     */
    private final TelviniaDB telviniaDB;

	public AmazonSettings(Context mContext)
	{
		this.mContext = mContext;
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
	}

	/**
	 * Static entry point that forwards to the instance picker; the upload button's click handler
	 * passes this fragment.
	 */
	public static void launchFilePicker(AmazonSettings amazonSettings)
	{
		amazonSettings.filePicker();
	}

	private void filePicker()
	{
		Intent fileListIntent = new Intent(mContext, FilePickerActivity.class);
		fileListIntent.addCategory(Intent.CATEGORY_OPENABLE);
		// Only one file may be chosen at a time.
		fileListIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
		// mode 0 selects single files in the picker
		fileListIntent.putExtra("nononsense.intent.MODE", 0);
		fileListIntent.setType(CSV);
		Intent chooser = Intent.createChooser(fileListIntent, "Select CSV File to Upload");
		// The chooser's result comes back to onActivityResult under FILE_SELECT_CODE (0).
		startActivityForResult(chooser, FILE_SELECT_CODE);
	}

	/**
	 * Returns the path's tail from the last dot, dot included, so "/sdcard/items.csv" gives
	 * ".csv", matching the CSV constant; a path with no dot gives null.
	 */
	@Nullable
	private String getExtension(@NonNull File file)
	{
		String path = file.getPath();
		int i = path.lastIndexOf(".");

		if (i < 0)
			return null;
		return path.substring(i);
	}

	private void initSettings(View view)
	{
		Switch amazonSetting = (Switch) view.findViewById(R.id.enable_amazon);
		// The stored amazon_setting_status value is read through isActive, with the
		// shared-preference flag passed as the second argument.
		boolean amazonSettingStatus = SnapBillingUtilsV2.isActive("amazon_setting_status", AmzSharedUtils.isAmazonCheckValue(mContext), telviniaDB);

		if (amazonSettingStatus)
		{
			amazonSetting.setChecked(true);
			amzUploadCSVLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			amazonSetting.setChecked(false);
			amzUploadCSVLayout.setVisibility(View.GONE);
		}
		// The listener is attached after setChecked, so restoring the saved state does not fire
		// onCheckedChanged, which would re-save the setting and start the merchant request.
		amazonSetting.setOnCheckedChangeListener(this);
	}

	/**
	 * Reads the CSV at the given path and, for each row whose batch id has at least one local
	 * pack, writes an Amazon product row with that pack's batch id and the row's SKU and active
	 * flag. The dialog is shown for the whole pass and dismissed on both outcomes.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private void processCSV(String fileName)
	{
		progressDialog.show();
		// Set by any single matching row, so one match among many rows still reports success.
		boolean batchFound = false;
		SuperCSVReader superCSVReader = new SuperCSVReader();
		List<AmzParserModel> amzParser = superCSVReader.getAmzProductDetailsFromCSV(fileName, getActivity());
		if (!amzParser.isEmpty())
		{
			for (AmzParserModel parserModel : amzParser)
			{
				List<ProductPacks> productPacks = telviniaDB.packsHelper.getAllProductsPacksByBatchId(parserModel.getBatchId());
				if (productPacks.size() >= 1)
				{
                    // Only the first pack returned for the batch is used.
                    telviniaDB.amzProductHelper.insertOrReplaceAmzProduct(productPacks.get(0).getBatchId(), parserModel.getSkuId(), parserModel.isActive(), 0);
					batchFound = true;
				}

			}

		}
		// An empty parse result and a file with no matching batch both lead to the "not found"
		// toast.
		if (batchFound)
		{
			progressDialog.dismiss();
			CustomToast.showCustomToast(mContext, "Amazon Inventory Updated", Toast.LENGTH_SHORT, 3);
		}
		else
		{
			progressDialog.dismiss();
			CustomToast.showCustomToast(mContext, "Products not found in your inventory", Toast.LENGTH_SHORT, 2);
		}
	}

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Both permissions are requested together, though only the write permission is checked.
	 */
	private static String[] PERMISSIONS_STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Runs on every view creation; asks only while write access is not granted, using
	 * REQUEST_EXTERNAL_STORAGE (1) as the request code.
	 */
	public static void verifyStoragePermissions(Activity activity)
	{

		int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permission != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		ActionBar actionBar = getActivity().getActionBar();
		// The action bar is forced visible before its custom view is checked.
		if (!actionBar.isShowing())
		{
			actionBar.show();
		}
		// getCustomView() is dereferenced here, so the action bar must already have a custom view;
		// it is replaced only when that view is not actionbar_layout.
		if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId())
			actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
		((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(getString(R.string.settings));
		((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the picker request is handled; every code still reaches the superclass call below.
		switch (requestCode)
		{
			case FILE_SELECT_CODE:
				if (resultCode == Activity.RESULT_OK)
				{
					Uri fileUri = data.getData();
					// The URI's path is used directly as a filesystem path for the extension check
					// and for parsing.
					csvFile = new File(fileUri.getPath());
					String ext = getExtension(csvFile);
					// Comparison is exact and includes the dot, so only a ".csv" ending passes;
					// anything else, a null extension included, shows the error toast.
					if (CSV.equals(ext))
					{
						System.out.println(csvFile.getName());
						processCSV(csvFile.getPath());
					}
					else
					{
						CustomToast.showCustomToast(mContext, "Please upload .csv files only", Toast.LENGTH_SHORT, 2);
					}
				}
				break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only the enable_amazon switch is handled; unchecking just hides the upload layout and
		// leaves the saved flag and settings row unchanged.
		switch (buttonView.getId())
		{
			case R.id.enable_amazon:
				if (isChecked)
				{
					AmzSharedUtils.setAmazonCheckValue(isChecked, mContext);
					amzUploadCSVLayout.setVisibility(View.VISIBLE);

					// Inside this branch isChecked is true, so the saved value is always "1"; the
					// current time is passed for both dates along with the POS id from
					// PreferenceCache.
					telviniaDB.settingsDetailsHelper.saveSettingsDetails("amazon_setting_status", isChecked ? "1" : "0", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                    // The task reports back to onTaskSuccess with MERCHANT_DETAILS_TASKCODE.
                    getMerchantDetailsAsyncTask = new GetMerchantDetailsAsyncTask(getActivity(), MERCHANT_DETAILS_TASKCODE, this);
                    getMerchantDetailsAsyncTask.execute();
				}
				else
				{
					amzUploadCSVLayout.setVisibility(View.GONE);
				}

		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		GoogleAnalyticsTracker.fragmentLoaded("Amazon Settings", getActivity());
		View view = inflater.inflate(R.layout.amazon_setting, container, false);
		verifyStoragePermissions(getActivity());
		// The dialog and the upload layout are set up before initSettings and the click listener,
		// since initSettings sets the layout's visibility and processCSV shows the dialog.
		progressDialog = new ProgressDialog(getActivity());
		// Not cancelable, so the user cannot dismiss it while the CSV is being processed.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Extracting the data. Please Wait");
		amzUploadCSVLayout = (RelativeLayout) view.findViewById(R.id.amazonUploadCSVLayout);
		amzUploadCSVBtn = (Button) view.findViewById(R.id.amazonUploadInventoryBtn);
		initSettings(view);
		amzUploadCSVBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				launchFilePicker(AmazonSettings.this);
			}
		});

		return view;
	}

	/**
	 * Chains the two requests: merchant details first, then the access token once a matching store
	 * is found.
	 */
	@Override
	public void onTaskSuccess(Object object, int requestCode)
	{
		if (requestCode == MERCHANT_DETAILS_TASKCODE)
		{
			GetMerchantDetailsAsyncTask.GetMerchantDetailsApiResponse getMerchantDetailsResponse = (GetMerchantDetailsAsyncTask.GetMerchantDetailsApiResponse) object;
			for (GetMerchantDetailsAsyncTask.ApiMerchantDetails apiMerchantDetails : getMerchantDetailsResponse.data)
			{
				// The loop stops at the first entry for this device's store, so at most one token
				// request starts; if no entry matches, none starts.
				if (apiMerchantDetails.store_id == SnapSharedUtils.getStoreId(getActivity()))
				{
					AmzSharedUtils.setAmzMerchantId(getActivity(),apiMerchantDetails.merchant_id);
					AmzSharedUtils.setAmzMerchantLocationId(getActivity(),apiMerchantDetails.location_id);
					AmzSharedUtils.setAmzKmsArn(getActivity(),apiMerchantDetails.kms_arn);
					getMerchantAccessTokenAsyncTask = new GetMerchantAccessTokenAsyncTask(getActivity(), MERCHANT_ACCESS_TOKEN_TASKCODE, this);
					getMerchantAccessTokenAsyncTask.execute();
					break;
				}
			}
		}
		else if (requestCode == MERCHANT_ACCESS_TOKEN_TASKCODE)
		{
			GetMerchantAccessTokenAsyncTask.GetMerchantAccessTokenApiResponse getMerchantAccessTokenApiResponse = (GetMerchantAccessTokenAsyncTask.GetMerchantAccessTokenApiResponse) object;
			// The token reply only updates the stored access token; no further task follows.
			AmzSharedUtils.setAmzMerchantAccessToken(getActivity(),getMerchantAccessTokenApiResponse.access_token);
		}
	}

	@Override
	public void onTaskError(String error, int requestCode)
	{

	}
}
