/*
 * Binds each PersonInfo in persons to a cell_company_person row held in a VisitorViewHolder.
 * Photos load through Glide, using the API host read in the constructor, and both buttons pass the
 * bound person to listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * The contact persons of a company: photo, name and post, a button that saves the person to the
 * phone's contacts and, when the event offers matchmaking, one that books a meeting with them.
 * Both go to listener.
 */
public final class PersonListAdapter extends RecyclerAdapter {
    public final Context context;
    public final ArrayList persons;
    public final ContactActionListener listener;
    public final boolean matchmaking;
    public final String baseUrl;

    public PersonListAdapter(Context context, ArrayList persons, ContactActionListener listener, boolean matchmaking) {
        this.context = context;
        this.persons = persons;
        this.listener = listener;
        this.matchmaking = matchmaking;
        // The host is read once and kept, so a later change in settings does not reach this
        // adapter.
        this.baseUrl = AppSettings2.getInstance(context).getApiHost();
    }

    @Override
    public final int getItemCount() {
        return this.persons.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterHelper.inflate(parent, R.layout.cell_company_person, parent, false);
        VisitorViewHolder holder = new VisitorViewHolder(view);
        holder.avatarImageView = view.findViewById(R.id.avatarImageView);
        holder.fullnameTextView = view.findViewById(R.id.fullnameTextView);
        holder.postTextView = view.findViewById(R.id.postTextView);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        VisitorViewHolder holder = (VisitorViewHolder) viewHolder;
        // persons must hold only PersonInfo objects; any other element throws ClassCastException
        // here.
        PersonInfo person = (PersonInfo) this.persons.get(position);
        holder.fullnameTextView.setText(person.getFullName());
        holder.postTextView.setText(person.post);
        if (!TextUtils.isEmpty(person.avatar)) {
            // An avatar starting with http in any letter case, https included, is used as a full
            // URL. Any other value is appended to the host: "img/a.png" becomes baseUrl +
            // "img/a.png".
            String url = person.avatar.toLowerCase().startsWith("http") ? person.avatar : this.baseUrl + person.avatar;
            Glide.with(this.context).load(url).placeholder(R.drawable.no_image).circleCrop().into(holder.avatarImageView);
        } else {
            // Set explicitly so that a recycled row without an avatar does not keep the previous
            // person's photo.
            holder.avatarImageView.setImageResource(R.drawable.no_image);
        }
        // The listeners are replaced on every bind so that they capture the person now in the row,
        // not the one a recycled view showed before.
        holder.itemView.findViewById(R.id.addToContactsImageButton).setOnClickListener(v -> this.listener.setCompany(person));
        View matchmakingButton = holder.itemView.findViewById(R.id.matchmakingButton);
        // Without matchmaking the button is hidden with GONE, which also frees its space; its
        // listener is still set.
        matchmakingButton.setVisibility(this.matchmaking ? View.VISIBLE : View.GONE);
        matchmakingButton.setOnClickListener(v -> this.listener.openMatchMaking(person));
    }
}
