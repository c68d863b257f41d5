/*
 * Shows learning progress in a Swing window with a title label, a chart label and a status label.
 * After every reported result, the whole line chart is rebuilt from a shared dataset and drawn as
 * the chart label's icon. Each experiment started on the same window adds its own pair of series
 * to that dataset, so successive runs are plotted together.
 */
package ac.essex.ooechs.lcs.listeners;

import ac.essex.ooechs.lcs.LCS;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class GraphicalListener extends JFrame implements LCSListener{

    protected JLabel title;
    protected JLabel chart;
    /**
     * Counts the experiments started on this window and is used to name each experiment's series,
     * so points from different runs never share a series.
     */
    protected int experimentNumber = 0;
    protected DefaultCategoryDataset series;
    protected JLabel status;


    public GraphicalListener(){

        Container c = getContentPane();
        title = new JLabel("Graph Title");
        title.setHorizontalAlignment(SwingConstants.CENTER);
        title.setPreferredSize(new Dimension(-1, 50));


        series = new DefaultCategoryDataset();

        chart = new JLabel();
        status = new JLabel("Initialising...");

        c.add(chart, BorderLayout.CENTER);
        c.add(title, BorderLayout.NORTH);
        c.add(status, BorderLayout.SOUTH);

        setSize(480, 480);
        setVisible(true);
    }


    public void onStartNewExperiment(LCS system){
        // The status text is replaced only for the first experiment; later experiments keep
        // whatever onFinish last wrote.
        if(experimentNumber == 0){
            status.setText("Running experiment...");
        }
        setTitle(system.getName());
        title.setText(system.getEnvironment().getName() + ", " + system.getName());
        experimentNumber++;
    }


    public void onNewResult(int problemCount, double error, int macroclassifiers){
        // Error goes into series "eN" and the macroclassifier count, divided by ten to fit the
        // same axis, goes into series "cN", both keyed by problem number; for experiment 2 at
        // problem 100 with 350 macroclassifiers, c2 gets 35.0.
        series.addValue(error, "e" + experimentNumber, String.valueOf(problemCount));
        series.addValue(macroclassifiers / 10.0, "c" + experimentNumber, String.valueOf(problemCount));
        JFreeChart myChart = ChartFactory.createLineChart(null, "Problems Evaluated", "Error", series,
                PlotOrientation.VERTICAL, false, false, false); // removed the legend
        // The chart image is rendered at the label's current width and height, so it follows
        // window resizes on the next result.
        BufferedImage myImage = myChart.createBufferedImage(chart.getWidth(), chart.getHeight());
        chart.setIcon(new ImageIcon(myImage));
    }


    public void onFinish(int problemCount, double error, long time){
        status.setText("Problem count: " + problemCount + "\n" + "Final error: " + error + "\n" + "Last run time: " + time + "ms.");
    }

}
