// Stand-in for LitePal 1.x's DataSupport: base class of entities stored over SQLite, one table per
// class named after it, one column per plain field (int, long, boolean, String, ...) named after it,
// and "id" as INTEGER PRIMARY KEY AUTOINCREMENT.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps each subclass to a table by reflection: before every read or write, database() runs CREATE
 * TABLE IF NOT EXISTS built from the class's fields. LitePal instead builds its tables from the
 * mapping in litepal.xml when the database is created, and alters them when the version there
 * rises. Here a table that already exists is left as it is.
 */
public class DataSupport {
    private static final String ID = "id";

    /** The row of this object once saved or read back; 0 when it is not in the database. */
    private long baseObjId;

    /** Inserts the object, or updates its row when it was saved or read before. */
    public boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = toValues();
        String table = getClass().getSimpleName();
        if (baseObjId > 0 && db.update(table, values, ID + " = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        setIdField(id);
        return true;
    }

    /** Deletes the object's row; a later save() inserts it again as a new row. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = database(getClass()).delete(getClass().getSimpleName(), ID + " = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Sets the given columns (keys are field names) of the row with this id. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return database(modelClass).update(modelClass.getSimpleName(), values, ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /** Starts a query sorted by the given columns, e.g. "id asc". */
    public static ClusterQuery order(String column) {
        return new ClusterQuery(column);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, ID + " = ?", new String[]{String.valueOf(id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** conditions: a WHERE clause with ? placeholders, then its arguments; none deletes all rows. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return database(modelClass).delete(modelClass.getSimpleName(), where, args);
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columnFields(modelClass);
        Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, where, args,
                null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T row = constructor.newInstance();
                for (Field field : fields) {
                    readField(cursor, field, row);
                }
                ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The database with the class's table in it. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName())
                .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(modelClass)) {
            if (!field.getName().equalsIgnoreCase(ID)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /** The plain, non-static, non-transient fields of simple types, up to DataSupport. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields of any other type, such as another model class or a list, get no column
                // here and are left out of save and find, whereas LitePal maps such fields as
                // associations between tables.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }

    /** All columns but id. */
    private ContentValues toValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(getClass())) {
                String name = field.getName();
                Object value = field.get(this);
                if (name.equalsIgnoreCase(ID)) {
                    continue;
                }
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    if (value instanceof Float || value instanceof Double) {
                        values.put(name, ((Number) value).doubleValue());
                    } else {
                        values.put(name, ((Number) value).longValue());
                    }
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private void setIdField(long id) {
        try {
            for (Field field : columnFields(getClass())) {
                if (field.getName().equalsIgnoreCase(ID)) {
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(this, (int) id);
                    } else if (type == long.class || type == Long.class) {
                        field.set(this, id);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void readField(Cursor cursor, Field field, Object row) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index == -1) {
            return;
        }
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(row, null);
            }
        } else if (type == int.class || type == Integer.class) {
            field.set(row, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(row, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(row, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(row, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(row, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(row, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(row, cursor.getDouble(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            if (!text.isEmpty()) {
                field.set(row, text.charAt(0));
            }
        } else {
            field.set(row, cursor.getString(index));
        }
    }
}
