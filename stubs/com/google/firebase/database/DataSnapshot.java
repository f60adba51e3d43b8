/*
 * Stand-in for the Firebase Realtime Database client's snapshot of one value of the in-memory tree.
 */
package com.google.firebase.database;

public class DataSnapshot {

  private final Object value;

  DataSnapshot(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
