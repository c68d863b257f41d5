package ac.essex.ooechs.lcs;

import ac.essex.ooechs.lcs.listeners.LCSListener;
import ac.essex.ooechs.lcs.util.FixedLengthStack;
import ac.essex.ooechs.lcs.util.MovingAverage;

import java.util.Vector;

/**
 * TODO Rewards and credits update?
 */

public abstract class LCS{

    protected Vector<Classifier> population;
    protected Environment environment;

    /**
     * Cleared at the start of every problem, so it must be assigned before learn is called or this
     * throws.
     */
    protected FixedLengthStack<ClassifierSet> previousActionSets;
    protected LCSListener listener;

    /**
     * Counts actions taken across all problems; GeneticAlgorithm uses it as the birth time of
     * children.
     */
    protected int time;


    public LCS(Environment e, LCSListener listener){
        this.environment = e;
        this.listener = listener;
    }


    /**
     * Run a new experiment
     *
     * @param problemCount
     * @param movingAverageSize
     * @param reportRate
     */
    public double[] learn(int problemCount, int movingAverageSize, int reportRate){


        if(listener != null) listener.onStartNewExperiment(this);

        double[] results = new double[problemCount];
        MovingAverage error = new MovingAverage(movingAverageSize);
        long start = System.currentTimeMillis();


        for(int problem = 0; problem < problemCount; problem++){
            double problemError;
            if(environment.isMultiStep()){
                problemError = solveMultiStepProblem();
            }else{
                problemError = solveSingleStepProblem();
            }

            error.add(problemError);
            double movingAverage = error.getMovingAverage();
            // Each entry is the moving average so far, not the raw error of that problem.
            results[problem] = movingAverage;

            // reportRate must be positive, or the modulo throws; problem 0 is always reported.
            if(problem % reportRate == 0 && listener != null){
                listener.onNewResult(problem, movingAverage, population.size());
            }
        }

        long time = System.currentTimeMillis() - start;

        if(listener != null) listener.onFinish(problemCount, error.getMovingAverage(), time);

        return results;

    }


    /**
     * Solve a single step environment problem: Reset the environment then
     * attempt to solve the problem.
     *
     * @return The error metric.
     */
    public double solveSingleStepProblem(){
        environment.initialise();
        previousActionSets.clear();

        Payoff payoff = doOneAction();
        time++; // TODO is this the correct way to uses the timestamps?

        return getError(payoff);
    }


    /**
     * Returns the error value from this payoff structure.
     * TODO Is this OK as is?
     *
     * @param p
     */
    public double getError(Payoff p){
        // The raw payoff amount is reported as the error unless a subclass overrides this.
        return p.getAmount();
    }


    /**
     * Soive a multi-step environment problem - repeat until the payoff
     * indicates the episode is finished. Max of 50 iterations.
     *
     * @return The error metric
     */
    public double solveMultiStepProblem(){
        environment.initialise();
        previousActionSets.clear();

        int runs = 0;
        // Caps an episode at 50 actions, so an episode that never finishes cannot loop forever.
        while(runs < 50){

            Payoff payoff = doOneAction();
            time++;
            runs++;
            if(payoff.isFinished()) break; // when this problem domain tells us were finished

        }
        // In multi-step mode the error is the number of steps taken, from 1 to 50.
        return runs;
    }


    /**
     * Sum of the numerosities of the given classifiers.
     */
    protected int getNumerosity(Vector<Classifier> classifiers){
        int populationSize = 0;
        for(int i = 0; i < classifiers.size(); i++){
            populationSize += classifiers.elementAt(i).numerosity;
        }
        return populationSize;
    }


    public Environment getEnvironment(){
        return environment;
    }


    /**
     * Name of this algorithm (e.g. XCS)
     */
    public abstract String getName();


    /**
     * Do one action
     *
     * @return The payoff received
     */
    public abstract Payoff doOneAction();


    /**
     * Add a classifier to the population, to be managed by the sub-class
     *
     * @param classifier
     */
    public abstract void addClassifier(Classifier classifier);


    /**
     * Remove a classifier from the population, to be specified (smartly?) by
     * the sub-class
     */
    public abstract void removeClassifier();


}
