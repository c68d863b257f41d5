/*
 * Checks the ZCS rules on the classification environment: identical classifiers merging and
 * deletion taking one copy at a time, the cap on total numerosity, classification by summed
 * strength, counting test errors, the payoff, strength passed back to the previous action set, and
 * summing weights in CertainSelection. Classifiers come from the helper with timestamp 0 and a
 * chosen prediction p, and tests that read samples call environment.initialise first.
 */
package ac.essex.ooechs.lcs;

import ac.essex.ooechs.lcs.representation.Condition;
import ac.essex.ooechs.lcs.util.CertainSelection;
import ac.essex.ooechs.lcs.zcs.ZCS;
import ac.essex.ooechs.lcs.zcs.ZCSParams;
import ac.essex.ooechs.lcs.zcs.ZCSSingleStep;
import ac.essex.ooechs.problems.classification.ClassificationEnvironment;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The rules ZCS and ZCSSingleStep rest on, on the classification environment.
 */
class ZCSRulesTest {

    /**
     * JUnit Jupiter makes a new instance of the class for each test method by default, so a test
     * that sets NUM_GENES to 0 leaves the other tests untouched.
     */
    private final ClassificationEnvironment environment = new ClassificationEnvironment();

    /**
     * The prediction p set here is the weight these tests rely on for both deletion and action
     * choice.
     */
    private Classifier classifier(Condition condition, int action, double p) {
        Classifier c = new Classifier(condition, new Action(action), 0);
        c.p = p;
        return c;
    }

    @Test
    void identicalClassifiersMergeAndDeletionTakesOneCopyAtATime() {
        ZCS zcs = new ZCS(environment, new ZCSParams(), null);
        Condition condition = environment.getRandomCondition();
        // The second classifier has a copied condition and the same action, so it is expected to
        // merge into the first, giving numerosity 2; the third differs only in action and stays a
        // separate entry.
        zcs.addClassifier(classifier(condition, 1, 10));
        zcs.addClassifier(classifier(condition.copy(), 1, 10));
        zcs.addClassifier(classifier(condition.copy(), 2, 10));
        assertEquals(2, zcs.population.size());
        assertEquals(2, zcs.population.elementAt(0).numerosity);

        zcs.population.elementAt(0).p = 1e-9; // the weak one goes: deletion weight is 1 / p
        // With numerosity 2 the first removal should only lower it to 1; with a weight of 1e9
        // against 0.1, the second removal is then all but certain to drop that entry, leaving the
        // action 2 classifier.
        zcs.removeClassifier();
        assertEquals(2, zcs.population.size());
        assertEquals(1, zcs.population.elementAt(0).numerosity);
        zcs.removeClassifier();
        assertEquals(1, zcs.population.size());
        assertEquals(2, zcs.population.elementAt(0).action.getId());
    }

    @Test
    void aFullPopulationDeletesBeforeAdding() {
        ZCSParams params = new ZCSParams();
        // N caps the summed numerosity, so five additions of random conditions must end at a total
        // of 2.
        params.N = 2;
        ZCS zcs = new ZCS(environment, params, null);
        for (int i = 0; i < 5; i++) {
            zcs.addClassifier(classifier(environment.getRandomCondition(), 1, 10));
        }
        assertEquals(2, zcs.getNumerosity(zcs.population));
    }

    @Test
    void classifyChoosesTheActionWithTheGreatestSummedStrength() {
        environment.initialise();
        InputVector input = environment.getInput();
        ZCSSingleStep zcs = new ZCSSingleStep(environment, new ZCSParams(), null);
        // Cleared first so that, with no classifier matching, classify is expected to return null.
        zcs.population.clear();
        assertNull(zcs.classify(input));

        // Covering conditions match the input, so all three are counted: action 1 sums 5 + 5 = 10
        // against 8 for action 2, and wins though action 2 has the single strongest rule.
        zcs.population.add(classifier(environment.getConditionToCover(input), 1, 5));
        zcs.population.add(classifier(environment.getConditionToCover(input), 2, 8));
        zcs.population.add(classifier(environment.getConditionToCover(input), 1, 5));
        assertEquals(new Action(1), zcs.classify(input));
    }

    @Test
    void testCountsTheSamplesClassifiedWrongly() {
        environment.initialise();
        ZCSSingleStep zcs = new ZCSSingleStep(environment, new ZCSParams(), null);
        zcs.population.clear();
        // With no classifiers every sample counts as wrong, so 6 is the number of test samples.
        assertEquals(6, environment.test(zcs));

        environment.NUM_GENES = 0; // a condition of no genes matches every sample
        // This one rule matches every sample and proposes class 1, so the 3 errors expected are
        // the samples of other classes.
        zcs.population.add(classifier(environment.getRandomCondition(), 1, 10));
        assertEquals(3, environment.test(zcs));
    }

    @Test
    void thePayoffIs100ForTheRightClassOnly() {
        environment.initialise();
        environment.getInput(); // the first sample is of class 1
        // Both actions are scored against the one sample drawn above, and each payoff must finish
        // the problem, as classification is single-step.
        Payoff right = environment.takeAction(new Action(1));
        Payoff wrong = environment.takeAction(new Action(2));
        assertEquals(100, right.getAmount());
        assertEquals(0, wrong.getAmount());
        assertTrue(right.isFinished() && wrong.isFinished());
    }

    @Test
    void aZeroPayoffStillPassesTheDiscountedBucketBack() {
        ZCSParams params = new ZCSParams();
        params.GA_INCIDENCE = 0;
        ZCS zcs = new ZCS(environment, params, null);
        environment.initialise();
        // With no genes the rule below matches the first sample, so the action set is this one
        // classifier of strength 10 proposing the wrong class.
        environment.NUM_GENES = 0;
        zcs.population.add(classifier(environment.getRandomCondition(), 2, 10)); // the first sample is of class 1
        ClassifierSet previousSet = new ClassifierSet();
        previousSet.add(classifier(environment.getRandomCondition(), 1, 10));
        zcs.previousActionSets.add(previousSet);
        // The payoff is 0, yet the queued previous set's classifier must still rise from 10 to
        // 11.42, as 0.2 × 10 × 0.71 = 1.42 is passed back.
        assertEquals(0, zcs.doOneAction().getAmount());
        // the bucket is BETA 0.2 of the strength 10 of the action set, discounted by 0.71
        assertEquals(10 + 0.71 * 2, previousSet.elementAt(0).p, 1e-9);
    }

    @Test
    void certainSelectionSumsWeightsForEqualActions() {
        CertainSelection selection = new CertainSelection();
        // Null is expected before any weight is added; then action 1's weights add to 10 and beat
        // action 2's 8.
        assertNull(selection.chooseAction());
        selection.addWeight(new Action(1), 5);
        selection.addWeight(new Action(2), 8);
        selection.addWeight(new Action(1), 5);
        assertEquals(1, selection.chooseAction().getId());
    }
}
