/*
 * Opens a window that lets a person drive a Woods2 environment by hand. The constructor
 * initialises the environment, shows its rendered image above a status line, and routes numpad key
 * releases to sendAction. sendAction passes each direction to the environment as an Action and
 * counts the step. It restarts the environment when the returned payoff reports the episode
 * finished, then redraws the image. The environment and the step counter are the state shared
 * between the key handler and sendAction.
 */
package ac.essex.ooechs.problems.woods.util;

import ac.essex.ooechs.lcs.Action;
import ac.essex.ooechs.lcs.Payoff;
import ac.essex.ooechs.problems.woods.Woods2Environment;
import ac.essex.ooechs.problems.woods.WoodsEnvironment;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class WoodsGUI extends JFrame {

    JLabel area = new JLabel();
    WoodsEnvironment environment;
    /**
     * Moves taken since the last start; set back to zero when food is found.
     */
    int steps = 0;

    JLabel status;
    
    public WoodsGUI() {
        this.environment = new Woods2Environment();
        environment.initialise();

        area = new JLabel();
        area.setHorizontalAlignment(JLabel.CENTER);

        BufferedImage image = environment.getImage();
        area.setIcon(new ImageIcon(image));

        Container c = getContentPane();

        status = new JLabel(environment.getName() + " Interactive Environment. Use NUMPAD keys to move");
        c.add(area, BorderLayout.CENTER);
        c.add(status, BorderLayout.SOUTH);

        // numpad keys map to the eight compass directions, clockwise from north
        addKeyListener(new KeyAdapter() {
            // Each release is checked against all eight keys, so any other key does nothing.
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD8) sendAction(WoodsEnvironment.N);
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD9) sendAction(WoodsEnvironment.NE);
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD6) sendAction(WoodsEnvironment.E);
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD3) sendAction(WoodsEnvironment.SE);
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD2) sendAction(WoodsEnvironment.S);
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD1) sendAction(WoodsEnvironment.SW);
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD4) sendAction(WoodsEnvironment.W);
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD7) sendAction(WoodsEnvironment.NW);
            }
        });

        getInsets();
        // Makes the window a fixed margin larger than the image, with more height for the status
        // label below it.
        setSize(image.getWidth() + 25, image.getHeight() + 50);

        setVisible(true);
        setTitle(environment.getName());
    }
    
    /**
     * Applies one move and refreshes both the status text and the picture from the environment's
     * new state.
     */
    public void sendAction(int id) {
        Payoff p = environment.takeAction( new Action(id) );
        steps++;

        // A finished payoff resets the environment and the counter, so the next key press starts a
        // new episode.
        if (p.isFinished()) {
            environment.initialise();
            status.setText("Found food!");
            steps=0;
        }
        else {
            status.setText(steps + " step(s)");
        }

        // Redrawn in both branches, so after food is found the window shows the restarted
        // environment.
        area.setIcon(new ImageIcon(environment.getImage()));
    }

    /**
     * The window is built on the calling thread, and closing it ends the JVM.
     */
    public static void main(String args[]) {
        new WoodsGUI().setDefaultCloseOperation(EXIT_ON_CLOSE);
    }
}
