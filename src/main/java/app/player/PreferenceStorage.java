/*
 * Stores Serializable objects as text in the private player_shared_preferences file. save
 * serializes the object with Java serialization and spells each byte as two letters through
 * bytesToLetters. load reads the string back, lettersToBytes undoes the spelling, and
 * ObjectInputStream rebuilds the object. A null value is saved as an empty string, which load
 * turns back into null, just as it does for a missing key.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class PreferenceStorage {
    private static final String TAG = "PreferenceStorage";

    private PreferenceStorage() {
    }

    // Each byte is stored as two letters 'a'..'p', high nibble first
    private static byte[] lettersToBytes(String encoded) {
        byte[] bytes = new byte[encoded.length() / 2];

        for(int i = 0; i < encoded.length(); i += 2) {
            // Example: the pair pp gives 15 << 4 = 240, cast to -16, plus 15 = -1, the byte 0xFF.
            // The string is expected to have even length, as bytesToLetters produces.
            bytes[i / 2] = (byte)(encoded.charAt(i) - 97 << 4);
            bytes[i / 2] += (byte)(encoded.charAt(i + 1) - 97);
        }

        return bytes;
    }

    private static Object deserialize(String encoded) throws IOException, ClassNotFoundException {
        if(encoded != null && encoded.length() != 0) {
            ByteArrayInputStream stream = new ByteArrayInputStream(lettersToBytes(encoded));
            return (new ObjectInputStream(stream)).readObject();
        } else {
            return null;
        }
    }

    private static String bytesToLetters(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < bytes.length; ++i) {
            // Masking with 15 after the shift removes sign extension, so negative bytes also map
            // into a..p; for example, -1 becomes pp.
            buffer.append((char)((bytes[i] >> 4 & 15) + 97));
            buffer.append((char)((bytes[i] & 15) + 97));
        }

        return buffer.toString();
    }

    public static Object load(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        Object value = null;

        try {
            String encoded = preferences.getString(key, null);
            value = deserialize(encoded);
        } catch (IOException | ClassNotFoundException e) {
            Log.i(TAG, e.getMessage());
        }

        return value;
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences("player_shared_preferences", Context.MODE_PRIVATE);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void save(Context context, Serializable value, String key) {
        SharedPreferences preferences = getPreferences(context);

        try {
            preferences.edit().putString(key, serialize(value)).apply();
        } catch (IOException | NullPointerException e) {
            Log.i(TAG, e.getMessage());
        }

    }

    private static String serialize(Serializable value) throws IOException {
        if(value == null) {
            return "";
        } else {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(value);
            objectStream.close();
            return bytesToLetters(byteStream.toByteArray());
        }
    }
}
