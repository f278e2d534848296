// Stand-in for xUtils 2 (not served): keeps plain entities in SQLite, one table per class and
// one TEXT column per instance field.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
	private final SQLiteDatabase db;

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private String dbDir;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext();
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		/**
		 * Ignored: this stub never upgrades a database by its version, unlike xUtils.
		 */
		public void setDbVersion(int dbVersion) {
		}

		public void setDbDir(String dbDir) {
			this.dbDir = dbDir;
		}
	}

	private DbUtils(DaoConfig config) {
		File file;
		if (config.dbDir != null) {
			new File(config.dbDir).mkdirs();
			file = new File(config.dbDir, config.dbName);
		} else {
			file = config.context.getDatabasePath(config.dbName);
			file.getParentFile().mkdirs();
		}
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	public static DbUtils create(Context context, String dbName) {
		DaoConfig config = new DaoConfig(context);
		config.setDbName(dbName);
		return new DbUtils(config);
	}

	public DbUtils configDebug(boolean debug) {
		return this;
	}

	/**
	 * Ignored, like configDebug: this stub logs no SQL and wraps no write in a transaction.
	 */
	public DbUtils configAllowTransaction(boolean allowTransaction) {
		return this;
	}

	public void save(Object entity) throws DbException {
		try {
			List<Field> fields = fields(entity.getClass());
			StringBuilder columns = new StringBuilder();
			for (Field f : fields) {
				columns.append(columns.length() == 0 ? "" : ", ").append('"').append(f.getName()).append("\" TEXT");
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table(entity.getClass()) + " (" + columns + ")");
			ContentValues values = new ContentValues();
			for (Field f : fields) {
				Object v = f.get(entity);
				values.put(f.getName(), v == null ? null : v.toString());
			}
			db.insertOrThrow(table(entity.getClass()), null, values);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** All saved entities of the class, or null when none was ever saved. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		if (!tableExists(entityType)) {
			return null;
		}
		try {
			List<T> list = new ArrayList<T>();
			Cursor cursor = db.query(table(entityType), null, null, null, null, null, "rowid");
			try {
				while (cursor.moveToNext()) {
					T entity = entityType.newInstance();
					for (Field f : fields(entityType)) {
						int index = cursor.getColumnIndex(f.getName());
						// Only String fields are filled back, and fields of other types keep their
						// defaults, whereas xUtils turns columns back into ints, longs, booleans,
						// dates and so on through its column converters.
						if (index >= 0 && f.getType() == String.class) {
							f.set(entity, cursor.getString(index));
						}
					}
					list.add(entity);
				}
			} finally {
				cursor.close();
			}
			return list;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		if (tableExists(entityType)) {
			db.delete(table(entityType), null, null);
		}
	}

	public void close() {
		db.close();
	}

	private boolean tableExists(Class<?> entityType) {
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { table(entityType) });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private static String table(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static List<Field> fields(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : entityType.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}
}
