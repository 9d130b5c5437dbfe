// Stand-in for com.google.firebase:firebase-database, which is not served here and whose server
// can't be had: one in-memory tree for the default FirebaseApp, with only the members this app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    /** The whole tree: a String, Long, Boolean, or an unmodifiable map of children; null if empty. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    /** As the real one, needs the default FirebaseApp, which FirebaseInitProvider starts. */
    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, normalize(value));
        for (Registration r : new ArrayList<>(registrations)) {
            if (!r.single) {
                post(r, false);
            }
        }
    }

    private static Object put(Object node, List<String> path, int at, Object value) {
        if (at == path.size()) {
            return value;
        }
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> children = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(children.get(path.get(at)), path, at + 1, value);
        if (child == null) {
            children.remove(path.get(at));
        } else {
            children.put(path.get(at), child);
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    /** Maps become trees of children, ints become Longs, empty maps become nothing. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> children = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) {
                    children.put((String) e.getKey(), child);
                }
            }
            return children.isEmpty() ? null : Collections.unmodifiableMap(children);
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        // Lists and model objects are stored as they are, while the real database turns a list
        // into index-keyed children and a model object into children named after its fields.
        return value;
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean single) {
        Registration r = new Registration(query, listener, single);
        registrations.add(r);
        post(r, true);
    }

    synchronized void unlisten(ValueEventListener listener) {
        // Drops the listener from every query it was added to, while the real database removes it
        // only from the query the call is made on.
        registrations.removeIf(r -> r.listener == listener);
    }

    private void post(Registration r, boolean first) {
        main.post(() -> {
            Object value;
            synchronized (this) {
                value = read(r.query.path);
                if (!registrations.contains(r) || (!first && Objects.equals(r.delivered, value))) {
                    return;
                }
                r.delivered = value;
                if (r.single) {
                    registrations.remove(r);
                }
            }
            r.listener.onDataChange(new DataSnapshot(value, r.query.orderBy));
        });
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;
        Object delivered;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }
}
