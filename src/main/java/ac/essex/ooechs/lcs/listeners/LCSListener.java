package ac.essex.ooechs.lcs.listeners;

import ac.essex.ooechs.lcs.LCS;

/**
 * A listener to pass back information from the learning classifier systems
 */

public interface LCSListener{

    public void onStartNewExperiment(LCS system);


    /**
     * macroclassifiers is the number of population entries, not the summed numerosity.
     */
    public void onNewResult(int problemCount, double error, int macroclassifiers);


    public void onFinish(int problemCount, double error, long time);

}
