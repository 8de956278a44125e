/*
 * Base state and static helpers for judging a pattern from four run-length counters. A ratio and
 * spread test accepts or rejects the counters, and two adjusters nudge the counter whose error is
 * smallest or largest. Each scratch array is allocated once per instance and reused.
 */
package unnamed;

public abstract class FinderScanner extends FinderBase {
    public final float[] distances;
    public final int[] leftEdges;
    public final int[] patterns;
    public final int[] counts;
    public final float[] scores;
    public final int[] rightEdges;

    /**
     * Needs at least four counters, and the sum uses only the first four. For {4,4,1,1}, the ratio
     * is 8/10 = 0.8 and the largest counter, 4, is below 1*10, so it passes. All zeros give a NaN
     * ratio, which fails both bounds.
     */
    public static boolean isFinderRatio(int[] counters) {
        int firstTwoSum = counters[0] + counters[1];
        float ratio = (float) firstTwoSum / (counters[2] + firstTwoSum + counters[3]);
        if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
            int minCounter = Integer.MAX_VALUE;
            int maxCounter = Integer.MIN_VALUE;
            for (int counter : counters) {
                if (counter > maxCounter) {
                    maxCounter = counter;
                }
                if (counter < minCounter) {
                    minCounter = counter;
                }
            }
            if (maxCounter < minCounter * 10) {
                return true;
            }
        }
        return false;
    }

    public FinderScanner() {
        this.counts = new int[4];
        this.patterns = new int[8];
        this.distances = new float[4];
        this.scores = new float[4];
        // Both edge arrays hold half of patterns' length, which is four entries.
        this.leftEdges = new int[this.patterns.length / 2];
        this.rightEdges = new int[this.patterns.length / 2];
    }

    /**
     * Decrements the counter whose error is smallest. On a tie, the earliest index wins. errors
     * must be at least as long as counters.
     */
    public static void decrementMin(int[] counters, float[] errors) {
        int i1 ;
        int index = 0 ;
        float min = errors[index] ;

        for(i1 = 1; i1 < counters.length; ++i1) {
            float error = errors[i1] ;
            if(error < min) {
                min = error;
                index = i1 ;
            }
        }

        counters[index]--;
    }

    /**
     * Increments the counter whose error is largest, with the earliest index winning a tie.
     */
    public static void incrementMax(int[] counters, float[] errors) {
        int i1 ;
        int index = 0 ;
        float max = errors[index] ;

        for(i1 = 1; i1 < counters.length; ++i1) {
            float error = errors[i1] ;
            if(error > max) {
                max = error;
                index = i1 ;
            }
        }

        counters[index]++;
    }


}
