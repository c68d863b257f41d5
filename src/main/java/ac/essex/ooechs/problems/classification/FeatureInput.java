package ac.essex.ooechs.problems.classification;

import ac.essex.ooechs.lcs.InputVector;

/**
 * One sample of the classification problem: its feature values and the class it belongs to.
 */
public class FeatureInput extends InputVector {

    protected double[] values;
    protected int classID;

    public FeatureInput(double[] values, int classID) {
        // The array is kept as given, so later changes to it show in this sample.
        this.values = values;
        this.classID = classID;
    }

    public int getLength() {
        return values.length;
    }

    public double getValue(int i) {
        return values[i];
    }

    public int getClassID() {
        return classID;
    }

}
