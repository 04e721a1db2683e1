package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for afinal's FinalDb (afinal is not served), over Android's SQLite: one table per bean
 * class, named after the class, with the bean's String and primitive fields as columns. Where
 * clauses are run as given; the values it writes itself go in as parameters.
 */
public class FinalDb {
    private static FinalDb last;
    private final Context context;
    private final SQLiteDatabase db;

    private FinalDb(Context context) {
        this.context = context;
        db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized FinalDb create(Context context) {
        if (last == null || last.context != context.getApplicationContext() || !last.db.isOpen()) {
            last = new FinalDb(context.getApplicationContext());
        }
        return last;
    }

    public void save(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                Object value = f.get(bean);
                values.put(f.getName(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(bean.getClass()), null, values);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null);
    }

    /** The bean whose "id" field is the id, or null. */
    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteById(Class<?> clazz, Object id) {
        db.delete(table(clazz), "id = ?", new String[]{String.valueOf(id)});
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(clazz), null, where, args, null, null, null);
        try {
            List<Field> fields = fields(clazz);
            while (cursor.moveToNext()) {
                T bean = clazz.newInstance();
                for (Field f : fields) {
                    String value = cursor.getString(cursor.getColumnIndex(f.getName()));
                    if (value != null) {
                        f.set(bean, convert(f.getType(), value));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(table(clazz), where, null);
    }

    /** The class's table, made when it is first used. */
    private String table(Class<?> clazz) {
        String name = clazz.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(clazz)) {
            sql.append(", \"").append(f.getName()).append("\" TEXT");
        }
        db.execSQL(sql.append(")").toString());
        return name;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                        && (f.getType() == String.class || f.getType().isPrimitive())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        return value;
    }
}
