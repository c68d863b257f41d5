/*
 * Tuning values for XCS on top of those inherited from ZCSParams; XCS reads e0 and alpha for
 * accuracy, DISCOUNT for the target P, and N as the cap on summed numerosity.
 */
package ac.essex.ooechs.lcs.xcs;

import ac.essex.ooechs.lcs.zcs.ZCSParams;

public class XCSParams extends ZCSParams {

    public double alpha = 1.0;
    public double defaultFitness = 0.01;    // the fitness for a new classifier
    public double e0 = 0.01;
    public double pCrossover = 1.0;
    public double pMutation = 0.05;

    public double theta = 25;

    public double phi = 0.5;

    public double DISCOUNT = 0.9;            // discounted reward

    public int N = 500;
    public int problemCount = 2000;
}
