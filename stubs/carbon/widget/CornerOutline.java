/*
 * Stand-in for the Carbon UI library, which no registry here serves: rounds a view's corners by its
 * outline, which the view then clips to.
 */
package carbon.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class CornerOutline extends ViewOutlineProvider {

  private final float radius;

  CornerOutline(float radius) {
    this.radius = radius;
  }

  static void round(View view, float radius) {
    view.setOutlineProvider(new CornerOutline(radius));
    view.setClipToOutline(true);
  }

  @Override
  public void getOutline(View view, Outline outline) {
    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
  }
}
