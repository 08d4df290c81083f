/*
 * Sorts a Vector of Value objects by date, earliest first, in two passes. First, quickSort splits
 * ranges around a median-of-three pivot and returns at once on ranges where right - left is below
 * 16. Then insertionSort runs over the whole vector and settles the final order.
 */
package net.cachapa.weightwatch;

import java.util.Vector;

public class QuickSorter {
    
    public static void sort(Vector vector) {
        // An empty vector gives right = -1, so quickSort returns at once and the loop in
        // insertionSort never runs.
        QuickSorter.quickSort(vector, 0, vector.size() - 1);
        QuickSorter.insertionSort(vector);
    }
    
    public static void swap(Vector vector, int a, int b) {
        Value temp = (Value) vector.elementAt(a);
        vector.setElementAt(vector.elementAt(b), a);
        vector.setElementAt(temp, b);
    }
    
    public static void quickSort(Vector vector, int left, int right) {
        int size = right - left;
        if (size < 16) {
            return;
        }
        // Median of three: dataIndex1 and dataIndex3 hold the earlier and the later of the two
        // ends, and dataIndex2 ends on whichever of the three lies between them. That element is
        // swapped to left, where it serves as the pivot.
        int pivotIndex = (right + left) / 2;
        int dataIndex1, dataIndex2, dataIndex3;
        if (((Value) vector.elementAt(left)).compareTo(vector.elementAt(right)) < 0) {
            dataIndex1 = left;
            dataIndex3 = right;
        } else {
            dataIndex1 = right;
            dataIndex3 = left;
        }
        if (((Value) vector.elementAt(dataIndex1)).compareTo(vector.elementAt(pivotIndex)) < 0) {
            if (((Value) vector.elementAt(pivotIndex)).compareTo(vector.elementAt(dataIndex3)) < 0) {
                dataIndex2 = pivotIndex;
            } else {
                dataIndex2 = dataIndex3;
            }
        } else {
            dataIndex2 = dataIndex1;
        }
        swap(vector, left, dataIndex2);
        int pivot = left, a = pivot + 1, b = right - 1;
        while (true) {
            while (((Value) vector.elementAt(pivot)).compareTo(vector.elementAt(a)) < 0) {
                a++;
            }
            while (((Value) vector.elementAt(pivot)).compareTo(vector.elementAt(b)) > 0) {
                b--;
            }
            if (a >= b) {
                break;
            }
            swap(vector, a, b);
            a++;
            b--;
        }
        swap(vector, pivot, b);

        if (b - left < right - a) {
            quickSort(vector, left, b - 1);
            quickSort(vector, a, right);
        } else {
            quickSort(vector, a, right);
            quickSort(vector, left, b - 1);
        }
    }
    
    public static void insertionSort(Vector vector) {
        for (int i = 1; i < vector.size(); i++) {
            Value data = (Value) vector.elementAt(i);
            int j;
            // Shifts later-dated elements one slot right until data's place is found. Equal dates
            // are never moved past each other, so ties keep their order.
            for (j = i; j > 0 &&
                    ((Value) vector.elementAt(j - 1)).compareTo(data) > 0; j--) {
                vector.setElementAt(vector.elementAt(j - 1), j);
            }
            vector.setElementAt(data, j);
        }
    }
}
