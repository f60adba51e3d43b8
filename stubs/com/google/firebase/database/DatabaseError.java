/*
 * Stand-in for the Firebase Realtime Database client's error. The in-memory tree never fails a
 * write, so only code that handles errors meets it.
 */
package com.google.firebase.database;

public class DatabaseError {

  private final String message;

  DatabaseError(String message) {
    this.message = message;
  }

  public DatabaseException toException() {
    return new DatabaseException("Firebase Database error: " + message);
  }

  @Override
  public String toString() {
    return "DatabaseError: " + message;
  }
}
