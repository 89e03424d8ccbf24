/*
 * Computes cubic easing curves: from elapsed time t, duration d, start value b and total change c,
 * each method returns the eased value, b at t=0 and b+c at t=d.
 */
package animation.easing;

public class CubicEasing {
    public double easeInOutCubic(double t, double b, double c, double d) {
        double t2 = t / (d / 2.0d);
        if (t2 < 1.0d) {
            return ((c / 2.0d) * t2 * t2 * t2) + b;
        }
        double t3 = t2 - 2.0d;
        return (((c / 2.0d) * ((t3 * t3 * t3) + 2.0d)) + b);
    }

    public double easeOutCubic(double t, double b, double c, double d) {
        double t2 = (t / d) - 1.0d;
        return (c * ((t2 * t2 * t2) + 1.0d)) + b;
    }
}
