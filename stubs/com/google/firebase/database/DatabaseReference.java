/*
 * Stand-in for the Firebase Realtime Database client's reference to one path of the in-memory
 * tree that FirebaseDatabase keeps.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference {

  public interface CompletionListener {
    void onComplete(DatabaseError error, DatabaseReference ref);
  }

  private final FirebaseDatabase database;
  private final String path;

  DatabaseReference(FirebaseDatabase database, String path) {
    this.database = database;
    this.path = path;
  }

  // Merges the children into this node, leaving its other children alone.
  public void updateChildren(Map<String, Object> update, CompletionListener listener) {
    for (Map.Entry<String, Object> child : update.entrySet()) {
      database.setValue(path + "/" + child.getKey(), child.getValue());
    }
    listener.onComplete(null, this);
  }

  // Reads the value at this path: a Long, String or Boolean, a Map of children, or null.
  public Task<DataSnapshot> get() {
    return Tasks.forResult(new DataSnapshot(database.getValue(path)));
  }
}
