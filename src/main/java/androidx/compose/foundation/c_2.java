/*
 * Background modifier builders: each chains one BackgroundElement onto the given modifier with
 * alpha 1.0, either from a brush (color 0, default shape) or from a solid color with a
 * caller-chosen or default shape.
 */
package androidx.compose.foundation;

import androidx.compose.ui.platform.a2_2;
import androidx.compose.ui.platform.a2_2$a;

import graphics.Brush;
import graphics.Shape;
import graphics.Shapes;

public final class c_2 {
    public static androidx.compose.ui.e_2 a(androidx.compose.ui.e_2 modifier, Brush brush) {
        Shape shape = Shapes.defaultShape;
        a2_2$a spec = a2_2.a_5;
        return modifier.h(new BackgroundElement(0L, brush, 1.0f, shape, 1));
    }

    public static final androidx.compose.ui.e_2 b(androidx.compose.ui.e_2 modifier, long color, Shape shape) {
        a2_2$a spec = a2_2.a_5;
        return modifier.h(new BackgroundElement(color, null, 1.0f, shape, 2));
    }

    public static androidx.compose.ui.e_2 c(androidx.compose.ui.e_2 modifier, long color) {
        // Solid-color background using Shapes.defaultShape.
        return b(modifier, color, Shapes.defaultShape);
    }
}
