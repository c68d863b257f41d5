/*
 * Keeps a running total and a count so the mean of everything added can be read at any time; with
 * nothing added, getMean returns NaN.
 */
package ac.essex.ooechs.lcs.util;

public class Average {
    protected double total;
    protected int instances;

    public Average() {
        this.total = 0;
        this.instances = 0;
    }

    public void add(double value) {
        total += value;
        instances++;
    }

    /**
     * Adds value to the total only once but counts it as the given number of instances, so value
     * should already be their sum.
     */
    public void add(double value, int instances) {
        total += value;
        this.instances += instances;
    }

    public double getMean() {
        return total / instances;
    }
}
