/*
 * Defines a 30 by 15 map with the same block layout as Woods 1. Here each block mixes both rock
 * kinds and holds food of either kind in its top-right cell, so the sensed neighbourhoods differ
 * between blocks.
 */
package ac.essex.ooechs.problems.woods;

/**
 * The Woods2 impementation.
 * 
 */
public class Woods2Environment extends WoodsEnvironment {
	
	public String getName() {
		return "Woods 2";	
	} 

	/**
	 * Each of the 15 lines must be 30 characters long to match getWidth and getHeight, or parseMap
	 * indexes past the array.
	 */
	public String getMap() {
		return
		"..............................\n" +
		".QQF..QQF..OQF..QQG..OQG..OQF.\n" +
		".OOO..QOO..OQO..OOQ..QQO..QQQ.\n" +
		".OOQ..OQQ..OQQ..QQO..OOO..QQO.\n" +
		"..............................\n" +
		"..............................\n" +
		".QOF..QOG..QOF..OOF..OOG..QOG.\n" +
		".QQO..QOO..OOO..OQO..QQO..QOO.\n" +
		".QQQ..OOO..OQO..QOQ..QOQ..OQO.\n" +
		"..............................\n" +
		"..............................\n" +
		".QOG..QOF..OOG..OQF..OOG..OOF.\n" +
		".OOQ..OQQ..QQO..OQQ..QQO..OQQ.\n" +
		".QQO..OOO..OQO..OOQ..OQQ..QQQ.\n" +
		"..............................";
	}

	public int getWidth() {
		return 30;
	}

	public int getHeight() {
		return 15;
	}
	
}
