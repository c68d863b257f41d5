/*
 * Implements a strength-based learning classifier system. On each step it matches the current
 * input against a population of classifiers, covers the input when matches are too few or too
 * weak, picks an action by weighted choice and updates strengths. doOneAction drives the step: it
 * calls addClassifier for covering, which calls removeClassifier whenever total numerosity has
 * reached params.N, and it hands the action set to the shared genetic algorithm. Strength passes
 * between steps through previousActionSets, which keeps earlier action sets so that part of each
 * step's deductions is paid back to them. main repeats learning runs and averages the per-problem
 * results.
 */
package ac.essex.ooechs.lcs.zcs;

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
import ac.essex.ooechs.problems.classification.ClassificationEnvironment;

import java.util.Vector;

public class ZCS extends LCS {
	
	/**
	 * Run the ZCS classifier on the classification environment and use the Graphical
	 * listener to output to various graphs as it progresses.
	 *
	 */
    public static void main(String args[]) {
    	int problemCount = 2000;
    	int movingAverageSize = 50;
    	int reportRate = 50;
    	int numRuns = 1;
    	ZCSParams params = new ZCSParams();
        Environment e = new ClassificationEnvironment();
        LCSListener listener = new GraphicalListener();

        // Holds the mean over runs: each run's result for problem j is divided by numRuns before
        // it is added, so two runs giving 0.6 and 0.8 leave 0.7.
        double[] average = new double[problemCount];
        long start = System.currentTimeMillis();
        for(int i=0; i<numRuns; i++) {
        	System.out.println("Run " + i);
           ZCS zcs = new ZCS(e, params, listener);
           double[] results = zcs.learn(problemCount, movingAverageSize, reportRate);
           for(int j=0; j<results.length; j+=1) {
        	   average[j] += results[j] / numRuns;
           }
        }
        // Wall-clock milliseconds for all runs together; the time per run printed below is an
        // integer division of this by numRuns.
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
    	System.out.println("Time per run, " +(time/numRuns));                                                                                                    
    	System.out.println("Problem, Average");                                                
        // Only every reportRate-th entry is printed, so 2000 problems at a rate of 50 give 40
        // lines, for indexes 0, 50, ..., 1950.
        for(int i=0; i<average.length; i+=1) {                  
     	  if(i % reportRate == 0) {    
     	   System.out.println(average[i]);
     	  }
        }
    }

    /**
     * The population starts empty, so the first input always finds an empty match set and triggers
     * covering.
     */
    public ZCS(Environment environment, ZCSParams params, LCSListener listener) {
        super(environment, listener);
        this.params = params;
        population = new Vector<>();
        // remembers the last `horizon` action sets for the bucket brigade
        previousActionSets = new FixedLengthStack<>(horizon);
    }

    public String getName() {
        return "ZCS (Wilson, 1994)";
    }
    /**
     * Its initializer runs before the constructor body, so the stack built there gets a length of
     * 1.
     */
    protected int horizon = 1;
    protected ZCSParams params;

    /**
     * Keeps total numerosity at most N. A deletion happens before the add once the limit is
     * reached, even when the new classifier then merges into an existing one. Merging uses
     * Classifier equality through indexOf, and on a match only the stored copy's numerosity rises;
     * the passed object is not inserted.
     */
    public void addClassifier(Classifier classifier) {
        int classifierIndex;
        // if this would increase the population, first delete one
        if (getNumerosity(population) >= params.N) {
            removeClassifier();
        }
        // macroclassifiers:
        if (params.USE_MACROCLASSIFIERS) {
            if ((classifierIndex = population.indexOf(classifier)) != -1) {
                // this classifier already exists => just increase its numerosity
                population.get(classifierIndex).numerosity++;
            } else {
                // add the new classifier
                population.add(classifier);
            }
        }
        // microclassifiers:
        else {
            population.add(classifier);
        }
    }

    /**
     * Each macroclassifier is weighted by the reciprocal of its strength, so weak ones are
     * likelier to go: strengths 10 and 40 give weights 0.1 and 0.025, which makes the first four
     * times as likely. A chosen entry loses one copy and leaves the population only with its last
     * copy.
     */
    public void removeClassifier() {
        ProportionalSelection s = new ProportionalSelection(population.size());
        for (int i = 0; i < population.size(); i++) {
            Classifier classifier = population.elementAt(i);
            s.addWeight(1 / classifier.p);
        }
        Classifier c = population.elementAt(s.chooseIndex());
        if (c.numerosity > 1) {
            c.numerosity--;
        } else {
            population.remove(c);
        }
    }

    public Payoff doOneAction() {
        InputVector input = environment.getInput();
        ClassifierSet matchSet = new ClassifierSet();
        Average populationStrength = new Average();
        Classifier classifier;
        for (int i = 0; i < population.size(); i++) {
            classifier = population.elementAt(i);
            if (classifier.condition.matches(input)) {
                matchSet.add(classifier);
            }
            // The mean covers every classifier, not only the matching ones, with numerosity as
            // weight, and it sets the covering threshold.
            populationStrength.add(classifier.p * classifier.numerosity, classifier.numerosity);
        }

        // check coverage
        if (matchSet.getSize() == 0 || matchSet.getTotalStrength() < params.PHI * populationStrength.getMean()) {
            // not enough classifiers matched => create a new classifier
            // the environment decides which condition to create (Covering in ZCS)
            Condition condition = environment.getConditionToCover(input);
            // For Debugging...
            if (!condition.matches(input)) {
                throw new RuntimeException("Covering condition created by environment does not match the input");
            }
            // Reached when nothing matched or when the match set's total strength is under PHI
            // times the mean; a mean of 20 with PHI 0.5 gives a threshold of 10. The covering
            // classifier gets a random action.
            Action action = environment.getRandomAction();
            classifier = new Classifier(condition, action, time);
            addClassifier(classifier);
            // Added to the match set directly, because the scan is already over. This gives the
            // selection below at least one candidate; a classifier that addClassifier just deleted
            // stays in this match set for the rest of the step.
            matchSet.add(classifier);
        }
        // select one classifier from match set
        ProportionalSelection selector =
                new ProportionalSelection(matchSet.getSize());
        // The weight is strength times numerosity, so a macroclassifier counts as all of its
        // copies.
        for (int i = 0; i < matchSet.getSize(); i++) {
            classifier = matchSet.elementAt(i);
            selector.addWeight(classifier.p * classifier.numerosity);
        }
        Classifier selected = matchSet.elementAt(selector.chooseIndex());
        // form the action set
        ClassifierSet actionSet = new ClassifierSet();
        // Every matching classifier that advocates the chosen action joins the set, not only the
        // selected one.
        for (int i = 0; i < matchSet.getSize(); i++) {
            classifier = matchSet.elementAt(i);
            if (classifier.action.equals(selected.action)) {
                actionSet.add(classifier);
            }
        }

        Payoff payoff = environment.takeAction(selected.action);

        // update the action set
        double rewardPerPerson = params.BETA * payoff.getAmount() / actionSet.getNumerosity();
        // Each member pays BETA of its own strength into the bucket and receives an equal share of
        // BETA times the payoff per numerosity unit. With BETA 0.2, payoff 1000 and action-set
        // numerosity 4, a member at 100 pays 20 and gets 50, ending at 130.
        double bucket = 0;
        for (int i = 0; i < actionSet.getSize(); i++) {
            classifier = actionSet.elementAt(i);
            double deduction = classifier.p * params.BETA;
            classifier.p -= deduction;
            bucket += deduction;
            classifier.p += rewardPerPerson;
        }

        // perform a payment to previous action sets
        // Walks the stored action sets from last to first, discounting again at each step, so
        // with a horizon of 1 the single previous set gets DISCOUNT times the bucket.
        for (int i = previousActionSets.getSize() - 1; i >= 0; i--) {
            ClassifierSet previousActionSet = previousActionSets.elementAt(i);
            bucket = params.DISCOUNT * bucket;
            // Each stored set splits the discounted bucket by its numerosity: a bucket of 20 with
            // DISCOUNT 0.71 becomes 14.2, which is 7.1 each across numerosity 2.
            double bonusPerPerson = bucket / previousActionSet.getNumerosity();
            for (int j = 0; j < previousActionSet.getSize(); j++) {
                classifier = previousActionSet.elementAt(j);
                classifier.p += bonusPerPerson;
            }
        }
        // The current set is stored only after the earlier ones are paid, so it never pays itself;
        // it becomes a set that is paid on the next call.
        previousActionSets.add(actionSet);

        // pay a tax
        for (int i = 0; i < matchSet.getSize(); i++) {
            classifier = matchSet.elementAt(i);
            if (!actionSet.contains(classifier)) {
                // Matching classifiers that advocated another action lose TAX of their strength;
                // at 0.2 a strength of 50 drops to 40.
                classifier.p -= classifier.p * params.TAX;
            }
        }
        // do the GA algorithm in a specific incidence
        if (Math.random() < params.GA_INCIDENCE) {
            // Triggered with probability GA_INCIDENCE on each step, and works on this step's
            // action set.
            GeneticAlgorithm.run(this, actionSet, time);
        }
        return payoff;
    }
}
