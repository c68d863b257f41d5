/*
 * Drives WoodsGUI with random moves until its status reads Found food!, checking the step count
 * shown on the way and that steps resets to 0 once food is found.
 */
package ac.essex.ooechs.problems.woods.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WoodsGUITest {

    @Test
    void sendActionCountsStepsUntilFoodIsFound() {
        WoodsGUI gui = new WoodsGUI();
        int moves = 0;
        // The 10000-move cap ends a run that never finds food, so it fails on the assertion below
        // instead of looping.
        while (!gui.status.getText().equals("Found food!") && moves < 10000) {
            gui.sendAction((int) (Math.random() * 8));
            moves++;
            if (gui.steps > 0) {
                assertEquals(gui.steps + " step(s)", gui.status.getText());
            }
        }
        assertEquals("Found food!", gui.status.getText());
        assertEquals(0, gui.steps);
        gui.dispose();
    }
}
