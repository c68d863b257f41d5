/*
 * Checks Woods2Environment placed at a chosen cell by setting x and y directly: the input from the
 * eight neighbours, rocks blocking moves, moves wrapping at the map edges, and food ending an
 * episode with the Rimm payoff. A Woods7 test checks each map cell holds one of the five map
 * characters.
 */
package ac.essex.ooechs.problems.woods;

import ac.essex.ooechs.lcs.Action;
import ac.essex.ooechs.lcs.Payoff;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WoodsEnvironmentTest {

    /**
     * Sets the position without initialise, so each test starts from a known cell.
     */
    private Woods2Environment at(int x, int y) {
        Woods2Environment woods = new Woods2Environment();
        woods.x = x;
        woods.y = y;
        return woods;
    }

    @Test
    void inputEncodesTheEightNeighboursClockwiseFromNorthWrappingAtTheEdges() {
        Woods2Environment woods = at(1, 0);
        // N and NE wrap to the bottom row, SE and S are Q rocks, NW wraps too
        assertEquals("000000000011011000000000", woods.getInput().toString());
        // Reading the input must leave the position unchanged.
        assertEquals(1, woods.x);
        assertEquals(0, woods.y);
    }

    @Test
    void rocksBlockAMove() {
        Woods2Environment woods = at(1, 0);
        Payoff payoff = woods.takeAction(new Action(WoodsEnvironment.S));
        assertEquals(1, woods.x);
        assertEquals(0, woods.y);
        assertEquals(0, payoff.getAmount());
        assertFalse(payoff.isFinished());
    }

    @Test
    void movesWrapAroundTheEdges() {
        // Wrapping from 0 gives x 29 and y 14, the last column and row of a map 30 wide and 15
        // high.
        Woods2Environment woods = at(0, 0);
        woods.takeAction(new Action(WoodsEnvironment.W));
        assertEquals(29, woods.x);
        woods.takeAction(new Action(WoodsEnvironment.N));
        assertEquals(14, woods.y);
    }

    @Test
    void foodFinishesAnEpisode() {
        // The cell south of (3, 0) is expected to hold food.
        Woods2Environment woods = at(3, 0);
        Payoff payoff = woods.takeAction(new Action(WoodsEnvironment.S));
        assertEquals(WoodsEnvironment.Rimm, payoff.getAmount());
        assertTrue(payoff.isFinished());
    }

    @Test
    void everyCellOfWoods7ParsesToAMapCharacter() {
        Woods7Environment woods = new Woods7Environment();
        for (int x = 0; x < woods.MAP_WIDTH; x++) {
            for (int y = 0; y < woods.MAP_HEIGHT; y++) {
                // indexOf returns −1 for any other character, which fails the check.
                assertTrue(".OQFG".indexOf(woods.map[x][y]) >= 0, "cell " + x + ", " + y);
            }
        }
    }
}
