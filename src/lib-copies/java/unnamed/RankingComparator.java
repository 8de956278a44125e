/*
 * Comparator whose behaviour is chosen by the constructor used. Mode 0 ranks sizes by a scale
 * score against the image size, highest first. Mode 1 puts leaf items last and orders the rest by
 * key or by a score function.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public final class RankingComparator implements Comparator {
    public final int mode;
    public final Object scorer;
    public final Object reference;
    
    public RankingComparator(ScaleStrategy scaleStrategy, Size2 imageSize) {
        mode = 0;
        this.scorer = scaleStrategy;
        this.reference = imageSize;
    }
    
    /**
     * In this mode the fields are filled the other way round: reference holds the score function
     * and scorer holds the container.
     */
    public RankingComparator(ScoreFunction scoreFunction, ComponentContainer container) {
        mode = 1;
        this.reference = scoreFunction;
        this.scorer = container;
    }
    
    @Override
    public final int compare(Object obj0, Object obj1) {
        int result = 0;
        switch (mode) {
            case 0:
                Size2 size0 = (Size2)obj0;
                Size2 size1 = (Size2)obj1;
                ScaleStrategy scaler = (ScaleStrategy)scorer;
                Size2 imageSize = (Size2)reference;
                float score0 = scaler.score(size0, imageSize);
                // The arguments are swapped to get descending order. If size0 scores 0.8 and size1
                // scores 0.5, Float.compare(0.5, 0.8) is negative, so size0 sorts first.
                return Float.compare(scaler.score(size1, imageSize), score0);
            default:
                Item item0 = (Item)obj0;
                Item item1 = (Item)obj1;
                // Leaf items sort after all other items
                if (item0 instanceof Leaf) {
                    // Two leaves leave result at 0 and compare as equal.
                    if (!(item1 instanceof Leaf)) {
                        result = 1;
                    }
                } else if (item1 instanceof Leaf) {
                    result = -1;
                } else {
                    ScoreFunction function = (ScoreFunction)reference;
                    // Without a score function, items fall back to their keys' natural order.
                    if (function == null) {
                        result = item0.getKey().compareTo(item1.getKey());
                    } else {
                        ComponentContainer container = (ComponentContainer)scorer;
                        // The score of the pair is passed through ViewUtilsImpl.normalize and
                        // truncated to an int, and the sign of that int decides the order.
                        result = (int)ViewUtilsImpl.normalize(function.score(container, Arrays.asList(item0, item1)).getValue().doubleValue());
                    }
                }
                return result;
        }
    }
}
