/*
 * Paints a button background with rounded corners and a vertical four-stop gradient, where
 * subclasses only supply the colours. The shader factory reads getColors when resize is called
 * with the drawable's size, not when the factory is created, so subclasses can assign their colour
 * fields after calling super(ctx).
 */
package app.ui.drawables;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.garnorio.maintenance.R;

public abstract class GradientButtonDrawable extends PaintDrawable
{
    public GradientButtonDrawable(Context ctx)
    {
        setShape(new RectShape());
        setShaderFactory(createShaderFactory());
        float radius = ctx.getResources().getDimension(R.dimen.background_radius);
        setCornerRadius(radius);
    }

    /**
     * For a height of 100, colours 1 to 4 fall at y 0, 50, 50.1 and 100.
     */
    public final ShapeDrawable.ShaderFactory createShaderFactory()
    {
        return new ShapeDrawable.ShaderFactory()
        {
            @Override
            public Shader resize(int width, int height)
            {
                // Vertical gradient; the stops at 0.5 and 0.501 give a sharp edge between the upper and lower half.
                return new LinearGradient(
                        width / 2, 0,
                        width / 2, height,
                        getColors(),
                        new float[]{0, 0.50f, 0.501f, 1},
                        Shader.TileMode.REPEAT
                );
            }
        };
    }

    /**
     * Must return four colours to match the four stop positions, because LinearGradient rejects
     * arrays of unequal length.
     */
    public abstract int[] getColors();
}
