/*
 * Shows a settings screen that lists every stored user as an editable row and lets new users be
 * added. onCreateView inflates the layout, builds a role-name-to-id map from two parallel string
 * resources, and calls initAddUsers, which loads the users from the database and hands them to
 * showUsers. showUsers builds each row from addUsersDetails text fields, two switches and a role
 * spinner. Their listeners write changes back through multiPOsHelper, keyed by the username text
 * of the same row. onClick toggles the add form, and on save validates the input, rejects a taken
 * username, creates the user and rebuilds the list.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ManageUserSettings extends Fragment implements OnClickListener {

	private static final String TAG = "[ManageUserSettings]";
	private List<Users> usersDetail;
	private Context mContext;
	private Button addUsers;
	private LinearLayout layoutAddUsers;
	private EditText usernames;
	private EditText passwords;
	private EditText names;
	private Spinner roleId;
	private LinearLayout layoutUsers;
	private HashMap<String, Integer> roleIdMap;
	private LayoutParams param;
	private TelviniaDB telviniaDB;
	private LinearLayout headerLayout;
	/**
	 * Caps the length of the editable password field in each listed row; the add form's password
	 * field gets no filter here.
	 */
	public static final int USER_PASSWORD_MAX_LENGTH = 10;

	public ManageUserSettings(){
		
	}
	/**
	 * onAttach fills mContext only when it is still null, so with the no-argument constructor the
	 * attached activity becomes the context.
	 */
	public ManageUserSettings(Context context){
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		GoogleAnalyticsTracker.fragmentLoaded("Manage User Settings", getActivity());
		View rootView = inflater.inflate(R.layout.manage_user_settings_fragment, container, false);
		// Uses mContext, which is already set here because onAttach runs before onCreateView.
		telviniaDB = TelviniaDB.getInstance(mContext, false);
		headerLayout = (LinearLayout) rootView.findViewById(R.id.header_layout);
		addUsers = (Button) rootView.findViewById(R.id.add_users_button);
		layoutUsers = (LinearLayout) rootView.findViewById(R.id.users);
		layoutAddUsers = (LinearLayout) rootView.findViewById(R.id.add_users_details);
		usernames = (EditText) rootView.findViewById(R.id.user_name);
		passwords = (EditText) rootView.findViewById(R.id.password);
		names = (EditText) rootView.findViewById(R.id.name);
		roleId = (Spinner) rootView.findViewById(R.id.role_id);
		roleIdMap = new HashMap<String, Integer>();
		String[] roleNames = getResources().getStringArray(R.array.role_names);
		String[] roleIds = getResources().getStringArray(R.array.role_id);
		// role_names and role_id are paired by index, so entry i of one must match entry i of the
		// other. A non-numeric id throws NumberFormatException, a shorter role_id array throws
		// ArrayIndexOutOfBoundsException, and a repeated name keeps only the last id.
		for(int i=0;i<roleNames.length;i++)
		{
			roleIdMap.put(roleNames[i], Integer.parseInt(roleIds[i]));
		}
		Button addUserSave = (Button) rootView.findViewById(R.id.users_save_button);
		Button addUserCancel = (Button) rootView.findViewById(R.id.users_cancel_button);
		addUserSave.setOnClickListener(this);
		addUserCancel.setOnClickListener(this);
		// Must stay last, because initAddUsers reads the views and telviniaDB assigned above.
		initAddUsers();
		return rootView;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(mContext == null)
			mContext = activity;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setHasOptionsMenu(true);
		ActionBar actionbar = getActivity().getActionBar();
		if(!actionbar.isShowing()){
			actionbar.show();
		}
		// Sets the toolkit action bar layout only when another custom view is shown, so that the
		// title and version views looked up below exist.
		if(com.telvinia.snaptoolkit.R.id.actionbar_layout!=actionbar.getCustomView().getId())
			actionbar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
		TextView title=(TextView)getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
		title.setText(getString(R.string.settings));
		TextView versionName=(TextView)getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
		versionName.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
	}
	/**
	 * Recursively empties every EditText at any depth below group; spinners and other views keep
	 * their state.
	 */
	private void clearAllValues(ViewGroup group) {
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = group.getChildAt(i);
			if (view instanceof EditText) 
				((EditText) view).setText("");

			if(view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0))
				clearAllValues((ViewGroup) view);
		}
	}

	/**
	 * Appends one row plus a one-pixel divider per user without clearing layout first, so callers
	 * must remove old rows. Views are tagged by list index, for example "username_3", so later
	 * lookups can find them.
	 */
	public void showUsers(final LinearLayout layout, List<Users> usersList){
		int size=usersList.size();
		for(int i=0;i<size;i++) {
			final LinearLayout row = new LinearLayout(mContext);
			final int index = i;
			row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			row.setOrientation(LinearLayout.HORIZONTAL);
			// param is a field that addUsersDetails also reads, so it must be assigned before
			// those calls. Weight 1 of a weight sum of 6 gives each of the six children an equal
			// share: username, password, show switch, name, role spinner and enabled switch.
			param=new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT); 
			row.setWeightSum(6);
			param.weight=1;
			Users user = usersList.get(i);

			// Username is added first and stays read-only; the later fields look it up in this row
			// to know which user to update.
			addUsersDetails(row, "username_"+i, false, user.getUsername());
			addUsersDetails(row, "password_"+i, true, user.getPassword());

			final Switch shwPassword=new Switch(mContext);
			shwPassword.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			shwPassword.setLayoutParams(param);
			shwPassword.setPadding(0,10,25,0);
			shwPassword.setChecked(false);
			shwPassword.setThumbDrawable(getResources().getDrawable(R.drawable.custom_switch_selector));
			shwPassword.setTrackDrawable(getResources().getDrawable(R.drawable.custom_switch_track));
			shwPassword.setShowText(true);
			shwPassword.setTag(i);
			row.addView(shwPassword);
			shwPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The tag holds the Integer i, so for row 2 this finds "password_2" in the
					// same row. Checking the switch removes the masking, and unchecking restores
					// it.
					int idx = (Integer) buttonView.getTag();
					TextView txtPassword = (TextView) row.findViewWithTag("password_"+idx);
					if(isChecked){
						txtPassword.setTransformationMethod(null);
					}
					else
						txtPassword.setTransformationMethod(new PasswordTransformationMethod());
				}
			});
			addUsersDetails(row, "name_"+i, true, user.getName());

			final Spinner spn = new Spinner(mContext);
			spn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			spn.setLayoutParams(param);
			spn.setTag("roleId_"+i);
			List<String> roleNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.role_names)));
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, roleNames);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spn.setAdapter(adapter);
			final String usernameTag = "username_"+i;
			// Maps the user's role id back to a name and then to its spinner position; an id
			// missing from the map gives null here, and indexOf then returns -1.
			spn.setSelection(roleNames.indexOf(getKeyFromValue(roleIdMap,user.getRoleId())));
			// The listener is attached in a posted runnable, which runs later than the
			// setSelection call above.
			spn.post(new Runnable() {

				@Override
				public void run() {
					spn.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							String spnTxt = spn.getSelectedItem().toString();
							// Splitting "username_4" on "_" yields "4", so this finds the row's
							// username anywhere in the fragment view. The update passes nulls for
							// password and name and sends only the new role id.
							TextView txtUserName = (TextView) getView().findViewWithTag("username_"+usernameTag.split("_")[1]);
							telviniaDB.multiPOsHelper.updateUser(txtUserName.getText().toString(), null, null, roleIdMap.get(spnTxt));

						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			});
			adapter.notifyDataSetChanged();
			row.addView(spn);

			final Switch shwEnabled=new Switch(mContext);
			shwEnabled.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			shwEnabled.setLayoutParams(param);
			shwEnabled.setPadding(0,10,20,0);
			shwEnabled.setChecked(!user.getIsDisabled());
			shwEnabled.setThumbDrawable(getResources().getDrawable(R.drawable.custom_switch_selector));
			shwEnabled.setTrackDrawable(getResources().getDrawable(R.drawable.custom_switch_track));
			shwEnabled.setShowText(true);
			shwEnabled.setTag("enable"+i);
			row.addView(shwEnabled);
			// For the user named "admin" with role id 2, every child except indexes 1, 2 and 3 is
			// disabled. Those three are the password field, the show switch and the name field, so
			// the username, role spinner and enabled switch are locked.
			if(user.getRoleId()==2  && user.getUsername().equals("admin")){
				for(int index1=0;index1<row.getChildCount();index1++){
					if(index1!=1 && index1!=2 && index1!=3 )
					row.getChildAt(index1).setEnabled(false);
				}
			}
			layout.addView(row);
			shwEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					TextView txtUserName = (TextView) layout.findViewWithTag("username_"+index);
					// Writes the new enabled state only when usersDetail is loaded; initAddUsers
					// and the save path set it before rows are built.
					if(usersDetail != null){
						telviniaDB.multiPOsHelper.updateUsersDetailsByIsEnabled(txtUserName.getText().toString(), shwEnabled.isChecked());
					}
				}
			});
			View view = new View(mContext);
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			view.setBackgroundColor(getResources().getColor(R.color.settings_divider));
			layout.addView(view);
		}
	}

	/**
	 * Adds one TextView using the param that showUsers prepared, tagged "<field>_<index>". When
	 * enable is true the view becomes editable and gets a Done handler that saves its value.
	 */
	public void addUsersDetails(LinearLayout layout, final String tag,boolean enable,String value){
		final TextView txtView = new TextView(mContext);
		txtView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		txtView.setPadding(20,10,0,10);
		txtView.setTextSize(16);
		txtView.setText(value);
		txtView.setLayoutParams(param);
		txtView.setTag(tag);
		txtView.setImeActionLabel(getResources().getString(R.string.save_text).toUpperCase(),EditorInfo.IME_ACTION_DONE);
		// Looks up the row's username before this view is added. For the username field itself
		// this yields null, which is harmless because that field is passed enable false and never
		// uses it.
		final TextView txtUserName = (TextView) layout.findViewWithTag("username_"+tag.split("_")[1]);
		if(enable){
			txtView.setInputType(InputType.TYPE_CLASS_TEXT);
			txtView.setEnabled(true);
			txtView.setClickable(true);
			txtView.setFocusableInTouchMode(true);
			// Splitting the tag recovers the index, so "password_2" matches "password_2" and marks
			// the password field for masking and the length filter.
			if(tag.equals("password_"+tag.split("_")[1])){
				txtView.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				txtView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(USER_PASSWORD_MAX_LENGTH) });
			}
			txtView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
						if(tag.equals("password_"+tag.split("_")[1])){
							String password = txtView.getText().toString();
							// Empty text is ignored. Done on the password field updates only the
							// password, and on the name field only the name; returning true
							// consumes the action, while other actions fall through to false.
							if(!password.isEmpty())
								telviniaDB.multiPOsHelper.updateUser(txtUserName.getText().toString(), password, null, null);
						}
						else if(tag.equals("name_"+tag.split("_")[1])){
							String name = txtView.getText().toString(); 
							if(!name.isEmpty())
								telviniaDB.multiPOsHelper.updateUser(txtUserName.getText().toString(), null, name, null);
						}
						SnapCommonUtils.hideSoftKeyboard(mContext,txtView.getWindowToken());
						return true;
					}
					return false;				
				}
			});
		}
		layout.addView(txtView);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_users_button:
			layoutAddUsers.setVisibility(View.VISIBLE);
			break;

		case R.id.users_save_button:
			String username = usernames.getText().toString();
			String password = passwords.getText().toString();
			String name = names.getText().toString();
			String role = roleId.getSelectedItem().toString();
			// All three text fields are required; the role always comes from the form spinner.
			if(!username.isEmpty() && !password.isEmpty() && !name.isEmpty()){
				// A null result means the username is not taken yet; otherwise the error toast is
				// shown and nothing is written.
				if(telviniaDB.multiPOsHelper.getUser(username) == null){
					telviniaDB.multiPOsHelper.createUsers(username, password, name, roleIdMap.get(role), false, new Date(), new Date());
					// Existing rows are removed because showUsers only appends, and rebuilding
					// without this would duplicate every user.
					if(layoutUsers.getChildCount() > 0)
						layoutUsers.removeAllViews();
					usersDetail = telviniaDB.multiPOsHelper.getAllUsers();
					if(usersDetail != null)
						showUsers(layoutUsers, usersDetail);
					clearAllValues(layoutAddUsers);
					SnapCommonUtils.hideSoftKeyboard(mContext,names.getWindowToken());
					Toast.makeText(mContext , getResources().getString(R.string.saved_successfully), Toast.LENGTH_LONG).show();
					layoutAddUsers.setVisibility(View.GONE);
				}
				else{
					Toast.makeText(mContext, getResources().getString(R.string.username_exists_error), Toast.LENGTH_LONG).show();
				}
			}
			else{
				Toast.makeText(mContext, getResources().getString(R.string.fill_details_error_msg), Toast.LENGTH_LONG).show();
				SnapCommonUtils.hideSoftKeyboard(mContext,names.getWindowToken());
			}
			break;

		case R.id.users_cancel_button:
			layoutAddUsers.setVisibility(View.GONE);
			clearAllValues(layoutAddUsers);
			SnapCommonUtils.hideSoftKeyboard(mContext,names.getWindowToken());
			break;
		}
	}
	/**
	 * Scans the entries linearly and returns the first key whose value equals the given id, or
	 * null if none does. Comparing with == unboxes the Integer to int, so values are compared by
	 * number; with duplicate ids, HashMap order decides which key wins.
	 */
	public String getKeyFromValue(HashMap<String, Integer> map,int value) { 
		for (String key : map.keySet()) { 
			if (map.get(key) == value)  
				return key; } 
		return null; } 
	/**
	 * Shows the header and list, hides the add form, and fills the list once; it does not clear
	 * layoutUsers, so it is only meant for the initial build.
	 */
	public void initAddUsers(){
		headerLayout.setVisibility(View.VISIBLE);
		layoutUsers.setVisibility(View.VISIBLE);
		layoutAddUsers.setVisibility(View.GONE);
		usersDetail = telviniaDB.multiPOsHelper.getAllUsers();
		if(usersDetail != null)
			showUsers(layoutUsers, usersDetail);

		addUsers.setOnClickListener(this);
	}

}
