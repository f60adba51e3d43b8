/*
 * Sends error messages to Timber and Firebase Crashlytics, and in debug builds also shows them as
 * a toast. The context, Crashlytics instance and debug flag live in companion fields set by init,
 * which must run before any logging call because the lateinit fields throw until assigned.
 * DatabaseError and Exception overloads convert down to the string overload.
 */
package com.alrenex.eddie_utils.etil

import android.content.Context
import android.text.TextUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DatabaseError

import timber.log.Timber

/**
 * Need to call init() before using!! Ideally from Application in onCreate()
 */
class CrashEtil {
  companion object {
    private lateinit var sApplicationContext: Context
    private lateinit var sFirebaseCrashlytics: FirebaseCrashlytics
    private var sIsBuildConfigDebug  = false

    @JvmStatic
    fun init(applicationContext: Context,
             firebaseCrashlytics: FirebaseCrashlytics,
             isBuildConfigDebug: Boolean) {
      sApplicationContext = applicationContext
      sFirebaseCrashlytics = firebaseCrashlytics
      sIsBuildConfigDebug = isBuildConfigDebug
    }

    @JvmStatic
    fun log(errorMessage: String?) {
      if (TextUtils.isEmpty(errorMessage)) {
        return
      }
      Timber.e(errorMessage)
      // TextUtils.isEmpty returns true for null, so errorMessage is non-null when this line runs.
      sFirebaseCrashlytics.log(errorMessage!!)
    }

    @JvmStatic
    fun logAndShowToast(errorMessage: String?) {
      if (TextUtils.isEmpty(errorMessage)) return
      log(errorMessage)
      if (sIsBuildConfigDebug) {
        Etil.showToast(sApplicationContext, errorMessage)
      }
    }

    @JvmStatic
    fun logAndShowToast(error: DatabaseError?): Boolean {
      if (error == null) return false
      // Returns true whenever an error was present, even if its message was null and nothing was
      // logged.
      return logAndShowToast(error.toException())
    }

    @JvmStatic
    fun logAndShowToast(e: Exception?): Boolean {
      if (e == null) return false
      // An exception with a null message still gets its stack trace printed and returns true, but
      // reaches neither Timber, Crashlytics nor a toast.
      e.message?.let { logAndShowToast(it)}
      e.printStackTrace()
      return true
    }
  }
}
