package cn.com.telvabex.enersunlibrary.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.telvabex.enersunlibrary.db.orm.annotation.Column;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the @Table of T through its @Column fields. Call
 * {@link #startWritableDatabase(boolean, String)} before any other method.
 */
public class AbDBDaoImpl<T> {

    private final SQLiteOpenHelper dbHelper;

    private final String tableName;

    private final List<Field> columnFields;

    private SQLiteDatabase db;

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.tableName = clazz.getAnnotation(Table.class).name();
        this.columnFields = columnFields(clazz);
    }

    /**
     * Opens the writable database, beginning a transaction when transaction is true.
     *
     * @param password not used: the databases are plain SQLite files.
     */
    public void startWritableDatabase(boolean transaction, String password) {
        db = dbHelper.getWritableDatabase();
        if (transaction) {
            db.beginTransaction();
        }
    }

    /**
     * Runs sql and makes one T per row, setting each @Column field whose column the row has;
     * the others (and SQL NULLs) keep their default value.
     */
    public List<T> rawQuery(String sql, String[] selectionArgs, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        List<Field> fields = columnFields(clazz);
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, readValue(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(clazz + " needs a public no-argument constructor", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Number of rows of the table matching where (a condition without "where"). */
    public int queryCount(String where, String[] selectionArgs) {
        Cursor cursor = db.rawQuery("select count(*) from " + tableName + " where " + where, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Inserts the entity's @Column fields; returns the row id, or -1 on failure. */
    public long insert(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.insert(tableName, null, values);
    }

    /** Deletes the rows matching where; returns how many went. */
    public int delete(String where, String[] whereArgs) {
        return db.delete(tableName, where, whereArgs);
    }

    /** The @Column fields declared by clazz, made accessible. */
    private static List<Field> columnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getAnnotation(Column.class) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
