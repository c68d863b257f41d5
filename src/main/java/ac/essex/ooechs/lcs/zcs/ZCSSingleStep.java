/*
 * Runs a single-step variant of the same classifier system. Each step's action is chosen
 * deterministically from the match set, and strength changes depend only on whether the payoff is
 * positive. Unlike the multi-step class, the constructor fills the population with params.N random
 * classifiers. doOneAction trains and prints each step's action, payoff and set sizes. classify
 * applies the population to an input without changing any strength, and getError uses the
 * classification environment's test of this system when that environment is in use.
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
import ac.essex.ooechs.lcs.util.CertainSelection;
import ac.essex.ooechs.lcs.util.FixedLengthStack;
import ac.essex.ooechs.lcs.util.ProportionalSelection;
import ac.essex.ooechs.problems.classification.ClassificationEnvironment;

import java.util.Vector;

public class ZCSSingleStep extends LCS {

	/**
	 * Runs the single-step ZCS classifier on the classification environment,
	 * using a graphical listener.
	 *
	 */
	public static void main(String args[]) {
		int problemCount = 30;
		int movingAverageSize = 1;
		int reportRate = 1;
		int numRuns = 1;
		ZCSParams params = new ZCSParams();
		Environment e = new ClassificationEnvironment();
		LCSListener listener = new GraphicalListener();
		// Same averaging over runs; with movingAverageSize and reportRate both at 1, every one of
		// the 30 entries is printed.
		double[] average = new double[problemCount];
		long start = System.currentTimeMillis();
		for (int i = 0; i < numRuns; i++) {
			System.out.println("Run " + i);
			ZCSSingleStep zcs = new ZCSSingleStep(e, params, listener);
			double[] results = zcs.learn(problemCount, movingAverageSize, reportRate);
			for (int j = 0; j < results.length; j += 1) {
				average[j] += results[j] / numRuns;
			}
		}
		long time = System.currentTimeMillis() - start;
		System.out.println("Runs, " + numRuns);
		System.out.println("Time per run, " + (time / numRuns));
		System.out.println("Problem, Average Error");
		for (int i = 0; i < average.length; i += 1) {
			if (i % reportRate == 0) {
				System.out.println(average[i]);
			}
		}
	}

	protected int horizon = 1;
	protected ZCSParams params;

	public ZCSSingleStep(Environment environment, ZCSParams params, LCSListener listener) {
		super(environment, listener);
		this.params = params;
		population = new Vector<>();
		previousActionSets = new FixedLengthStack<>(horizon);
		initialisePopulation(params);
	}

	/**
	 * Goes through addClassifier, so each random classifier counts against the limit N; duplicates
	 * merge, and total numerosity ends at most N.
	 */
	public void initialisePopulation(ZCSParams p) {
		for (int i = 0; i < p.N; i++) {
			Classifier classifier = new Classifier(environment.getRandomCondition(), environment.getRandomAction(), time);
			addClassifier(classifier);
		}
	}

	public String getName() {
		return "ZCS (Wilson, 1994)";
	}

	/**
	 * A deletion comes before the add once numerosity reaches N, even if the classifier then
	 * merges into an equal one through indexOf.
	 */
	public void addClassifier(Classifier classifier) {
		int classifierIndex;
		// if this would increase the population, first delete one
		if (getNumerosity(population) >= params.N) {
			removeClassifier();
		}
		// macroclassifiers:
		if (params.USE_MACROCLASSIFIERS) {
			if ( (classifierIndex = population.indexOf(classifier)) != -1) {
				// this classifier already exists => just increase its numerosity
				population.get(classifierIndex).numerosity++;
			}
			else {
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
	 * Weaker macroclassifiers are likelier to be chosen because the weight is 1/p; the chosen one
	 * loses a copy and leaves the population only with its last copy.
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
		}
		else {
			population.remove(c);
		}
	}

	/**
	 * Returns null when nothing matches. Otherwise the weight of each matching classifier's action
	 * is strength times numerosity. It does no covering and updates nothing.
	 */
	public Action classify(InputVector input) {
		ClassifierSet matchSet = new ClassifierSet();
		Classifier classifier;
		for (int i = 0; i < population.size(); i++) {
			classifier = population.elementAt(i);
			if (classifier.condition.matches(input)) {
				matchSet.add(classifier);
			}
		}

		if (matchSet.getNumerosity() == 0) return null;

		// select the action of the match set by greatest strength
		CertainSelection selector = new CertainSelection();
		for (int i = 0; i < matchSet.getSize(); i++) {
			classifier = matchSet.elementAt(i);
			selector.addWeight(classifier.action, classifier.p * classifier.numerosity);
		}

		return selector.chooseAction();
	}

	/**
	 * For a classification environment the error ignores the payoff and comes from the
	 * environment's test of this system; otherwise the base class computes it.
	 */
	public double getError(Payoff p) {
		if (environment instanceof ClassificationEnvironment) {
			ClassificationEnvironment c = (ClassificationEnvironment) environment;
			return c.test(this);
		}
		else
		return super.getError(p);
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
			populationStrength.add(classifier.p * classifier.numerosity, classifier.numerosity);
		}

		// check coverage
		if (matchSet.getSize() == 0 ||
				matchSet.getTotalStrength() < params.PHI * populationStrength.getMean()) {
			// not enough classifiers matched => create a new classifier
			// the environment decides which condition to create (Covering in ZCS)
			System.out.println("Covering - Creating new classifier");
			Condition condition = environment.getConditionToCover(input);
			// For Debugging...
			if (!condition.matches(input)) {
				throw new RuntimeException("Covering condition created by environment does not match the input");
			}
			// Covering runs on the same PHI threshold as the multi-step class; the new
			// classifier's action is random.
			Action action = environment.getRandomAction();
			classifier = new Classifier(condition, action, time);
			addClassifier(classifier);
			// Added directly to the match set so that the selection below has at least one
			// candidate.
			matchSet.add(classifier);
		}
		// select one action from match set
		CertainSelection selector = new CertainSelection();
		for (int i = 0; i < matchSet.getSize(); i++) {
			classifier = matchSet.elementAt(i);
			selector.addWeight(classifier.action, classifier.p * classifier.numerosity);
		}
		// A deterministic pick through CertainSelection, unlike the weighted random pick of the
		// multi-step version.
		Action selectedAction = selector.chooseAction();

		ClassifierSet actionSet = new ClassifierSet();
		for (int i = 0; i < matchSet.getSize(); i++) {

			classifier = matchSet.elementAt(i);
			if (classifier.action.equals(selectedAction)) {
				actionSet.add(classifier);
			}
		}
		Payoff payoff = environment.takeAction(selectedAction);
		System.out.println("Returned: " + selectedAction.getId() + " Payoff: " + payoff.getAmount());
		if (payoff.getAmount() > 0)
			System.out.println("");


		double rewardPerPerson = params.BETA * payoff.getAmount() / actionSet.getNumerosity();
		System.out.println("[M] " + matchSet.getNumerosity() + " / [A]" + actionSet.getNumerosity());
		// Only the payoff's sign matters. A positive payoff raises each member's strength by
		// 2*BETA of itself, otherwise it loses BETA: with BETA 0.2, a strength of 10 becomes 14 or
		// 8.
		for (int i = 0; i < actionSet.getSize(); i++) {

			classifier = actionSet.elementAt(i);
			if (payoff.getAmount() > 0) {
			  double reward = classifier.p*params.BETA*2;
			  classifier.p += reward;
		  } else {
		    double deduction = classifier.p*params.BETA;
		    classifier.p -= deduction;
		  }
		}

		// pay a tax to other classifiers that matched, but were rejected
		for (int i = 0; i < matchSet.getSize(); i++) {
			classifier = matchSet.elementAt(i);
			if (!actionSet.contains(classifier)) {
				// At TAX 0.2, a rejected matching classifier at 50 drops to 40.
				classifier.p -= classifier.p * params.TAX;
			}

		}
		// do the GA algorithm in a specific incidence
		if (Math.random() < params.GA_INCIDENCE) {
			// Triggered with probability GA_INCIDENCE on each step, on this step's action set.
			GeneticAlgorithm.run(this, actionSet, time);
		}
		return payoff;
	}

}
