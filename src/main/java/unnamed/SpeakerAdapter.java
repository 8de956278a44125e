/*
 * Binds each Speaker of items to an exhibitor cell, reusing EventViewHolder without a listener and
 * with its hall line hidden. Text and images are redrawn on every bind, and the favourite checkbox
 * gets a new CheckedChangeListener holding that bind's position.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * The speakers list: photo, name, description and the favourite mark (stored by
 * CheckedChangeListener). A tap on a speaker opens the speaker's page. callback's value is the
 * SpeakersFragment.
 */
public final class SpeakerAdapter extends RecyclerAdapter {
    public final Context context;
    public final ArrayList items;
    public final ConsensusValue callback;
    public final AppSettings2 settings;

    public SpeakerAdapter(Context context, ArrayList items, ConsensusValue callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        // Settings are fetched once and used on every bind for the localized texts and the image
        // host.
        this.settings = AppSettings2.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterHelper.inflate(parent, R.layout.cell_exhibitor, parent, false);
        EventViewHolder holder = new EventViewHolder(view, null);
        view.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the holder is created, because
            // the holder is reused for other speakers.
            Speaker speaker = (Speaker) this.items.get(holder.getAdapterPosition());
            ((MainActivity) ((SpeakersFragment) this.callback.value).getActivity()).openSpeaker(speaker.id);
        });
        // The hall line is hidden once, at creation, and no bind shows it again.
        holder.hallNameTextView.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        EventViewHolder holder = (EventViewHolder) viewHolder;
        Speaker speaker = (Speaker) this.items.get(position);
        AppSettings2 settings = this.settings;
        holder.nameTextView.setText(String.valueOf(settings.pickLocalizedText(speaker.name, speaker.nameEn, speaker.nameLang3)));
        String description = settings.pickLocalizedText(speaker.description, speaker.descriptionEn, speaker.descriptionLang3);
        // An empty or null description shows as empty text instead of going through Html.fromHtml.
        holder.descriptionTextView.setText(TextUtils.isEmpty(description) ? "" : Html.fromHtml(description));
        if (!TextUtils.isEmpty(speaker.image)) {
            // A path not starting with http (ignoring case) is taken as relative to the API host;
            // e.g. "/img/a.png" becomes the host followed by "/img/a.png".
            String url = speaker.image.toLowerCase().startsWith("http") ? speaker.image : settings.getApiHost() + speaker.image;
            Glide.with(this.context).load(url).placeholder(R.drawable.no_image).circleCrop().into(holder.imageView);
        } else {
            // The placeholder is set directly so a recycled view does not keep a previous
            // speaker's photo.
            holder.imageView.setImageResource(R.drawable.no_image);
        }
        // The listener is removed while the stored mark is shown, so only the user's change is
        // stored.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(speaker.isFavorite);
        // The listener holds this bind's position and is replaced at the holder's next bind.
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, 2));
    }
}
