/*
 * Stand-in for the Carbon UI library's FrameLayout, which no registry here serves: a plain
 * FrameLayout that inflates from XML and really rounds its corners.
 */
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FrameLayout extends android.widget.FrameLayout {

  public FrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCornerRadius(float cornerRadius) {
    CornerOutline.round(this, cornerRadius);
  }
}
