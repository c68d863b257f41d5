/*
 * Checks MessyCondition: covering conditions match the input they were built from, crossover gives
 * each child at each position one of the two parents' genes, and a copy equals its original while
 * mutating it leaves the original's genes unchanged.
 */
package ac.essex.ooechs.lcs.representation.messy;

import ac.essex.ooechs.lcs.InputVector;
import ac.essex.ooechs.lcs.representation.Condition;
import ac.essex.ooechs.problems.classification.ClassificationEnvironment;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class MessyConditionTest {

    private final ClassificationEnvironment environment = new ClassificationEnvironment();

    @Test
    void coveringConditionsMatchTheirInput() {
        environment.initialise();
        for (int i = 0; i < 600; i++) {
            InputVector input = environment.getInput();
            // Each covering gene spans from value − r × (value − min) to value + r' × (max −
            // value) with r, r' in [0, 1), so the input always lies inside it.
            assertTrue(environment.getConditionToCover(input).matches(input));
        }
    }

    @Test
    void crossoverGivesTwoChildrenThatShareOutTheParentsGenes() {
        MessyCondition a = new MessyCondition(environment);
        MessyCondition b = new MessyCondition(environment);
        Condition[] children = a.crossover(b);
        assertEquals(2, children.length);
        for (int i = 0; i < a.genes.length; i++) {
            // Set.of compares the pairs unordered, so the check holds on either side of the random
            // crossover point.
            assertEquals(Set.of(a.genes[i], b.genes[i]),
                    Set.of(((MessyCondition) children[0]).genes[i], ((MessyCondition) children[1]).genes[i]));
        }
    }

    @Test
    void aCopyIsEqualButIndependent() {
        MessyCondition original = new MessyCondition(environment);
        // The genes are recorded before copying so the last check can show the original's array
        // still holds them.
        List<MessyCondition.Gene> genes = List.of(original.genes);
        Condition copy = original.copy();
        assertEquals(original, copy);
        // Math.random() is always below 1.0, so every gene of the copy is replaced.
        copy.mutate(1.0);
        assertNotEquals(original, copy);
        assertEquals(genes, List.of(original.genes));
    }
}
