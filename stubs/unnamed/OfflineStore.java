// A stand-in for the analytics tag's offline hit store, the part of the tag library that the first
// commit lacks: unsent hit URLs with their time, in SQLite (columns url, time_stamps), oldest first,
// at most `limit` of them (the oldest are dropped beyond it).
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class OfflineStore extends SQLiteOpenHelper {
	private static final String TABLE = "hits";
	private int limit = 1000;

	public OfflineStore(Context context) {
		super(context, "xiti_offline.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, time_stamps INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public synchronized void setLimit(int limit) {
		this.limit = limit;
	}

	public synchronized void storeHit(Hit hit) {
		insert(hit.toContentValues(0));
	}

	public synchronized void storeUrl(String url) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("time_stamps", System.currentTimeMillis());
		insert(values);
	}

	private void insert(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE, null, values);
		long over = DatabaseUtils.queryNumEntries(db, TABLE) - Math.max(limit, 0);
		if (over > 0) {
			db.execSQL("DELETE FROM " + TABLE + " WHERE _id IN (SELECT _id FROM " + TABLE + " ORDER BY _id LIMIT ?)", new Object[] {over});
		}
	}

	/** The stored hits, oldest first, each with its row id as type. */
	public synchronized List<Hit> getHits() {
		List<Hit> hits = new ArrayList<Hit>();
		Cursor c = getReadableDatabase().query(TABLE, new String[] {"_id", "url", "time_stamps"}, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				hits.add(new Hit(c.getString(1), c.getInt(0), c.getLong(2)));
			}
		} finally {
			c.close();
		}
		return hits;
	}

	public synchronized void removeHit(int id) {
		getWritableDatabase().delete(TABLE, "_id = ?", new String[] {String.valueOf(id)});
	}

	public synchronized int getCount() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
	}
}
