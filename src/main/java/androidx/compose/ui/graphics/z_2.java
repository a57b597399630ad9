/*
 * Adapts a boxed one-argument function to a primitive DoubleUnaryOperator, boxing the input and
 * unboxing the returned Number; a non-Number result fails the cast.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

public final class z_2 implements DoubleUnaryOperator {
    public final function.UnaryFunction a;

    public z_2(function.UnaryFunction a) {
        this.a = a;
    }

    @Override
    public final double applyAsDouble(double d) {
        Double boxed = d;
        return ((Number) a.invoke(boxed)).doubleValue();
    }
}
