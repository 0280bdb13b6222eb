// Stand-in for xUtils 2: stores entity objects in SQLite, one table per class, one column per field (an int id, the rest text).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath("xUtils.db").getPath();
        DbUtils utils = OPEN.get(path);
        if (utils == null || !utils.db.isOpen()) {
            utils = new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
            OPEN.put(path, utils);
        }
        return utils;
    }

    public <T> List<T> findAll(Class<T> cls) throws DbException {
        List<T> list = new ArrayList<T>();
        try {
            List<Field> fields = table(cls);
            Constructor<T> make = cls.getDeclaredConstructor();
            make.setAccessible(true);
            Cursor c = db.query(name(cls), null, null, null, null, null, "rowid");
            try {
                while (c.moveToNext()) {
                    T o = make.newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndexOrThrow(f.getName());
                        // Non-id fields are read back as strings, so a field that cannot hold a
                        // String makes findAll throw a DbException here, while xUtils converts
                        // each column to its field's type.
                        if (isId(f)) f.setInt(o, c.getInt(i));
                        else f.set(o, c.getString(i));
                    }
                    list.add(o);
                }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return list;
    }

    public void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : table(entity.getClass())) {
                if (isId(f)) {
                    idField = f;
                    continue;
                }
                Object v = f.get(entity);
                values.put("\"" + f.getName() + "\"", v == null ? null : v.toString());
            }
            long id = db.insertOrThrow(name(entity.getClass()), null, values);
            if (idField != null) idField.setInt(entity, (int) id);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        try {
            for (Field f : table(entity.getClass())) {
                if (isId(f)) {
                    db.delete(name(entity.getClass()), "id=?", new String[]{String.valueOf(f.get(entity))});
                    return;
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> cls) throws DbException {
        try {
            table(cls);
            db.delete(name(cls), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // The stored fields of cls: an int "id" is the key, the others are text. Creates its table on first use.
    private List<Field> table(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(cls)).append(" (");
        // Every non-static field becomes a column here and annotations are ignored, whereas xUtils
        // honours @Table, @Id, @Column and @Transient and gives each field type its own column
        // type; here only an int named id is an integer key, and every other field is TEXT.
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            sql.append(fields.isEmpty() ? "\"" : ", \"").append(f.getName()).append(isId(f) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT");
            fields.add(f);
        }
        if (!tables.contains(cls)) {
            db.execSQL(sql.append(")").toString());
            tables.add(cls);
        }
        return fields;
    }

    private static boolean isId(Field f) {
        return f.getName().equals("id") && f.getType() == int.class;
    }

    private static String name(Class<?> cls) {
        return "\"" + cls.getName().replace('.', '_') + "\"";
    }
}
