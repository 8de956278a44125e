/*
 * Holds one RecyclerView row and looks up its R.id.imageView once, at construction. Binding code
 * then reuses that reference instead of searching the view tree for each bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;

public final class ImageViewHolder2 extends RecyclerView.ViewHolder {

  public ImageViewHolder2(View view) {
    super(view);
    imageView = view.findViewById(R.id.imageView);
  }
  
  public final ImageView imageView;
  
}
