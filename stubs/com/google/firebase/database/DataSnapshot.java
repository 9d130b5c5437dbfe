// Stand-in for com.google.firebase:firebase-database (see FirebaseDatabase): the data at one place,
// as it was when it was read.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;
    private final String orderBy;

    DataSnapshot(Object value, String orderBy) {
        this.value = value;
        this.orderBy = orderBy;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(node, null);
    }

    /** The children by key, or by the value of the ordering child and then by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(e.getValue(), null));
            }
        }
        if (orderBy != null) {
            children.sort(Comparator.comparing((DataSnapshot s) -> s.child(orderBy).value, DataSnapshot::compareValues));
        }
        return children;
    }

    /** Nothing first, then booleans, numbers, strings, and nodes with children. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null || a instanceof Map) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        @SuppressWarnings("unchecked") Comparable<Object> comparable = (Comparable<Object>) a;
        return comparable.compareTo(b);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    /** The value itself, or for a model class a new instance whose public fields take the children of their names. */
    public <T> T getValue(Class<T> type) {
        // Casts with no conversion, so a Long read as Integer throws, where Firebase converts it.
        if (!(value instanceof Map) || type.isInstance(value)) {
            return type.cast(value);
        }
        try {
            T model = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Fills public fields only, with no number conversion, where Firebase also uses
                // setters.
                for (Field field : type.getFields()) {
                    if (field.getName().equals(e.getKey())) {
                        field.set(model, e.getValue());
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Class " + type.getName() + " can't be made from the data", e);
        }
    }
}
