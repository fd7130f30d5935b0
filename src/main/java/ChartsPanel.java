/*
 * Loads three result histories for one user from text files under profiles/ (suffixes _teorico,
 * _reaccion and _pulso) and shows each as a line chart, stacked top to bottom. The constructor
 * first creates one empty series per chart, then readData fills series j from file j, then
 * createChart wraps each collection in a styled chart. Each file holds a count line followed by
 * that many numbers, and the k-th number becomes the point (k, value), so the x axis counts
 * attempts from 0. A missing file just leaves its chart empty.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

/**
 * Panel showing the user's result history as three line charts.
 */
public class ChartsPanel extends JPanel {
    
    /** The charts. */
    JFreeChart[] chart;

    /** The series data. */
    XYSeriesCollection[] data;
    
    /**
     * readData replaces this array for each file it reads, so after construction it holds the
     * values of the last existing file.
     */
    double[] filedata;
    
    int nlines;

    /**
     * Used by readData to build the file names, so it must be set before readData runs.
     */
    String username;
    
    /**
     * Builds the charts from the user's profile files.
     */
    public ChartsPanel(String user) {
        this.username = user;
        
        this.chart = new JFreeChart[3];
        this.data = new XYSeriesCollection[3];
        
        // autoSort is false, so points keep the order readData adds them in. The series must exist
        // before readData, which adds its points to data[j].getSeries(0).
        XYSeries series0 = new XYSeries("",false);
        this.data[0] = new XYSeriesCollection();
        this.data[0].addSeries(series0);
        
        XYSeries series1 = new XYSeries("",false);
        this.data[1] = new XYSeriesCollection();
        this.data[1].addSeries(series1);
        
        XYSeries series2 = new XYSeries("",false);
        this.data[2] = new XYSeriesCollection();
        this.data[2].addSeries(series2);
        

        readData();
                
        this.chart[0] = createChart(0,data[0]);
        this.chart[1] = createChart(1,data[1]);
        this.chart[2] = createChart(2,data[2]);
        
        
        ChartPanel chartPanel0 = new ChartPanel(chart[0]);
        ChartPanel chartPanel1 = new ChartPanel(chart[1]);
        ChartPanel chartPanel2 = new ChartPanel(chart[2]);

        // Y_AXIS stacks the panels vertically in the order added, so chart 0 is on top.
        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        this.add(chartPanel0);
        this.add(chartPanel1);
        this.add(chartPanel2);
        
     }

    public void actionPerformed(ActionEvent e) {
        
    }
    
    private void readData(){
        File file = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;
        
        // j picks both the file suffix and the series to fill, so file j always feeds chart j.
        for(int j=0;j<3;j++){
            
            switch(j){
                case 0:
                    // Paths are relative to the working directory and use a slash separator;
                    // the suffixes match the files created for a new profile.
                    file = new File("profiles/"+username+"_teorico.txt");
                    break;
                case 1:
                    file = new File("profiles/"+username+"_reaccion.txt");
                    break;
                case 2:
                    file = new File("profiles/"+username+"_pulso.txt");
                    break;
            }
            // A missing file is skipped, which leaves its series empty and its chart without
            // points.
            if(file.exists()){

                try{
                    fis = new FileInputStream(file);
                    bis = new BufferedInputStream(fis);
                    dis = new DataInputStream(bis);

                    int nlines = Integer.parseInt(dis.readLine());
                    this.filedata = new double[nlines];
                    
                    for(int i=0;i<nlines;i++){
                        this.filedata[i] = Double.parseDouble(dis.readLine());
                        data[j].getSeries(0).add(i, this.filedata[i]);
                    }
                    
                    fis.close();
                    bis.close();
                    dis.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the file when reading or parsing it failed.
                    try { if(fis != null) fis.close(); } catch(IOException e){e.printStackTrace();}
                }
            }
        
        }
    }
    
    /**
     * Creates a chart.
     * 
     * @param index the chart index.
     * 
     * @param data  a dataset.
     * 
     * @return A chart.
     */
    private JFreeChart createChart(int index, XYDataset data) {
        
        // index must be 0, 1 or 2, because no other value reaches a branch that assigns a chart.
        // In each call the last two flags turn tooltips on and URLs off.
        JFreeChart chart = null;

        //Setting title and axelabels according to current series
        if(index==0)
            chart = ChartFactory.createXYLineChart(
                "Examen Teorico",                      // chart title
                "Numero del Intento",                          // x axis label
                "Correctas",                      // y axis label
                data,                                  // data
                PlotOrientation.VERTICAL,
                false,                                  // include legend
                true,
                false
            );
    
        if(index==1)
            chart = ChartFactory.createXYLineChart(
                "Tiempo de Reaccion",                      // chart title
                "Numero del Intento",                          // x axis label
                "Tiempo Promedio [ms]",                      // y axis label
                data,                                  // data
                PlotOrientation.VERTICAL,
                false,                                  // include legend
                true,
                false
            );
        
        if(index==2)
            chart = ChartFactory.createXYLineChart(
                "X vs Y",                      // chart title
                "Numero del Intento",                          // x axis label
                "Puntaje",                      // y axis label
                data,                                  // data
                PlotOrientation.VERTICAL,
                false,                                  // include legend
                true,
                false
            );
            
        chart.setBackgroundPaint(Color.white);
        
        // get a reference to the plot for further customisation...
        final XYPlot plot = (XYPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        
        plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
        // Auto range fits each axis to the loaded points.
        plot.getDomainAxis().setAutoRange(true);
        plot.getRangeAxis().setAutoRange(true);
        // The crosshairs mark the point the user clicks in the chart panel.
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);
        
        final XYItemRenderer renderer = plot.getRenderer();
        // Only a line-and-shape renderer is adjusted. It gets a filled shape at each point, and
        // each series line is drawn as a single path.
        if (renderer instanceof XYLineAndShapeRenderer) {
            final XYLineAndShapeRenderer rr = (XYLineAndShapeRenderer) renderer;
            rr.setBaseShapesVisible(true);
            rr.setBaseShapesFilled(true);
            rr.setDrawSeriesLineAsPath(true);
        }
        
        return chart;
    }

    /**
     * Only changes the name used by later reads. readData runs only in the constructor, so charts
     * already built keep the previous user's data.
     */
    public void setUserName(String user){
        this.username = user;
    }
    
}
