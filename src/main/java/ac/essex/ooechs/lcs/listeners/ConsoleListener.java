/*
 * Prints an experiment's progress to standard output as comma-separated rows: the system name and
 * a header line when it starts, then one row per reported result, then a closing line.
 */
package ac.essex.ooechs.lcs.listeners;

import ac.essex.ooechs.lcs.LCS;

public class ConsoleListener implements LCSListener{

    public void onStartNewExperiment(LCS system){
        System.out.println(system.getName());
        System.out.println("#, Error, Macroclassifiers"); // CSV headings
    }


    public void onNewResult(int problemCount, double error, int macroclassifiers){
        System.out.println(problemCount + ", " + error + ", " + macroclassifiers);
    }


    public void onFinish(int problemCount, double error, long time){
        System.out.println("Done.");
    }

}
