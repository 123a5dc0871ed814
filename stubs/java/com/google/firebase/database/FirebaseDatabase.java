/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (com.google.firebase.database, not served by any
 * registry here): one in-process tree of values, no network. The tree starts from the class-path resource
 * /firebase-database.json (stubs/resources). Objects are sorted maps, lists become children "0", "1", ...,
 * objects of other classes are turned into maps by their field names with Gson, integral numbers are kept as Long.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    static final Gson GSON = new Gson();
    Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try (Reader in = new InputStreamReader(FirebaseDatabase.class.getResourceAsStream("/firebase-database.json"), StandardCharsets.UTF_8)) {
                instance.root = toTree(JsonParser.parseReader(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public void goOnline() {
    }

    /** Any value (through Gson's tree) in the stored form: null for null and for empty objects, as the real database keeps no empty nodes. */
    static Object toTree(Object value) {
        JsonElement e = value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
        if (e.isJsonNull()) {
            return null;
        } else if (e.isJsonPrimitive()) {
            if (!e.getAsJsonPrimitive().isNumber()) {
                return e.getAsJsonPrimitive().isBoolean() ? (Object) e.getAsBoolean() : e.getAsString();
            }
            BigDecimal n = new BigDecimal(e.getAsString());
            return n.stripTrailingZeros().scale() <= 0 ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        Map<String, JsonElement> members = new TreeMap<>();
        for (int i = 0; e.isJsonArray() && i < e.getAsJsonArray().size(); i++) {
            members.put(String.valueOf(i), e.getAsJsonArray().get(i));
        }
        Map<String, Object> map = new TreeMap<>(DataSnapshot.KEY_ORDER);
        for (Map.Entry<String, JsonElement> entry : (e.isJsonArray() ? members : e.getAsJsonObject().asMap()).entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) {
                map.put(entry.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
