/*
 * Returns an AlertDialog.Builder already holding the title and message; the caller adds buttons
 * and shows it.
 */
package com.alrenex.eddie_utils.etil;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogEtil {

  public static AlertDialog.Builder getCustomDialogBuilder(Context context, String title, String message) {
    return new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message);
  }

}
