// Stand-in for com.google.firebase:firebase-database (see FirebaseDatabase): a path, and the child
// whose value orders its children.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child);
    }

    /** Called on the main thread with the data as it is now, and again after each change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    /** Called once on the main thread with the data as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        // Removes this listener from every query, where Firebase removes it from this query only.
        database.unlisten(listener);
    }
}
