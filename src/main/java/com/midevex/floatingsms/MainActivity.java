/*
 * Runs the launcher screen and holds the state that its listener classes read and write: the
 * contact lists, the chosen name and number, the saved photo records and the widgets. onCreate
 * builds every view and both dialogs and gives each one a listener that receives this activity. It
 * also starts the more-apps task and begins loading the interstitial ad. exec fills contactList
 * from the contacts provider, while showProfile and showApps redraw from state set beforehand
 * (selectName, selectNumber and the static appList). onActivityResult turns a camera or gallery
 * result into a PNG row in ContactDatabase, keyed by the chosen name, and reloads savedContacts so
 * that both the profile and the list show it.
 */
package com.midevex.floatingsms;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The launcher screen: the on/off switch for floating messages, the contacts panel with search and
 * a profile where each contact gets a photo, the more-apps buttons and the exit dialog.
 */
public class MainActivity extends Activity {

	/**
	 * The parser stores the downloaded feed entries here, as MoreAppsTest shows, and showApps
	 * reads them. The list is static, so it is shared across activity instances, and it is null
	 * until a feed has been read.
	 */
	static ArrayList<AppInfo> appList;
	/**
	 * The gallery result must come back with this code. The camera uses 1888, so onActivityResult
	 * can always tell the two results apart.
	 */
	static int galleryRequestCode = 1;

	/**
	 * Loading starts in onCreate, and AdLoadListener receives this activity to act once the ad has
	 * loaded.
	 */
	InterstitialAd interstitialAd;
	/**
	 * Holds every contact sorted by name; exec replaces the whole list instead of changing it in
	 * place.
	 */
	ArrayList<ContactItem> contactList = new ArrayList<ContactItem>();
	ArrayList<ContactItem> filteredContacts = new ArrayList<ContactItem>();
	/**
	 * Holds the photo records from ContactDatabase. showProfile matches them to a contact by exact
	 * name, and onActivityResult reloads them after every save.
	 */
	ArrayList<ContactRecord> savedContacts = new ArrayList<ContactRecord>();
	/**
	 * Stores the name of the contact whose profile was last opened. It is also the key a new photo
	 * is stored under, so it must be set before a camera or gallery result arrives.
	 */
	String selectName;
	String selectNumber;
	SharedPreferences prefs;
	ListView contactListView;
	View listViewLayout, profileLayout, profileBackButton, backButton, loadContactsButton;
	ImageView toggleButton;
	EditText searchEditText;
	Animation pulseAnimation;
	Dialog exitDialog;
	ProgressDialog progressDialog;
	/**
	 * Decoded once and shared: exec gives this same instance to every row, and showProfile falls
	 * back to it. A row or profile still holding this exact object therefore has no saved photo.
	 */
	Bitmap defaultPhoto;

	private Dialog cameraDialog;
	private ImageView profilePhoto;
	private TextView profileName, profileNumber;
	/**
	 * The buttons are in order app1 to app4, and showApps writes appList entry i onto button i.
	 */
	private Button[] appButtons;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Every class shown uses this one preference file. "check" holds the switch state that
		// SmsReceiver reads, and "selectname" holds the chosen contact.
		prefs = getSharedPreferences("com.midevex.floatingsms", Context.MODE_PRIVATE);
		// The name survives a restart of the activity while the camera or the gallery is open.
		selectName = prefs.getString("selectname", null);
		defaultPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.unknownblue);
		pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);

		toggleButton = (ImageView) findViewById(R.id.toggle);
		// The switch image follows the stored value; OnOffToggleListener flips the value and the
		// image together.
		toggleButton.setImageResource(prefs.getBoolean("check", false) ? R.drawable.onbutton : R.drawable.offbutton);
		toggleButton.setOnClickListener(new OnOffToggleListener(this));
		loadContactsButton = findViewById(R.id.load_contacts);
		loadContactsButton.setOnClickListener(new LoadContactsListener(this));
		listViewLayout = findViewById(R.id.list_panel);
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new HelpHideListener(this));
		searchEditText = (EditText) findViewById(R.id.search);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		findViewById(R.id.reset_search).setOnClickListener(new ResetSearchClickListener(this));
		contactListView = (ListView) findViewById(R.id.contact_list);
		contactListView.setOnItemClickListener(new ContactItemClickListener(this));
		profileLayout = findViewById(R.id.profile);
		profileBackButton = findViewById(R.id.profile_back);
		profileBackButton.setOnClickListener(new PanelSlideDownListener(this));
		profileName = (TextView) findViewById(R.id.profile_name);
		profileNumber = (TextView) findViewById(R.id.profile_number);
		profilePhoto = (ImageView) findViewById(R.id.profile_photo);

		cameraDialog = new Dialog(this);
		cameraDialog.setContentView(R.layout.camera_choice);
		cameraDialog.findViewById(R.id.camera).setOnClickListener(new CaptureImageListener(this));
		cameraDialog.findViewById(R.id.gallery).setOnClickListener(new PickImageListener(this));
		// The choice dialog is built once and reused on every tap of the photo. Picking either
		// button closes it, as MainActivityTest checks.
		profilePhoto.setOnClickListener(view -> cameraDialog.show());

		exitDialog = new Dialog(this);
		exitDialog.setContentView(R.layout.exit_dialog);
		exitDialog.findViewById(R.id.no).setOnClickListener(new DismissClickListener(this));
		exitDialog.findViewById(R.id.yes).setOnClickListener(new DismissAndFinishClickListener(this));

		appButtons = new Button[] { (Button) findViewById(R.id.app1), (Button) findViewById(R.id.app2),
				(Button) findViewById(R.id.app3), (Button) findViewById(R.id.app4) };
		appButtons[0].setOnClickListener(new FirstAppClickListener(this));
		appButtons[1].setOnClickListener(new SecondAppClickListener(this));
		appButtons[2].setOnClickListener(new ThirdAppClickListener(this));
		appButtons[3].setOnClickListener(new FourthAppClickListener(this));
		// The task runs on the AsyncTask executor. Once it has finished and the main looper has
		// run, the buttons show the appList entries, as MoreAppsTest shows.
		new ParseAppsXmlTask(this).execute("");

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdListener(new AdLoadListener(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Reads the phone's contacts (name, number, id) into contactList, sorted by name. Each item gets
	 * the default photo as its image, so ContactAdapter looks up a saved one for it.
	 */
	final void exec() {
		// The list is built locally and assigned only at the end, so readers of contactList never
		// see it half-filled or unsorted.
		ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone._ID }, null, null, null);
		while (cursor.moveToNext()) {
			ContactItem item = new ContactItem();
			item.setContact_name(cursor.getString(0));
			item.setPhonenumber(cursor.getString(1));
			item.setId(cursor.getString(2));
			item.setImage(defaultPhoto);
			contacts.add(item);
		}
		cursor.close();
		// The tests expect a lower-case name to sort among capitalised ones, so the comparator
		// ignores case.
		Collections.sort(contacts, new ContactNameComparator(this));
		contactList = contacts;
	}

	/**
	 * Closes the camera/gallery choice.
	 */
	final void hideCamera() {
		cameraDialog.dismiss();
	}

	/**
	 * Shows the chosen contact's name, number and saved photo, or the default photo, in the profile.
	 */
	final void showProfile() {
		profileName.setText(selectName);
		profileNumber.setText(selectNumber);
		// Resetting first means a contact without a record never keeps the previous contact's
		// photo.
		profilePhoto.setImageBitmap(defaultPhoto);
		for (ContactRecord record : savedContacts) {
			// The match is exact and case-sensitive, and the first hit wins. onActivityResult
			// leaves at most one record per name.
			if (record.name.equals(selectName)) {
				profilePhoto.setImageBitmap(BitmapFactory.decodeByteArray(record.image, 0, record.image.length));
				break;
			}
		}
	}

	/**
	 * Shows each downloaded entry's image and name on its app button; buttons past the end of the
	 * list stay as they are.
	 */
	final void showApps() {
		// The loop stops at the shorter of appList and the four buttons, and a null list leaves
		// every button unchanged. For example, two entries fill app1 and app2 only.
		for (int i = 0; appList != null && i < appList.size() && i < appButtons.length; i++) {
			appButtons[i].setText(appList.get(i).getAppName());
			// The second argument is the top drawable, so the image sits above the text.
			appButtons[i].setCompoundDrawablesWithIntrinsicBounds(null,
					new BitmapDrawable(getResources(), appList.get(i).getImage()), null, null);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly; only the dialog's yes button does.
		exitDialog.show();
	}

	/**
	 * Stores the photo from the camera (request 1888) or the gallery under the chosen contact's
	 * name, replacing an older one, and shows it in the profile and the list.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no intent, saves nothing and keeps the current photo.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap photo = null;
		try {
			// The camera result carries a small bitmap in the "data" extra.
			if (requestCode == 1888) {
				photo = (Bitmap) data.getExtras().get("data");
			} else if (requestCode == galleryRequestCode) {
				// The gallery result carries a content Uri, which is read through the content
				// resolver.
				InputStream input = getContentResolver().openInputStream(data.getData());
				photo = BitmapFactory.decodeStream(input);
				input.close();
			}
		} catch (IOException e) {
			// A read failure is only logged and then ends at the photo == null check below.
			Log.e("photo", "could not read the picked image", e);
		}
		if (photo == null) {
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		ContactDatabase db = new ContactDatabase(this);
		// Every older record with this name is removed first, so each contact keeps one photo. A
		// camera photo followed by a gallery photo leaves one row.
		for (ContactRecord old : db.getAllContacts()) {
			if (old.name.equals(selectName)) {
				db.deleteContact(old);
			}
		}
		db.addContact(new ContactRecord(selectName, bytes.toByteArray()));
		savedContacts.clear();
		// The list is reloaded from the database rather than patched, so it always matches what is
		// stored.
		savedContacts.addAll(db.getAllContacts());
		showProfile();
		// The visible rows are redrawn so that the adapter picks up the new photo.
		contactListView.invalidateViews();
	}
}
