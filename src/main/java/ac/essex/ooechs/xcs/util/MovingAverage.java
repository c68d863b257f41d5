/*
 * Averages only the latest n values: add drops the oldest once n are held, and getMovingAverage
 * sums whatever remains.
 */
package ac.essex.ooechs.xcs.util;

import java.util.Vector;

public class MovingAverage {

    protected int n;
    protected Vector<Double> values;

    public MovingAverage(int n) {
        this.n = n;
        this.values = new Vector<Double>(n);
    }

    public void add(double v) {
        if (values.size() >= n) {
            values.removeElementAt(0);
        }
        values.add(v);
    }

    public double getMovingAverage() {
        double numerator = 0;

        for(int i=0; i<values.size(); i++) {
            numerator += values.elementAt(i);
        }

        // Divides by the count actually held, so fewer than n values give their plain mean; with
        // none held, 0.0/0 gives NaN.
        return numerator / values.size();
    }


}
