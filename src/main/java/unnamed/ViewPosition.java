/*
 * Holds a typed x/y position that can be refreshed from a view holder's item view top-left corner,
 * converted to a ZXing ResultPoint, and printed as <x y> for type 1.
 */
package unnamed;

import com.google.zxing.ResultPoint;

import android.view.View;

public final class ViewPosition {
    public final int type;
    public int x;
    public int y;

    
    /**
     * This form leaves x and y at 0 until updateFrom sets them.
     */
    public ViewPosition(int type) {
        this.type = type;
    }

    public ViewPosition(int x, int y, int type) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    public void updateFrom(ViewHolderBase vhBase) {
        View view = vhBase.itemView;
        this.x = view.getLeft();
        this.y = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public ResultPoint toPoint() {
        return new ResultPoint(this.x, this.y);
    }

    @Override
    public String toString() {
        switch(this.type) {
            case 1: {
                return "<" + this.x + " " + this.y + ">";
            }
            default: {
                return super.toString();
            }
        }
    }
}
