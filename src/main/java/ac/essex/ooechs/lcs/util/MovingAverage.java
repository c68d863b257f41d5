/*
 * Averages only the last n values added, dropping the oldest once the window is full.
 */
package ac.essex.ooechs.lcs.util;

import java.util.Vector;

public class MovingAverage {
    protected int n;
    protected Vector<Double> values;

    public MovingAverage(int n) {
        this.n = n;
        this.values = new Vector<>(n);
    }

    public void add(double v) {
        if (values.size() >= n) {
            values.removeElementAt(0);
        }

        values.add(v);
    }

    /**
     * With n = 3, adding 1, 2, 3 and 4 keeps 2, 3 and 4 and returns 3.0; with no values it returns
     * NaN from 0.0 / 0.
     */
    public double getMovingAverage() {
        double numerator = 0;
        for (int i = 0; i < values.size(); i++) {
            numerator += values.elementAt(i);
        }

        return numerator / values.size();
    }
}
