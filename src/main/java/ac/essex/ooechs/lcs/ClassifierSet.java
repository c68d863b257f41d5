package ac.essex.ooechs.lcs;

import ac.essex.ooechs.lcs.util.ProportionalSelection;

import java.util.Vector;

/**
 * Represents a new population
 */

public class ClassifierSet{

    protected Vector<Classifier> classifiers = new Vector<Classifier>();
    protected double totalMatchStrength = 0;

    public ClassifierSet(){
    }


    /**
     * Add a new classifier
     *
     * @param c
     */
    public void add(Classifier c){
        classifiers.add(c);
        // Running total of prediction times numerosity; it is only ever increased here, so a
        // classifier whose p or numerosity changes after adding leaves this total stale.
        totalMatchStrength += c.p * c.numerosity;
    }


    public Classifier elementAt(int i){
        return classifiers.elementAt(i);
    }


    public int getSize(){
        return classifiers.size();
    }


    public int getNumerosity(){
        int numerosity = 0;
        for(int i = 0; i < classifiers.size(); i++){
            numerosity += classifiers.elementAt(i).numerosity;
        }
        return numerosity;
    }


    public Vector<Classifier> getClassifiers(){
        // Returns the live vector, so changes made through it bypass the running strength total.
        return classifiers;
    }


    /**
     * Determine if the new population contains the specific rule.
     *
     * @param c
     */
    public boolean contains(Classifier c){
        return classifiers.contains(c);
    }

    /**
     * Sum of prediction times numerosity of every classifier added to this set.
     */
    public double getTotalStrength(){
        return totalMatchStrength;
    }

    /**
     * Pick a random classifier from the new population
     */
    public Classifier getRandomRule(){
        // Selection is weighted by numerosity, so a classifier with numerosity 3 is three times as
        // likely as one with numerosity 1.
        ProportionalSelection selector = new ProportionalSelection(classifiers.size());
        for(int i = 0; i < classifiers.size(); i++){
            Classifier c = classifiers.elementAt(i);
            selector.addWeight(c.numerosity);
        }
        // On an empty set there is no index to choose, so callers must only pass non-empty sets.
        return classifiers.elementAt(selector.chooseIndex());
    }


    /**
     * Get The average timestamp
     */
    public double getAverageTimeStamp(){
        double total = 0;
        int totalRules = 0;
        for(int i = 0; i < classifiers.size(); i++){
            Classifier c = classifiers.elementAt(i);
            total += (c.timestamp * c.numerosity);
            totalRules += c.numerosity;
        }
        // Weighted by numerosity: timestamps 10 (numerosity 1) and 20 (numerosity 3) give 70 / 4 =
        // 17.5. With no classifiers this divides 0 by 0 and yields NaN.
        return total / totalRules;
    }


    /**
     * Set a timestamp on every classifier in this set.
     *
     * @param time
     */
    public void setTimeStamp(int time){
        for(int i = 0; i < classifiers.size(); i++){
            Classifier c = classifiers.elementAt(i);
            c.timestamp = time;
        }
    }

}
