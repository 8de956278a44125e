/*
 * Shows one instruction slide whose image path comes from the fragment arguments and is loaded
 * with Glide, scaled according to the parent fragment's listener. onAttach takes the listener from
 * the parent fragment. onCreateView reads the "path" argument and sets up the views. When no path
 * was given, onStart calls the listener's onNext so the slide is passed over. The root view is
 * inflated once and reused each time the view is created again.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class InstructionFragment2 extends BaseFragment2 {
    public Context context;
    public String path;
    public ListFragmentListener listener;
    public View rootView;
    public Button nextButton;
    public ImageView slideImage;
    public ExpoImage slideInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        try {
            // A parent that is not a ListFragmentListener leaves listener null and is only logged;
            // a null parent casts without error and also leaves it null.
            listener = (ListFragmentListener) getParentFragment();
        } catch (ClassCastException e) {
            ErrorLogger.log(String.valueOf(getParentFragment()).concat(" must implement InstructionFragmentInterface"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the inflated tree in rootView makes a later onCreateView return the same views
        // instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_instruction, container, false);
        }

        nextButton = rootView.findViewById(R.id.nextButton);
        slideImage = rootView.findViewById(R.id.imageView);
        TextView textView = rootView.findViewById(R.id.textView);

        // The arguments bundle must be set before the view is created, because getString is called
        // on it without a null check.
        BaseBundle data = arguments;
        path = data.getString("path");
        data.getString("link", null);

        slideImage.setOnClickListener(new ScrollClickListener(9, this));

        if (path != null) {
            ListFragmentListener listener = this.listener;
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
            // With no listener, or with one whose isAvailable is false, the image takes the same
            // CENTER_CROP path as the case where isFitXY is false.
            if (listener != null && listener.isAvailable()) {
                if (this.listener.isFitXY()) {
                    slideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(this)
                            .load(path)
                            .placeholder(R.drawable.no_image)
                            .diskCacheStrategy(diskCacheStrategy)
                            .into(slideImage);
                } else {
                    slideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(this)
                            .load(path)
                            .placeholder(R.drawable.no_image)
                            .diskCacheStrategy(diskCacheStrategy)
                            .centerCrop()
                            .into(slideImage);
                }
            } else {
                slideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(path).placeholder(R.drawable.no_image).diskCacheStrategy(diskCacheStrategy).centerCrop().into(slideImage);
            }

            nextButton.setText(context.getResources().getString(R.string.slides_next_button));
        } else {
            // Without a path, both the image and the button are hidden; onStart then moves on
            // through the listener.
            slideImage.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs after onCreateView, so path already holds the argument; if listener is
        // null, the call throws NullPointerException, which the catch below prints.
        if (path == null) {
            try {
                listener.onNext();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
