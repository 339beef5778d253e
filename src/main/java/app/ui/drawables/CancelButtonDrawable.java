/*
 * Gives the shared gradient button background its cancel palette, reading four colour resources
 * once at construction.
 */
package app.ui.drawables;

import android.content.Context;

import com.garnorio.maintenance.R;

import androidx.core.content.ContextCompat;

public class CancelButtonDrawable extends GradientButtonDrawable
{
    public final int color1;
    public final int color2;
    public final int color3;
    public final int color4;

    public CancelButtonDrawable(Context ctx)
    {
        super(ctx);

        color1 = ContextCompat.getColor(ctx, R.color.button_cancel_1);
        color2 = ContextCompat.getColor(ctx, R.color.button_cancel_2);
        color3 = ContextCompat.getColor(ctx, R.color.button_cancel_3);
        color4 = ContextCompat.getColor(ctx, R.color.button_cancel_4);
    }

    @Override
    public int[] getColors()
    {
        // Returns a new array each call, in stop order: colour 1 at the top, 2 just above the
        // middle edge, 3 just below it, 4 at the bottom.
        return new int[]{color1, color2, color3, color4};
    }
}
