/*
 * Builds a promotion AlertDialog once, at construction, from a logo, title, description and two
 * buttons, and shows it only while a stored count stays under a limit. Each button press runs that
 * button's optional click action and then its logging action, and cancelling runs the negative
 * pair. show() reads the count from SharedPreferences under the given key and raises it after each
 * display. Button text colours are set after dialog.show(), once the buttons can be looked up.
 */
package com.alrenex.eddie_utils

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import com.alrenex.eddie_utils.etil.DialogEtil
import com.alrenex.eddie_utils.etil.Etil

/**
 * Show promotion dialog a limited number of times
 */
class PromotionDialog(
    private val c: Context,
    private val logo: Drawable,
    private val logoSizeOverride: Int?,
    private val title: String,
    private val description: String,
    private val positiveButtonInfo: ButtonInfo,
    private val negativeButtonInfo: ButtonInfo,
    private val maxTimesToShow: Int,
    private val sharedPreferences: SharedPreferences,
    private val numTimesShownPrefKey: String
) {

  /**
   * buttonClick may be null and is skipped, while buttonClickLogging always runs after it.
   */
  data class ButtonInfo(val text: String, @ColorInt val textColor: Int,
                        val buttonClick: Runnable?, val buttonClickLogging: Runnable)

  private val dialog: AlertDialog

  init {
    val builder = DialogEtil.getCustomDialogBuilder(c, title, description)
    val contentView = c.layoutInflater().inflate(R.layout.promotion_dialog, null)
    builder.setView(contentView)

    contentView.findViewById<ImageView>(R.id.promotion_dialog_logo).apply {
      setImageDrawable(logo)
      // An override is used for both width and height; without one, each side is Etil.dpToPx(70).
      layoutParams.width = logoSizeOverride ?: Etil.dpToPx(70)
      layoutParams.height = logoSizeOverride ?: Etil.dpToPx(70)
    }
    contentView.findViewById<TextView>(R.id.promotion_dialog_title).text = title
    contentView.findViewById<TextView>(R.id.promotion_dialog_description).text = description

    builder.setPositiveButton(positiveButtonInfo.text) { _, _ ->
      positiveButtonInfo.buttonClick?.run()
      positiveButtonInfo.buttonClickLogging.run()
    }
    builder.setNegativeButton(negativeButtonInfo.text) { _, _ ->
      negativeButtonInfo.buttonClick?.run()
      negativeButtonInfo.buttonClickLogging.run()
    }
    // Runs the negative actions when the dialog is cancelled without a button, such as a back press.
    builder.setOnCancelListener {
      negativeButtonInfo.buttonClick?.run()
      negativeButtonInfo.buttonClickLogging.run()
    }

    dialog = builder.create()
  }

  // Return true if shown
  fun show(): Boolean {
    // A missing key counts as 0, so with maxTimesToShow 3 the dialog shows on counts 0, 1 and 2,
    // storing 1, 2 and 3; a limit of 0 or less never shows it.
    var numTimesShown = sharedPreferences.getInt(numTimesShownPrefKey, 0)
    if (numTimesShown < maxTimesToShow) {
      dialog.show()
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveButtonInfo.textColor)
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeButtonInfo.textColor)
      sharedPreferences.edit().apply {
        // The prefix increment stores the new count, and apply() writes it to disk asynchronously.
        putInt(numTimesShownPrefKey, ++numTimesShown)
        apply()
      }
      return true
    }
    return false
  }

  fun Context.layoutInflater(): LayoutInflater {
    return LayoutInflater.from(this)
  }

}
