/*
 * Defines a 30 by 15 woods map of 18 three-by-three blocks, laid out in three rows of six. Every
 * block is type-1 rock with type-1 food in its top-right cell, and blank lanes two cells wide
 * separate the blocks.
 */
package ac.essex.ooechs.problems.woods;

/**
 * The Woods1 impementation.
 * 
 */
public class Woods1Environment extends WoodsEnvironment {
	
	public String getName() {
		return "Woods 1";	
	} 

	public String getMap() {
		return
		"..............................\n" +
		".OOF..OOF..OOF..OOF..OOF..OOF.\n" +
		".OOO..OOO..OOO..OOO..OOO..OOO.\n" +
		".OOO..OOO..OOO..OOO..OOO..OOO.\n" +
		"..............................\n" +
		"..............................\n" +
		".OOF..OOF..OOF..OOF..OOF..OOF.\n" +
		".OOO..OOO..OOO..OOO..OOO..OOO.\n" +
		".OOO..OOO..OOO..OOO..OOO..OOO.\n" +
		"..............................\n" +
		"..............................\n" +
		".OOF..OOF..OOF..OOF..OOF..OOF.\n" +
		".OOO..OOO..OOO..OOO..OOO..OOO.\n" +
		".OOO..OOO..OOO..OOO..OOO..OOO.\n" +
		"..............................";
	}

	/**
	 * The base constructor reads this before subclass fields exist, so it must stay a constant.
	 */
	public int getWidth() {
		return 30;
	}

	public int getHeight() {
		return 15;
	}
	
}
