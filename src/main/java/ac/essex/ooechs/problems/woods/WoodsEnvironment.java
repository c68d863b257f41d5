/*
 * Models a grid world that wraps at every edge, in which an agent senses its eight neighbours and
 * moves in one of eight directions until it steps onto food. The constructor asks the subclass for
 * its size and map text and parses the text into map, indexed [x][y]. getInput encodes each
 * neighbour as three bits, giving a 24-bit string in the same clockwise order as the action ids
 * N..NW. takeAction moves the agent unless a rock blocks the way, then pays Rimm on food. Both
 * methods share the agent position x, y.
 */
package ac.essex.ooechs.problems.woods;

import ac.essex.ooechs.lcs.Action;
import ac.essex.ooechs.lcs.Environment;
import ac.essex.ooechs.lcs.InputVector;
import ac.essex.ooechs.lcs.Payoff;
import ac.essex.ooechs.lcs.representation.Condition;
import ac.essex.ooechs.lcs.representation.binary.BitStringCondition;
import ac.essex.ooechs.lcs.representation.binary.BitStringInput;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * A reference woods implementation.
 * 
 */
public abstract class WoodsEnvironment extends Environment {
	
	/**
	 * Payoff for reaching either kind of food.
	 */
	public static final double Rimm = 1000;

	public int MAP_WIDTH;
	public int MAP_HEIGHT;
	
	public static final char BLANK = '.';
	public static final char ROCK1 = 'O';
	public static final char ROCK2 = 'Q';
	public static final char FOOD1 = 'F';
	public static final char FOOD2 = 'G';

	public static final int N = 0;
	public static final int NE = 1;
	public static final int E = 2;
	public static final int SE = 3;
	public static final int S = 4;
	public static final int SW = 5;
	public static final int W = 6;
	public static final int NW = 7;
	
	/**
	 * Passed to both condition constructors, and equal to the three bits encode gives each cell.
	 */
	int alleleSize = 3;
	
	public abstract String getName();
	
	public abstract String getMap();
	
	public abstract int getWidth();
	
	public abstract int getHeight();

	/**
	 * The abstract getters run here, before subclass field initialisers, so subclasses must return
	 * values that do not depend on their own fields.
	 */
	public WoodsEnvironment() {
		MAP_WIDTH = getWidth();
		MAP_HEIGHT = getHeight();
		parseMap(getMap());
	}
	
	public boolean isMultiStep() {
		return true;
	}

	char[][] map;
	
	// current position of the agent
	int x;
	int y;
	
	/**
	 * Each newline starts the next row at column 0. Lines longer than the width, or more rows than
	 * the height, throw ArrayIndexOutOfBoundsException, and any cells left unfilled stay '\0'.
	 */
	private void parseMap(String s) {
		map = new char[getWidth()][getHeight()];
		char[] data = s.toCharArray();
		int x = 0;
		int y = 0;
		for(int i = 0; i < data.length; i++) {
			char c = data[i];
			
			if(data[i] == '\n') {
				y++;
				x = 0;
			} else {
				map[x][y] = c;
				x++;
			}
		}
	}
	
	public void initialise() {
		// place the agent on a random blank square
		do {
			chooseRandomPosition();
		} while (map[x][y] != BLANK);
	}
	
	/**
	 * Math.random is in [0, 1), so x falls in 0..MAP_WIDTH-1 and y in 0..MAP_HEIGHT-1.
	 */
	private void chooseRandomPosition() {
		x = (int) (Math.random() * MAP_WIDTH);
		y = (int) (Math.random() * MAP_HEIGHT);
	}
	
	/**
	 * Rock codes start 01, food codes start 11 and blank is 000. The last bit separates type 1
	 * from type 2, and any other character gives null.
	 */
	public String encode() {
		char c = map[x][y];
		switch (c) {
		case BLANK:
			return "000";
		case FOOD1:
			return "110";
		case FOOD2:
			return "111";
		case ROCK1:
			return "010";
		case ROCK2:
			return "011";
		default:
			return null;
		}
	}
	
	/**
	 * Moves x and y themselves to read each neighbour, so the final east and south steps are
	 * needed to leave the agent where it started. For example, food directly east fills bits 6-8
	 * with 110.
	 */
	public InputVector getInput() {
		StringBuffer s = new StringBuffer();
		// walk round the eight neighbours clockwise starting at north, then return to the centre
		goNorth();
		s.append(encode());
		goEast();
		s.append(encode());
		goSouth();
		s.append(encode());
		goSouth();
		s.append(encode());
		goWest();
		s.append(encode());
		goWest();
		s.append(encode());
		goNorth();
		s.append(encode());
		goNorth();
		s.append(encode());
		goEast();
		goSouth();
		return new BitStringInput(s.toString());
	}
	
	public int getFeatureCount() {
		return 24;
	}
	
	/**
	 * An unknown id leaves the agent in place. Food then earns 1000, and foundFood is true, or
	 * else the payoff is 0.
	 */
	public Payoff takeAction(Action action) {
		switch (action.getId()) {
		case N:
			move(0, -1);
			break;
		case NE:
			move(1, -1);
			break;
		case E:
			move(1, 0);
			break;
		case SE:
			move(1, 1);
			break;
		case S:
			move(0, 1);
			break;
		case SW:
			move(-1, 1);
			break;
		case W:
			move(-1, 0);
			break;
		case NW:
			move(-1, -1);
			break;
		default:
			break;
		}
		boolean foundFood = map[x][y] == FOOD1 || map[x][y] == FOOD2;
		return new Payoff(foundFood ? Rimm : 0, foundFood);
	}
	
	// moves the agent, wrapping at the edges; rocks block the move
	private void move(int dx, int dy) {
		int nx = x + dx;
		int ny = y + dy;
		if(nx < 0) nx = MAP_WIDTH-1;
		else if(nx >= MAP_WIDTH) nx = 0;
		if(ny < 0) ny = MAP_HEIGHT-1;
		else if(ny >= MAP_HEIGHT) ny = 0;
		if(map[nx][ny] != ROCK1 && map[nx][ny] != ROCK2) {
			x = nx;
			y = ny;
		}
	}
	
	private void goNorth() {
		y--;
		if(y < 0) y = MAP_HEIGHT-1;
	}
	
	private void goSouth() {
		y++;
		if(y >= MAP_HEIGHT) y = 0; 
	}
	
	private void goEast() {
		x++;
		if(x >= MAP_WIDTH) x = 0;
	}
	
	private void goWest() {
		x--;
		if(x < 0) x = MAP_WIDTH-1;
	}
	
	public Vector<Action> getActions() {
		Vector<Action> actions = new Vector<Action>();
		actions.add(new Action(N));
		actions.add(new Action(NE));
		actions.add(new Action(E));
		actions.add(new Action(SE));
		actions.add(new Action(S));
		actions.add(new Action(SW));
		actions.add(new Action(W));
		actions.add(new Action(NW));
		return actions;
	}
	
	public Condition getRandomCondition() {		
		return new BitStringCondition(getFeatureCount(), alleleSize);
	}

	public Condition getConditionToCover(InputVector input) {
		return new BitStringCondition(input, alleleSize);
	}
	
	/**
	 * Prints rows top to bottom and marks the agent's cell with '*' in place of its contents.
	 */
	public String toString() {
		StringBuffer b = new StringBuffer();
		
		for(int y = 0; y < MAP_HEIGHT; y++) {
			for(int x = 0; x < MAP_WIDTH; x++) {
				char obj = map[x][y];
				if(this.x == x && this.y == y) b.append("*");
				else b.append(obj);
			}
			b.append("\n");
		}
		
		return b.toString();
	}
	
	/**
	 * Draws 15-pixel tiles: grass, then rocks, grid lines and food ovals. The agent's white oval
	 * is drawn last, so it covers any food beneath it.
	 */
	public BufferedImage getImage() {
		int tileWidth = 15;
		int tileHeight = 15;
		Color grassColor = new Color(0,149,0);
		Color gridColor = new Color(23,85,23);
		Color food1Color = new Color(223,34,65);
		Color food2Color = new Color(246,111,12);
		long start = System.currentTimeMillis();
		BufferedImage image = new BufferedImage(MAP_WIDTH*tileWidth, MAP_HEIGHT*tileHeight, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(grassColor);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		
		for(int y = 0; y < MAP_HEIGHT; y++) {
			for(int x = 0; x < MAP_WIDTH; x++) {
				
				char obj = map[x][y];
				int dx = x * tileWidth;
				int dy = y * tileHeight;
				
				switch (obj) {
				
				case ROCK1:
					g.setColor(Color.BLACK);
					g.fillRect(dx, dy, tileWidth, tileHeight);
					
					break;
				
				case ROCK2:
					g.setColor(Color.DARK_GRAY);
					g.fillRect(dx, dy, tileWidth, tileHeight);
					
				default:
					break;
				}
				
				
				g.setColor(gridColor);
				g.drawRect(dx, dy, tileWidth, tileHeight);
				
				if(obj == FOOD1) {
					g.setColor(food1Color);
					g.fillOval(dx, dy, tileWidth, tileHeight);
				}
				
				if(obj == FOOD2) {
					g.setColor(food2Color);
					g.fillOval(dx, dy, tileWidth, tileHeight);
				}
				
				if(this.x == x && this.y == y) {
					g.setColor(Color.WHITE);
					g.fillOval(dx, dy, tileWidth, tileHeight);
					
				}
				
				
			}
		}
		
		// Prints the rendering time in milliseconds to standard output.
		System.out.println(System.currentTimeMillis()-start);
		return image;
	}

}
