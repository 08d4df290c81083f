/*
 * Converts between body mass index, weight and height, and maps an index to a category name
 * through the thresholds below.
 */
package net.cachapa.weightwatch;

import net.cachapa.weightwatch.util.L;

public class Bmi {

    public static final double STARVATION = 0;
    public static final double SEVERELY_UNDERWEIGHT = 16;
    public static final double UNDERWEIGHT = 17;
    public static final double NORMAL = 18.5;
    public static final double OVERWEIGHT = 25;
    public static final double OBESE_I = 30;
    public static final double OBESE_II = 35;
    public static final double OBESE_III = 40;
    
	/**
	 * With useKg false the weight is first multiplied by 4.88. Both branches then divide by height
	 * squared, e.g. 70 / (1.75 × 1.75) ≈ 22.86.
	 */
	public static double calculateBMI(double weight, double height, boolean useKg) {
		if(useKg) {
            return weight / (height * height);
        } else {
            return (weight*4.88) / (height * height);
        }
	}

    public static double getWeight(double bmi, double height, boolean useKg) {
        if(useKg) {
            return bmi * height * height;
        } else {
            return bmi * height * height / 4.88;
        }
    }
	
    /**
     * The thresholds are tested in rising order, so each constant is the lower bound of the next
     * name. 22.86 is below OVERWEIGHT and gives "Normal"; exactly 25 gives "Overweight".
     */
    public static String getLevelName(double bmi) {
        if (bmi < SEVERELY_UNDERWEIGHT)
            return L.l("Starvation");
        if (bmi < UNDERWEIGHT)
            return L.l("Severely underweight");
        if (bmi < NORMAL) 
            return L.l("Underweight");
        if (bmi < OVERWEIGHT)
            return L.l("Normal");
        if (bmi < OBESE_I)
            return L.l("Overweight");
        if (bmi < OBESE_II)
            return L.l("Obese class I");
        if (bmi < OBESE_III)
            return L.l("Obese class II");
        return L.l("Obese class III");
    }
    
    /**
     * The midpoint of the normal range, (25 + 18.5) / 2 = 21.75, is turned back into a weight for
     * the given height.
     */
    public static double getAverageWeight(double height, boolean useKg) {
        return getWeight((OVERWEIGHT+NORMAL)/2, height, useKg);
    }
}
