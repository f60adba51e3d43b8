/*
 * Stand-in for the Carbon UI library's LinearLayout, which no registry here serves: a plain
 * LinearLayout that inflates from XML and really rounds its corners.
 */
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout {

  public LinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCornerRadius(float cornerRadius) {
    CornerOutline.round(this, cornerRadius);
  }

  public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {

    public LayoutParams(int width, int height) {
      super(width, height);
    }
  }
}
