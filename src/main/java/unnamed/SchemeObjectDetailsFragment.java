/*
 * Shows the details of one scheme object in a dialog fragment. onAttach treats the host as
 * MainFragmentInterface and opens its named database, and onCreateView inflates the layout once
 * and keeps it. onViewCreated loads the row whose id came in the arguments. With no match it
 * dismisses the dialog; otherwise it fills in the logo, localized description and name and wires
 * the map, aButton and bButton clicks. getVisibleContentHeight gives the screen height left after
 * the status bar.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.dranomex.leader.eventreg.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class SchemeObjectDetailsFragment extends BaseDialogFragment {
   public TextView showOnMapText;
   public TextView companyNameText;
   public TextView companyDescriptionText;
   public SchemeObject schemeObject;
   public View showOnMapContainer;
   public NestedScrollView scrollView;
   public ConstraintLayout routeInfoContainer;
   public DatabaseHelper dbHelper;
   public Context context;
   public Button aButton;
   public Button bButton;
   public MainFragmentInterface callbacks;
   /**
    * Cached so later onCreateView calls return the same view instead of inflating it again.
    */
   public View rootView;

   public SchemeObjectDetailsFragment() {
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;

      // If the host does not implement the interface, the cast fails, the message is only logged,
      // and callbacks and dbHelper both stay null.
      try {
         this.callbacks = (MainFragmentInterface) context;
         this.dbHelper = DatabaseHelper.getInstance(context, this.callbacks.getDatabaseName());
      } catch (ClassCastException e) {
         StringBuilder builder = new StringBuilder();
         ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement MainFragmentInterface"));
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.fragment_scheme_object_details, container, false);
      }

      return this.rootView;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Context and callbacks are cleared, but rootView and the other view fields are kept.
      this.context = null;
      this.callbacks = null;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // The id is read but ignored, and false is returned, so menu handling goes on past this
      // fragment.
      item.getItemId();
      return false;
   }

   @Override
   public final void onStart() {
      super.onStart();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {

      BaseBundle arguments = this.arguments;
      // When there are no arguments or the key is missing, the id stays -1 and the query is run
      // with that id.
      long schemeObjectId = -1L;
      if (arguments != null) {
         schemeObjectId = arguments.getLong("scheme_object_id", -1L);
      }

      // The returned language is not used.
      AppSettings2.getInstance(this.context).getLanguage2();
      // For id 42 the selection becomes "id = ?" with the argument "42", and only the first row is
      // read.
      Cursor cursor = this.dbHelper.database.query("SchemeObjects", null, "id = ?", new String[]{String.valueOf(schemeObjectId)}, null, null, "id ASC");
      SchemeObject loaded;
      if (cursor.moveToFirst()) {
         loaded = ExpositionDao2.readSchemeObject(cursor);
      } else {
         loaded = null;
      }

      // The cursor is closed right after the one read, whether or not a row was found.
      cursor.close();
      this.schemeObject = loaded;
      // The screen name and id are recorded before the null check, so they are set even when the
      // dialog is dismissed.
      this.screenName = "SchemeObjectDetails";
      this.screenObjectId = schemeObjectId;
      if (this.schemeObject == null) {
         this.dismiss();
         return;
      }

      this.showOnMapContainer = view.findViewById(R.id.showOnMapContainer);
      this.companyNameText = (TextView) view.findViewById(R.id.companyNameTextView);
      this.showOnMapText = (TextView) view.findViewById(R.id.showOnMapTextView);
      this.companyDescriptionText = (TextView) view.findViewById(R.id.companyDescriptionTextView);
      this.scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
      Button showOnMapButton = (Button) view.findViewById(R.id.showOnMapButton);
      this.routeInfoContainer = (ConstraintLayout) view.findViewById(R.id.routeInfoContainerView);
      this.aButton = (Button) view.findViewById(R.id.aButton);
      this.bButton = (Button) view.findViewById(R.id.bButton);
      ((Toolbar) view.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_back).setOnMenuItemClickListener(new BackClickListener(5, this));

      String name;
      boolean nameEmpty;
      // Any exception here is printed and ends setup early, leaving the name, buttons and map link
      // unset.
      try {
         String apiHost = AppSettings2.getInstance(this.context).getApiHost();
         String logoUrl = this.schemeObject.picture;
         // Relative logo paths are resolved against the API host
         if (!TextUtils.isEmpty(logoUrl) && !logoUrl.toLowerCase().startsWith("http://")
               && !logoUrl.toLowerCase().startsWith("https://")) {
            logoUrl = apiHost + logoUrl;
         }

         // 7 dp in pixels, truncated: at density 2.5 this is 17.5, which becomes 17.
         int cornerRadius = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0F, this.context.getResources().getDisplayMetrics())).intValue();
         ImageView logoImageView = (ImageView) this.rootView.findViewById(R.id.logoImageView);
         // A remote logo is only center-cropped, while the placeholder is center-cropped and given
         // rounded corners.
         if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(this).load(logoUrl).centerCrop().into(logoImageView);
         } else {
            Glide.with(this).load(R.drawable.no_image)
                  .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(cornerRadius))).into(logoImageView);
         }

         AppSettings2 settings = AppSettings2.getInstance(this.context);
         SchemeObject descriptionSource = this.schemeObject;
         // The HTML is parsed and flattened to plain text, so markup in the description is
         // dropped, unlike the name, which keeps its spans.
         String description = Html.fromHtml(settings.pickLocalizedText(descriptionSource.descriptionRu, descriptionSource.descriptionEn, descriptionSource.descriptionLang3)).toString();
         this.companyDescriptionText.setText(description);
         SchemeObject nameSource = this.schemeObject;
         // pickLocalizedText chooses among the three title variants, the same way it does for the
         // description.
         name = settings.pickLocalizedText(nameSource.title, nameSource.titleEn, nameSource.titleLang3);
         nameEmpty = TextUtils.isEmpty(name);
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      TextView nameText = this.companyNameText;
      try {
         // An empty or null name hides the text view rather than showing a blank line.
         if (!nameEmpty) {
            nameText.setText(Html.fromHtml(name));
            this.companyNameText.setVisibility(View.VISIBLE);
         } else {
            nameText.setVisibility(View.GONE);
         }

         this.routeInfoContainer.setVisibility(View.VISIBLE);
         String showOnMap = this.requireContext().getString(R.string.exhibitor_show_on_map);
         SpannableString underlined = new SpannableString(showOnMap);
         // The underline covers the whole string, from 0 to its length.
         underlined.setSpan(new UnderlineSpan(), 0, showOnMap.length(), 0);
         this.showOnMapText.setText(underlined);
         this.showOnMapContainer.setVisibility(View.VISIBLE);
         // The second argument, 0, 1 or 2, tells the shared listener class which control was
         // clicked.
         this.showOnMapContainer.setOnClickListener(new ButtonClickListener(this, 0));
         this.aButton.setOnClickListener(new ButtonClickListener(this, 1));
         this.bButton.setOnClickListener(new ButtonClickListener(this, 2));
         // post queues the task on the scroll view's UI thread, so it runs after the current setup
         // pass has finished.
         this.scrollView.post(new DispatchTask(18, this));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      // The listener is set before the dialog is shown so it fires on the first show.
      dialog.setOnShowListener(new ShowListenerSheet(this, 7));
      return dialog;
   }

   // Screen height minus the status bar height; 100 if it cannot be measured.
   public final int getVisibleContentHeight() {
      try {
         // Fallback estimate of 25 dp, for example 75 px at density 3, used if measuring the
         // window fails.
         int statusBarHeight = Math.round(this.context.getResources().getDisplayMetrics().density * 25.0F);

         try {
            Rect frame = new Rect();
            Window window = ((Activity) this.requireActivity()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            int top = frame.top;
            // The status bar height is taken as the content view's top minus the top of the
            // visible frame.
            statusBarHeight = window.findViewById(android.R.id.content).getTop() - top;
         } catch (Exception e) {
            e.printStackTrace();
         }

         // abs keeps the subtracted amount non-negative even if the measured difference comes out
         // negative.
         int offset = Math.abs(statusBarHeight);
         DisplayMetrics metrics = new DisplayMetrics();
         ((Activity) this.requireActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
         int heightPixels = metrics.heightPixels;
         // For example, a 2400 px display with a 75 px status bar gives 2325.
         return heightPixels - offset;
      } catch (Exception e) {
         e.printStackTrace();
         // Any failure, such as the fragment being detached, falls back to a fixed 100.
         return 100;
      }
   }
}
