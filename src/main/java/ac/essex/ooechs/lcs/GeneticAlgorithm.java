package ac.essex.ooechs.lcs;

import ac.essex.ooechs.lcs.representation.Condition;

/**
 * A basic genetic algorithm class to aid running GA's
 * TODO Better GA's?
 */

public class GeneticAlgorithm{

    public static double pCrossover = 0.5;
    public static double pMutation = 0.002;
    public static double predictionErrorReduction = 1.0;
    public static double fitnessReduction = 0.1;


    /**
     * Generate two offspring and add them to the population
     *
     * @param lcs
     * @param set The set for consideration of selection
     */
    public static void run(LCS lcs, ClassifierSet set, int currentTime){
        Classifier parent1 = tournamentSelect(set);
        Classifier parent2 = tournamentSelect(set);
        Condition[] conditions;
        if(Math.random() < pCrossover){
            conditions = parent1.condition.crossover(parent2.condition);
        }else{
            conditions = new Condition[2];
            conditions[0] = parent1.condition.copy();
            conditions[1] = parent2.condition.copy();
        }
        // Both paths give fresh conditions, so mutating them never alters the parents.
        conditions[0].mutate(pMutation);
        conditions[1].mutate(pMutation);
        Classifier child1 = new Classifier(conditions[0], parent1.action, currentTime);
        Classifier child2 = new Classifier(conditions[1], parent2.action, currentTime);

        // Children start from the parents' mean error and a tenth of their mean fitness, so a new
        // rule must prove itself before winning tournaments.
        double e = predictionErrorReduction * (parent1.e + parent2.e) / 2.0;
        child1.e = e;
        child2.e = e;
        double fitness = fitnessReduction * (parent1.fitness + parent2.fitness) / 2.0;
        child1.fitness = fitness;
        child2.fitness = fitness;

        // should add the new classifiers to the population with appropreiate actions,
        // and with the revelant conditions

        lcs.addClassifier(child1);
        lcs.addClassifier(child2);

        // reset the time stamp in the action set
        set.setTimeStamp(currentTime);
    }


    /**
     * Two way tournament selection based on fitness.
     *
     * @param set
     */
    protected static Classifier tournamentSelect(ClassifierSet set){
        Classifier competitor1 = set.getRandomRule();
        Classifier competitor2 = set.getRandomRule();
        // Ties go to the second competitor; both may be the same classifier, since each draw is
        // independent.
        if(competitor1.fitness > competitor2.fitness){
            return competitor1;
        }
        return competitor2;
    }
}
