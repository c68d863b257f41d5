/*
 * Keeps a running sum and count to give the mean of every value added; with none added, getMean
 * returns NaN from 0.0/0.
 */
package ac.essex.ooechs.xcs.util;

public class Averager {

    protected double total = 0;
    protected int instances = 0;
    
    public Averager() {
    }

    public void add(double value) {
        total += value;
        instances++;
    }

    public double getMean() {
        return total / instances;
    }

}
