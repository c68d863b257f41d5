/*
 * Runs a classifier system step by step. Each step builds a match set from the population and
 * covers when that set is empty or weak. It then picks an action by roulette over prediction times
 * numerosity, pays the reward to the action set and passes a discounted bucket back to earlier
 * action sets. Finally it taxes the rest of the match set and sometimes runs the genetic
 * algorithm. The population is capped by total numerosity, with deletion weighted by match set
 * size estimate. Private helpers update accuracy, fitness, prediction and error toward a target
 * built from a best Prediction and a payoff.
 */
package ac.essex.ooechs.lcs.xcs;

import ac.essex.ooechs.lcs.Action;
import ac.essex.ooechs.lcs.Classifier;
import ac.essex.ooechs.lcs.ClassifierSet;
import ac.essex.ooechs.lcs.Environment;
import ac.essex.ooechs.lcs.GeneticAlgorithm;
import ac.essex.ooechs.lcs.InputVector;
import ac.essex.ooechs.lcs.LCS;
import ac.essex.ooechs.lcs.Payoff;
import ac.essex.ooechs.lcs.listeners.GraphicalListener;
import ac.essex.ooechs.lcs.listeners.LCSListener;
import ac.essex.ooechs.lcs.representation.Condition;
import ac.essex.ooechs.lcs.util.Average;
import ac.essex.ooechs.lcs.util.FixedLengthStack;
import ac.essex.ooechs.lcs.util.ProportionalSelection;
import ac.essex.ooechs.problems.woods.Woods2Environment;

import java.util.Vector;

public class XCS extends LCS {
    /**
     * Runs numRuns systems on one shared environment and listener, adding each per-problem result
     * divided by numRuns so that average holds the mean curve; results must be no longer than
     * problemCount.
     */
    public static void main(String[] args) {
        // how many problems to run for?
        int problemCount = 2000;
        int movingAverageSize = 50;
        int reportRate = 50;
        int numRuns = 10;

        XCSParams params = new XCSParams();
        Environment e = new Woods2Environment();
        LCSListener listener = new GraphicalListener();

        double[] average = new double[problemCount];

        long start = System.currentTimeMillis();
        for (int i = 0; i < numRuns; i++) {
            System.out.println("Run " + i);

            XCS xcs = new XCS(e, params, listener);

            double[] results = xcs.learn(problemCount, movingAverageSize, reportRate);

            for (int j = 0; j < results.length; j++) {
                average[j] += results[j] / numRuns;
            }
        }
        long time = System.currentTimeMillis() - start;

        System.out.println("Problem, Woods 2 Problem");
        System.out.println("Problem count," + problemCount);
        System.out.println("Moving average size, " + movingAverageSize);
        System.out.println("Population size, " + params.N);
        System.out.println("Beta ," + params.BETA);
        System.out.println("Discount," + params.DISCOUNT);
        System.out.println("Classifier System, ZCS");
        System.out.println("GA on match set?, " + params.GA_ON_MATCH_SET);
        System.out.println("Runs, " + numRuns);
        System.out.println("Time per run, " + (time / numRuns));

        System.out.println("Problem, Average");
        for (int i = 0; i < average.length; i++) {
            if (i % reportRate == 0) {
                System.out.println(average[i]);
            }
        }
    }

    protected XCSParams params;
    /**
     * Number of past action sets kept for passing the bucket back; this initializer has run by the
     * time the constructor body sizes previousActionSets.
     */
    protected int horizon = 1;

    public XCS(Environment environment, XCSParams params, LCSListener listener) {
        super(environment, listener);
        this.params = params;

        this.population = new Vector<>();
        previousActionSets = new FixedLengthStack<>(horizon);
    }

    @Override
    public String getName() {
        return "XCS (Wilson, 1995)";
    }

    @Override
    public void addClassifier(Classifier classifier) {
        // Deletes before adding, one numerosity unit at a time, once summed numerosity reaches N;
        // the incoming classifier's numerosity is not part of the check.
        if (getNumerosity(population) >= params.N) {
            removeClassifier();
        }

        population.add(classifier);
    }

    @Override
    public int getNumerosity(Vector<Classifier> classifiers) {
        int populationSize = 0;

        for (int i = 0; i < classifiers.size(); i++) {
            populationSize += classifiers.elementAt(i).numerosity;
        }

        return populationSize;
    }

    /**
     * Chooses a classifier for removal using roulette-wheel selection.
     */
    @Override
    public void removeClassifier() {
        Classifier r = deletionScheme1();
        // A rule standing for several copies loses one copy; only a rule with a single copy leaves
        // the population.
        if (r.numerosity > 1) {
            r.numerosity--;
        } else {
            population.remove(r);
        }
    }


    /**
     * Deletion weight is matchSizeEstimate times numerosity: estimates 10 and 5 with numerosities
     * 1 and 2 give both rules equal odds.
     */
    private Classifier deletionScheme1() {
        ProportionalSelection s = new ProportionalSelection(population.size());

        for (int i = 0; i < population.size(); i++) {
            Classifier classifier = population.elementAt(i);
            s.addWeight(classifier.matchSizeEstimate * classifier.numerosity);
        }

        return population.elementAt(s.chooseIndex());
    }

    /**
     * Performs a single action of the LCS.
     *
     * @return the reward for the action
     */
    @Override
    public Payoff doOneAction() {
        // [1] get input condition
        InputVector input = environment.getInput();

        // [2] create match set by choosing from the population any classifiers that match with the problem input.
        ClassifierSet matchSet = new ClassifierSet();

        // [3] check to ensure there are enough classifiers in this match set.  If not, cover
        Average populationStrength = new Average();

        // A single pass fills the match set and averages p times numerosity over every population
        // entry, matching or not.
        for (int i = 0; i < population.size(); i++) {
            Classifier classifier = population.elementAt(i);

            if (classifier.condition.matches(input)) {
                matchSet.add(classifier);
            }
            populationStrength.add(classifier.p * classifier.numerosity);
        }

        // With an empty population the mean is NaN, so the strength comparison is false, but the
        // size test still forces covering.
        if (matchSet.getSize() == 0 || matchSet.getTotalStrength() < params.PHI * populationStrength.getMean()) {
            // create a new condition that matches with the input
            Condition condition = environment.getConditionToCover(input);
            // choose an action to give to the new classifier
            Action action = environment.getRandomAction();

            // The covering rule matches the input and goes into both the population and the match
            // set, so the roulette below always has a candidate.
            Classifier classifier = new Classifier(condition, action, time);

            addClassifier(classifier);

            matchSet.add(classifier);
        }

        ProportionalSelection s = new ProportionalSelection(matchSet.getSize());
        for (int i = 0; i < matchSet.getSize(); i++) {
            Classifier classifier = matchSet.elementAt(i);
            s.addWeight(classifier.p * classifier.numerosity);
        }

        // choose a rule from the match set, weighted by p * numerosity
        Classifier selected = matchSet.elementAt(s.chooseIndex());

        ClassifierSet actionSet = new ClassifierSet();

        for (int i = 0; i < matchSet.getSize(); i++) {
            // add all the classifier in the match set which suggest the same action to the action set
            Classifier classifier = matchSet.elementAt(i);
            if (classifier.action.equals(selected.action)) {
                actionSet.add(classifier);
            }
        }

        // The action set gathers every match set rule that advocates the selected rule's action,
        // not just the selected rule.
        Payoff payoff = environment.takeAction(selected.action);

        // distribute the reward to the classifiers
        double rewardPerPerson = (params.BETA * payoff.getAmount()) / actionSet.getNumerosity();
        // first distribute the bonus in the action set, bucket the rest
        double bucket = 0;

        // Each member pays BETA of its p into the bucket and then gets BETA times the payoff split
        // per numerosity unit: with BETA 0.2, payoff 1000 and action set numerosity 4, a rule with
        // p 100 pays 20 and ends at 130.
        for (int i = 0; i < actionSet.getSize(); i++) {
            Classifier classifier = actionSet.elementAt(i);

            double deduction = classifier.p * params.BETA;
            classifier.p -= deduction;
            bucket += deduction;

            classifier.p += rewardPerPerson;
        }


        // The bucket flows back only when the current payoff is positive; otherwise it is dropped.
        if (payoff.getAmount() > 0) {

            // Walks from the newest stored action set to the oldest, discounting the bucket once
            // more at each step, so a bucket of 20 with DISCOUNT 0.9 pays 18 split per numerosity
            // unit of the set before; this runs before the current set is stored, so the set never
            // pays itself.
            for (int i = previousActionSets.getSize() - 1; i >= 0; i--) {
                ClassifierSet previousActionSet = previousActionSets.elementAt(i);


                bucket = params.DISCOUNT * bucket;  // previous discount
                double bonusPerPerson = bucket / previousActionSet.getNumerosity();

                for (int j = 0; j < previousActionSet.getSize(); j++) {
                    Classifier classifier = previousActionSet.elementAt(j);
                    classifier.p += bonusPerPerson;
                }
            }
        }

        // add the action set to the past action sets list
        previousActionSets.add(actionSet);

        // now tax the match set members outside the action set
        for (int i = 0; i < matchSet.getSize(); i++) {
            Classifier classifier = matchSet.elementAt(i);
            if (!actionSet.contains(classifier)) {
                // Each rule loses the fraction TAX of its p, so a TAX of 0.1 takes p 50 to 45.
                classifier.p -= classifier.p * params.TAX;
            }
        }

        // run the GA with probability GA_INCIDENCE
        if (Math.random() < params.GA_INCIDENCE) {
            // The GA works on the match set, not on the action set.
            GeneticAlgorithm.run(this, matchSet, time);
        }

        return payoff;
    }

    /**
     * Accuracies come first because fitness reads relative accuracy; the target P is the best
     * prediction discounted plus the payoff; experience is raised last, so both experience checks
     * see the count from before this step.
     */
    private void updateActionSet(Vector<Classifier> actionSet, Prediction bestPrediction, Payoff payoff) {
        // update classifier params:
        recalculateAccuracy(actionSet);
        adjustFitness(actionSet);

        double P = bestPrediction.getPrediction() * params.DISCOUNT + payoff.getAmount();

        adjustPredictionAndError(actionSet, P);

        updateExperience(actionSet);
    }

    /**
     * Updates the accuracy and relative accuracy of the given classifiers.
     */
    private void recalculateAccuracy(Vector<Classifier> actionSet) {
        double totalAccuracy = 0;

        // for each classifier in the actionset:
        for (int i = 0; i < actionSet.size(); i++) {
            Classifier classifier = actionSet.elementAt(i);

            // set the accuracy of the classifier
            double ej = classifier.e;
            double e0 = params.e0;
            if (ej > e0) {
                // Error above e0 gives alpha times (e / e0)^-5, so with e0 0.01 and alpha 1 an
                // error of 0.02 gives 2^-5 = 0.03125; at or below e0 the value is e0^-5.
                classifier.accuracy = params.alpha * Math.pow(ej / e0, -5);
            } else {
                classifier.accuracy = Math.pow(e0, -5);
            }

            // Weighting by numerosity in the sum makes relative accuracy times numerosity add up
            // to 1 across the set.
            totalAccuracy += classifier.accuracy * classifier.numerosity;
        }

        for (int i = 0; i < actionSet.size(); i++) {
            Classifier classifier = actionSet.elementAt(i);
            classifier.setRelativeAccuracy(classifier.accuracy / totalAccuracy);
        }
    }

    private void adjustFitness(Vector<Classifier> actionSet) {
        // update the fitness
        double oneOverBeta = 1 / params.BETA;

        for (int i = 0; i < actionSet.size(); i++) {
            Classifier classifier = actionSet.elementAt(i);
            // Once experience reaches 1/BETA (5 when BETA is 0.2), fitness moves a BETA step
            // toward relative accuracy times numerosity; before that it takes the mean of
            // relativeAccuracyValues.
            if (classifier.experience >= oneOverBeta) {
                classifier.fitness += params.BETA * (classifier.getRelativeAccuracy() * classifier.numerosity - classifier.fitness);
            } else {
                classifier.fitness = classifier.relativeAccuracyValues.getMean();
            }
        }
    }

    private void adjustPredictionAndError(Vector<Classifier> actionSet, double P) {
        double oneOverBeta = 1 / params.BETA;

        // Adjust the prediction and error params for the chosen rule
        for (int i = 0; i < actionSet.size(); i++) {
            Classifier classifier = actionSet.elementAt(i);
            if (classifier.experience >= oneOverBeta) {
                // Error is updated before prediction, so it measures the gap between P and the old
                // p.
                classifier.e += params.BETA * (Math.abs(P - classifier.p) - classifier.e);
                classifier.p += params.BETA * (P - classifier.p);
            } else {
                // Less experienced rules take as p the mean of all targets seen so far, and a
                // signed error of P minus that mean.
                classifier.previousPValues.add(P);
                classifier.e = P - classifier.previousPValues.getMean();
                classifier.p = classifier.previousPValues.getMean();
            }
        }
    }

    private void updateExperience(Vector<Classifier> actionSet) {
        for (int i = 0; i < actionSet.size(); i++) {
            actionSet.elementAt(i).experience++;
        }
    }
}
