/*
 * Smooths weigh-ins into a trend line, one step for each new value.
 */
package net.cachapa.weightwatch;

public class Trend {

    public static double getTrend(Value previous, Value current) {
        double alpha = .1d;
        
        if(previous == null) {
            return current.weight;
        }
        
        double previousTrend = previous.trend;
        int diff = previous.date.differenceInDays(current.date); 
        // With a 3-day gap, trend 80 and weight 78: 80 + 0.3 × (-2) = 79.4. A gap of 10 or more
        // days sets the trend to the weight.
        return previousTrend + Math.min(diff*alpha, 1) * (current.weight - previousTrend);
    }
}
