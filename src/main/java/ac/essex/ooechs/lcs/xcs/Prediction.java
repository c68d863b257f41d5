/*
 * Builds a fitness-weighted average prediction for a single action from the classifiers that
 * advocate it, keeping those classifiers in a set so they can be updated together.
 */
package ac.essex.ooechs.lcs.xcs;

import ac.essex.ooechs.lcs.Action;
import ac.essex.ooechs.lcs.Classifier;
import ac.essex.ooechs.lcs.ClassifierSet;

public class Prediction {
    protected double numerator;
    protected double denominator;

    protected double average;
    protected ClassifierSet set;
    protected Action action;

    public Prediction(Classifier classifier) {
        this.numerator = 0;
        this.denominator = 0;
        // -1 marks the average as stale; addRule resets it and getPrediction recomputes it lazily.
        this.average = -1;

        this.action = classifier.action;
        this.set = new ClassifierSet();

        addRule(classifier);
    }

    public void addRule(Classifier classifier) {
        // Every rule must share the action taken from the first classifier.
        if (!classifier.action.equals(action)) {
            throw new RuntimeException("Attempt to add an invalid rule to the prediction");
        }

        // Each rule counts in proportion to fitness times numerosity: rules with p 10, fitness 1,
        // numerosity 1 and p 20, fitness 1, numerosity 3 give (10 + 60) / 4 = 17.5.
        numerator += classifier.p * classifier.fitness * classifier.numerosity;
        denominator += classifier.fitness * classifier.numerosity;

        set.add(classifier);

        average = -1;
    }

    public Action getAction() {
        return action;
    }

    public ClassifierSet getClassifierSet() {
        return set;
    }

    public double getPrediction() {
        if (average == -1) {
            average = numerator / denominator;
        }

        return average;
    }
}
