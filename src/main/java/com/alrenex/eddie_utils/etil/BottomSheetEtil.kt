/*
 * Wraps a caller-supplied view in a new Material BottomSheetDialog and returns it without showing
 * it, so the caller decides when to display it.
 */
package com.alrenex.eddie_utils.etil

import android.content.Context
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetEtil {
  companion object {
    fun createBottomSheet(c: Context, rootView: View): BottomSheetDialog {
      val bottomSheetDialog = BottomSheetDialog(c)
      bottomSheetDialog.setContentView(rootView)
      return bottomSheetDialog
    }
  }
}
