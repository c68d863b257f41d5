package ac.essex.ooechs.lcs;

import ac.essex.ooechs.lcs.representation.Condition;
import ac.essex.ooechs.lcs.util.Average;

/**
 * A rule: a condition, the action it proposes, and what the systems learn about it.
 */

public class Classifier{

    public Condition condition;
    public Action action;

    /**
     * Prediction (strength); it must start positive, as ZCS deletes with weight 1 / p.
     */
    public double p = 10;
    /**
     * Starts at 0 for a new classifier.
     */
    public double e = 0;
    public double fitness = 0.01; // XCSParams.defaultFitness, the fitness for a new classifier
    public double accuracy = 0;
    public int experience = 0;
    /**
     * Starts at 1 for a new classifier.
     */
    public double matchSizeEstimate = 1;
    /**
     * The number of identical copies this entry stands for; adding an equal rule raises it rather
     * than adding an entry.
     */
    public int numerosity = 1;
    public int timestamp;

    public Average relativeAccuracyValues = new Average();
    public Average previousPValues = new Average();
    /**
     * Assigned here only in setRelativeAccuracy, so relativeAccuracyValues keeps every value it
     * took.
     */
    protected double relativeAccuracy;


    public Classifier(Condition condition, Action action, int time){
        this.condition = condition;
        this.action = action;
        this.timestamp = time;
    }


    /**
     * Every value set is also added to relativeAccuracyValues.
     */
    public void setRelativeAccuracy(double relativeAccuracy){
        this.relativeAccuracy = relativeAccuracy;
        relativeAccuracyValues.add(relativeAccuracy);
    }


    public double getRelativeAccuracy(){
        return relativeAccuracy;
    }


    /**
     * Classifiers with the same condition and action are the same rule.
     */
    public boolean equals(Object o){
        // Strength, fitness and numerosity are ignored, so rules differing only in what was
        // learned count as equal.
        if(o instanceof Classifier){
            Classifier other = (Classifier) o;
            return condition.equals(other.condition) && action.equals(other.action);
        }
        return false;
    }

}
