/*
 * Every method opens the same private preferences file, so plain values and serialized objects
 * share one key space. A get on a key written by saveObject returns its Base64 text.
 */
package app.verify;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's stored settings. Objects are kept Java-serialized, as Base64 text.
 */
public class SharedPrefs {
    private static final String FILE_NAME = "hbo_go";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value of the key, or defaultValue when there is none.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // getAll gives back each value as it was stored, so the result has the type that put
        // wrote, and callers cast it to that type.
        Object value = prefs(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // The type is checked in this order. Any other value is stored as its toString text, and
        // null as a null string, which the editor takes as removing the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }

    public static void saveObject(Context context, String key, Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before the bytes are read, which flushes its buffered data into the
        // array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        // NO_WRAP keeps the text on one line. readObject decodes with the same flag.
        prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /**
     * The object stored under the key, or null when there is none.
     */
    public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        // Text that is not a serialized stream throws IOException, and a stored class that cannot
        // be loaded throws ClassNotFoundException.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        }
    }
}
