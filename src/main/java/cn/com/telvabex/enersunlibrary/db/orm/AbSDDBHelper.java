package cn.com.telvabex.enersunlibrary.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.telvabex.enersunlibrary.db.orm.annotation.Column;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Id;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Table;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Opens the SQLite file path/name (just name, in the app's database folder, when path is empty)
 * and creates the tables of the given entity classes from their @Table/@Column/@Id annotations.
 */
public class AbSDDBHelper extends SQLiteOpenHelper {

    /** Helpers of one file are built on several threads; opening (and creating) goes one at a time. */
    private static final Object OPEN_LOCK = new Object();

    private final Class<?>[] modelClasses;

    /**
     * @param password not used: the databases are plain SQLite files, so it is always empty.
     */
    public AbSDDBHelper(Context context, String path, String name, String password,
                        SQLiteDatabase.CursorFactory factory, int version, Class<?>[] clazz) {
        super(context, AbStrUtil.isEmpty(path) ? name : new File(path, name).getPath(), factory, version);
        this.modelClasses = clazz;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (OPEN_LOCK) {
            return super.getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /** Adds the tables that are missing. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> clazz : modelClasses) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(clazz.getAnnotation(Table.class).name()).append(" (");
            String separator = "";
            for (Field field : clazz.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                sql.append(separator).append(column.name()).append(' ').append(sqlType(field.getType()));
                if (field.getAnnotation(Id.class) != null) {
                    sql.append(" PRIMARY KEY");
                }
                separator = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
