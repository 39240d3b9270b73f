// Stand-in for the Support Library's EdgeEffectCompat (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// forwards to the framework EdgeEffect.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

public class EdgeEffectCompat {
    private final EdgeEffect edge;

    public EdgeEffectCompat(Context context) {
        edge = new EdgeEffect(context);
    }

    public void setSize(int width, int height) {
        edge.setSize(width, height);
    }

    public boolean isFinished() {
        return edge.isFinished();
    }

    public void finish() {
        edge.finish();
    }

    // true: the view must redraw
    public boolean onPull(float deltaDistance) {
        edge.onPull(deltaDistance);
        return true;
    }

    // true: the edge is receding and the view must redraw
    public boolean onRelease() {
        edge.onRelease();
        return !edge.isFinished();
    }

    public boolean draw(Canvas canvas) {
        return edge.draw(canvas);
    }
}
