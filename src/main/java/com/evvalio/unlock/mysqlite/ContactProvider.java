/*
 * Exposes four SQLite databases through one content provider, each opened by its own
 * DatabaseHelper and chosen by the URI path. onCreate builds the helpers, two of them only when
 * their database file already exists. Each query, insert, update and delete call first opens the
 * databases it may need, then uses URI_MATCHER's code to pick the table and whether an id filter
 * applies. Row URIs turn their trailing number into "id=<n>", and any caller selection is ANDed
 * after it. Successful inserts, and every update or delete that returns, notify observers of the
 * affected URI.
 */
package com.evvalio.unlock.mysqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class ContactProvider extends ContentProvider {

	/**
	 * Stays null unless the con_list database file existed when onCreate ran, so each use checks
	 * it before opening.
	 */
	private DatabaseHelper conListHelper;
	/**
	 * Same rule as conListHelper, keyed on the tpad_con_list file.
	 */
	private DatabaseHelper tpadConListHelper;
	/**
	 * Always assigned in onCreate, so the CRUD methods open it without a null check.
	 */
	private DatabaseHelper tpadConListV2Helper;
	/**
	 * Read only by query, for codes 7 and 8.
	 */
	private DatabaseHelper tpadClientAtrHelper;
	private static final UriMatcher URI_MATCHER;
	// odd codes match a whole table, even codes a single row of it
	static {
		// With NO_MATCH, any URI not registered below matches -1 and reaches each method's default
		// or final else branch.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER
				.addURI("com.evvalio.unlock.mysqlite.ContactProvider", "con_list",
						1);
		URI_MATCHER.addURI("com.evvalio.unlock.mysqlite.ContactProvider", "con_list/#",
				2);
		//for tpad use
		URI_MATCHER
		.addURI("com.evvalio.unlock.mysqlite.ContactProvider", "tpad_con_list",
				3);
		URI_MATCHER.addURI("com.evvalio.unlock.mysqlite.ContactProvider", "tpad_con_list/#",
				4);
		
		URI_MATCHER
		.addURI("com.evvalio.unlock.mysqlite.ContactProvider", "tpad_con_list_130121",
				5);
		URI_MATCHER.addURI("com.evvalio.unlock.mysqlite.ContactProvider", "tpad_con_list_130121/#",
				6);
		
		//for tpad client atr table
		URI_MATCHER
		.addURI("com.evvalio.unlock.mysqlite.ContactProvider", "tpad_client_atr",
				7);
		URI_MATCHER.addURI("com.evvalio.unlock.mysqlite.ContactProvider", "tpad_client_atr/#",
				8);
		
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		// Null when the helper is absent; the case 1 and 2 branches use it without checking.
		SQLiteDatabase arg0 = null;
		if (conListHelper != null) {
			arg0 = conListHelper.getWritableDatabase();
		}

		SQLiteDatabase tpadArg0 = null;
		if (tpadConListHelper != null) {
			tpadArg0 = tpadConListHelper.getWritableDatabase();
		}
		
		SQLiteDatabase tpadconlist4ver2Arg0 = null;
		tpadconlist4ver2Arg0 = tpadConListV2Helper.getWritableDatabase();
		
		int count = 0;
		String where;
		// The code picks the database, and even codes add the row id to the filter.
		switch (URI_MATCHER.match(uri)) {
		case 1:

			count = arg0.delete("con_list", selection,
					selectionArgs);

			break;
		case 2:

			// Segment 0 is the table name and segment 1 the id, so con_list/7 with selection
			// "name=?" yields "id=7 AND (name=?)".
			String noteID = uri.getPathSegments().get(1);

			where = "id=" + noteID
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")"
							: "");

			count = arg0.delete("con_list", where, selectionArgs);
			break;
			
		case 3:

			count = tpadArg0.delete("tpad_con_list", selection,
					selectionArgs);

			break;
		case 4:

			String tpadNoteID = uri.getPathSegments().get(1);

			where = "id=" + tpadNoteID
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")"
							: "");

			count = tpadArg0.delete("tpad_con_list", where, selectionArgs);
			break;
			
		case 5:

			count = tpadconlist4ver2Arg0.delete("tpad_con_list_130121", selection,
					selectionArgs);
			break;
			
		case 6:

			String tpadV2NoteID = uri.getPathSegments().get(1);

			where = "id=" + tpadV2NoteID
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")"
							: "");

			count = tpadconlist4ver2Arg0.delete("tpad_con_list_130121", where, selectionArgs);
			break;
			
			
		default:
			// Any other code, including 7 and 8, throws here.
			throw new IllegalArgumentException("Unknow URI " + uri);
		}
		// Fires even when count is 0, using the URI as passed in.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {

		String MIMEType = null;
		// Odd codes map to the dir type and even codes to the item type; every table shares the
		// same subtype.
		switch (URI_MATCHER.match(uri)) {
		case 1:
			MIMEType = "vnd.android.cursor.dir/com.evvalio.unlock.mysqlite";
			break;
		case 2:
			MIMEType = "vnd.android.cursor.item/com.evvalio.unlock.mysqlite";
			break;
			
		case 3:
			MIMEType = "vnd.android.cursor.dir/com.evvalio.unlock.mysqlite";
			break;
		case 4:
			MIMEType = "vnd.android.cursor.item/com.evvalio.unlock.mysqlite";
			break;
			
		case 5:
			MIMEType = "vnd.android.cursor.dir/com.evvalio.unlock.mysqlite";
			break;
		case 6:
			MIMEType = "vnd.android.cursor.item/com.evvalio.unlock.mysqlite";
			break;
			
		case 7:
			MIMEType = "vnd.android.cursor.dir/com.evvalio.unlock.mysqlite";
			break;
		case 8:
			MIMEType = "vnd.android.cursor.item/com.evvalio.unlock.mysqlite";
			break;
			
		default:
			// Unmatched URIs throw instead of returning null.
			throw new IllegalAccessError("Unknow URI" + uri);
		}
		return MIMEType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {

		SQLiteDatabase arg0 = null;
		if (conListHelper != null) {
			arg0 = conListHelper.getWritableDatabase();
		}
		Uri newUri = null;
		SQLiteDatabase tpadArg0 = null;
		if (tpadConListHelper != null) {
			tpadArg0 = tpadConListHelper.getWritableDatabase();
		}
		
		SQLiteDatabase tpadconlist4ver2Arg0 = null;
		tpadconlist4ver2Arg0 = tpadConListV2Helper.getWritableDatabase();
		
		
		// Only codes 1, 3 and 5 accept inserts. Passing "id" as the null-column hack lets empty
		// ContentValues still insert a row.
		if (URI_MATCHER.match(uri) == 1) {

			long rowID = arg0.insert("con_list", "id",
					initialValues);

			// SQLiteDatabase.insert returns -1 on failure; on success, rowID 12 turns con_list
			// into con_list/12, which is notified and returned.
			if (rowID > 0) {
				newUri = ContentUris.withAppendedId(uri, rowID);
				getContext().getContentResolver().notifyChange(newUri, null);
				return newUri;
			}
			throw new SQLException("Failed to insert row into " + uri);

		} else if(URI_MATCHER.match(uri) == 3){
			long rowID = tpadArg0.insert("tpad_con_list", "id",
					initialValues);

			if (rowID > 0) {
				newUri = ContentUris.withAppendedId(uri, rowID);
				getContext().getContentResolver().notifyChange(newUri, null);
				return newUri;
			}
			throw new SQLException("Failed to insert row into " + uri);
		}
		else if(URI_MATCHER.match(uri) == 5){
			long rowID = tpadconlist4ver2Arg0.insert("tpad_con_list_130121", "id",
					initialValues);

			if (rowID > 0) {
				newUri = ContentUris.withAppendedId(uri, rowID);
				getContext().getContentResolver().notifyChange(newUri, null);
				return newUri;
			}
			throw new SQLException("Failed to insert row into " + uri);
		}
		else {
			// Row URIs, codes 7 and 8, and unmatched URIs all end here.
			throw new IllegalAccessError("Unknow URI" + uri);
		}
	}

	@Override
	public boolean onCreate() {

		// A missing file leaves the helper null, so no helper exists to open that database.
		File dbconlist = new File("/data/data/com.evvalio.unlock/databases/con_list");
		if(dbconlist.exists()){
			conListHelper = new DatabaseHelper(getContext(),
					"con_list", null, 1);
		}

		File tpadDbconlist = new File("/data/data/com.evvalio.unlock/databases/tpad_con_list");
		if(tpadDbconlist.exists()){
			tpadConListHelper = new DatabaseHelper(getContext(),
					"tpad_con_list", null, 1);
		}

		// Built unconditionally with version 2, like tpadClientAtrHelper below.
		tpadConListV2Helper = new DatabaseHelper(getContext(),
				"tpad_con_list_130121", null, 2);
		
		tpadClientAtrHelper = new DatabaseHelper(getContext(),
				"tpad_client_atr", null, 2);
		// Returning true reports the provider as loaded.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// Readable handles suffice, since query only reads.
		SQLiteDatabase sd = null;
		if (conListHelper != null) {
			sd = conListHelper.getReadableDatabase();
		}
		
		SQLiteDatabase tpadsd = null;
		if (tpadConListHelper != null) {
			tpadsd = tpadConListHelper.getReadableDatabase();
		}
		
		SQLiteDatabase tpadconlist4verClientsd = null;
		tpadconlist4verClientsd = tpadConListV2Helper.getReadableDatabase();
		
		SQLiteDatabase tpadClientAtrsd = null;
		// Opened on every query, even when the URI targets another table.
		tpadClientAtrsd = tpadClientAtrHelper.getReadableDatabase();
		
		Cursor c = null;
		switch (URI_MATCHER.match(uri)) {

		case 2:

			// parseId reads the last segment as a long, so con_list/3 gives "id=3".
			String noteID = "id=" + ContentUris.parseId(uri);

			// Without the con_list database, codes 1 and 2 return a null cursor instead of
			// throwing.
			if (sd != null) {
				c = sd.query("con_list", projection, selection != null
						&& !selection.equals("") ? noteID + " AND (" + selection + ")" : noteID,
						selectionArgs, null, null, sortOrder);
			}

			break;

		case 1:

			// Logs the database handle at error level on each whole-table query.
			Log.e("ContactProvider", "sd is : " + sd);
			if (sd != null) {
				c = sd.query("con_list", projection, selection,
						selectionArgs, null, null, sortOrder);
			}
			break;
			
		case 3:
			// Dereferenced without a null check, unlike sd above.
			c = tpadsd.query("tpad_con_list", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
			
		case 4:

			String noteTpadID = "id=" + ContentUris.parseId(uri);

			c = tpadsd.query("tpad_con_list", projection, selection != null
					&& !selection.equals("") ? noteTpadID + " AND (" + selection + ")" : noteTpadID,
					selectionArgs, null, null, sortOrder);
			break;
			
		case 5:
			c = tpadconlist4verClientsd.query("tpad_con_list_130121", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
			
		case 6:

			String noteTpadV2ID = "id=" + ContentUris.parseId(uri);

			c = tpadconlist4verClientsd.query("tpad_con_list_130121", projection, selection != null
					&& !selection.equals("") ? noteTpadV2ID + " AND (" + selection + ")" : noteTpadV2ID,
					selectionArgs, null, null, sortOrder);
			break;
		
		case 7:
			c = tpadClientAtrsd.query("tpad_client_atr", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
			
		case 8:

			String noteTpadClientAtrID = "id=" + ContentUris.parseId(uri);

			// A null or empty selection leaves the id filter alone; otherwise the selection is
			// wrapped in parentheses so its ORs stay inside the AND.
			c = tpadClientAtrsd.query("tpad_client_atr", projection, selection != null
					&& !selection.equals("") ? noteTpadClientAtrID + " AND (" + selection + ")" : noteTpadClientAtrID,
					selectionArgs, null, null, sortOrder);
			break;

		default:
			throw new IllegalArgumentException("Unknow URI " + uri);
		}
		// Null when the con_list database is absent for codes 1 and 2.
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase arg0 = null;
		if (conListHelper != null) {
			arg0 = conListHelper.getWritableDatabase();
		}

		SQLiteDatabase tpadArg0 = null;
		if (tpadConListHelper != null) {
			tpadArg0 = tpadConListHelper.getWritableDatabase();
		}
		
		SQLiteDatabase tpadconlist4verUpdateArg0 = null;
		tpadconlist4verUpdateArg0 = tpadConListV2Helper.getWritableDatabase();
		
		
		int count = 0;
		switch (URI_MATCHER.match(uri)) {

		case 1:

			// Returns the number of rows changed, and with a null selection that is every row in
			// the table.
			count = arg0.update("con_list", values, selection,
					selectionArgs);
			break;

		case 2:

			String noteID = "id=" + ContentUris.parseId(uri);

			// For con_list/4 with selection "a=?", the WHERE clause becomes "id=4 AND (a=?)", and
			// selectionArgs still bind in order.
			count = arg0.update("con_list", values, selection != null
					&& !selection.equals("") ? noteID + " AND (" + selection + ")" : noteID,
					selectionArgs);

			break;
			
		case 3:

			count = tpadArg0.update("tpad_con_list", values, selection,
					selectionArgs);
			break;

		case 4:

			String tpadNoteID = "id=" + ContentUris.parseId(uri);

			count = tpadArg0.update("tpad_con_list", values, selection != null
					&& !selection.equals("") ? tpadNoteID + " AND (" + selection + ")" : tpadNoteID,
					selectionArgs);
			break;
			
		case 5:

			count = tpadconlist4verUpdateArg0.update("tpad_con_list_130121", values, selection,
					selectionArgs);
			break;

		case 6:

			String tpadV2NoteID = "id=" + ContentUris.parseId(uri);

			count = tpadconlist4verUpdateArg0.update("tpad_con_list_130121", values, selection != null
					&& !selection.equals("") ? tpadV2NoteID + " AND (" + selection + ")" : tpadV2NoteID,
					selectionArgs);
			break;
			
		default:
			// Codes 7 and 8 are not updatable and throw like unmatched URIs.
			throw new IllegalArgumentException("Unknow URI " + uri);
		}
		// Notifies the request URI once the update returns, whatever the count.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
