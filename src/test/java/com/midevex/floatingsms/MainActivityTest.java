/*
 * Drives MainActivity through its screen under Robolectric. AsyncTasks go to a paused executor, so
 * each test decides when contact loading runs: openPanel clicks load, runs the queued tasks and
 * idles the main looper so their results reach the list. Four contacts with mixed case are added
 * before each test, so sorting and prefix search show in the row order that rows() returns. The
 * photo tests press a button in the choice dialog, then hand a result back through the shadow the
 * way the camera or gallery would.
 */
package com.midevex.floatingsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 1 to 6: the switch, the contacts panel, search, profile, contact photos and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final PausedExecutorService tasks = new PausedExecutorService();
	private MainActivity activity;

	@Before
	public void setUp() {
		// Queued tasks run only when tasks.runAll() is called.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		Phone.contacts(RuntimeEnvironment.getApplication(), "Mojo", "+15551230004", "john", "+15551230003",
				"Anna", "+15551230001", "Jonas", "+15551230002");
	}

	private void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void openPanel() {
		launch();
		activity.loadContactsButton.performClick();
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the adapter, not the views, so rows are counted without any layout; the names are
	 * joined by spaces.
	 */
	private String rows() {
		ListAdapter adapter = activity.contactListView.getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(((ContactItem) adapter.getItem(i)).getContact_name()).append(' ');
		}
		return names.toString().trim();
	}

	private int toggleImage() {
		// Returns the drawable resource the switch image was last set from.
		return shadowOf(activity.toggleButton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchShowsStoredValueAndFlipsIt() {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.midevex.floatingsms", Context.MODE_PRIVATE)
				.edit().putBoolean("check", true).commit();
		launch();
		assertEquals(R.drawable.onbutton, toggleImage());
		activity.toggleButton.performClick();
		// One click stored false and swapped the image.
		assertFalse(activity.prefs.getBoolean("check", true));
		assertEquals(R.drawable.offbutton, toggleImage());
	}

	@Test
	public void loadButtonOpensSortedContactsOnceAndBackHidesThem() {
		openPanel();
		assertEquals(View.VISIBLE, activity.listViewLayout.getVisibility());
		// The expected order shows the sort ignores case.
		assertEquals("Anna john Jonas Mojo", rows());
		// While the panel is open, the switch and the load button can't be clicked.
		assertFalse(activity.toggleButton.isClickable());
		assertFalse(activity.loadContactsButton.isClickable());

		// A second load leaves exactly one copy of each contact.
		activity.loadContactsButton.performClick();
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Anna john Jonas Mojo", rows());

		activity.backButton.performClick();
		assertEquals(View.INVISIBLE, activity.listViewLayout.getVisibility());
		assertTrue(activity.toggleButton.isClickable());
		assertTrue(activity.loadContactsButton.isClickable());
	}

	@Test
	public void searchFiltersByNamePrefixAndResetShowsAll() {
		openPanel();
		activity.searchEditText.setText("jo");
		// "jo" matches case-insensitively at the start of the name, so a name containing "jo"
		// later on is left out.
		assertEquals("john Jonas", rows());
		activity.findViewById(R.id.reset_search).performClick();
		assertEquals("", activity.searchEditText.getText().toString());
		assertEquals("Anna john Jonas Mojo", rows());
	}

	@Test
	public void rowOfFilteredListOpensItsProfile() {
		openPanel();
		activity.searchEditText.setText("jo");
		// Position 1 counts in the filtered rows, so the profile shows the second match, not row 1
		// of the full list.
		activity.contactListView.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, activity.profileLayout.getVisibility());
		assertEquals("Jonas", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
		assertEquals("+15551230002", ((TextView) activity.findViewById(R.id.profile_number)).getText().toString());
		// The name is also stored, so it survives a restart while the camera is open.
		assertEquals("Jonas", activity.prefs.getString("selectname", null));

		activity.profileBackButton.performClick();
		assertEquals(View.INVISIBLE, activity.profileLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.contactListView.getVisibility());
	}

	/**
	 * Opens the choice dialog, presses one of its buttons, checks that the dialog closed and
	 * returns the started intent after checking its request code.
	 */
	private Intent chooseAndStart(final int button, final int requestCode) {
		activity.findViewById(R.id.profile_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	private List savedPhotos() {
		return new ContactDatabase(activity).getAllContacts();
	}

	@Test
	public void cameraThenGalleryPhotoIsStoredOnceAndShown() {
		openPanel();
		// Position 2 of the full sorted list.
		activity.contactListView.performItemClick(null, 2, 2);
		Intent camera = chooseAndStart(R.id.camera, 1888);
		Bitmap taken = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The camera result carries the bitmap in "data", as onActivityResult expects.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", taken));
		assertEquals(1, savedPhotos().size());

		Intent gallery = chooseAndStart(R.id.gallery, MainActivity.galleryRequestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The resolver returns this stream for the Uri, just as it would for a real gallery image.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(Phone.photo()));
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

		List saved = savedPhotos();
		// Still one row after the second photo, because the older one was deleted.
		assertEquals(1, saved.size());
		assertEquals("Jonas", ((ContactRecord) saved.get(0)).getName());
		ImageView profilePhoto = activity.findViewById(R.id.profile_photo);
		// A bitmap other than the shared default shows that the saved photo is displayed.
		assertNotSame(activity.defaultPhoto, ((BitmapDrawable) profilePhoto.getDrawable()).getBitmap());
		// getView builds the row fresh, so it reflects the stored photo.
		View row = activity.contactListView.getAdapter().getView(2, null, activity.contactListView);
		ImageView rowPhoto = row.findViewById(R.id.list_image);
		assertNotSame(activity.defaultPhoto, ((BitmapDrawable) rowPhoto.getDrawable()).getBitmap());
	}

	@Test
	public void cancelledPhotoChangesNothing() {
		openPanel();
		activity.contactListView.performItemClick(null, 0, 0);
		Intent camera = chooseAndStart(R.id.camera, 1888);
		// RESULT_CANCELED with null data returns before anything is saved.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(0, savedPhotos().size());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		launch();
		activity.onBackPressed();
		assertTrue(activity.exitDialog.isShowing());
		activity.exitDialog.findViewById(R.id.no).performClick();
		assertFalse(activity.exitDialog.isShowing());
		// "no" closes the dialog and keeps the activity.
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		activity.exitDialog.findViewById(R.id.yes).performClick();
		assertTrue(activity.isFinishing());
	}
}
