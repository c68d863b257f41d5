/*
 * Runs each system end to end: XCS on Woods2 and Woods7, and ZCS and ZCSSingleStep on the
 * classification environment. learn must return one result per problem, each within a range, and
 * the listener must report the run. The graphical tests check the window's title, chart image and
 * status text before disposing of it; the console test captures standard output and parses its CSV
 * rows.
 */
package ac.essex.ooechs.lcs.listeners;

import ac.essex.ooechs.lcs.xcs.XCS;
import ac.essex.ooechs.lcs.xcs.XCSParams;
import ac.essex.ooechs.lcs.zcs.ZCS;
import ac.essex.ooechs.lcs.zcs.ZCSParams;
import ac.essex.ooechs.lcs.zcs.ZCSSingleStep;
import ac.essex.ooechs.problems.classification.ClassificationEnvironment;
import ac.essex.ooechs.problems.woods.Woods2Environment;
import ac.essex.ooechs.problems.woods.Woods7Environment;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The programs' runs: each system on its environment, reporting to a listener.
 */
class LearningRunTest {

    /**
     * The title must name the environment and system, and the status must begin with the problem
     * count; dispose is called afterwards so no window stays open between tests.
     */
    private void assertChart(GraphicalListener listener, String title, int problemCount) {
        assertEquals(title, listener.title.getText());
        assertNotNull(listener.chart.getIcon());
        assertTrue(listener.status.getText().startsWith("Problem count: " + problemCount));
        listener.dispose();
    }

    /**
     * Exactly one result per problem, each inside the inclusive range min to max.
     */
    private void assertWithin(double[] results, int problemCount, double min, double max) {
        assertEquals(problemCount, results.length);
        for (double r : results) {
            assertTrue(r >= min && r <= max, "result " + r);
        }
    }

    @Test
    void xcsLearnsWoods2AndDrawsItsChart() {
        GraphicalListener listener = new GraphicalListener();
        // The first argument to learn is the problem count, as the 200 results checked below show.
        double[] results = new XCS(new Woods2Environment(), new XCSParams(), listener).learn(200, 50, 50);
        assertWithin(results, 200, 1, 50);
        assertChart(listener, "Woods 2, XCS (Wilson, 1995)", 200);
    }

    @Test
    void zcsLearnsClassificationAndDrawsItsChart() {
        GraphicalListener listener = new GraphicalListener();
        double[] results = new ZCS(new ClassificationEnvironment(), new ZCSParams(), listener).learn(200, 50, 50);
        assertWithin(results, 200, 0, 100);
        assertChart(listener, "Basic Classification Environment, ZCS (Wilson, 1994)", 200);
    }

    @Test
    void zcsSingleStepCountsMistakesAndDrawsItsChart() {
        GraphicalListener listener = new GraphicalListener();
        // The upper bound of 6 is the sample count of the classification environment, which is
        // what testCountsTheSamplesClassifiedWrongly finds for an empty population.
        double[] results = new ZCSSingleStep(new ClassificationEnvironment(), new ZCSParams(), listener).learn(30, 1, 1);
        assertWithin(results, 30, 0, 6);
        assertChart(listener, "Basic Classification Environment, ZCS (Wilson, 1994)", 30);
    }

    @Test
    void consoleListenerPrintsCsvRowsOnWoods7() {
        // System.out is swapped for a buffer and put back in finally, so a failing run cannot
        // leave output redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            // Rows are expected at problems 0, 100 and 200 for this run of 300 problems with 100
            // as its last argument.
            new XCS(new Woods7Environment(), new XCSParams(), new ConsoleListener()).learn(300, 50, 100);
        } finally {
            System.setOut(out);
        }
        // \\R splits on any line break, so the check holds whatever line separator is printed.
        String[] lines = buffer.toString().split("\\R");
        assertEquals("XCS (Wilson, 1995)", lines[0]);
        assertEquals("#, Error, Macroclassifiers", lines[1]);
        for (int i = 0; i < 3; i++) {
            // Each row is problem number, error and macroclassifier count, separated by a comma
            // and a space.
            String[] row = lines[2 + i].split(", ");
            assertEquals(String.valueOf(i * 100), row[0]);
            assertTrue(Double.parseDouble(row[1]) >= 1);
            assertTrue(Integer.parseInt(row[2]) > 0);
        }
        // The sixth line must be Done., straight after the third row.
        assertEquals("Done.", lines[5]);
    }
}
