package com.midevex.floatingsms;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses an app-list XML feed into MainActivity.appList. Parser state lives in fields, and
 * finished stays true once the apps node closes, so each instance parses only one feed.
 */
public final class AppListParser {

	// Used by parser
	private URLConnection connection;
	private XmlPullParser parser;
	private InputStreamReader reader;
	private URL feedUrl;
	private XmlPullParserFactory factory;
	private int eventType;
	private String currentTag;
	private String appTag;
	private String appsTag;
	private String imageTag;
	private String nameTag;
	private String urlTag;
	private boolean finished = false;
	
	private AppInfo currentApp;

	/**
	 * Downloads an image from the given URL; returns null on failure.
	 */
	private static Bitmap downloadBitmap(final String urlString) {
		// Any IOException, including a malformed URL, gives null. decodeStream also returns null
		// when the response is not an image.
		Bitmap theImage;
		try {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			theImage = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			theImage = null;
		}
		return theImage;
	}

	// ------------------------------------------ Methods ------------------------------------------
	
	/**
	 * Parse XML from a website and store the apps into MainActivity.appList
	 */
	public final void parseXmlData(final String websiteLink) {
		try {

			// Tags are compared ignoring case, so <App> and <app> both match.
			appsTag = "apps";
			appTag = "app";
			imageTag = "image";
			nameTag = "name";
			urlTag = "url";

			Log.i("Parsing:", "Connecting to website");

			// Creating an XmlPullParserFactory
			factory = XmlPullParserFactory.newInstance();

			factory.setNamespaceAware(true);

			// XmlPullParser is incremental parser of xml files and returned by factory.
			parser = factory.newPullParser();

			// Passing website input into the feedUrl variable.
			feedUrl = new URL(websiteLink);

			// Opening connection with the website.
			connection = feedUrl.openConnection();

			// Setting some value for further timeout connection issues
			connection.setUseCaches(false);
			// This is a 30 s connect timeout. This method does network I/O and must not run on the
			// main thread.
			connection.setConnectTimeout(30000);

			// Reading the file from the given url
			reader = new InputStreamReader(connection.getInputStream());

			// Here is the setting our parser to work with reader which has the xml from the given url
			parser.setInput(reader);

			Log.i("Parsing:", "start parsing");

			// getEventType() defines the state of parser at the moment
			// which can be one of the following
			// values: START_TAG,END_TAG,END_DOCUMENT,TEXT,etc
			eventType = parser.getEventType();

			// Loop until the end of the document or until the apps node is closed
			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {

				switch (eventType) {

					// Opening tag
					case XmlPullParser.START_TAG:
						// image, name and url read their text with nextText, which leaves the
						// parser on their end tag. These tags must sit inside an app node, or
						// currentApp is null.
						try {
							currentTag = parser.getName();

							// Start a new app list at the apps node
							if (currentTag.equalsIgnoreCase(appsTag)) {
								// Each apps node replaces the list, dropping entries collected
								// before it.
								MainActivity.appList = new ArrayList<AppInfo>();
							}

							// Start a new app entry at each app node
							else if (currentTag.equalsIgnoreCase(appTag)) {
								currentApp = new AppInfo();
							}

							else if (currentTag.equalsIgnoreCase(imageTag)) {
								// Download the image from the node's URL
								currentApp.setImage(downloadBitmap(parser.nextText()));
							}

							else if (currentTag.equalsIgnoreCase(nameTag)) {
								currentApp.setAppName(parser.nextText());

							}

							else if (currentTag.equalsIgnoreCase(urlTag)) {
								currentApp.setAppUrl(parser.nextText());
							}

						}

						// Handling exceptions when parsing is impossible or some interference happen
						catch (Exception e) {

							// On failure the tag is handled again with fallbacks. This break
							// leaves only the switch, so parsing still moves on to the next token.
							if (currentTag.equalsIgnoreCase(appsTag)) {
								MainActivity.appList = new ArrayList<AppInfo>();
								break;
							}

							else if (currentTag.equalsIgnoreCase(appTag)) {
								currentApp = new AppInfo();
							}

							else if (currentTag.equalsIgnoreCase(imageTag)) {
								// Image could not be loaded
								currentApp.setImage(null);
							}

							else if (currentTag.equalsIgnoreCase(nameTag)) {
								currentApp.setAppName(parser.nextText());
							}

							else if (currentTag.equalsIgnoreCase(urlTag)) {
								currentApp.setAppUrl(parser.nextText());
							}
							Log.e("Exception in parsing data", e.getMessage());
						}

						break;

				
					// End tags of image, name and url never reach here, because nextText already
					// consumed them and next() steps past them.
					case XmlPullParser.END_TAG:

						// A closed app node is added to the list; a closed apps node ends parsing
						if (parser.getName() != null) {
							currentTag = parser.getName();
						}

						// An app end tag adds the entry even if some of its fields are still null.
						if (currentTag.equalsIgnoreCase(appTag)) {
							// appList must already exist, so an apps tag has to come before the
							// first app.
							MainActivity.appList.add(currentApp);
							currentApp = null;
							Log.i("Parsing:", MainActivity.appList.size() + "");
						}

						if (currentTag.equalsIgnoreCase(appsTag)) {
							// Anything after the closing apps tag is not read.
							finished = true;
						}
						break;

				}

				// This moves to next token for parser go for next xml
				eventType = parser.next();
			}
			reader.close();

			Log.i("Parsing:", "end parsing");
			Log.i("List size:", MainActivity.appList.size() + "");

			// Handling exceptions when parsing is impossible or some interference happen
		} catch (Exception e) {
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", e.getMessage());
		}
	}
}
