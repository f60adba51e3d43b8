/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. It keeps the
 * database tree in memory, one map per node, and works on it at once instead of over the network.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

  private static FirebaseDatabase sInstance;

  private final Map<String, Object> root = new HashMap<>();

  public static synchronized FirebaseDatabase getInstance() {
    if (sInstance == null) {
      sInstance = new FirebaseDatabase();
    }
    return sInstance;
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, path);
  }

  // Writes value at the slash-separated path, creating the nodes on the way; null removes it.
  @SuppressWarnings("unchecked")
  synchronized void setValue(String path, Object value) {
    String[] keys = path.split("/");
    Map<String, Object> node = root;
    for (int i = 0; i < keys.length - 1; i++) {
      Object child = node.get(keys[i]);
      if (!(child instanceof Map)) {
        child = new HashMap<String, Object>();
        node.put(keys[i], child);
      }
      node = (Map<String, Object>) child;
    }
    if (value == null) {
      node.remove(keys[keys.length - 1]);
    } else {
      node.put(keys[keys.length - 1], value);
    }
  }

  synchronized Object getValue(String path) {
    Object node = root;
    for (String key : path.split("/")) {
      if (!(node instanceof Map)) {
        return null;
      }
      node = ((Map<?, ?>) node).get(key);
    }
    return node;
  }
}
